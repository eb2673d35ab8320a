/*
 * Handles clicks on the photo list screen, picked by the action code given at construction. The
 * actions cover leaving the screen, toggling selection mode and switching between tile and date
 * display. They also cover changing protection of the selected items, opening a delete dialog and
 * logging taps on a disabled area. Any other code cancels an image download. Several paths use
 * flags (stateFlag, navigating, the view model's isFetching) to drop repeated taps.
 */
package app.ui.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nordatra.CommonUtil;
import app.dialog.DialogMessage;
import app.enums.EnumUtil;
import app.settings.PrefsHolder;
import app.camera.event.ScreenController;
import util.Logger;
import util.StringUtils;

import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;

public final class PhotoListClickListener implements View.OnClickListener {
    public final int action;

    @Override
    public final void onClick(View view) {

        switch (action){
            case 0:{
                PhotoListFragment fragment = this.fragment;

                // Selection mode is switched off before the back stack is popped.
                fragment.changeSelectMode(false);
                View root = fragment.binding.getRoot();
                StringUtils.popBackStack(root, "binding.root", root);
                break;
            }
            case 1:{
                PhotoListFragment fragment = this.fragment;

                // While a filter is active the tap is ignored; otherwise selection mode flips to
                // the opposite of its current state.
                if(fragment.viewModel.isFilterActive()){
                    break;
                } else {
                    fragment.changeSelectMode(!fragment.viewModel.isSelectionMode());
                }
                break;
            }
            case 2:{
                PhotoListFragment fragment = this.fragment;

                // stateFlag debounces taps: it is set now and cleared by the handler after
                // delayMillis, so taps inside that window return early.
                if (fragment.stateFlag) return;
                fragment.stateFlag = true;
                fragment.handler.postDelayed(() -> fragment.stateFlag = false, fragment.delayMillis);
                PrefsHolder instance = PrefsHolder.instance;
                String mode = PrefsHolder.prefs.getString("DisplayMode", null);
                // The stored mode flips from tile to date or from date to tile; if it is null or
                // any other value nothing is written, yet the layout and the list are still
                // refreshed.
                if ("tile".equals(mode)) {
                    instance.putString("DisplayMode", "date");
                } else if ("date".equals(mode)) {
                    instance.putString("DisplayMode", "tile");
                }
                // ✅ 表示モード更新
                fragment.applyDisplayMode();
                // ✅ Adapter 更新
                fragment.adapter.submitList(fragment.viewModel.getDisplayedList());
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 3:{
                PhotoListFragment fragment = this.fragment;

                // isFetching blocks a second request while one is pending; it is set here, and the
                // selection observer is attached before setImageInfo is called.
                if(fragment.viewModel.isFetching){
                    return;
                }
                FragmentActivity activity = fragment.requireActivity();
                if(activity instanceof ScreenController){
                    ((ScreenController) activity).setLiveViewVisible(true);
                }
                fragment.viewModel.isFetching = true;
                fragment.viewModel.pendingItemSource.observe(fragment, fragment.selectionObserver);
                List<String> selectedItems = fragment.viewModel.getSelectedContentsIds();
                Map<String, String> editList = new LinkedHashMap<>();
                String settingType = "protect";
                // The value sent is the opposite of progressSource: false gives "enable", while
                // true or null gives "disable".
                String isProtect = Boolean.FALSE.equals(fragment.viewModel.progressSource.getValue())?"enable":"disable";

                editList.put(settingType, isProtect);
                fragment.viewModel.contentsRepository.setImageInfo(selectedItems, editList, fragment.viewModel.pendingItemData);
                FragmentActivity owner = fragment.requireActivity();
                CommonUtil.setKeepScreenOn(owner, false);
                break;
            }
            case 4:{
                PhotoListFragment fragment = this.fragment;

                if(!fragment.navigating) {
                    fragment.navigating = true;

                    //保護と削除が混在していないかチェック
                    int mode = EnumUtil.ordinal(fragment.viewModel.protectState);
                    DialogMessage msgId;
                    PhotoListFragment.DialogListener listener;
                    int layoutId = R.layout.dialog_operation_result;

                    // protectState ordinal 0 shows DELETE_PROTECT_ERROR and ordinal 1 shows
                    // DELETE_PROTECT_INCLUDE_ERROR, each in the operation-result layout; any other
                    // ordinal asks for delete confirmation in its own layout.
                    switch (mode) {
                        case 0:{
                            msgId = DialogMessage.DELETE_PROTECT_ERROR;
                            listener = fragment.new DialogListener();
                            break;
                        }
                        case 1:{
                            msgId = DialogMessage.DELETE_PROTECT_INCLUDE_ERROR;
                            listener = fragment.new DialogListener();
                            break;
                        }
                        default:{
                            msgId = DialogMessage.CONFIRM_DELETE;
                            listener = fragment.new DialogListener();
                            layoutId = R.layout.dialog_confirm_delete;
                        }
                    }
                    fragment.showDialog(msgId, listener, layoutId,false,false);
                }
                break;
            }
            case 5:{
                PhotoListFragment fragment = this.fragment;

                String msg = "タップ操作無効.";

                // Taps on the top date area only log a message; nothing else changes.
                Logger.AnalyticsLogger.log(fragment, "photoListTopDateDisableArea", msg);
                break;
            }
            default:{
                PhotoListFragment fragment = this.fragment;

                // The clicked view is disabled before the cancel call, so it cannot trigger the
                // cancel twice.
                view.setEnabled(false);
                fragment.viewModel.contentsRepository.cancelDownloadImage(fragment);
                break;
            }
        }
    }

    public final PhotoListFragment fragment;

    public PhotoListClickListener(PhotoListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
