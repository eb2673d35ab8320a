/*
 * Restricts text typed into Wi-Fi setting fields to printable ASCII, with two shared instances
 * selected by variant. Each call checks the whole source text with CommonUtil.matchesCharSet
 * against a character range. It then either keeps the input unchanged or returns an empty string
 * so that the insertion is discarded.
 */
package app.ui.callback;

import android.text.InputFilter;
import android.text.Spanned;

import nordatra.CommonUtil;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkInfrastructureSettingsFragment;
import jp.co.fenrovex.ic.caca.view.fragment.SettingNetworkSsidFragment;

/**
 * EditText の入力フィルタ実装により、入力値の制約とバリデーションを担当する。
 *
 * 本クラスは 2 種類のフィルタ（SSID フィルタ、インフラ設定フィルタ）を提供する。
 */
public final class SsidInputFilter implements InputFilter {
    // インフラ設定用入力フィルタ（U+0020–U+007E のうち " と \ を除く）
    public static final SsidInputFilter INFRASTRUCTURE_FILTER =
            new SsidInputFilter(0);

    // SSID 入力フィルタ（U+0020–U+007E の ASCII 範囲のみ許可）
    public static final SsidInputFilter SSID_FILTER =
            new SsidInputFilter(1);
    /**
     * 0 gives the infrastructure filter; every other value gives the SSID filter.
     */
    public final int variant;

    public SsidInputFilter(int variant) {
        this.variant = variant;
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start,
                               int end,
                               Spanned dest,
                               int dstart,
                               int dend) {
        switch (variant) {
            case 0: {
                // インフラ設定用の入力フィルタ設定
                int i = SettingNetworkInfrastructureSettingsFragment.INDEX_DEFAULT;
                String str =
                        source.toString();

                // Example: typing a letter passes. Pasting text that contains a double quote or a
                // backslash fails the check, and none of the pasted text is inserted.
                if (!CommonUtil.matchesCharSet(str, "\\u0020-\\u0021\\u0023-\\u005B\\u005D-\\u007E")) {
                    return "";
                }
                return source;
            }
            default: {
                // SSID 設定用の入力フィルタ設定
                int subId = SettingNetworkSsidFragment.DEFAULT_ID;
                String str =
                        source.toString();

                // Characters outside the range, such as a tab or an accented letter, cause the
                // input to be rejected the same way.
                if (!CommonUtil.matchesCharSet(str, "\\u0020-\\u007E")) {
                    return "";
                }
                return source;
            }
        }
    }
}
