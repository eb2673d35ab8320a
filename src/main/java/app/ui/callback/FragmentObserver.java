/*
 * Dispatches observed updates to one of five screens, picked by the integer kind given at
 * construction. Kind 0 fills the home screen's recommended row, 1 schedules a delayed list refresh
 * on the photo list screen, 2 and 3 hand user or camera lists to list adapters, and any other kind
 * sets a reset flag on a view model. The target object is cast to the type its kind expects, so a
 * kind paired with the wrong target fails with ClassCastException on the first update. A branch
 * that needs an adapter or binding that is still null throws through the Kotlin
 * uninitialized-property helper instead of dropping the update.
 */
package app.ui.callback;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.binding.HomeBaseBinding;
import app.viewmodel.ContentsListViewModel2;
import camera.CameraState;
import util.Logger;
import contents.ContentsItem;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.RecentUserListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import app.settings.PrefsHolder;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver implements Observer {
    /**
     * Selects the branch in onChanged; 0 to 3 are handled explicitly and every other value falls
     * to the view-model branch.
     */
    public final int kind;
    /**
     * Object that receives the update; its runtime type must match what the branch for kind casts
     * it to.
     */
    public final Object target;

    public FragmentObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Reused per branch: in kind 0 it holds the recommended count, and in the default branch
        // it becomes 1 when a play time is present.
        int i = 0;
        switch (this.kind) {
            case 0:
                HomeFragment this$0 = (HomeFragment) this.target;
                ContentsItem contentsItem = (ContentsItem) obj;
                int i2 = HomeFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Logger.AnalyticsLogger.log(this$0, "subscribeUi-observer-recommend", "it=" + contentsItem);
                // A null item is ignored, but a non-null item with a null binding throws rather
                // than being skipped.
                if (contentsItem != null) {
                    HomeBaseBinding homeBaseBinding = this$0.binding;
                    if (homeBaseBinding != null) {
                        TextView textView = homeBaseBinding.homeTxtRecommendedTitle;
                        CameraState cameraState = CameraState.INSTANCE;
                        Integer num = CameraState.recommendedCount;
                        String str;
                        // The title prefers the in-memory count from CameraState and falls back to
                        // the stored preference string only when that count is null; the
                        // preference lookup can itself yield null.
                        if (num == null) {
                            PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                            str = PrefsHolder.preferences.getString("RecommendedContentsNumInCamera", null);
                        } else {
                            str = String.valueOf(num);
                        }
                        textView.setText(str);
                        HomeBaseBinding homeBaseBinding2 = this$0.binding;
                        if (homeBaseBinding2 != null) {
                            // 0 is View.VISIBLE, so the title is shown once its text is set.
                            homeBaseBinding2.homeTxtRecommendedTitle.setVisibility(0);
                            Integer num2 = CameraState.recommendedCount;
                            if (num2 != null) {
                                i = num2.intValue();
                            }
                            // A missing count counts as 0. Above 100 items, a marker entry is
                            // appended so the adapter shows a "show all" thumbnail; a copy of the
                            // list is changed and submitted, leaving the item's list untouched.
                            List ids = new ArrayList(contentsItem.contentIds);
                            // With a count of 100 nothing is added; with 101 the marker id becomes
                            // the last entry after all of the item's ids.
                            if (i > 100) {
                                ids.add("showallthumbnail");
                            }
                            ListAdapter vVar = this$0.recommendedAdapter;
                            if (vVar != null) {
                                // Returning here skips the binding exceptions that follow for the
                                // null cases.
                                vVar.submitList(ids);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("recommendedAdapter");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 1:
                PhotoListFragment this$02 = (PhotoListFragment) this.target;
                ContentsItem contentsItem2 = (ContentsItem) obj;
                int i3 = PhotoListFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Logger.AnalyticsLogger.log(this$02, "subscribeUi-observer", "[Start] it=" + contentsItem2);
                // The refresh runs after delayStep milliseconds on the background thread of a new
                // Timer, so UpdateUiListTask runs off the calling thread while this observer
                // returns at once.
                new Timer().schedule(new UpdateUiListTask(this$02), this$02.delayStep);
                Logger.AnalyticsLogger.log(this$02, "subscribeUi-observer", "[End] it=" + contentsItem2);
                return;
            case 2:
                RecentUserListFragment this$03 = (RecentUserListFragment) this.target;
                List list = (List) obj;
                int i4 = RecentUserListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Logger.AnalyticsLogger.log(this$03, "subscribeUi-userObserver", "it=" + list);
                // A null list is ignored; a non-null one is passed to the adapter as it is, with
                // no copy or filtering.
                if (list != null) {
                    ListAdapter vVar2 = this$03.userListAdapter;
                    if (vVar2 != null) {
                        vVar2.submitList(list);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
                        throw null;
                    }
                }
                return;
            case 3:
                StartUpFragment this$04 = (StartUpFragment) this.target;
                List list2 = (List) obj;
                int i5 = StartUpFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Logger.AnalyticsLogger.log(this$04, "subscribeUi-userObserver", "it=" + list2);
                // Same handling as kind 2, but the list goes to the camera adapter.
                if (list2 != null) {
                    ListAdapter vVar3 = this$04.cameraAdapter;
                    if (vVar3 != null) {
                        vVar3.submitList(list2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("zalbeViaAdapter");
                        throw null;
                    }
                }
                return;
            default:
                ContentsListViewModel2 this$05 = (ContentsListViewModel2) this.target;
                ContentsItem contentsItem3 = (ContentsItem) obj;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                if (contentsItem3 != null) {
                    // The flag is true only when the values map has a non-null "playtime" entry; a
                    // null item leaves resetData unchanged.
                    if (contentsItem3.values.get("playtime") != null) {
                        i = 1;
                    }
                    this$05.resetData.setValue(i != 0);
                    return;
                }
                return;
        }
    }
}
