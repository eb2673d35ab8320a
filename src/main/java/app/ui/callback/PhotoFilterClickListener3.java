/*
 * Drives the check marks of a photo filter dialog like radio buttons: each click logs the choice
 * through the analytics logger, then shows one check image and hides the rest. Mode 0 selects the
 * show-all row, and any other mode selects the exclude-recommended row. The recommend check is
 * hidden in both branches, so this class never shows it.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ImageView;

import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import kotlin.jvm.internal.Intrinsics;
import util.Logger;

public final class PhotoFilterClickListener3 implements android.view.View.OnClickListener {
    public final int mode;
    public final ImageView allCheck;
    public final PhotoListFragment.DialogListener owner;
    public final ImageView otherCheck;
    public final ImageView recommendCheck;
    public final ImageView excludeCheck;

    /**
     * Arguments map in order to the all, recommend, exclude and other check images; any of them
     * may be null, and each null one is skipped when visibilities change.
     */
    public PhotoFilterClickListener3(PhotoListFragment.DialogListener dialogListener, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, int i) {
        this.mode = i;
        this.owner = dialogListener;
        this.allCheck = imageView;
        this.recommendCheck = imageView2;
        this.excludeCheck = imageView3;
        this.otherCheck = imageView4;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                PhotoListFragment.DialogListener listener = this.owner;
                ImageView allCheck = this.allCheck;
                ImageView recommendCheck = this.recommendCheck;
                ImageView excludeCheck = this.excludeCheck;
                ImageView otherCheck = this.otherCheck;
                Intrinsics.checkNotNullParameter(listener, "this$0");
                // The log message records which row was chosen; it is the only side effect besides
                // the visibility changes.
                Logger.AnalyticsLogger.log(listener, "onClick", "すべてを表示を選択.");
                if (allCheck != null) {
                    allCheck.setVisibility(android.view.View.VISIBLE);
                }
                if (recommendCheck != null) {
                    // INVISIBLE rather than GONE keeps each hidden check's space in the layout, so
                    // rows do not shift when the selection moves.
                    recommendCheck.setVisibility(android.view.View.INVISIBLE);
                }
                if (excludeCheck != null) {
                    excludeCheck.setVisibility(android.view.View.INVISIBLE);
                }
                if (otherCheck != null) {
                    otherCheck.setVisibility(android.view.View.INVISIBLE);
                }
                return;
            // Any mode other than 0 lands here, and the exclude check becomes the only visible
            // one.
            default:
                PhotoListFragment.DialogListener excludeListener = this.owner;
                ImageView allCheck2 = this.allCheck;
                ImageView recommendCheck2 = this.recommendCheck;
                ImageView excludeCheck2 = this.excludeCheck;
                ImageView otherCheck2 = this.otherCheck;
                Intrinsics.checkNotNullParameter(excludeListener, "this$0");
                Logger.AnalyticsLogger.log(excludeListener, "onClick", "おすすめを除外を選択.");
                if (allCheck2 != null) {
                    allCheck2.setVisibility(android.view.View.INVISIBLE);
                }
                if (recommendCheck2 != null) {
                    recommendCheck2.setVisibility(android.view.View.INVISIBLE);
                }
                if (excludeCheck2 != null) {
                    excludeCheck2.setVisibility(android.view.View.VISIBLE);
                }
                if (otherCheck2 != null) {
                    otherCheck2.setVisibility(android.view.View.INVISIBLE);
                    return;
                }
                return;
        }
    }
}
