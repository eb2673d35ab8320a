/*
 * Runs one of eight click actions, chosen by an integer mode fixed at construction. The three
 * Object fields hold whatever that mode's branch casts them to. Modes 0, 1, 5 and the default work
 * around dialogs: publishing firmware data as a command, reconnecting to a Wi‑Fi network stored in
 * preferences, applying a camera language choice, and renaming the current user. Modes 2 and 4
 * swap two image views on single-photo screens. Modes 3 and 6 toggle every photo under a tapped
 * date header in a selection list, then request image info for those photos. Each branch casts its
 * fields without checking, so the objects passed to a constructor must match the types that mode
 * expects, or onClick throws ClassCastException.
 */
package nordatra;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cache.LocalCacheRequest;
import camera.settings.CameraSettingsViewModel;
import command.CommandType;
import camera.CameraState;
import camera.CommandDispatcher;
import camera.FaceInfo;
import kotlin.Pair;
import app.work.executor.OperationExecutor;
import contents.PhotoItem;
import app.settings.PrefsHolder;
import repository.RepositoryData;
import app.camera.event.ScreenController;
import app.camera.events.SettingsEventForwarder;
import util.Logger;
import util.StringUtils;
import app.viewmodel.ContentsListViewModel2;
import app.viewmodel.ScrollStateViewModel;
import app.viewmodel.UserAlbumViewModel;
import app.viewmodel.UserInfoViewModel;
import app.wifi.ClosedWifiAccessor;
import app.wifi.SetupResult;

import java.util.ArrayList;

import jp.co.fenrovex.ic.caca.view.activity.MainActivity;
import jp.co.fenrovex.ic.caca.view.fragment.MyPhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoSingleFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingCameraLanguageFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserRegistrationFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ListAdapter;

/**
 * Click listener shared by several screens; {@code mode} selects which action runs.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 through 6 each have their own case, and any other
     * value runs the user-name update in the default branch.
     */
    public final int mode;
    /**
     * Holds the AlertDialog for modes 0, 1, 5 and the default, the single-photo fragment for modes
     * 2 and 4, and the list adapter for modes 3 and 6.
     */
    public final Object primary;
    /**
     * Holds the message TextView (mode 0), the MainActivity (1), the first ImageView (2, 4), the
     * list fragment (3, 6), the language fragment (5), or the name EditText (default).
     */
    public final Object view;
    /**
     * Holds the NordatraController (mode 0), the home dialog listener (1), the second ImageView
     * (2, 4), the date header's view holder (3, 6), the locale region (5), or the registration
     * fragment (default).
     */
    public final Object secondary;

    /**
     * Takes the dialog first and stores it in primary, followed by the view-side object and the
     * secondary object. This order suits the dialog-based modes.
     */
    public ClickActionListener(AlertDialog dialog, Object view, Object secondary, int mode) {
        this.mode = mode;
        this.primary = dialog;
        this.view = view;
        this.secondary = secondary;
    }

    /**
     * Fills the same three fields as the dialog constructor, but with primary passed last. The two
     * differ only in parameter order, so passing arguments in the other constructor's order stores
     * objects in the wrong slots, and the cast in onClick then throws.
     */
    public ClickActionListener(Object view, Object secondary, Object primary, int mode) {
        this.mode = mode;
        this.view = view;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Runs exactly one branch for the stored mode and then returns. No branch reads the clicked
     * view passed in; everything comes from the fields.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.mode) {
            // Confirms the initial dialog. It stores the dialog on the controller, publishes the
            // controller's firmware data, and sends a SET_FIRMWARE_DATA command either through the
            // dispatcher or through the local cache queue.
            case 0: {
                TextView messageView = (TextView) this.view;
                NordatraController controller = (NordatraController) this.secondary;
                AlertDialog dialog = (AlertDialog) this.primary;
                // Disables the message view before any work starts, so it stops taking clicks for
                // the rest of this flow.
                messageView.setEnabled(false);
                controller.initialDialog = dialog;
                // Called with false on the controller's settings model before the firmware data is
                // published and the command is built.
                CameraSettingsViewModel.setAutomaticShootingPauseWithDefaults(controller.cameraController, false, null, 2, null);
                CameraState instance = CameraState.INSTANCE;
                // Copies the controller's firmware data into the static CameraState field. The
                // command below reads its firmware data back from there rather than from the
                // controller.
                CameraState.firmwareData = controller.firmwareData;
                CameraSettingsViewModel cameraSett = controller.cameraController;
                Logger logger = Logger.INSTANCE;
                logger.log(cameraSett, "setNordatraFirmwareData", null);
                SettingsEventForwarder eventForwarder = cameraSett.miscSettings;
                // Sets the controller as the forwarder's listener only when no listener is set
                // yet, so an existing listener is kept.
                if (eventForwarder.listener == null) {
                    eventForwarder.listener = controller;
                }
                logger.log(eventForwarder, "setFirmwareData", null);
                // Builds the command with the forwarder as its callback and the just-published
                // firmware data as its payload.
                RepositoryData command = new RepositoryData(CommandType.SET_FIRMWARE_DATA);
                command.callback = eventForwarder;
                command.firmwareData = CameraState.firmwareData;
                // Commands with ordinal 61 and 62 are queued through the local cache
                int ordinal = command.commandType.ordinal();
                // The command type here is always SET_FIRMWARE_DATA, so which path runs depends
                // only on that constant's ordinal. Any other ordinal goes straight to
                // CommandDispatcher; 61 or 62 wraps the command in a LocalCacheRequest under the
                // "LOCAL_CACHE" key.
                if (ordinal != 61 && ordinal != 62) {
                    CommandDispatcher.instance.dispatch(command);
                } else {
                    LocalCacheRequest localCache = new LocalCacheRequest(command);
                    OperationExecutor.instance.addOperation("LOCAL_CACHE", localCache);
                }
                return;
            }
            // Closes the home dialog and, on API level 29 or newer, tries to connect to the Wi‑Fi
            // network whose credentials are saved in preferences.
            case 1: {
                AlertDialog dialog1 = (AlertDialog) this.primary;
                MainActivity mainActivity = (MainActivity) this.view;
                MainActivity.HomeDialogListener homeDialogListener = (MainActivity.HomeDialogListener) this.secondary;
                // The dialog is dismissed before the API level check, so on older devices the
                // click only closes it.
                dialog1.dismiss();
                if (Build.VERSION.SDK_INT >= 29) {
                    PrefsHolder prefsHolder = PrefsHolder.INSTANCE;
                    SharedPreferences prefs = PrefsHolder.prefs;
                    // Both values come from the shared preferences held by PrefsHolder and are
                    // null when never stored.
                    String ssid = prefs.getString("WiFiSsid", null);
                    String password = prefs.getString("WiFiPassword", null);
                    int connected;
                    // The expression is 0 only for a non-null, non-empty SSID. For example, null
                    // or "" yields 1 and skips connect. The password is passed exactly as read,
                    // null included.
                    if ((ssid != null && ssid.length() != 0 ? 0 : 1) == 0) {
                        ClosedWifiAccessor.instance.connect(ssid, password, mainActivity);
                        connected = 1;
                    } else {
                        connected = 0;
                    }
                    // connected only records whether connect was called. When it was,
                    // changingSsidStatus becomes 2 and is logged through the listener. With no
                    // usable SSID, the activity instead receives SetupResult.ERROR.
                    if (connected != 0) {
                        mainActivity.changingSsidStatus = 2;
                        Logger.INSTANCE.log(homeDialogListener, "onOpenDialog",
                                StringUtils.newBuilder("CLOSE_DIRECT_WIFI - changingSsidStatus is ").append(StringUtils.intToString(mainActivity.changingSsidStatus)).toString());
                    } else {
                        mainActivity.onSetupResult(SetupResult.ERROR);
                    }
                }
                return;
            }
            // Swaps two image views on MyPhotoSingleFragment and then clears its isResize flag.
            case 2: {
                ImageView imageView = (ImageView) this.view;
                ImageView imageView2 = (ImageView) this.secondary;
                MyPhotoSingleFragment myPhotoSingleFragment = (MyPhotoSingleFragment) this.primary;
                // Either image view may be null, and each is handled on its own. 4 and 0 are
                // View.INVISIBLE and View.VISIBLE, so the first view is hidden and the second
                // shown.
                if (imageView != null) {
                    imageView.setVisibility(4);
                }
                if (imageView2 != null) {
                    imageView2.setVisibility(0);
                }
                myPhotoSingleFragment.isResize = false;
                return;
            }
            // Handles a tap on a date header in the photo list, and acts only in selection mode.
            // It first clears the one row marked by lastQuery. It then flips the header's checked
            // flag and copies it to every photo row under that header. Finally it starts a single
            // image-info request for those photos, unless one is already running.
            case 3: {
                PhotoListFragment photoListFragment = (PhotoListFragment) this.view;
                RecyclerView.ViewHolder holder = (PhotoListFragment.DateViewHolder) this.secondary;
                PhotoListFragment.ContentsAdapter contentsAdapter = (PhotoListFragment.ContentsAdapter) this.primary;
                // Each Intrinsics call throws when the fragment's viewModel or adapter property
                // has not been set yet. The property is read again before every use.
                ContentsListViewModel2 contentsListViewModel = photoListFragment.viewModel;
                if (contentsListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (contentsListViewModel.isSelectionMode()) {
                    // The position is read at click time. When that row is not a DateHeaderRow,
                    // dateHeaderRow stays null and only the lastQuery cleanup below runs.
                    int position = holder.getBindingAdapterPosition();
                    Object item = contentsAdapter.getListRow(position);
                    ContentsListViewModel2.DateHeaderRow dateHeaderRow;
                    if (item instanceof ContentsListViewModel2.DateHeaderRow) {
                        dateHeaderRow = (ContentsListViewModel2.DateHeaderRow) item;
                    } else {
                        dateHeaderRow = null;
                    }
                    ContentsListViewModel2 contentsListViewModel1 = photoListFragment.viewModel;
                    if (contentsListViewModel1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // lastQuery holds a photo id. The scan looks for the first content row (view
                    // type 1) whose item id equals it.
                    if (contentsListViewModel1.lastQuery != null) {
                        ListAdapter listAdapter = photoListFragment.adapter;
                        if (listAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        int itemCount = listAdapter.getItemCount();
                        int deselectIndex = -1;
                        if (itemCount > 0) {
                            // The scan is linear over all rows and stops at the first match. For
                            // example, with rows [header, A, B] and lastQuery equal to B's id,
                            // deselectIndex ends at 2. With no match it stays -1 and no row is
                            // notified.
                            for (int index = 0; index < itemCount; index++) {
                                PhotoListFragment.ContentsAdapter rowAdapter = photoListFragment.adapter;
                                if (rowAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                ContentsListViewModel2.ListRow listRow = rowAdapter.getListRow(index);
                                if (listRow.getViewType() == 1) {
                                    ContentsListViewModel2.ContentsRow contentsRow;
                                    if (listRow instanceof ContentsListViewModel2.ContentsRow) {
                                        contentsRow = (ContentsListViewModel2.ContentsRow) listRow;
                                    } else {
                                        contentsRow = null;
                                    }
                                    if (contentsRow != null) {
                                        String id = contentsRow.item.id;
                                        ContentsListViewModel2 contentsListViewModel2 = photoListFragment.viewModel;
                                        if (contentsListViewModel2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(id, contentsListViewModel2.lastQuery)) {
                                            deselectIndex = index;
                                        }
                                    }
                                }
                                if (deselectIndex != -1) {
                                    break;
                                }
                            }
                        }
                        if (deselectIndex != -1) {
                            RecyclerView.Adapter deselectAdapter = photoListFragment.adapter;
                            if (deselectAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // The ("areadeselect", true) pair is sent as a payload, so
                            // RecyclerView passes it to the adapter's payload-aware bind for that
                            // row only. lastQuery is cleared afterwards whether or not a row
                            // matched.
                            deselectAdapter.notifyItemChanged(deselectIndex, new Pair<>("areadeselect", Boolean.TRUE));
                        }
                        ContentsListViewModel2 contentsListViewModel3 = photoListFragment.viewModel;
                        if (contentsListViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        contentsListViewModel3.lastQuery = null;
                    }
                    // The photo rows for a date are expected to follow their header contiguously,
                    // so they start at position + 1.
                    int rowIndex = position + 1;
                    if (dateHeaderRow != null) {
                        // Flips the header flag in place and keeps the new value. For example,
                        // false becomes true, which then checks every photo row below it.
                        boolean checked = dateHeaderRow.checked ^= true;
                        RecyclerView.Adapter headerAdapter = photoListFragment.adapter;
                        if (headerAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        headerAdapter.notifyItemChanged(position, new Pair<>("dateChecked", checked));
                        ContentsListViewModel2 contentsListViewModel4 = photoListFragment.viewModel;
                        if (contentsListViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The number of photos grouped under the header's date sets how many rows
                        // after it are visited. For example, a header at 4 with 3 photos visits
                        // rows 5, 6 and 7. If the date has no group, nothing else happens,
                        // although the header has already flipped.
                        ArrayList<PhotoItem> photoItems = (ArrayList) contentsListViewModel4.getGroupedMap().get(dateHeaderRow.date);
                        ArrayList<String> selectedIds = new ArrayList<>();
                        if (photoItems != null) {
                            int end = photoItems.size() + rowIndex;
                            for (; rowIndex < end; rowIndex++) {
                                // A row in that range that is not a ContentsRow is skipped, but it
                                // still uses up one step of the range.
                                Object rowItem = contentsAdapter.getListRow(rowIndex);
                                ContentsListViewModel2.ContentsRow contentsRow;
                                if (rowItem instanceof ContentsListViewModel2.ContentsRow) {
                                    contentsRow = (ContentsListViewModel2.ContentsRow) rowItem;
                                } else {
                                    contentsRow = null;
                                }
                                if (contentsRow != null) {
                                    PhotoItem photoItem = contentsRow.item;
                                    // This is an assignment, not a comparison. The photo takes the
                                    // header's new state, and that value decides whether its id is
                                    // added to or removed from the selection.
                                    if (photoItem.checked = dateHeaderRow.checked) {
                                        ContentsListViewModel2 contentsListViewModel5 = photoListFragment.viewModel;
                                        if (contentsListViewModel5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        contentsListViewModel5.addSelectedId(photoItem.id);
                                    } else {
                                        ContentsListViewModel2 contentsListViewModel5 = photoListFragment.viewModel;
                                        if (contentsListViewModel5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        contentsListViewModel5.removeSelectedId(photoItem.id);
                                    }
                                    RecyclerView.Adapter rowAdapter = photoListFragment.adapter;
                                    if (rowAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    rowAdapter.notifyItemChanged(rowIndex, new Pair<>("check", dateHeaderRow.checked));
                                    // Every visited photo's id is collected whether it was just
                                    // checked or unchecked, so the request below covers both.
                                    selectedIds.add(contentsRow.item.id);
                                }
                            }
                            ContentsListViewModel2 contentsListViewModel6 = photoListFragment.viewModel;
                            if (contentsListViewModel6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // While isFetching is set, no new request starts, and the ids
                            // collected here are not requested.
                            if (!contentsListViewModel6.isFetching) {
                                FragmentActivity activity = photoListFragment.requireActivity();
                                if (activity instanceof ScreenController) {
                                    ((ScreenController) activity).setLiveViewVisible(true);
                                }
                                ContentsListViewModel2 contentsListViewModel7 = photoListFragment.viewModel;
                                if (contentsListViewModel7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // The flag is set before the request is issued. selectionObserver
                                // is attached to pendingItemSource with the fragment as lifecycle
                                // owner. The live view is shown beforehand, and keep-screen-on is
                                // turned off after the request call.
                                contentsListViewModel7.isFetching = true;
                                contentsListViewModel7.pendingItemSource.observe(photoListFragment, photoListFragment.selectionObserver);
                                ContentsListViewModel2 contentsListViewModel8 = photoListFragment.viewModel;
                                if (contentsListViewModel8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                contentsListViewModel8.contentsRepository.getImageInfoList(selectedIds, contentsListViewModel8.pendingItemData);
                                FragmentActivity activity2 = photoListFragment.requireActivity();
                                CommonUtil.setKeepScreenOn(activity2, false);
                            }
                        }
                    }
                }
                return;
            }
            // Performs the same image swap as mode 2, but on PhotoSingleFragment, clearing its
            // resizeDownload flag instead.
            case 4: {
                ImageView imageView3 = (ImageView) this.view;
                ImageView imageView4 = (ImageView) this.secondary;
                PhotoSingleFragment photoSingleFragment = (PhotoSingleFragment) this.primary;
                if (imageView3 != null) {
                    imageView3.setVisibility(4);
                }
                if (imageView4 != null) {
                    imageView4.setVisibility(0);
                }
                photoSingleFragment.resizeDownload = false;
                return;
            }
            // Confirms a language choice. It dismisses the dialog, moves the selection between
            // adapter rows, and for the WW and CEL regions passes a language name to
            // autoShootSettings.setLanguage.
            case 5: {
                AlertDialog dialog3 = (AlertDialog) this.primary;
                SettingCameraLanguageFragment settingCameraLanguageFragment = (SettingCameraLanguageFragment) this.view;
                PrefsHolder.LocaleRegion locale = (PrefsHolder.LocaleRegion) this.secondary;
                dialog3.dismiss();
                RecyclerView.Adapter settingAdapter = settingCameraLanguageFragment.adapter;
                if (settingAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                    throw null;
                }
                ScrollStateViewModel scrollStateViewModel = settingCameraLanguageFragment.viewModel;
                if (scrollStateViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // scrollX and scrollY are used as adapter positions. The old row at scrollX is
                // refreshed, scrollY is moved into scrollX and reset to 0, and then the new row is
                // refreshed. For example, scrollX 2 and scrollY 5 refresh rows 2 and 5 and leave
                // scrollX 5, scrollY 0.
                settingAdapter.notifyItemChanged(scrollStateViewModel.scrollX);
                ScrollStateViewModel scrollStateViewModel1 = settingCameraLanguageFragment.viewModel;
                if (scrollStateViewModel1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                int selected = scrollStateViewModel1.scrollX = scrollStateViewModel1.scrollY;
                scrollStateViewModel1.scrollY = 0;
                RecyclerView.Adapter settingAdapter2 = settingCameraLanguageFragment.adapter;
                if (settingAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingAdapter");
                    throw null;
                }
                settingAdapter2.notifyItemChanged(selected);
                ScrollStateViewModel languageViewModel;
                String str;
                // For WW, indexes 1 to 7 map to language names. Index 0 and any index outside 1 to
                // 7 fall to "japanese". For example, scrollX 4 gives "german".
                if (locale == PrefsHolder.LocaleRegion.WW) {
                    languageViewModel = settingCameraLanguageFragment.viewModel;
                    if (languageViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    switch (languageViewModel.scrollX) {
                        case 1:
                            str = "english";
                            break;
                        case 2:
                            str = "french";
                            break;
                        case 3:
                            str = "italian";
                            break;
                        case 4:
                            str = "german";
                            break;
                        case 5:
                            str = "spanish";
                            break;
                        case 6:
                            str = "chinese";
                            break;
                        case 7:
                            str = "korean";
                            break;
                        default:
                            str = "japanese";
                            break;
                    }
                } else {
                    // Any region other than WW and CEL returns here. The dialog is already
                    // dismissed and the rows refreshed, but no language is set.
                    if (locale != PrefsHolder.LocaleRegion.CEL) {
                        return;
                    }
                    languageViewModel = settingCameraLanguageFragment.viewModel;
                    if (languageViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    int languageIndex = languageViewModel.scrollX;
                    // For CEL, indexes 1 to 5 map to regional names, while 0 and every other index
                    // give "english_eu". For example, 5 gives "russian_eu" and 9 gives
                    // "english_eu".
                    if (languageIndex != 0) {
                        if (languageIndex == 1) {
                            str = "french_eu";
                        } else if (languageIndex == 2) {
                            str = "italian_eu";
                        } else if (languageIndex == 3) {
                            str = "german_eu";
                        } else if (languageIndex == 4) {
                            str = "spanish_eu";
                        } else if (languageIndex == 5) {
                            str = "russian_eu";
                        } else {
                            str = "english_eu";
                        }
                    } else {
                        str = "english_eu";
                    }
                }
                // languageViewModel is the fragment's view model as read in whichever region
                // branch ran, so setLanguage goes to the autoShootSettings it holds.
                Logger.INSTANCE.log(languageViewModel, "setLanguage", null);
                languageViewModel.autoShootSettings.setLanguage(str);
                return;
            }
            // Toggles a date header the same way as mode 3, but on UserPhotoListFragment with
            // UserAlbumViewModel. Photo rows expose their item as photo, groups come from
            // allGroups, and results are observed by dataObserver.
            case 6: {
                UserPhotoListFragment userPhotoListFragment = (UserPhotoListFragment) this.view;
                RecyclerView.ViewHolder holder = (UserPhotoListFragment.DateViewHolder) this.secondary;
                UserPhotoListFragment.PhotoListAdapter photoListAdapter = (UserPhotoListFragment.PhotoListAdapter) this.primary;
                UserAlbumViewModel userAlbumViewModel = userPhotoListFragment.viewModel;
                if (userAlbumViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                if (userAlbumViewModel.isSelectionMode()) {
                    int position = holder.getBindingAdapterPosition();
                    Object item = photoListAdapter.getRow(position);
                    UserAlbumViewModel.DateHeaderRow dateHeaderRow;
                    if (item instanceof UserAlbumViewModel.DateHeaderRow) {
                        dateHeaderRow = (UserAlbumViewModel.DateHeaderRow) item;
                    } else {
                        dateHeaderRow = null;
                    }
                    UserAlbumViewModel userAlbumViewModel1 = userPhotoListFragment.viewModel;
                    if (userAlbumViewModel1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    if (userAlbumViewModel1.lastQuery != null) {
                        ListAdapter listAdapter = userPhotoListFragment.adapter;
                        if (listAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        int itemCount = listAdapter.getItemCount();
                        int deselectIndex;
                        // deselectIndex is set to -1 on both sides of this check, so an empty list
                        // leaves it -1 and skips the payload notify.
                        if (itemCount > 0) {
                            deselectIndex = -1;
                            for (int index = 0; index < itemCount; index++) {
                                UserPhotoListFragment.PhotoListAdapter rowAdapter = userPhotoListFragment.adapter;
                                if (rowAdapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                UserAlbumViewModel.ListRow listRow = rowAdapter.getRow(index);
                                if (listRow.getViewType() == 1) {
                                    UserAlbumViewModel.ContentsRow contentsRow;
                                    if (listRow instanceof UserAlbumViewModel.ContentsRow) {
                                        contentsRow = (UserAlbumViewModel.ContentsRow) listRow;
                                    } else {
                                        contentsRow = null;
                                    }
                                    if (contentsRow != null) {
                                        String id = contentsRow.photo.id;
                                        UserAlbumViewModel userAlbumViewModel2 = userPhotoListFragment.viewModel;
                                        if (userAlbumViewModel2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        if (Intrinsics.areEqual(id, userAlbumViewModel2.lastQuery)) {
                                            deselectIndex = index;
                                        }
                                    }
                                }
                                // Stops at the first row whose photo id equals lastQuery. For
                                // example, a match at index 3 ends the loop with deselectIndex 3.
                                if (deselectIndex != -1) {
                                    break;
                                }
                            }
                        } else {
                            deselectIndex = -1;
                        }
                        if (deselectIndex != -1) {
                            RecyclerView.Adapter deselectAdapter = userPhotoListFragment.adapter;
                            if (deselectAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            deselectAdapter.notifyItemChanged(deselectIndex, new Pair<>("areadeselect", Boolean.TRUE));
                        }
                        UserAlbumViewModel userAlbumViewModel3 = userPhotoListFragment.viewModel;
                        if (userAlbumViewModel3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // lastQuery is cleared even when no row matched, so the next header tap
                        // skips this scan.
                        userAlbumViewModel3.lastQuery = null;
                    }
                    // As in mode 3, the photo rows of a date must directly follow the header,
                    // starting at position + 1.
                    int rowIndex = position + 1;
                    if (dateHeaderRow != null) {
                        boolean checked = dateHeaderRow.checked ^= true;
                        RecyclerView.Adapter headerAdapter = userPhotoListFragment.adapter;
                        if (headerAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        headerAdapter.notifyItemChanged(position, new Pair<>("dateChecked", checked));
                        UserAlbumViewModel userAlbumViewModel4 = userPhotoListFragment.viewModel;
                        if (userAlbumViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Looks up the header's date directly in allGroups. A missing date leaves
                        // every photo untouched, although the header flag has already flipped and
                        // been notified.
                        ArrayList<PhotoItem> photoItems = userAlbumViewModel4.allGroups.get(dateHeaderRow.date);
                        ArrayList<String> selectedIds = new ArrayList<>();
                        if (photoItems != null) {
                            int end = photoItems.size() + rowIndex;
                            for (; rowIndex < end; rowIndex++) {
                                Object rowItem = photoListAdapter.getRow(rowIndex);
                                UserAlbumViewModel.ContentsRow contentsRow;
                                if (rowItem instanceof UserAlbumViewModel.ContentsRow) {
                                    contentsRow = (UserAlbumViewModel.ContentsRow) rowItem;
                                } else {
                                    contentsRow = null;
                                }
                                if (contentsRow != null) {
                                    PhotoItem photoItem = contentsRow.photo;
                                    // This assignment copies the header's new state into the
                                    // photo, and that value chooses between adding the id to and
                                    // removing it from the album selection.
                                    if (photoItem.checked = dateHeaderRow.checked) {
                                        UserAlbumViewModel userAlbumViewModel5 = userPhotoListFragment.viewModel;
                                        if (userAlbumViewModel5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        userAlbumViewModel5.addSelectedId(photoItem.id);
                                    } else {
                                        UserAlbumViewModel userAlbumViewModel5 = userPhotoListFragment.viewModel;
                                        if (userAlbumViewModel5 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                            throw null;
                                        }
                                        userAlbumViewModel5.removeSelectedId(photoItem.id);
                                    }
                                    RecyclerView.Adapter rowAdapter = userPhotoListFragment.adapter;
                                    if (rowAdapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    // The ("check", state) payload lets the adapter rebind only
                                    // the checkbox state of each visited row.
                                    rowAdapter.notifyItemChanged(rowIndex, new Pair<>("check", dateHeaderRow.checked));
                                    selectedIds.add(contentsRow.photo.id);
                                }
                            }
                            UserAlbumViewModel userAlbumViewModel6 = userPhotoListFragment.viewModel;
                            if (userAlbumViewModel6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            // While isFetching is set, no new request starts, and the ids
                            // collected in this pass are not requested.
                            if (!userAlbumViewModel6.isFetching) {
                                FragmentActivity activity = userPhotoListFragment.requireActivity();
                                if (activity instanceof ScreenController) {
                                    ((ScreenController) activity).setLiveViewVisible(true);
                                }
                                UserAlbumViewModel userAlbumViewModel7 = userPhotoListFragment.viewModel;
                                if (userAlbumViewModel7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // The flag is raised and dataObserver is attached with the
                                // fragment as lifecycle owner before the repository call.
                                // Keep-screen-on is then turned off.
                                userAlbumViewModel7.isFetching = true;
                                userAlbumViewModel7.pendingItemSource.observe(userPhotoListFragment, userPhotoListFragment.dataObserver);
                                UserAlbumViewModel userAlbumViewModel8 = userPhotoListFragment.viewModel;
                                if (userAlbumViewModel8 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                userAlbumViewModel8.contentsRepository.getImageInfoList(selectedIds, userAlbumViewModel8.pendingItemData);
                                FragmentActivity activity2 = userPhotoListFragment.requireActivity();
                                CommonUtil.setKeepScreenOn(activity2, false);
                            }
                        }
                    }
                }
                return;
            }
            // Runs for any mode outside 0 to 6. It dismisses the rename dialog and applies the
            // typed text as the current user's name.
            default: {
                AlertDialog dialog4 = (AlertDialog) this.primary;
                EditText editText = (EditText) this.view;
                UserRegistrationFragment userRegistrationFragment = (UserRegistrationFragment) this.secondary;
                dialog4.dismiss();
                // Uses the four-character text "null" when there is no EditText or it has no
                // Editable. An empty field yields "".
                String str2 = "null";
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        str2 = text.toString();
                    }
                }
                UserInfoViewModel userInfoViewModel = userRegistrationFragment.viewModel;
                if (userInfoViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                FaceInfo faceInfo = userInfoViewModel.userData.getValue();
                // Acts only when userData already holds a FaceInfo; otherwise the typed name is
                // not applied. pendingUpdate is raised first, then the same object gets the new
                // name, is posted back with postValue, and is passed to the repository together
                // with the fragment.
                if (faceInfo != null) {
                    userInfoViewModel.pendingUpdate = true;
                    faceInfo.name = str2;
                    userInfoViewModel.userData.postValue(faceInfo);
                    userInfoViewModel.userRepository.setUser(faceInfo, userRegistrationFragment);
                }
                return;
            }
        }
    }
}
