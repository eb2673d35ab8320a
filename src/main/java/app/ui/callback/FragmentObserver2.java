/*
 * Routes LiveData updates to one of six callbacks, chosen by the kind given to the constructor;
 * owner and target hold the two objects that callback works on. Kinds 0 and 2 write a loaded
 * bitmap into a thumbnail holder only if the holder still shows the same contents id. Kind 1
 * rebinds a message row. Kind 3 and every kind outside 0 to 4 store new contents on a photo item
 * and refresh its thumbnail state. Kind 4 turns a "videoPlay" event into navigation to the video
 * screen. Each branch casts owner, target and the observed value to the types it expects, so a
 * non-null object of the wrong type fails with ClassCastException.
 */
package app.ui.callback;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.callback.ViewHelper;
import kotlin.Pair;
import model.CameraUiState;
import model.CircleItemModel;
import model.ThumbnailModel;
import contents.ContentsItem;
import contents.PhotoItem;
import app.viewmodel.PhotoSingleViewModel;
import camerafragment.BaseFragment;
import util.Logger;
import app.viewmodel.FilteredListViewModel;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.MessageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoFilterFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver2 implements Observer {

    /**
     * Selects the branch in onChanged: 0 to 4 each pick a case, and any other value, negative ones
     * included, falls to the default branch for the user photo list holder.
     */
    public final int kind;
    /**
     * First captured object, whose type depends on kind: a thumbnail view holder for kinds 0 and
     * 2, a CircleItemModel for 1, a PhotoItem for 3 and default, and the PhotoSingleViewModel for
     * 4.
     */
    public final Object owner;
    /**
     * Second captured object: for kinds 0 and 2 the fragment that clears the old drawable, for 1,
     * 3 and default the view holder being updated, and for 4 the PhotoSingleFragment.
     */
    public final Object target;


    public FragmentObserver2(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Every branch ignores a null value, so a cleared or not yet loaded source leaves the views as
     * they were.
     */
    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                HomeFragment.ThumbnailViewHolder thumbnailViewHolder = (HomeFragment.ThumbnailViewHolder) this.owner;
                BaseFragment homeFragment = (HomeFragment) this.target;
                ContentsItem item = (ContentsItem) value;
                Intrinsics.checkNotNullParameter(thumbnailViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(homeFragment, "this$1");
                if (item != null) {
                    String contentsId = (String) item.values.get("id");
                    ThumbnailModel thumbnailModel = thumbnailViewHolder.binding.progressState;
                    // Holders are recycled, so when this item arrives the holder may already be
                    // bound to another contents id, and comparing with progressState.contentsId
                    // drops stale results. A null progressState counts as a mismatch unless the
                    // item's id is also null.
                    if (!Intrinsics.areEqual(contentsId, thumbnailModel != null ? thumbnailModel.contentsId : null)) {
                        Logger.INSTANCE.debug(thumbnailViewHolder, "bind", "リサイクルされてID不一致 contentsId=" + ((Object) (thumbnailViewHolder.binding.progressState != null ? thumbnailViewHolder.binding.progressState.contentsId : null)) + " id:" + ((Object) contentsId));
                        return;
                    }
                    Logger.INSTANCE.debug(thumbnailViewHolder, "bind", "画像を更新 id:" + ((Object) contentsId));
                    // The old drawable is cleared through the fragment before the new bitmap is
                    // set, and the thumbnail placeholder is hidden afterwards.
                    homeFragment.clearDrawable(thumbnailViewHolder.binding.imageView);
                    thumbnailViewHolder.binding.imageView.setImageBitmap(item.bitmap);
                    thumbnailViewHolder.setThumbnailVisible(false);
                    return;
                }
                return;
            }
            case 1: {
                CircleItemModel circleItem = (CircleItemModel) this.owner;
                MessageFragment.MessageViewHolder messageViewHolder = (MessageFragment.MessageViewHolder) this.target;
                ContentsItem item2 = (ContentsItem) value;
                Intrinsics.checkNotNullParameter(messageViewHolder, "this$0");
                if (item2 != null) {
                    // The row is rebound with the captured CircleItemModel, not with the observed
                    // item, which here only signals that loading finished.
                    messageViewHolder.binding.setViewModel(circleItem);
                    return;
                }
                return;
            }
            case 2: {
                PhotoFilterFragment.ThumbnailViewHolder filterViewHolder = (PhotoFilterFragment.ThumbnailViewHolder) this.owner;
                BaseFragment filterFragment = (PhotoFilterFragment) this.target;
                ContentsItem item3 = (ContentsItem) value;
                Intrinsics.checkNotNullParameter(filterViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(filterFragment, "this$1");
                if (item3 != null) {
                    String contentsId2 = (String) item3.values.get("id");
                    ThumbnailModel thumbnailModel2 = filterViewHolder.binding.progressState;
                    // This is the same recycled-holder check as in the home list; on a match this
                    // branch hides the progress indicator instead of the thumbnail.
                    if (!Intrinsics.areEqual(contentsId2, thumbnailModel2 != null ? thumbnailModel2.contentsId : null)) {
                        Logger.INSTANCE.debug(filterViewHolder, "bind", "リサイクルされてID不一致 contentsId=" + ((Object) (filterViewHolder.binding.progressState != null ? filterViewHolder.binding.progressState.contentsId : null)) + " id:" + ((Object) contentsId2));
                        return;
                    }
                    Logger.INSTANCE.debug(filterViewHolder, "bind", "画像を更新 id:" + ((Object) contentsId2));
                    filterFragment.clearDrawable(filterViewHolder.binding.imageView);
                    filterViewHolder.binding.imageView.setImageBitmap(item3.bitmap);
                    filterViewHolder.setProgressVisible(false);
                    return;
                }
                return;
            }
            case 3: {
                PhotoItem photoItem = (PhotoItem) this.owner;
                PhotoListFragment.ThumbnailViewHolder listViewHolder = (PhotoListFragment.ThumbnailViewHolder) this.target;
                ContentsItem photoContents = (ContentsItem) value;
                Intrinsics.checkNotNullParameter(photoItem, "$item");
                Intrinsics.checkNotNullParameter(listViewHolder, "this$0");
                if (photoContents != null) {
                    // The photo item keeps the new contents even when the refresh below is
                    // skipped.
                    photoItem.contents = photoContents;
                    CameraUiState thumbnailData = listViewHolder.thumbnailData;
                    if (thumbnailData != null) {
                        ContentsItem currentContents = (ContentsItem) thumbnailData.contents.getValue();
                        // The binding is refreshed only when the holder's thumbnail state already
                        // holds contents with a bitmap; otherwise the ui state and the recording
                        // flag are left as they were.
                        if ((currentContents != null ? currentContents.bitmap : null) != null) {
                            thumbnailData.update();
                            listViewHolder.thumbnailBinding.setUiState(thumbnailData);
                            listViewHolder.thumbnailBinding.setRecording(thumbnailData.status);
                        }
                    }
                    return;
                }
                return;
            }
            case 4: {
                PhotoSingleViewModel vm = (PhotoSingleViewModel) this.owner;
                PhotoSingleFragment photoSingleFragment = (PhotoSingleFragment) this.target;
                Pair event = (Pair) value;
                Intrinsics.checkNotNullParameter(vm, "$vm");
                Intrinsics.checkNotNullParameter(photoSingleFragment, "this$0");
                // Only events whose first element equals "videoPlay" are handled; any other event
                // is left in actionEvent untouched.
                if (event == null || !Intrinsics.areEqual(event.getFirst(), "videoPlay")) {
                    return;
                }
                // The event is cleared before navigating, because LiveData hands its last value to
                // an observer that becomes active again and would otherwise replay the same
                // videoPlay event. It is cleared even when the payload turns out not to be a
                // String.
                vm.actionEvent.setValue(null);
                Object filePath = event.getSecond();
                // Navigation needs a String payload and only happens while navigating is unset.
                // Setting the flag first makes a second event or tap during the transition do
                // nothing.
                if ((filePath instanceof String) && !photoSingleFragment.navigating) {
                    photoSingleFragment.navigating = true;
                    FilteredListViewModel filteredListViewModel = photoSingleFragment.viewModel;
                    if (filteredListViewModel == null) {
                        // viewModel and binding are late-initialised fields; a null here throws
                        // UninitializedPropertyAccessException instead of navigating, and
                        // videoOpened is set only after viewModel passes this check.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    filteredListViewModel.videoOpened = true;
                    ViewDataBinding viewDataBinding = photoSingleFragment.binding;
                    if (viewDataBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    View root = viewDataBinding.getRoot();
                    ViewHelper.navigateFromView(root, "binding.root", root, R.id.action_navigation_photo_single_to_video_play);
                    return;
                }
                return;
            }
            default: {
                PhotoItem photoItem2 = (PhotoItem) this.owner;
                UserPhotoListFragment.ThumbnailViewHolder userViewHolder = (UserPhotoListFragment.ThumbnailViewHolder) this.target;
                ContentsItem photoContents2 = (ContentsItem) value;
                Intrinsics.checkNotNullParameter(photoItem2, "$item");
                Intrinsics.checkNotNullParameter(userViewHolder, "this$0");
                if (photoContents2 != null) {
                    // Works like kind 3, but for the user photo list holder, whose binding field
                    // is named binding instead of thumbnailBinding.
                    photoItem2.contents = photoContents2;
                    CameraUiState thumbnailData2 = userViewHolder.thumbnailData;
                    if (thumbnailData2 != null) {
                        ContentsItem currentContents2 = (ContentsItem) thumbnailData2.contents.getValue();
                        if ((currentContents2 != null ? currentContents2.bitmap : null) != null) {
                            thumbnailData2.update();
                            userViewHolder.binding.setUiState(thumbnailData2);
                            userViewHolder.binding.setRecording(thumbnailData2.status);
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
