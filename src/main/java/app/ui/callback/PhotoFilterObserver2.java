/*
 * Updates one thumbnail row of the photo filter screen each time its LiveData delivers a
 * ContentsItem. kind picks the row. The row's label shows a matching static counter from
 * CameraState, and the item's id list is copied and submitted to that row's adapter. When the
 * counter exceeds 100, a marker id is appended after the item ids. A null item changes nothing,
 * and an unset binding or adapter makes the helper throw.
 */
package app.ui.callback;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import util.Logger;
import camera.CameraState;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import kotlin.jvm.internal.Intrinsics;
import app.binding.ListSettingBinding;
import contents.ContentsItem;

/**
 * One instance per row; the three branches differ only in log tag, label view, counter and
 * adapter.
 */
public final class PhotoFilterObserver2 implements Observer {
    // Selects the list to update: 0 recommended, 1 favorite, otherwise movie
    public final int kind;
    /**
     * Owning fragment; its binding and the row's adapter must be set before any non-null item
     * arrives.
     */
    public final PhotoFilterFragment fragment;

    public PhotoFilterObserver2(PhotoFilterFragment photoFilterFragment, int kind) {
        this.kind = kind;
        this.fragment = photoFilterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Counter value used only by the default branch; it stays 0 when movieCount is null.
        int count = 0;
        switch (this.kind) {
            case 0: {
                PhotoFilterFragment photoFilterFragment = this.fragment;
                ContentsItem contentsItem = (ContentsItem) obj;
                int defaultIndex = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(photoFilterFragment, "this$0");
                // The item is logged through string concatenation, so a null delivery logs as null
                // before being skipped.
                Logger.AnalyticsLogger.d(photoFilterFragment, "subscribeUi-observer-recommend", "it=" + contentsItem);
                // A null delivery leaves the label and the list as they were.
                if (contentsItem != null) {
                    ListSettingBinding listSettingBinding = photoFilterFragment.binding;
                    if (listSettingBinding != null) {
                        TextView textView = listSettingBinding.labelFive;
                        CameraState cameraState = CameraState.instance;
                        // String.valueOf on a null Integer yields the text null, so the label can
                        // read null while the size check below treats the same count as 0.
                        textView.setText(String.valueOf(CameraState.recommendedCount));
                        // binding is read and checked again before the label is shown.
                        ListSettingBinding labelBinding = photoFilterFragment.binding;
                        if (labelBinding != null) {
                            // 0 is View.VISIBLE, so the label is shown once a non-null item
                            // arrives.
                            labelBinding.labelFive.setVisibility(0);
                            Integer num = CameraState.recommendedCount;
                            // Above 100 items, a "showallthumbnail" marker id is appended to the
                            // list passed to the adapter; exactly 100 adds none. A copy of the
                            // id list is changed, so a re-delivered item gains no second marker.
                            List ids = new ArrayList(contentsItem.contentIds);
                            // Example: a recommendedCount of 150 gives the ids plus the marker,
                            // and a null count is taken as 0 and adds nothing.
                            if ((num != null ? num.intValue() : 0) > 100) {
                                ids.add("showallthumbnail");
                            }
                            androidx.recyclerview.widget.ListAdapter recommendedAdapter = photoFilterFragment.recommendedAdapter;
                            if (recommendedAdapter != null) {
                                // submitList diffs against the current list; ListAdapter ignores a
                                // submit of the same list instance, so the fresh copy also makes
                                // every delivery get diffed.
                                recommendedAdapter.submitList(ids);
                            } else {
                                // The helper always throws, so the trailing throw null is never
                                // reached.
                                Intrinsics.throwUninitializedPropertyAccessException("recommendedAdapter");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            }
            case 1: {
                PhotoFilterFragment photoFilterFragment = this.fragment;
                ContentsItem contentsItem = (ContentsItem) obj;
                int defaultIndex = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(photoFilterFragment, "this$0");
                Logger.AnalyticsLogger.d(photoFilterFragment, "subscribeUi-observer-favorite", "it=" + contentsItem);
                if (contentsItem != null) {
                    ListSettingBinding listSettingBinding = photoFilterFragment.binding;
                    if (listSettingBinding != null) {
                        TextView textView = listSettingBinding.labelTwo;
                        CameraState cameraState = CameraState.instance;
                        // Same steps as the recommended row, using favoriteCount and labelTwo.
                        textView.setText(String.valueOf(CameraState.favoriteCount));
                        ListSettingBinding labelBinding = photoFilterFragment.binding;
                        if (labelBinding != null) {
                            labelBinding.labelTwo.setVisibility(0);
                            // A null favoriteCount counts as 0 here too, so no marker is added.
                            Integer num = CameraState.favoriteCount;
                            // Copied again so the marker never lands in the item's own contentIds.
                            List ids = new ArrayList(contentsItem.contentIds);
                            if ((num != null ? num.intValue() : 0) > 100) {
                                ids.add("showallthumbnail");
                            }
                            androidx.recyclerview.widget.ListAdapter favoriteAdapter = photoFilterFragment.favoriteAdapter;
                            if (favoriteAdapter != null) {
                                // Only the favorite row's adapter receives this list; the other
                                // rows are left alone.
                                favoriteAdapter.submitList(ids);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("favoriteAdapter");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            }
            default: {
                PhotoFilterFragment photoFilterFragment = this.fragment;
                ContentsItem contentsItem = (ContentsItem) obj;
                int defaultIndex = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(photoFilterFragment, "this$0");
                Logger.AnalyticsLogger.d(photoFilterFragment, "subscribeUi-observer-movie", "it=" + contentsItem);
                if (contentsItem != null) {
                    ListSettingBinding listSettingBinding = photoFilterFragment.binding;
                    if (listSettingBinding != null) {
                        TextView textView = listSettingBinding.labelThree;
                        CameraState cameraState = CameraState.instance;
                        // Same steps for the movie row, using movieCount and labelThree.
                        textView.setText(String.valueOf(CameraState.movieCount));
                        ListSettingBinding labelBinding = photoFilterFragment.binding;
                        if (labelBinding != null) {
                            labelBinding.labelThree.setVisibility(0);
                            Integer num = CameraState.movieCount;
                            // count changes only here, so in the other branches it stays at its
                            // initial 0.
                            if (num != null) {
                                count = num.intValue();
                            }
                            List ids = new ArrayList(contentsItem.contentIds);
                            // Example: a movieCount of 120 appends the marker, while 100 does not.
                            if (count > 100) {
                                ids.add("showallthumbnail");
                            }
                            androidx.recyclerview.widget.ListAdapter movieAdapter = photoFilterFragment.movieAdapter;
                            if (movieAdapter != null) {
                                // The movie adapter gets the copy, with or without the marker.
                                movieAdapter.submitList(ids);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("movieAdapter");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                break;
            }
        }
    }
}
