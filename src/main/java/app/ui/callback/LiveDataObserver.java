/*
 * A single LiveData Observer class serves six fragments and one view model. The index decides how
 * target is cast and what type the emitted value has. Each branch ignores or special-cases a null
 * value, then pushes the new value into the target's binding, list adapter or view model. The
 * target's binding, viewModel and userListAdapter must be set before the observed LiveData emits,
 * or UninitializedPropertyAccessException is thrown.
 */
package app.ui.callback;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import util.Logger;
import util.StringUtils;
import app.binding.CameraViewBinding;
import app.binding.HomeBaseBinding;
import app.binding.StartupBaseBinding;
import app.binding.UserListBinding;
import app.viewmodel.ContentsListViewModel;
import app.viewmodel.ShootViewModel;
import app.viewmodel.UserAlbumViewModel;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.view.fragment.CameraFragment;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserMergeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import contents.ContentsItem;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver implements Observer {
    /**
     * The index maps to a target and value type as follows: 0 CameraFragment with ContentsItem, 1
     * HomeFragment with a user List, 2 MyPhotoSingleFragment with Boolean, 3 PhotoSingleFragment
     * with ContentsItem, 4 UserMergeFragment with a List, 5 UserPhotoListFragment with Boolean.
     * Any other index takes a UserAlbumViewModel with ContentsItem.
     */
    public final int index;
    /**
     * Declared as Object because the last branch holds a view model rather than a fragment.
     */
    public final Object target;

    public LiveDataObserver(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.index;
        if (i == 0) {
            CameraFragment cameraFragment = (CameraFragment) this.target;
            ContentsItem contentsItem = (ContentsItem) obj;
            int i2 = CameraFragment.INITIAL_STATE;
            Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
            // A null item and an item with a null or empty contentIds list both take the else
            // branch below.
            List list = null;
            if (contentsItem != null) {
                list = contentsItem.contentIds;
            }
            if (list != null && list.size() > 0) {
                // The first content id is kept in the static CommonUtil.lastDisplayText, shared
                // outside this fragment. For example, contentIds ["a", "b"] stores "a". The view
                // model then refreshes its LiveData and the thumbnail button is enabled.
                CommonUtil.lastDisplayText = (String) list.get(0);
                ShootViewModel shootViewModel = cameraFragment.viewModel;
                if (shootViewModel != null) {
                    shootViewModel.refreshLiveData();
                    CameraViewBinding cameraViewBinding = cameraFragment.binding;
                    if (cameraViewBinding != null) {
                        cameraViewBinding.cameraThumbnailPressed.setEnabled(true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                // No contents: clears the shared id and the thumbnail image, drops the bitmap of
                // the item currently held by contentsLiveData, and disables the thumbnail button.
                CommonUtil.lastDisplayText = null;
                CameraViewBinding cameraViewBinding2 = cameraFragment.binding;
                if (cameraViewBinding2 != null) {
                    cameraViewBinding2.cameraImgThumbnail.setImageBitmap(null);
                    ShootViewModel shootViewModel2 = cameraFragment.viewModel;
                    if (shootViewModel2 != null) {
                        ContentsItem d = shootViewModel2.contentsLiveData.getValue();
                        if (d != null) {
                            // The bitmap is cleared on the held item in place, which does not make
                            // contentsLiveData emit again.
                            d.bitmap = null;
                        }
                        CameraViewBinding cameraViewBinding3 = cameraFragment.binding;
                        if (cameraViewBinding3 != null) {
                            cameraViewBinding3.cameraThumbnailPressed.setEnabled(false);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else if (i == 1) {
            HomeFragment homeFragment = (HomeFragment) this.target;
            List list2 = (List) obj;
            int i3 = HomeFragment.DEFAULT_STATE;
            Intrinsics.checkNotNullParameter(homeFragment, "this$0");
            Logger.AnalyticsLogger.logEvent(homeFragment, "subscribeUi-userObserver", "it=" + list2);
            // A null list is ignored. An empty list still shows the user title and is submitted,
            // which empties the adapter. ListAdapter.submitList diffs against the previous list
            // before updating rows.
            if (list2 != null) {
                HomeBaseBinding homeBaseBinding = homeFragment.binding;
                if (homeBaseBinding != null) {
                    homeBaseBinding.homeTxtUserTitle.setVisibility(0);
                    ListAdapter listAdapter = homeFragment.userListAdapter;
                    if (listAdapter != null) {
                        listAdapter.submitList(list2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else if (i == 2) {
            MyPhotoSingleFragment myPhotoSingleFragment = (MyPhotoSingleFragment) this.target;
            Boolean bool = (Boolean) obj;
            int i6 = MyPhotoSingleFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(myPhotoSingleFragment, "this$0");
            // A null Boolean is ignored. Otherwise the value is stored on the view model first and
            // then applied to the fragment's views.
            if (bool != null) {
                ContentsListViewModel contentsListViewModel = myPhotoSingleFragment.viewModel;
                if (contentsListViewModel != null) {
                    contentsListViewModel.focusMode = bool;
                    myPhotoSingleFragment.setFocusMode(bool);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else if (i == 3) {
            PhotoSingleFragment photoSingleFragment = (PhotoSingleFragment) this.target;
            ContentsItem contentsItem2 = (ContentsItem) obj;
            int i4 = PhotoSingleFragment.UNSET_POSITION;
            Intrinsics.checkNotNullParameter(photoSingleFragment, "this$0");
            Logger.AnalyticsLogger.logEvent(photoSingleFragment, "subscribeUi-observer", "it=" + contentsItem2);
            // A null item does nothing. A null or empty id list resets the view state, and a
            // non-empty one is bound through bindContentsList.
            if (contentsItem2 != null) {
                ArrayList items = contentsItem2.contentIds;
                if (items == null || items.isEmpty()) {
                    photoSingleFragment.resetViewState(false);
                    ViewDataBinding viewDataBinding = photoSingleFragment.binding;
                    if (viewDataBinding != null) {
                        View root = viewDataBinding.getRoot();
                        StringUtils.ensureRootView(root, "binding.root", root);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                photoSingleFragment.bindContentsList(contentsItem2);
            }
        } else if (i == 4) {
            UserMergeFragment userMergeFragment = (UserMergeFragment) this.target;
            List list3 = (List) obj;
            int i5 = UserMergeFragment.DEFAULT_REQUEST;
            Intrinsics.checkNotNullParameter(userMergeFragment, "this$0");
            Logger.AnalyticsLogger.logEvent(userMergeFragment, "subscribeUi-userObserver", "it=" + list3);
            if (list3 != null) {
                StartupBaseBinding startupBaseBinding = userMergeFragment.binding;
                if (startupBaseBinding != null) {
                    // The title view is enabled only when the list has more than one user: a size
                    // of 1 leaves it disabled and 2 enables it.
                    startupBaseBinding.titleView.setEnabled(list3.size() > 1);
                    ListAdapter listAdapter2 = userMergeFragment.userListAdapter;
                    if (listAdapter2 != null) {
                        listAdapter2.submitList(list3);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("userListAdapter");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else if (i == 5) {
            ImageView imageView;
            ImageView.ScaleType scaleType;
            UserPhotoListFragment userPhotoListFragment = (UserPhotoListFragment) this.target;
            Boolean bool2 = (Boolean) obj;
            int i8 = UserPhotoListFragment.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(userPhotoListFragment, "this$0");
            Logger analyticsLogger = Logger.AnalyticsLogger;
            analyticsLogger.logEvent(userPhotoListFragment, "subscribeUi-observerVideo", "[Start] it=" + bool2);
            // Intrinsics.areEqual against TRUE gives FIT_CENTER only for TRUE; both FALSE and null
            // give CENTER_INSIDE. Both branches only pick the view and scale type, which are
            // applied once below.
            if (Intrinsics.areEqual(bool2, Boolean.TRUE)) {
                UserListBinding userListBinding = userPhotoListFragment.binding;
                if (userListBinding != null) {
                    imageView = userListBinding.imageH;
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                UserListBinding userListBinding2 = userPhotoListFragment.binding;
                if (userListBinding2 != null) {
                    imageView = userListBinding2.imageH;
                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            imageView.setScaleType(scaleType);
            // The matching "[End]" entry is logged only after the scale type is applied, so a
            // missing End entry marks a failure in between.
            analyticsLogger.logEvent(userPhotoListFragment, "subscribeUi-observerVideo", "[End] it=" + bool2);
        } else {
            UserAlbumViewModel userAlbumViewModel = (UserAlbumViewModel) this.target;
            ContentsItem contentsItem3 = (ContentsItem) obj;
            Intrinsics.checkNotNullParameter(userAlbumViewModel, "this$0");
            if (contentsItem3 != null) {
                // Selection mode becomes true when the item's values map holds a non-null
                // "playtime" entry and false otherwise. A null item leaves the source unchanged.
                userAlbumViewModel.selectionModeSource.setValue(Boolean.valueOf(contentsItem3.values.get("playtime") != null));
            }
        }
    }
}
