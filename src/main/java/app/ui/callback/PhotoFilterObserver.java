package app.ui.callback;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.binding.ListSettingBinding;
import camera.CameraState;
import static util.Logger.AnalyticsLogger;
import contents.ContentsItem;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import kotlin.jvm.internal.Intrinsics;

// LiveData observers of PhotoFilterFragment; caseIndex selects the observed list.
public final class PhotoFilterObserver implements Observer {
    /**
     * 0 observes the user list, 1 the all-photos contents, and any other value the my-photos
     * contents.
     */
    public final int caseIndex;
    public final PhotoFilterFragment fragment;

    public PhotoFilterObserver(PhotoFilterFragment photoFilterFragment, int i) {
        this.caseIndex = i;
        this.fragment = photoFilterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.caseIndex) {
            case 0:
                PhotoFilterFragment this$0 = this.fragment;
                List it = (List) obj;
                int i = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AnalyticsLogger.Companion.log(this$0, "subscribeUi-userObserver", "it=" + it);
                // A null list leaves the previous list and visibility untouched.
                if (it != null) {
                    ListSettingBinding listSettingBinding = this$0.binding;
                    if (listSettingBinding != null) {
                        listSettingBinding.labelSix.setVisibility(0);
                        ListAdapter listAdapter = this$0.userListAdapter;
                        if (listAdapter != null) {
                            listAdapter.submitList(it);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 1:
                PhotoFilterFragment this$02 = this.fragment;
                ContentsItem contentsItem = (ContentsItem) obj;
                int i2 = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                AnalyticsLogger.Companion.log(this$02, "subscribeUi-observer-all", "it=" + contentsItem);
                if (contentsItem != null) {
                    ListSettingBinding listSettingBinding2 = this$02.binding;
                    if (listSettingBinding2 != null) {
                        TextView textView = listSettingBinding2.labelOne;
                        CameraState cameraState = CameraState.INSTANCE;
                        // The label shows allPhotoCount as text, so a null count appears as
                        // "null", while the threshold check below treats null as 0.
                        textView.setText(String.valueOf(CameraState.allPhotoCount));
                        ListSettingBinding listSettingBinding3 = this$02.binding;
                        if (listSettingBinding3 != null) {
                            listSettingBinding3.labelOne.setVisibility(0);
                            Integer i3 = CameraState.allPhotoCount;
                            // Above 100 photos a "showallthumbnail" marker entry is appended to
                            // a copy of the thumbnail list, so it becomes the last item submitted.
                            // For example, a count of 101 adds it, and exactly 100 does not.
                            List ids = new ArrayList(contentsItem.contentIds);
                            if ((i3 != null ? i3.intValue() : 0) > 100) {
                                ids.add("showallthumbnail");
                            }
                            ListAdapter listAdapter2 = this$02.allAdapter;
                            if (listAdapter2 != null) {
                                listAdapter2.submitList(ids);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("allAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            default:
                PhotoFilterFragment this$03 = this.fragment;
                ContentsItem contentsItem2 = (ContentsItem) obj;
                int i4 = PhotoFilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                AnalyticsLogger.Companion.log(this$03, "subscribeUi-observer-my", "it=" + contentsItem2);
                if (contentsItem2 != null) {
                    ListSettingBinding listSettingBinding4 = this$03.binding;
                    if (listSettingBinding4 != null) {
                        TextView textView2 = listSettingBinding4.labelFour;
                        CameraState cameraState2 = CameraState.INSTANCE;
                        // Same rules as case 1 but with myPhotoCount, labelFour and
                        // myPhotoAdapter.
                        textView2.setText(String.valueOf(CameraState.myPhotoCount));
                        ListSettingBinding listSettingBinding5 = this$03.binding;
                        if (listSettingBinding5 != null) {
                            listSettingBinding5.labelFour.setVisibility(0);
                            Integer h0 = CameraState.myPhotoCount;
                            List ids = new ArrayList(contentsItem2.contentIds);
                            if ((h0 != null ? h0.intValue() : 0) > 100) {
                                ids.add("showallthumbnail");
                            }
                            ListAdapter listAdapter3 = this$03.myPhotoAdapter;
                            if (listAdapter3 != null) {
                                listAdapter3.submitList(ids);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("myPhotoAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
        }
    }
}
