/*
 * Shows one of three description screens, chosen by the navigation argument descType: a EULA
 * loaded from a URL with two buttons, update information loaded from a URL with one close button,
 * or a caution page read from a raw resource and loaded as base64 HTML. onCreateView inflates the
 * binding, notifies the host through the DimensionListener captured in onAttach, and shows any
 * stored product name. Both buttons stay disabled until a page finishes loading. A main-frame load
 * error blanks the page and posts a task to the main handler, and the inner DialogListener
 * customises the connection-error dialog.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.g_2;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavArgsLazy;

import repository.RepositoryData;

import app.ui.click.NavigationClickListener;

import app.viewmodel.DummyViewModel;

import app.settings.PrefsHolder;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;

import app.binding.WebViewBaseBinding;

import kotlin.jvm.internal.Reflection;

import app.camera.event.DimensionListener;

import app.ui.callback.NordatraDescriptionClickListener;
import app.ui.callback.WebNordatraDescriptionClickListener;
import app.ui.callback.WebNordatraDescriptionFragmentArgs;

import kotlin.ranges.IntRange;

import camerafragment.BaseFragment;

import app.dialog.ConfirmDialogFragment;
import app.dialog.ListenerParcel;

public final class WebNordatraDescriptionFragment extends BaseFragment {
    /** Default flag value the click handlers of this screen start from. */
    public static final int NO_FLAGS = 0;
    /**
     * Assigned in onCreateView; the WebViewClient callbacks and the click setup read it, so they
     * rely on inflation having happened first.
     */
    public WebViewBaseBinding binding;
    /**
     * Null unless the context passed to onAttach implements DimensionListener; onCreateView skips
     * the notification while it is null.
     */
    public DimensionListener callbacks;
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parses the navigation args lazily from the fragment's arguments on first getValue; the
     * provider throws if the fragment was created without arguments.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(WebNordatraDescriptionFragmentArgs.class), new WebNordatraDescriptionFragment$FragmentArgumentsProvider(this));

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Logger.AnalyticsLogger.log(this, "onCreateView", null);
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_web_nordatra_description, viewGroup, false);
        this.binding = (WebViewBaseBinding) viewDataBinding;
        // The returned view model is discarded; the call only creates or looks up the instance
        // scoped to this fragment.
        new ViewModelProvider(this).get(DummyViewModel.class);
        this.binding.bindVariables();
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        DimensionListener dimensionListener = this.callbacks;
        if (dimensionListener != null) {
            dimensionListener.onDimensionChanged(8, 0);
        }
        SharedPreferences sharedPreferences = PrefsHolder.preferences;
        // The stored product name replaces the third text only when present; otherwise the
        // layout's own text stays.
        if (sharedPreferences.getString("productName", null) != null) {
            this.binding.thirdText.setText(sharedPreferences.getString("productName", null));
        }
        // Disabled here and re-enabled in onPageFinished, so neither button responds before a page
        // has loaded.
        this.binding.secondText.setEnabled(false);
        this.binding.firstText.setEnabled(false);
        // Passing true also removes disk-cached files, so pages are fetched again rather than
        // served from the WebView cache.
        this.binding.webView.clearCache(true);
        // Together with overview mode, this lets the page use a wide viewport and start zoomed out
        // to fit the view width.
        this.binding.webView.getSettings().setUseWideViewPort(true);
        this.binding.webView.getSettings().setLoadWithOverviewMode(true);
        this.binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebNordatraDescriptionFragment.this.binding.secondText.setEnabled(true);
                WebNordatraDescriptionFragment.this.binding.firstText.setEnabled(true);
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource failures such as images are ignored; only a main-frame failure, or a
                // callback with a null request, replaces the page.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                if (view != null) {
                    view.loadData("<html><body></body></html>", "text/html", "utf-8");
                }
                WebNordatraDescriptionFragment fragment = WebNordatraDescriptionFragment.this;
                // Posted rather than run inline, so the task executes after this callback returns.
                fragment.handler.post(new g_2(fragment, 16));
            }
        });
        // The first getValue here parses the args; any descType other than the three cases leaves
        // the WebView empty, with disabled buttons and no click listeners.
        switch (((WebNordatraDescriptionFragmentArgs) this.navArgs.getValue()).descType) {
            case EULA: {
                this.binding.firstText.setText(getString(R.string.gl_startup_disagree));
                this.binding.secondText.setText(getString(R.string.gl_startup_agree));
                // The EULA address comes from the application's preference state; when it is null,
                // no page is requested.
                String eulaUrl = AIApplication.preferenceState.address;
                if (eulaUrl != null) {
                    this.binding.webView.loadUrl(eulaUrl);
                }
                // Both EULA buttons pass mode 1 to their listeners, while the other two screens
                // pass 0.
                this.binding.firstText.setOnClickListener(new NordatraDescriptionClickListener(this, 1));
                this.binding.secondText.setOnClickListener(new WebNordatraDescriptionClickListener(this, 1));
                break;
            }
            case UPDATE_INFO: {
                this.binding.firstText.setText(getString(R.string.gl_close));
                // 8 is View.GONE, so the second button is removed and the first text is the only
                // button left.
                this.binding.secondText.setVisibility(8);
                // The update-information URL is read from the label field of the same preference
                // state.
                String updateInfoUrl = AIApplication.preferenceState.label;
                if (updateInfoUrl != null) {
                    this.binding.webView.loadUrl(updateInfoUrl);
                }
                this.binding.firstText.setOnClickListener(new NordatraDescriptionClickListener(this, 0));
                break;
            }
            case NOTE: {
                this.binding.firstText.setText(getString(R.string.gl_close));
                this.binding.secondText.setVisibility(8);
                WebView webView = this.binding.webView;
                InputStream inputStream = getResources().openRawResource(R.raw.nordatra_caution);
                // The raw file is read in passes of at most 1024 bytes, and htmlData grows by each
                // pass; for example, passes of 1024, 1024 and 452 bytes leave 2500 bytes before
                // read returns -1.
                byte[] buffer = new byte[1024];
                byte[] htmlData = new byte[0];
                // Propagates I/O errors without declaring them.
                try {
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        // Indices of the bytes read in this pass: 0 until read.
                        IntRange indices;
                        // Here read is at least 1, so the range runs from 0 to read-1, for example
                        // 0..451 for a 452-byte pass.
                        if (read <= Integer.MIN_VALUE) {
                            indices = IntRange.Companion.getEMPTY();
                        } else {
                            indices = new IntRange(0, read - 1);
                        }
                        Collection chunk;
                        if (indices.isEmpty()) {
                            chunk = EmptyList.INSTANCE;
                        } else {
                            byte[] sliceBytes = ArraysKt.copyOfRange(buffer, indices.getFirst(), indices.getLast() + 1);
                            chunk = ArraysKt.asList(sliceBytes);
                        }
                        int length = htmlData.length;
                        // The array grows by exactly the chunk size, and the loop copies the boxed
                        // bytes in from the old length onward, so earlier bytes keep their order.
                        htmlData = Arrays.copyOf(htmlData, chunk.size() + length);
                        Iterator it = chunk.iterator();
                        while (it.hasNext()) {
                            htmlData[length] = ((Number) it.next()).byteValue();
                            length++;
                        }
                    }
                    inputStream.close();
                } catch (IOException e) {
                    // sneakyThrow rethrows the original IOException unchecked, so onCreateView
                    // needs no throws clause; the outer throw is never reached because sneakyThrow
                    // always throws.
                    throw sneakyThrow(e);
                }
                // Flag 0 is Base64.DEFAULT; passing the encoding "base64" makes loadData decode
                // the string before rendering it as HTML.
                String encodeToString = Base64.encodeToString(htmlData, 0);
                webView.loadData(encodeToString, "text/html", "base64");
                // The caution screen's close button uses WebNordatraDescriptionClickListener with
                // mode 0, whereas the update-info screen uses NordatraDescriptionClickListener.
                this.binding.firstText.setOnClickListener(new WebNordatraDescriptionClickListener(this, 0));
                break;
            }
            default:
                break;
        }
        return this.binding.getRoot();
    }

    @Override
    public final void onCameraEvent(RepositoryData repositoryData, List<String> list, Map<String, ? extends Object> map) {
        super.onCameraEvent(repositoryData, list, map);
        // Runs after the base class has handled the event and logs each event name on its own; an
        // empty list logs nothing.
        for (String event : list) {
            Logger.AnalyticsLogger.log(this, "onCameraEvent", "event : " + event);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement DimensionListener leaves callbacks unchanged.
        if (context instanceof DimensionListener) {
            this.callbacks = (DimensionListener) context;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * As an inner class it holds the enclosing fragment, which it uses to look up strings and to
     * build the navigation click listener.
     */
    public final class DialogListener extends ListenerParcel implements ConfirmDialogFragment.DialogListener {
        @Override
        public final void onResult(String tag, int result) {
            // The result is only logged, and no action depends on it.
            Logger.AnalyticsLogger.log(this, "onCloseDialog", "result = " + result);
        }

        @Override
        public final void onShown(String tag, AlertDialog dialog) {
            Logger.AnalyticsLogger.log(this, "onOpenDialog", "tag = " + tag);
            // Only the server connection error dialog is customised; dialogs with any other tag
            // are just logged.
            if ("WEB_NORDATRA_SERVER_CONNECTION_ERROR".equals(tag)) {
                TextView titleView = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_title);
                TextView descriptionView = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_description);
                TextView buttonView = (TextView) dialog.findViewById(R.id.dialog_common_1_button_txt_1_btn);
                // Each view is found by id and may be absent from the dialog's layout, so every
                // use of it is null-checked.
                if (titleView != null) {
                    titleView.setText(WebNordatraDescriptionFragment.this.getString(R.string.gl_web_nordatra_connection_error));
                }
                if (buttonView != null) {
                    buttonView.setText(WebNordatraDescriptionFragment.this.getString(R.string.gl_ok));
                }
                if (descriptionView != null) {
                    // 8 is View.GONE, so this dialog shows only a title and one button.
                    descriptionView.setVisibility(8);
                }
                if (buttonView != null) {
                    WebNordatraDescriptionFragment fragment = WebNordatraDescriptionFragment.this;
                    buttonView.setOnClickListener(new NavigationClickListener(dialog, fragment, 10));
                }
            }
        }
    }
}
