/*
 * Restricts the text entered into fields to ranges of ASCII characters: each shared instance
 * accepts or rejects the whole inserted text by testing it with CommonUtil.matchesCharSet.
 */
package app.ui.callback;

import android.text.InputFilter;
import android.text.Spanned;

import nordatra.CommonUtil;

public final class InputCharFilter implements InputFilter {
    /**
     * The nickname set is printable ASCII without the double quote, ampersand, apostrophe,
     * less-than and greater-than signs.
     */
    public static final InputCharFilter nicknameFilter = new InputCharFilter(0);
    public static final InputCharFilter infrastructureFilter = new InputCharFilter(1);
    public static final InputCharFilter passwordFilter = new InputCharFilter(2);

    public final int kind;


    public InputCharFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final CharSequence filter(CharSequence source, int i, int i2, Spanned destination, int i3, int i4) {
        switch (this.kind) {
            case 0:
                // The whole source is tested, not just the slice from i to i2. Returning "" drops
                // all of it, not only the bad characters, and returning source accepts it
                // unchanged. Kinds 1 and 2 both allow space through tilde.
                if (!CommonUtil.matchesCharSet(source.toString(), "\\u0020-\\u0021\\u0023-\\u0025\\u0028-\\u003B\\u003D\\u003F-\\u007E")) {
                    return "";
                }
                return source;
            case 1:
                if (!CommonUtil.matchesCharSet(source.toString(), "\\u0020-\\u007E")) {
                    return "";
                }
                return source;
            default:
                if (!CommonUtil.matchesCharSet(source.toString(), "\\u0020-\\u007E")) {
                    return "";
                }
                return source;
        }
    }
}
