/*
 * Shows a one-page walkthrough whose texts come from string resources and the stored
 * infrastructure account. onCreateView inflates the layout, notifies the host's DimensionListener,
 * makes the title clickable, builds one PageContent and fills WalkthroughPagerAdapter with it
 * before handing the adapter to the ViewPager. The adapter inflates a row for each position and
 * uses that row view itself as the page key, so instantiateItem, isViewFromObject and destroyItem
 * all work on one object. Back press closes the host activity.
 */
package jp.co.fenrovex.ic.caca.view.fragment;

import util.Logger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.binding.InfraWalkthroughBaseBinding;
import app.camera.event.CameraEventListener;
import app.camera.event.DimensionListener;
import app.viewmodel.StubViewModel;

import nordatra.CommonUtil;
import nordatra.IndexedClickListener;

import camera.CameraState;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import camerafragment.BaseFragment;

import java.util.ArrayList;

import jp.co.fenrovex.ic.caca.R;

public final class WalkthroughInfraFragment extends BaseFragment implements CameraEventListener {
    public static final int DEFAULT_STATE = 0;
    public InfraWalkthroughBaseBinding binding;
    /**
     * Set in onAttach when the host implements DimensionListener; this fragment never clears it.
     */
    public DimensionListener listener;
    /**
     * Created in onCreateView; its page list is filled before setAdapter is called.
     */
    public WalkthroughPagerAdapter pagerAdapter;
    public StubViewModel viewModel;
    public ViewPager viewPager;

    /**
     * One walkthrough page: two texts and an image that is the same drawable for every page.
     */
    public static final class PageContent {
        public final int imageResId = R.drawable.walkthrough_webcam;
        public final String bottomDescription;
        public final String topDescription;

        /**
         * Both texts are required; a null argument throws at once.
         */
        public PageContent(String topDesc, String bottomDesc) {
            Intrinsics.checkNotNullParameter(topDesc, "topDesc");
            Intrinsics.checkNotNullParameter(bottomDesc, "bottomDesc");
            this.topDescription = topDesc;
            this.bottomDescription = bottomDesc;
        }
    }

    /**
     * Pages are held in an ArrayList that starts empty; getCount returns its size, so with no
     * pages the pager shows nothing.
     */
    public static final class WalkthroughPagerAdapter extends PagerAdapter {
        public final ArrayList<PageContent> pages = new ArrayList<>();

        @Override // pager.PagerAdapterBase
        public int getCount() {
            return this.pages.size();
        }

        @Override // pager.PagerAdapterBase
        public boolean isViewFromObject(View view, Object object) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(object, "object");
            return Intrinsics.areEqual(view, object);
        }

        @Override // pager.PagerAdapterBase
        public Object instantiateItem(ViewGroup container, int position) {
            Intrinsics.checkNotNullParameter(container, "container");
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_walkthrough_infra_page, container, false);
            TextView textView = (TextView) view.findViewById(R.id.walkthrough_top_description);
            Intrinsics.checkNotNullExpressionValue(textView, "topDescriptionText");
            CommonUtil.setTextWithIcons(textView, this.pages.get(position).topDescription);
            TextView textView2 = (TextView) view.findViewById(R.id.walkthrough_bottom_description);
            Intrinsics.checkNotNullExpressionValue(textView2, "bottomDescriptionText");
            CommonUtil.setTextWithIcons(textView2, this.pages.get(position).bottomDescription);
            ((ImageView) view.findViewById(R.id.walkthrough_infra_image)).setImageResource(this.pages.get(position).imageResId);
            container.addView(view);
            return view;
        }

        @Override // pager.PagerAdapterBase
        public void destroyItem(ViewGroup container, int position, Object object) {
            Intrinsics.checkNotNullParameter(container, "container");
            Intrinsics.checkNotNullParameter(object, "object");
            container.removeView((View) object);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.INSTANCE.log(this, "onCreateView", null);
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_walkthrough_infra, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, R.layo…_infra, container, false)");
        this.binding = (InfraWalkthroughBaseBinding) inflated;
        // binding and viewModel are checked after each read below and throw
        // UninitializedPropertyAccessException while still null.
        this.viewModel = (StubViewModel) new ViewModelProvider(this).get(StubViewModel.class);
        InfraWalkthroughBaseBinding infraWalkthroughBaseBinding = this.binding;
        if (infraWalkthroughBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        StubViewModel stubViewModel = this.viewModel;
        if (stubViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        infraWalkthroughBaseBinding.bindVariables();
        InfraWalkthroughBaseBinding infraWalkthroughBaseBinding2 = this.binding;
        if (infraWalkthroughBaseBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        infraWalkthroughBaseBinding2.setLifecycleOwner(getViewLifecycleOwner());
        DimensionListener dimensionListener = this.listener;
        if (dimensionListener != null) {
            // 8 and 0 are View.GONE and View.VISIBLE, the same pair the video fragment passes.
            dimensionListener.onDimensionChanged(8, 0);
        }
        InfraWalkthroughBaseBinding infraWalkthroughBaseBinding3 = this.binding;
        if (infraWalkthroughBaseBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        infraWalkthroughBaseBinding3.titleText.setOnClickListener(new IndexedClickListener(this, 18));
        InfraWalkthroughBaseBinding infraWalkthroughBaseBinding4 = this.binding;
        if (infraWalkthroughBaseBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 0 makes the title visible.
        infraWalkthroughBaseBinding4.titleText.setVisibility(0);
        this.pagerAdapter = new WalkthroughPagerAdapter();
        // The top text is two resource strings on separate lines.
        String topDescription = getString(R.string.gl_webcamera_walkthrough_description1) + "\n" + getString(R.string.gl_webcamera_walkthrough_description2);
        // The bottom text is an account heading, then indented user ID and password rows, a blank
        // line and a closing description: heading, newline, four spaces, label, " : ", value, and
        // so on.
        StringBuilder sb2 = new StringBuilder();
        sb2.append(getString(R.string.gl_webcamera_setting_account));
        sb2.append("\n");
        sb2.append("    ");
        sb2.append(getString(R.string.gl_webcamera_setting_userid));
        sb2.append(" : ");
        CameraState cameraState = CameraState.INSTANCE;
        CameraState.NetworkSettings account = CameraState.infrastructureSettings;
        // With no infrastructure settings, or a null user ID, StringBuilder appends the text
        // "null".
        sb2.append((Object) (account == null ? null : account.userId));
        sb2.append("\n");
        sb2.append("    ");
        sb2.append(getString(R.string.gl_webcamera_setting_password));
        sb2.append(" : ");
        // The password is never read; its row always shows eight asterisks.
        sb2.append((Object) "********");
        sb2.append("\n\n");
        sb2.append(getString(R.string.gl_webcamera_walkthrough_description3));
        String bottomDescription = sb2.toString();
        // Pages are added before setAdapter, so the pager sees a count of one from the start
        // without needing notifyDataSetChanged.
        WalkthroughPagerAdapter walkthroughPagerAdapter = this.pagerAdapter;
        if (walkthroughPagerAdapter != null && walkthroughPagerAdapter.pages != null) {
            ArrayList<PageContent> arrayList = walkthroughPagerAdapter.pages;
            arrayList.add(new PageContent(topDescription, bottomDescription));
        }
        InfraWalkthroughBaseBinding infraWalkthroughBaseBinding5 = this.binding;
        if (infraWalkthroughBaseBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        this.viewPager = infraWalkthroughBaseBinding5.viewPager;
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setAdapter(this.pagerAdapter);
        }
        ViewPager viewPager2 = this.viewPager;
        if (viewPager2 != null) {
            // Registers the page change listener on the pager
            PageChangeListener pageChangeListener = new PageChangeListener();
            // Its callbacks have empty bodies, so page changes trigger nothing here.
            viewPager2.addOnPageChangeListener(pageChangeListener);
        }
        InfraWalkthroughBaseBinding infraWalkthroughBaseBinding6 = this.binding;
        if (infraWalkthroughBaseBinding6 != null) {
            View view2 = infraWalkthroughBaseBinding6.getRoot();
            Intrinsics.checkNotNullExpressionValue(view2, "binding.root");
            return view2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the host activity itself and returns false, unlike the video fragment, which
        // returns true without finishing.
        requireActivity().finish();
        return false;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof DimensionListener) {
            this.listener = (DimensionListener) context;
        }
    }
}
