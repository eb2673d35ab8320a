/*
 * Shows a PDF user guide that ships in the app's assets, one page at a time. On start,
 * openRenderer copies the localized guide into the cache directory if it is not already there,
 * opens it read-only and opens page 0. showPage then swaps the open page and renders it into the
 * image view. The renderer, its one open page and the file descriptor are fields shared by these
 * methods: they are opened in onStart and released in onStop, so showPage only works between those
 * two calls.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.listeners.ClickRouter;
import app.viewmodel.ImportViewModel;

import app.binding.ManualZoomBinding;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.widget.zoom.WidgetManualImageView;

import app.ui.callback.SettingManualClickListener;

import repository.RepositoryData;

import camerafragment.BaseFragment;

/**
 * Manual fragment.
 */
public final class SettingManualFragment extends BaseFragment {

    public static final int defaultValue = 0;

    /** The Binding. */
    public ManualZoomBinding binding;

    /** The File suffix. */
    public final String fileSuffix;

    /** The File prefix. */
    public final String filePrefix;

    /** Renderer. */
    public PdfRenderer pdfRenderer;

    /** Current page. */
    public PdfRenderer.Page currentPage;

    /** Descriptor. */
    public ParcelFileDescriptor fileDescriptor;

    /** The Image view. */
    public WidgetManualImageView imageView;

    @Override
    public final boolean isReconnectOnResume() {
        return true;
    }

    /**
     * The prefix and suffix wrap the localize identifier to form the cached file name: an
     * identifier X gives "UserGuide_" + X + ".pdf".
     */
    public SettingManualFragment() {
        this.fileSuffix = ".pdf";
        this.filePrefix = "UserGuide_";
    }

    /**
     * Show page.
     */
    public final void showPage(final int pageIndex) {
        // Indices at or past the page count are ignored; with 5 pages, index 5 returns and the
        // current page stays shown.
        if (pdfRenderer.getPageCount() <= pageIndex) {
            return;
        }

        // PdfRenderer allows only one open page at a time, so the previous page must be closed
        // before openPage. This step relies on openRenderer having left a page open.
        currentPage.close();
        currentPage = pdfRenderer.openPage(pageIndex);
        final int dpi;
        dpi = getResources().getDisplayMetrics().densityDpi;
        // Page sizes are in points at 72 per inch, so this converts them to device pixels: a 612 x
        // 792 page at 480 dpi gives 4080 x 5280.
        int width = currentPage.getWidth() * dpi / 72;
        int height = currentPage.getHeight() * dpi / 72;

        @NonNull Bitmap bitmap;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // The target is twice the screen width with the aspect ratio kept. On a screen 1080 pixels
        // wide, 4080 x 5280 becomes 2160 x 2795, a scale of about 0.529.
        int targetWidth = getResources().getDisplayMetrics().widthPixels * 2;
        float scale = (float) targetWidth / bitmap.getWidth();
        int targetHeight = (int) (bitmap.getHeight() * scale);

        @NonNull Bitmap scaledBitmap;
        // The first bitmap only supplies the source size. It is recycled once the scaled copy
        // exists, and the page is drawn into the scaled copy.
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        bitmap.recycle();
        bitmap = scaledBitmap;

        // A null clip and a null transform make the renderer fit the whole page into the whole
        // bitmap.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        clearDrawable(imageView);
        imageView.setImageBitmap(null);
        imageView.setImageBitmap(bitmap);

        final int index = currentPage.getIndex();
        int pageCount = pdfRenderer.getPageCount();
        // The description control is enabled on every page but the first, and the title control
        // only while a next page exists. On index 4 of 5 pages the first is enabled and the second
        // is disabled.
        binding.descriptionText.setEnabled(index != 0);
        binding.titleText.setEnabled((index + 1) < pageCount);

        @NonNull String text;
        text = getString(R.string.gl_setting_manual_title);
        // The counter is the title string followed by the page-number format, filled with the
        // one-based index and the total; index 2 of 7 passes 3 and 7.
        text += getString(R.string.gl_setting_manual_page_number, (index + 1), pageCount);
        binding.countText.setText(text);

    }

    /**
     * On create view.
     */
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        Logger.AnalyticsLogger.log(this, "onCreateView", null);
        ManualZoomBinding binding;
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_setting_manual, container, false);
        // Kept in the field because showPage, onViewCreated and onDestroyView reach the views
        // through it.
        this.binding = binding;
        @NonNull ImportViewModel viewModel;
        viewModel = new ViewModelProvider(this).get(ImportViewModel.class);
        binding.onBindingReady();
        binding.setLifecycleOwner(getViewLifecycleOwner());

        ClickRouter clickForwarder;
        // The title control, which showPage enables only when a next page exists, routes to
        // ClickRouter with code 11. The description control and the icon use
        // SettingManualClickListener with codes 1 and 0.
        clickForwarder = new ClickRouter(this, 11);
        binding.titleText.setOnClickListener(clickForwarder);

        SettingManualClickListener paramsClickListener;
        paramsClickListener = new SettingManualClickListener(this, 1);
        binding.descriptionText.setOnClickListener(paramsClickListener);

        SettingManualClickListener clickListener;
        clickListener = new SettingManualClickListener(this, 0);
        binding.iconView.setOnClickListener(clickListener);
        return binding.getRoot();
    }

    /**
     * On destroy view.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The image view's global layout listener is unregistered and cleared so the tree observer
        // keeps no reference to it after the view is gone. A null listener means none was
        // registered.
        WidgetManualImageView imageView = this.binding.manualImageView;

        final ViewTreeObserver.OnGlobalLayoutListener listener;
        listener = imageView.globalLayoutListener;
        if (listener != null) {
            imageView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(listener);
            imageView.globalLayoutListener = null;
        }

    }

    /**
     * On event received.
     */
    @Override
    public final void onCameraEvent(
            @NonNull RepositoryData response,
            @NonNull List<String> events,
            @NonNull Map<String, ? extends Object> values
    ) {
        // After the base handling, each event name is only logged.
        super.onCameraEvent(response, events, values);

        for (@NonNull String event: events) {
            Logger.AnalyticsLogger.log(this, "onCameraEvent", "event : " + event);
        }
    }

    /**
     * Close renderer.
     */
    public final void closeRenderer() throws IOException {
        // Resources close in reverse order of opening: the page before its renderer, and the
        // renderer before the descriptor it reads. Each field is nulled, so a repeat call, or a
        // call after a partly failed open, skips whatever is already closed.
        if (currentPage != null) {
            currentPage.close();
            currentPage = null;
        }
        if (pdfRenderer != null) {
            pdfRenderer.close();
            pdfRenderer = null;
        }
        if (fileDescriptor != null) {
            fileDescriptor.close();
            fileDescriptor = null;
        }
    }

    /**
     * Open renderer.
     */
    public final void openRenderer() throws IOException {
        @NonNull Context context;
        context = AIApplication.contextHolder.getContext();
        @NonNull String identifier;
        identifier = AIApplication.contextHolder.getContext()
                .getString(R.string.gl_localize_identifier);
        @NonNull String fileName;
        // The cache name embeds the identifier, and the asset path uses it as a folder, so each
        // locale gets its own cached copy.
        fileName = this.filePrefix + identifier + this.fileSuffix;
        @NonNull File file;
        file = new File(context.getCacheDir(), fileName);

        // Copy the bundled manual into the cache so it can be opened as a file descriptor
        if (!file.exists()) {
            // A cached file that already exists is reused as it is and never compared with the
            // asset.
            @NonNull String filePath;
            filePath = "manual/" + identifier + "/UserGuide.pdf";
            @NonNull InputStream manualInputStream;
            manualInputStream = context.getAssets().open(filePath);
            @NonNull FileOutputStream manualOutputStream;
            manualOutputStream = new FileOutputStream(file);
            @NonNull BufferedOutputStream bufferedOutputStream;
            bufferedOutputStream = new BufferedOutputStream(manualOutputStream);
            int bRead;
            @NonNull byte[] buffer;
            buffer = new byte[8 * 1024];
            // Copies in 8 KiB chunks until read returns -1 at end of stream, writing only the
            // count each read reports.
            while ((bRead = manualInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, bRead);
            }
            manualInputStream.close();
            bufferedOutputStream.close();
        }

        // The descriptor, the renderer and page 0 are stored in fields for showPage and
        // closeRenderer. Page 0 is left open because showPage closes the current page first.
        fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        int index = 0;
        @NonNull PdfRenderer renderer;
        renderer = new PdfRenderer(fileDescriptor);
        pdfRenderer = renderer;
        @NonNull PdfRenderer.Page page;
        page = renderer.openPage(index);
        currentPage = page;
    }

    /**
     * On start.
     */
    @Override
    public final void onStart() {
        super.onStart();

        try {
            // An IOException from opening or copying is only logged, and showPage is then skipped.
            openRenderer();
            int startIndex = 0;
            showPage(startIndex);
        } catch (IOException e) {
            Logger.AnalyticsLogger.logException(e);
        }

    }

    /**
     * On stop.
     */
    @Override
    public final void onStop() {
        try {
            // Resources are released before super.onStop; a failed close is logged and not
            // rethrown.
            closeRenderer();
        } catch (IOException e) {
            Logger.AnalyticsLogger.logException(e);
        }
        super.onStop();
    }

    /**
     * On view created.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached for showPage. In the fragment lifecycle onStart, which calls showPage, runs after
        // onViewCreated.
        this.imageView = this.binding.manualImageView;
    }
}
