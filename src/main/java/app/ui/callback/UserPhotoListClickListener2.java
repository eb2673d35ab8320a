package app.ui.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.UserListBinding;
import camera.FaceInfo;
import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import static util.Logger.AnalyticsLogger;
import contents.PhotoItem;
import app.viewmodel.UserAlbumViewModel;
import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import kotlin.jvm.internal.Intrinsics;

// Click handlers of UserPhotoListFragment; caseIndex selects the handler that runs.
public final class UserPhotoListClickListener2 implements View.OnClickListener {
    /**
     * Fixed at construction; any value other than 0 to 5 runs the default branch, which asks the
     * content repository for more contents.
     */
    public final int caseIndex;
    public final UserPhotoListFragment fragment;

    public UserPhotoListClickListener2(UserPhotoListFragment userPhotoListFragment, int i) {
        this.caseIndex = i;
        this.fragment = userPhotoListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch reads the fragment's lateinit fields; an unset viewModel, binding or
        // adapter throws an uninitialized-property exception rather than skipping the click.
        switch (this.caseIndex) {
            case 0:
                UserPhotoListFragment this$0 = this.fragment;
                int i = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Tap on the disabled top-date area is only logged; it has no other effect.
                AnalyticsLogger.Companion.log(this$0, "userPhotoListTopDateDisableArea", "タップ操作無効.");
                return;
            case 1:
                UserPhotoListFragment this$02 = this.fragment;
                int i2 = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                UserAlbumViewModel userAlbumViewModel = this$02.viewModel;
                if (userAlbumViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Nothing is loaded when the view model holds no face info yet.
                FaceInfo faceInfo = userAlbumViewModel.userData.getValue();
                if (faceInfo != null) {
                    UserListBinding userListBinding = this$02.binding;
                    if (userListBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The face is loaded through the binding's view model, not the fragment's; a
                    // binding without one makes the click do nothing.
                    UserAlbumViewModel userAlbumViewModel2 = userListBinding.viewModel;
                    if (userAlbumViewModel2 != null) {
                        userAlbumViewModel2.userRepository.changeUserPriority(faceInfo, this$02);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                UserPhotoListFragment this$03 = this.fragment;
                int i3 = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                UserAlbumViewModel userAlbumViewModel3 = this$03.viewModel;
                if (userAlbumViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The select-mode toggle is ignored while a reset is active, so selection mode
                // cannot change under a pending reset.
                if (userAlbumViewModel3.isResetActive()) {
                    return;
                }
                UserAlbumViewModel userAlbumViewModel4 = this$03.viewModel;
                if (userAlbumViewModel4 != null) {
                    this$03.setSelectMode(!userAlbumViewModel4.isSelectionMode());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 3:
                UserPhotoListFragment this$04 = this.fragment;
                int i4 = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                UserAlbumViewModel userAlbumViewModel5 = this$04.viewModel;
                if (userAlbumViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (!userAlbumViewModel5.isResetActive()) {
                    return;
                } else {
                    FragmentActivity requireActivity = this$04.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    if (requireActivity instanceof ScreenController) {
                        ((ScreenController) requireActivity).setSelecting(false);
                    }
                    UserAlbumViewModel userAlbumViewModel6 = this$04.viewModel;
                    if (userAlbumViewModel6 != null) {
                        userAlbumViewModel6.resetSelection();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            case 4:
                UserPhotoListFragment this$05 = this.fragment;
                int i5 = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                UserAlbumViewModel userAlbumViewModel7 = this$05.viewModel;
                if (userAlbumViewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                boolean hasJpg = false;
                // hasJpg ends true if any selected id ends with "JPG", ignoring case; one match is
                // enough to require the confirm dialog.
                for (String next : (ArrayList<String>) (ArrayList) userAlbumViewModel7.getSelectedContentsIds()) {
                    if (kotlin.text.StringsKt.endsWith(next, "JPG", true)) {
                        hasJpg = true;
                    }
                }
                // The downloading flag guards against a second tap starting a parallel download;
                // it is set before any dialog or preparation runs.
                if (this$05.navigating) {
                    return;
                }
                this$05.navigating = true;
                this$05.isResize = false;
                // Order of outcomes: a JPG selection asks for confirmation first; otherwise the
                // download is prepared if not ready, or the progress dialog opens directly.
                if (hasJpg) {
                    this$05.showDialog(DialogMessage.CONFIRM_DOWNLOAD, this$05.new FragmentDialogListener(), R.layout.dialog_download, false, false);
                    return;
                } else if (!this$05.isDownloadAvailable()) {
                    this$05.startDownload();
                    return;
                } else {
                    this$05.progressDialog = this$05.showDialog(DialogMessage.DOWNLOAD_PROGRESS, this$05.new FragmentDialogListener(), R.layout.dialog_progress_download, false, false);
                    return;
                }
            case 5:
                UserPhotoListFragment this$06 = this.fragment;
                int i7 = UserPhotoListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                AnalyticsLogger.Companion.log(this$06, "userPhotoListTopDateCheckBtn", "日付の先頭要素をタップ");
                UserAlbumViewModel userAlbumViewModel8 = this$06.viewModel;
                if (userAlbumViewModel8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else if (!userAlbumViewModel8.isSelectionMode()) {
                    return;
                } else {
                    UserListBinding userListBinding2 = this$06.binding;
                    if (userListBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The first visible child gives the adapter position used to find the date
                    // header of the rows shown at the top; -1 means the view is not bound to a
                    // position and the tap is dropped.
                    View childAt = userListBinding2.userListGrid.getChildAt(0);
                    if (childAt == null) {
                        return;
                    }
                    UserListBinding userListBinding3 = this$06.binding;
                    if (userListBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    int childPosition = userListBinding3.userListGrid.getChildAdapterPosition(childAt);
                    if (childPosition == -1) {
                        return;
                    }
                    UserPhotoListFragment.PhotoListAdapter gridPhotoListAdapter = this$06.adapter;
                    if (gridPhotoListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    int findHeaderPosition = gridPhotoListAdapter.findHeaderPosition(childPosition);
                    UserPhotoListFragment.PhotoListAdapter gridPhotoListAdapter2 = this$06.adapter;
                    if (gridPhotoListAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    } else if (gridPhotoListAdapter2.getItemViewType(findHeaderPosition) != 0) {
                        return;
                    }
                    UserAlbumViewModel userAlbumViewModel9 = this$06.viewModel;
                    if (userAlbumViewModel9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (userAlbumViewModel9.lastQuery != null) {
                        // Clear the area selection of the row that matches lastQuery.
                        ListAdapter listAdapter = this$06.adapter;
                        if (listAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        int itemCount = listAdapter.getItemCount();
                        int matchPosition = -1;
                        if (itemCount > 0) {
                            for (int i8 = 0; i8 < itemCount; i8++) {
                                UserPhotoListFragment.PhotoListAdapter gridPhotoListAdapter3 = this$06.adapter;
                                if (gridPhotoListAdapter3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                UserAlbumViewModel.ListRow row = gridPhotoListAdapter3.getRow(i8);
                                if (row.getViewType() == 1) {
                                    UserAlbumViewModel.ContentsRow contentsRow = row instanceof UserAlbumViewModel.ContentsRow ? (UserAlbumViewModel.ContentsRow) row : null;
                                    if (contentsRow != null) {
                                        String str = contentsRow.photo.id;
                                        UserAlbumViewModel userAlbumViewModel10 = this$06.viewModel;
                                        if (userAlbumViewModel10 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(str, userAlbumViewModel10.lastQuery)) {
                                            matchPosition = i8;
                                        }
                                    }
                                }
                                // The scan stops at the first content row whose contentsId equals
                                // lastQuery.
                                if (matchPosition != -1) {
                                    break;
                                }
                            }
                        }
                        if (matchPosition != -1) {
                            RecyclerView.Adapter recyclerAdapter = this$06.adapter;
                            if (recyclerAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            recyclerAdapter.notifyItemChanged(matchPosition, new kotlin.Pair<>("areadeselect", Boolean.TRUE));
                        }
                        UserAlbumViewModel userAlbumViewModel11 = this$06.viewModel;
                        if (userAlbumViewModel11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        userAlbumViewModel11.lastQuery = null;
                    }
                    UserPhotoListFragment.PhotoListAdapter gridPhotoListAdapter4 = this$06.adapter;
                    if (gridPhotoListAdapter4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    UserAlbumViewModel.ListRow headerRow = gridPhotoListAdapter4.getRow(findHeaderPosition);
                    UserAlbumViewModel.DateHeaderRow dateHeaderRow = headerRow instanceof UserAlbumViewModel.DateHeaderRow ? (UserAlbumViewModel.DateHeaderRow) headerRow : null;
                    if (dateHeaderRow == null) {
                        return;
                    }
                    // Content rows of a date follow its header directly, so they span positions
                    // header + 1 up to header + count. For example, a header at 10 with 3 photos
                    // covers positions 11, 12 and 13.
                    int i9 = findHeaderPosition + 1;
                    // Toggle the date header and apply the new state to every photo of that date.
                    boolean headerChecked = dateHeaderRow.checked ^= true;
                    RecyclerView.Adapter recyclerAdapter2 = this$06.adapter;
                    if (recyclerAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    recyclerAdapter2.notifyItemChanged(findHeaderPosition, new kotlin.Pair<>("dateChecked", headerChecked));
                    UserAlbumViewModel userAlbumViewModel12 = this$06.viewModel;
                    if (userAlbumViewModel12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // A date missing from photosByDate updates only the header; the id list then
                    // stays empty but the fetch below still runs.
                    ArrayList<PhotoItem> arrayList = userAlbumViewModel12.allGroups.get(dateHeaderRow.date);
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    if (arrayList != null) {
                        int size = arrayList.size() + i9;
                        for (; i9 < size; i9++) {
                            UserPhotoListFragment.PhotoListAdapter gridPhotoListAdapter5 = this$06.adapter;
                            if (gridPhotoListAdapter5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            UserAlbumViewModel.ListRow row2 = gridPhotoListAdapter5.getRow(i9);
                            UserAlbumViewModel.ContentsRow contentsRow2 = row2 instanceof UserAlbumViewModel.ContentsRow ? (UserAlbumViewModel.ContentsRow) row2 : null;
                            if (contentsRow2 != null) {
                                PhotoItem photoItem = contentsRow2.photo;
                                // Assignment, not comparison: each photo takes the header's new
                                // state, and that state decides whether the id is added to or
                                // removed from the selection.
                                if (photoItem.checked = dateHeaderRow.checked) {
                                    UserAlbumViewModel userAlbumViewModel13 = this$06.viewModel;
                                    if (userAlbumViewModel13 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                    userAlbumViewModel13.addSelectedId(photoItem.id);
                                } else {
                                    UserAlbumViewModel userAlbumViewModel14 = this$06.viewModel;
                                    if (userAlbumViewModel14 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                    userAlbumViewModel14.removeSelectedId(photoItem.id);
                                }
                                RecyclerView.Adapter recyclerAdapter3 = this$06.adapter;
                                if (recyclerAdapter3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // Partial "check" payload so the row rebinds only its check mark.
                                recyclerAdapter3.notifyItemChanged(i9, new kotlin.Pair<>("check", dateHeaderRow.checked));
                                arrayList2.add(contentsRow2.photo.id);
                            }
                        }
                    }
                    UserAlbumViewModel userAlbumViewModel15 = this$06.viewModel;
                    if (userAlbumViewModel15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (userAlbumViewModel15.isFetching) {
                        return;
                    } else {
                        FragmentActivity requireActivity2 = this$06.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                        if (requireActivity2 instanceof ScreenController) {
                            ((ScreenController) requireActivity2).setBusy(true);
                        }
                        UserAlbumViewModel userAlbumViewModel16 = this$06.viewModel;
                        if (userAlbumViewModel16 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // isFetching and the observer are set before fetchContents so the result
                        // is handled and repeat fetches are blocked; the screen stays busy and
                        // non-interactive until the observer restores it.
                        userAlbumViewModel16.isFetching = true;
                        userAlbumViewModel16.pendingItemSource.observe(this$06, this$06.dataObserver);
                        UserAlbumViewModel userAlbumViewModel17 = this$06.viewModel;
                        if (userAlbumViewModel17 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        userAlbumViewModel17.contentsRepository.getImageInfoList(arrayList2, userAlbumViewModel17.pendingItemData);
                        FragmentActivity requireActivity3 = this$06.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                        CommonUtil.setKeepScreenOn(requireActivity3, false);
                        return;
                    }
                }
            default:
                UserPhotoListFragment this$07 = this.fragment;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // The button is disabled before requesting so repeated taps do not queue duplicate
                // requests.
                view.setEnabled(false);
                UserAlbumViewModel userAlbumViewModel18 = this$07.viewModel;
                if (userAlbumViewModel18 != null) {
                    userAlbumViewModel18.contentsRepository.cancelDownloadImage(this$07);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
