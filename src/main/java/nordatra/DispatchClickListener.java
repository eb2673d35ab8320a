/*
 * Routes a click to one of three static handlers chosen by the kind fixed at construction, casting
 * the stored objects to that handler's types. Kind 0 disables the input views, resumes automatic
 * shooting and closes the dialog, reversing the pause done by ActionClickListener kind 0. Kind 1
 * and every other value select reduced size in a photo list or user photo list: the first image
 * becomes visible, the second invisible, and the fragment's resize flag is set to true, undoing
 * ActionClickListener kinds 2 and 3.
 */
package nordatra;

import util.Logger;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import camera.settings.CameraSettingsViewModel;
import jp.co.fenrovex.ic.caca.view.fragment.PhotoListFragment;
import jp.co.fenrovex.ic.caca.view.fragment.UserPhotoListFragment;
import androidx.appcompat.app.AlertDialog;

/**
 * View.OnClickListener 実装クラス.
 * 種別に応じた処理を呼び出す
 */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * 0 and 1 have their own cases; any other value, not just 2, runs toDispatch2.
     */
    public final int kind;
    public final Object owner;
    public final View view;
    public final Object host;
    public final Object target;

    /**
     * Slots change meaning with kind: for 0, host is the flow and t the dialog; for other kinds,
     * host is the second ImageView and t the fragment, unlike ActionClickListener, where the
     * fragment is passed as host.
     */
    public DispatchClickListener(
            final Object o, final View view, final Object host, final Object t, final int kind) {
        this.kind = kind;
        this.owner = o;
        this.view = view;
        this.host = host;
        this.target = t;
    }

    @Override
    public void onClick(final View view) {
        // The clicked view parameter shadows the field and is not used; the handlers receive the
        // stored this.view.
        switch (kind) {
        // No.0の場合
        case 0:
            toUpdate0((TextView) owner, (TextView) this.view,
                    (NordatraFlow) host,
                    (AlertDialog) target);
            break;
        // No.1の場合
        case 1:
            toDispatch1((PhotoListFragment.DialogListener) owner, (ImageView) this.view,
                    (ImageView) this.host,
                    (PhotoListFragment) target);
            break;
        // No.個別の場合
        default:
            toDispatch2((UserPhotoListFragment.FragmentDialogListener) owner,
                    (ImageView) this.view,
                    (ImageView) this.host,
                    (UserPhotoListFragment) target);
            break;
        }
    }

    /**
     * ボタンを無効化してダイアログを閉じる.
     *
     * @param uploadPwEdt 無効化するテキストビュー(null可)
     * @param uploadPw 無効化するテキストビュー
     * @param flow フローの取り扱い
     * @param dialog ダイアログ
     *
     **/
    private static void toUpdate0(
            final TextView uploadPwEdt, final TextView uploadPw,
            final NordatraFlow flow,
            final AlertDialog dialog) {
        // The first view may be null, but uploadPw is dereferenced unchecked, so the stored view
        // must be non-null for kind 0.
        if (uploadPwEdt != null) {
            uploadPwEdt.setEnabled(false);
        }
        uploadPw.setEnabled(false);
        // This passes true (automatic shooting runs again) where the firmware version request
        // passes false (paused), with the same mode value 2.
        CameraSettingsViewModel.setAutomaticShootingPauseWithDefaults(flow.cameraController, true, null, 2, null);
        // The dialog closes after shooting resumes; unlike ActionClickListener kind 0, no command
        // is sent.
        dialog.dismiss();
    }

    /**
     * 縮小サイズ選択イベント.
     *
     * @param listener 選択用のリスナー
     * @param originalSelect 表示するイメージ
     * @param resizeSelect 非表示にするイメージ
     * @param fragment ファイル一覧処理を扱うフラグメント
     */
    private static void toDispatch1(
            final PhotoListFragment.DialogListener listener,
            final ImageView originalSelect,
            final ImageView resizeSelect,
            final PhotoListFragment fragment) {
        Logger.AnalyticsLogger.log(listener, "onClick", "縮小サイズを選択.");
        // Null images are skipped, and the flag is set to true regardless.
        if (originalSelect != null) {
            originalSelect.setVisibility(View.VISIBLE);
        }
        if (resizeSelect != null) {
            resizeSelect.setVisibility(View.INVISIBLE);
        }
        fragment.resizeEnabled = true;
    }

    /**
     * 縮小サイズ選択イベント.
     *
     * @param listener 選択用のリスナー
     * @param originalSelect 表示するイメージ
     * @param resizeSelect 非表示にするイメージ
     * @param fragment ユーザーファイル一覧処理を扱うフラグメント
     */
    private static void toDispatch2(
            final UserPhotoListFragment.FragmentDialogListener listener,
            final ImageView originalSelect,
            final ImageView resizeSelect,
            final UserPhotoListFragment fragment) {
        // The log label is onCheckedChanged, matching toOperation3 rather than the onClick label
        // used by the photo list handlers.
        Logger.AnalyticsLogger.log(listener, "onCheckedChanged", "縮小サイズを選択.");
        if (originalSelect != null) {
            originalSelect.setVisibility(View.VISIBLE);
        }
        if (resizeSelect != null) {
            resizeSelect.setVisibility(View.INVISIBLE);
        }
        // true is the reduced-size state; toOperation3 clears it again.
        fragment.isResize = true;
    }
}
