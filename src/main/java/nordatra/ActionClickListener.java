/*
 * Routes a click to one of four static handlers chosen by the kind fixed at construction, casting
 * the four stored objects to the types that handler needs. Kind 0 disables input views, then
 * either shows an error dialog when CameraState holds no files or pauses automatic shooting and
 * sends a firmware file version request whose reply goes back to the flow. Kind 1 logs a cancel,
 * closes the dialog and resets preference and session state. Kind 2 and every other value select
 * original size in a photo list and clear that fragment's resize flag.
 */
package nordatra;

import util.Logger;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collection;

import repository.RepositoryData;
import camera.settings.CameraSettingsViewModel;
import e4.AppSessionManager;
import camera.CameraState;
import camera.CommandDispatcher;
import jp.co.fenrovex.ic.caca.AIApplication;
import jp.co.fenrovex.ic.caca.R;
import jp.co.fenrovex.ic.caca.view.fragment.HomeFragment;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import cache.LocalCacheRequest;
import command.CommandType;
import app.work.executor.OperationExecutor;
import app.camera.events.DataCallbacks;
import app.camera.event.ScreenController;
import app.dialog.DialogMessage;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * View.OnClickListener 実装クラス.
 * 種別に応じた処理を呼び出す
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the handler in onClick: 0, 1 and 2 each have their own case, and every other value
     * falls through to the user photo list handler.
     */
    public final int kind;
    /**
     * These objects are stored untyped and cast only when clicked, so an object of the wrong type
     * for the kind throws ClassCastException at click time, not at construction.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object host;

    /**
     * Arguments are stored in the order primary, secondary, tertiary, host; what each slot must
     * hold depends on kind, as the casts in onClick show.
     */
    public ActionClickListener(
            final Object p, final Object s, final Object t, final Object host, final int kind) {
        this.kind = kind;
        this.primary = p;
        this.secondary = s;
        this.tertiary = t;
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
        // No.0の場合
        case 0:
            toOperation0((TextView) primary, (TextView) secondary, (AlertDialog) tertiary,
                    (NordatraFlow) host);
            break;
        // No.1の場合
        case 1:
            toOperation1((HomeFragment.NordatraDialogListener) primary, (String) secondary, (AlertDialog) tertiary,
                    (FragmentActivity) host);
            break;
        // No.2の場合
        case 2:
            toOperation2((PhotoListFragment.DialogListener) primary, (ImageView) secondary, (ImageView) tertiary,
                    (PhotoListFragment) host);
            break;

        // No.個別の場合
        default:
            // Reached for kind 3 and also for any unexpected value such as -1 or 7.
            toOperation3((UserPhotoListFragment.FragmentDialogListener) primary, (ImageView) secondary, (ImageView) tertiary,
                    (UserPhotoListFragment) host);
            break;
        }
    }

    /** ボタンを無効化し、ファームウェアファイルのバージョン取得を開始する.
     * 対象が無い場合はエラーダイアログを表示する.
     *
     * @param uploadDownloadPwd 無効化するテキストビュー
     * @param uploadPassword 無効化するテキストビュー(null可)
     * @param dialog ダイアログ
     * @param flow フローの取り扱い
     */

    private static void toOperation0(
            final TextView uploadDownloadPwd,
            final TextView uploadPassword,
            final AlertDialog dialog,
            final NordatraFlow flow) {
        // uploadDownloadPwd is dereferenced without a check, so for kind 0 primary must not be
        // null, whereas secondary may be.
        uploadDownloadPwd.setEnabled(false);
        if (uploadPassword != null) {
            uploadPassword.setEnabled(false);
        }
        final Collection<?> nordatraFiles = CameraState.nordatraFiles;
        // A null collection and an empty one take the same path: the current dialog closes and the
        // error dialog replaces it.
        if (nordatraFiles == null || nordatraFiles.isEmpty()) {
            dialog.dismiss();
            // The flow records result code 6 for the no-files case; the current dialog is
            // dismissed first so the two dialogs are not shown together.
            flow.resultCode = 6;
            flow.fragment.showDialog(DialogMessage.NORDATRA_ERROR,
                    flow.new NordatraDialogListener(), R.layout.dialog_nordatra_error, false,
                    false);
        } else {
            // On this path the dialog is not dismissed; it stays open and is kept on the flow.
            flow.dialog = dialog;
            // Automatic shooting is paused (false) before the request goes out;
            // DispatchClickListener kind 0 passes true with the same other arguments.
            CameraSettingsViewModel.setAutomaticShootingPauseWithDefaults(flow.cameraController, false, null, 2, null);
            final CameraSettingsViewModel controller = flow.cameraController;
            final Logger logger = Logger.AnalyticsLogger;
            logger.log(controller, "getFirmwareFileVersion", null);
            // The firmwareUpdate object is fetched only so it can be logged; the request itself is
            // built and sent below.
            final DataCallbacks repository = controller.firmwareUpdate;
            logger.log(repository, "getNordatraFileVersion", null);
            final RepositoryData command =
                    new RepositoryData(CommandType.GET_FIRMWAREUPDATE_FIRMWAREFILEVERSION);
            // The reply is delivered through a CallbackAdapter that wraps the flow.
            command.callback = new DataCallbacks.CallbackAdapter(flow);
            // ordinal() is the constant's position in CommandType, so reordering that enum changes
            // which commands take the LOCAL_CACHE route.
            final int ordinal = command.type.ordinal();
            // 61, 62番目のコマンドはLOCAL_CACHE経由で処理する
            if (ordinal != 61 && ordinal != 62) {
                // Any other command goes straight to the shared dispatcher.
                CommandDispatcher.INSTANCE.dispatch(command);
            } else {
                final LocalCacheRequest request = new LocalCacheRequest(command);
                // Cached commands are queued as an operation under the LOCAL_CACHE key instead of
                // being dispatched.
                OperationExecutor.instance.addOperation("LOCAL_CACHE", request);
            }
        }
    }

    /**
     * キャンセルボタン押下イベント.
     *
     * @param listener DialogListener
     * @param message ログに出力するメッセージ
     * @param dialog ダイアログ
     * @param activity アクティビティ
    */
    private static void toOperation1(
            final HomeFragment.NordatraDialogListener listener,
            final String message,
            final AlertDialog dialog,
            final FragmentActivity activity) {
        // The log text wraps message between a click prefix and the cancel-button label, so
        // message "X" logs "[Click]X キャンセルボタン".
        Logger.AnalyticsLogger.log(
                listener,
                "onClick",
                "[Click]" + message + " キャンセルボタン");
        // ダイアログを閉じる
        dialog.dismiss();

        // Secure mode is cleared and the session released whether or not the activity is a
        // ScreenController.
        AIApplication.preferenceState.useSecureMode = false;
        AppSessionManager.INSTANCE.release();
        if (activity instanceof ScreenController) {
            // Only a ScreenController activity gets version set to 1, its shutter disabled and its
            // flash state copied from the autoConnect preference.
            AIApplication.preferenceState.version = 1;
            ((ScreenController) activity).setShutterEnabled(false);
            ((ScreenController) activity).setFlashEnabled(AIApplication.preferenceState.autoConnect);
        }
    }

    /**
     * オリジナルサイズ選択イベント.
     *
     * @param listener 選択用のリスナー
     * @param originalSelect 非表示にするイメージ
     * @param resizeSelect 表示するイメージ
     * @param fragment ファイル一覧フラグメント
    */
    private static void toOperation2(
            final PhotoListFragment.DialogListener listener,
            final ImageView originalSelect,
            final ImageView resizeSelect,
            final PhotoListFragment fragment) {
        // The log label here is onClick, whereas the user photo list handler logs
        // onCheckedChanged.
        Logger.AnalyticsLogger.log(
                listener,
                "onClick",
                "オリジナルサイズを選択.");
        // Either image may be null and is then skipped; the fragment flag is still cleared.
        if (originalSelect != null) {
            originalSelect.setVisibility(View.INVISIBLE);
        }
        if (resizeSelect != null) {
            resizeSelect.setVisibility(View.VISIBLE);
        }
        // false marks original size as selected; DispatchClickListener kind 1 sets it back to
        // true.
        fragment.resizeEnabled = false;
    }

    /**
     * オリジナルサイズ選択イベント.
     *
     * @param listener 選択用のリスナー
     * @param originalSelect 非表示にするイメージ
     * @param resizeSelect 表示するイメージ
     * @param fragment ユーザーファイルフラグメント
     */
    private static void toOperation3(
            final UserPhotoListFragment.FragmentDialogListener listener,
            final ImageView originalSelect,
            final ImageView resizeSelect,
            final UserPhotoListFragment fragment) {
        Logger.AnalyticsLogger.log(
                listener,
                "onCheckedChanged",
                "オリジナルサイズを選択.");
        if (originalSelect != null) {
            originalSelect.setVisibility(View.INVISIBLE);
        }
        if (resizeSelect != null) {
            resizeSelect.setVisibility(View.VISIBLE);
        }
        // Same steps as toOperation2, but the flag lives in UserPhotoListFragment under the name
        // isResize.
        fragment.isResize = false;
    }
}
