/*
 * Gathers small helpers that many callers share so each call site stays one line long: builder
 * creation and closing, Kotlin string calls with their default-argument masks, back navigation
 * from a root view, and int-to-name tables for the app's int-coded enums. Most members are aliases
 * that pass the same arguments to one base method, so a change to newBuilder, appendAndClose,
 * navigateUp, changingSsidStatusName or animationName reaches every alias. The enum tables share
 * one rule for 0 or any unknown code. The name methods return the text "null", but the methods
 * that return a key, a column or a number throw a NullPointerException (throw null).
 */
package util;

import android.view.View;

import androidx.navigation.ViewKt;

import app.enums.EnumValues;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Shared string helpers. The builder and text members stand for StringBuilder and kotlin.text
 * code and hand on to it. The remaining members belong to the app: going back from a fragment's
 * root view, and the names and values of the app's int-coded enums, where 1 is the first constant
 * and 0 stands for null.
 */
public final class StringUtils {

    // ---- StringBuilder code ----

    public static final StringBuilder newBuilder(String str) {
        // Every call returns a new builder that already holds str, so two callers never share one.
        // A null str throws a NullPointerException, as the StringBuilder(String) constructor does.
        return new StringBuilder(str);
    }

    /**
     * builder, builderOf, startBuilder, createBuilder, newStringBuilder and asPrefix make the same
     * call as newBuilder and differ only in name.
     */
    public static final StringBuilder builder(String str) {
        return newBuilder(str);
    }

    public static final StringBuilder builderOf(String str) {
        return newBuilder(str);
    }

    public static final StringBuilder startBuilder(String str) {
        return newBuilder(str);
    }

    public static final StringBuilder createBuilder(String str) {
        return newBuilder(str);
    }

    public static final StringBuilder newStringBuilder(String str) {
        return newBuilder(str);
    }

    public static final StringBuilder asPrefix(String str) {
        return newBuilder(str);
    }

    public static final StringBuilder concatBuilder(String first, String second) {
        // append(String) writes a null argument as the four letters "null", so
        // concatBuilder("id=", null) holds "id=null". Unlike newBuilder, a null first part never
        // throws.
        return new StringBuilder().append(first).append(second);
    }

    public static final StringBuilder joinToBuilder(String first, String second) {
        // Gives the same result as concatBuilder.
        return concatBuilder(first, second);
    }

    public static final StringBuilder concatToBuilder(String first, String second, String third) {
        // Three-part form of concatBuilder, with the same handling of null parts.
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * Appends the value and the closing character and returns the text, as in a generated
     * toString: "Args(userId=" + userId + ')'.
     */
    public static final String appendAndClose(StringBuilder sb, Object value, char end) {
        // The builder passed in is changed and keeps the added text, so calling this twice on one
        // builder repeats the value and the closing character. Worked example: sb "Args(userId=",
        // value 7 and end ')' give "Args(userId=7)". A null value is written as "null".
        return sb.append(value).append(end).toString();
    }

    /**
     * finishBuilder and the six methods after it, appendAndFinish through appendValue, are plain
     * aliases of appendAndClose.
     */
    public static final String finishBuilder(StringBuilder sb, Object value, char end) {
        return appendAndClose(sb, value, end);
    }

    public static final String appendAndFinish(StringBuilder sb, Object value, char end) {
        return appendAndClose(sb, value, end);
    }

    public static final String appendClosing(StringBuilder sb, Object value, char end) {
        return appendAndClose(sb, value, end);
    }

    public static final String appendAndBuild(StringBuilder sb, Object value, char end) {
        return appendAndClose(sb, value, end);
    }

    public static final String build(StringBuilder sb, Object value, char end) {
        return appendAndClose(sb, value, end);
    }

    public static final String concatWithChar(StringBuilder sb, Object value, char end) {
        return appendAndClose(sb, value, end);
    }

    public static final String appendValue(StringBuilder sb, Object value, char end) {
        return appendAndClose(sb, value, end);
    }

    /** Kotlin's str + value. */
    public static final String concat(String str, Object value) {
        // A null on either side is written as "null", so concat(null, 3) gives "null3" and
        // concat("n=", null) gives "n=null".
        return Intrinsics.stringPlus(str, value);
    }

    /**
     * Kotlin's format.format(*args): the first count arguments are formatted, and the result is
     * checked against null under the given expression text.
     */
    public static final String format(Object[] args, int count, String format, String expression) {
        // Arrays.copyOf keeps only the first count arguments, or pads with nulls when count is
        // larger: args {"a", "b", "c"}, count 2 and "%s-%s" give "a-b". String.format uses the
        // default locale, so number formats follow the device's language.
        String result = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }

    /** Stores the value under the key and returns the next loop index. */
    public static final int putEntry(Object value, Map map, String key, int index, int step) {
        // A key that is already present is overwritten under the Map contract. Worked example:
        // index 4 and step 2 return 6, so a caller can loop with index = putEntry(...).
        map.put(key, value);
        return index + step;
    }

    /** Records a step's result code under the step's key, such as "2-1". */
    public static final void putStatus(Integer status, Map map, String key) {
        // A later call with the same key replaces the earlier code under the Map contract.
        map.put(key, status);
    }

    // ---- kotlin.text code; mask marks the arguments left at their defaults ----

    public static final int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        // Bit 2 of mask forces startIndex to 0 and bit 4 forces ignoreCase to false, whatever was
        // passed. With mask 6, a search of "abcabc" for "c" starts at 0 and gives 2. With mask 0,
        // startIndex 3 and ignoreCase false give 5.
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }

    /** Both startIndex (from the end) and ignoreCase (false) are left at their defaults. */
    public static final int lastIndexOf(CharSequence text, String other, int mask) {
        // getLastIndex is length - 1, so searching "abcabc" for "bc" gives 4, the match nearest
        // the end. The search is case-sensitive.
        return StringsKt.lastIndexOf(text, other, StringsKt.getLastIndex(text), false);
    }

    public static final boolean endsWith(String text, String suffix, boolean ignoreCase) {
        // With ignoreCase true, "Photo.JPG" ends with ".jpg"; with false it does not.
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static final List<String> split(CharSequence text, String[] delimiters) {
        // ignoreCase false and limit 0 mean a case-sensitive split with no cap on the number of
        // parts. At each position the first delimiter in the array that matches wins. Example:
        // "a,b;c" with {",", ";"} gives [a, b, c], and "a,,b" with {","} gives [a, , b], keeping
        // the empty part.
        return StringsKt.split(text, delimiters, false, 0);
    }

    // ---- going back from a fragment's root view ----

    /**
     * Checks the root view under its expression text, then navigates up from the view's
     * NavController, as the screen's back button does.
     */
    public static final void navigateUp(View view, String expression, View root) {
        // Only view is checked here. A null view throws before any navigation starts, with
        // expression in the message, and the navigation itself then uses root, not view.
        Intrinsics.checkNotNullExpressionValue(view, expression);
        // findNavController walks up from root to the view that holds a NavController and throws
        // IllegalStateException when there is none. The boolean that navigateUp returns is
        // dropped.
        ViewKt.findNavController(root).navigateUp();
    }

    public static final void navigateBack(View view, String expression, View root) {
        // navigateBack, performNavigation, ensureRootView, checkView, tagView and handleRootView
        // all do exactly what navigateUp does, whatever their names say.
        navigateUp(view, expression, root);
    }

    public static final void performNavigation(View view, String expression, View root) {
        navigateUp(view, expression, root);
    }

    public static final void ensureRootView(View view, String expression, View root) {
        navigateUp(view, expression, root);
    }

    public static final void checkView(View view, String expression, View root) {
        navigateUp(view, expression, root);
    }

    public static final void tagView(View view, String expression, View root) {
        navigateUp(view, expression, root);
    }

    public static final void handleRootView(View view, String expression, View root) {
        navigateUp(view, expression, root);
    }

    /** Pops the current screen off the back stack of the view's NavController. */
    public static final void popBackStack(View view, String expression, View root) {
        Intrinsics.checkNotNullExpressionValue(view, expression);
        // The boolean result, false when nothing could be popped, is dropped, so a caller cannot
        // tell whether the screen changed.
        ViewKt.findNavController(root).popBackStack();
    }

    // ---- names and values of the app's int-coded enums ----

    /**
     * Name of a Wi-Fi switch (changingSsidStatus) state: 1 waits for the user to turn Wi-Fi on in
     * the settings panel, 2 is switching, 3 paused and 4 stopped during the switch, 5 idle.
     */
    public static final String changingSsidStatusName(int status) {
        // Codes outside 1 to 5, including 0, give the text "null" and never a Java null, so the
        // result can be logged or compared without a null check. Example: 3 gives
        // "PAUSED_WHILE_CHANGING".
        switch (status) {
            case 1:
                return "WAITING_WIFI_SETTING";
            case 2:
                return "CHANGING";
            case 3:
                return "PAUSED_WHILE_CHANGING";
            case 4:
                return "STOPPED_WHILE_CHANGING";
            case 5:
                return "IDLE";
            default:
                return "null";
        }
    }

    public static final String statusName(int status) {
        // statusName and intToString are aliases of changingSsidStatusName only, not of the other
        // state tables below.
        return changingSsidStatusName(status);
    }

    public static final String intToString(int status) {
        return changingSsidStatusName(status);
    }

    /**
     * Name of a photo grid's reloadState: 1 scrolling (dragged or settling), 2 scrolled by the
     * program while idle, 3 stopped, 4 ready to reload after a camera event arrived while stopped.
     */
    public static final String reloadStateName(int state) {
        // Example: 4 gives "RELOADABLE". 0 and codes above 4 give "null".
        switch (state) {
            case 1:
                return "SCROLLING";
            case 2:
                return "SCROLLED";
            case 3:
                return "STOPPED";
            case 4:
                return "RELOADABLE";
            default:
                return "null";
        }
    }

    /**
     * Name of a WifiSetupManager.setupState: 1 idle, 2 enabling Wi-Fi, 3 connecting, 4 finished,
     * 5 timed out.
     */
    public static final String stateName(int state) {
        // Same shape as changingSsidStatusName but a separate table: here 1 is "IDLE", while
        // changingSsidStatusName gives "IDLE" for 5, so codes from the two tables cannot be
        // swapped.
        switch (state) {
            case 1:
                return "IDLE";
            case 2:
                return "WIFI_ENABLING";
            case 3:
                return "CONNECTING";
            case 4:
                return "FINISHED";
            case 5:
                return "TIMEOUT";
            default:
                return "null";
        }
    }

    /** Name of the automatic-shooting search range; modes 1 to 4 stand for "0", "120", "180", "all". */
    public static final String searchRangeName(int mode) {
        // Example: 3 gives "RANGE_180", and 0 gives "null".
        switch (mode) {
            case 1:
                return "RANGE_0";
            case 2:
                return "RANGE_120";
            case 3:
                return "RANGE_180";
            case 4:
                return "RANGE_ALL";
            default:
                return "null";
        }
    }

    /** Name of the tracking mode: 1 normal, 2 moving subject priority. */
    public static final String trackingModeName(int mode) {
        switch (mode) {
            case 1:
                return "NORMAL";
            case 2:
                return "MOVING_SUBJECT";
            default:
                return "null";
        }
    }

    /** Value sent to the camera for the tracking mode. */
    public static final String trackingModeValue(int mode) {
        // Unlike trackingModeName, an unknown mode, 0 included, throws a NullPointerException
        // instead of giving "null", so callers must handle null modes before the call. Example: 2
        // gives "moving_subject", the lower-case form of the name "MOVING_SUBJECT".
        switch (mode) {
            case 1:
                return "normal";
            case 2:
                return "moving_subject";
            default:
                throw null;
        }
    }

    /**
     * Name of the firmware update check state (AIApplication.preference.version): 1 checks the
     * internet, 2 has found the firmware, 3 downloads it, 4 holds the downloaded data.
     */
    public static final String nordatraStateName(int state) {
        // Example: 3 gives "FIRM_DOWNLOADING", and 0 gives "null".
        switch (state) {
            case 1:
                return "CHECK_INTERNET";
            case 2:
                return "FIRM_DETECTED";
            case 3:
                return "FIRM_DOWNLOADING";
            case 4:
                return "FIRM_DOWNLOADED";
            default:
                return "null";
        }
    }

    /**
     * Name of a character animation type, after the drawable BaseFragment.animationResourceOf
     * plays for it; types 1 and 2 both play the blink.
     */
    public static final String animationName(int type) {
        // Codes run from 1 to 29 with no gaps; 0 and 30 or more give "null". Example: 16 gives
        // "CONNECTING" and 29 gives "CONNECT_END".
        switch (type) {
            case 1:
                return "BLINK";
            case 2:
                return "IDLE";
            case 3:
                return "LEFTRIGHTWATCH";
            case 4:
                return "UPLOOK_1";
            case 5:
                return "LEFTUPLOOK_1";
            case 6:
                return "RESTLESS";
            case 7:
                return "SLEEP_1";
            case 8:
                return "TROUBLE_1";
            case 9:
                return "ATTENTION";
            case 10:
                return "EVENT_1";
            case 11:
                return "BIRTHDAY_1";
            case 12:
                return "UPJUMP";
            case 13:
                return "LEFTRIGHTJUMP";
            case 14:
                return "HEART";
            case 15:
                return "MOTIVATED";
            case 16:
                return "CONNECTING";
            case 17:
                return "UPLOOK_2";
            case 18:
                return "LEFTUPLOOK_2";
            case 19:
                return "SLEEP_2";
            case 20:
                return "TROUBLE_2";
            case 21:
                return "EVENT_2";
            case 22:
                return "BIRTHDAY_2";
            case 23:
                return "UPLOOK_3";
            case 24:
                return "LEFTUPLOOK_3";
            case 25:
                return "SLEEP_3";
            case 26:
                return "TROUBLE_3";
            case 27:
                return "EVENT_3";
            case 28:
                return "BIRTHDAY_3";
            case 29:
                return "CONNECT_END";
            default:
                return "null";
        }
    }

    /**
     * Alias of animationName only.
     */
    public static final String describe(int type) {
        return animationName(type);
    }

    /** Column of the local FACE table, in the order the table is created. */
    public static final String columnName(int column) {
        // 0 or any code above 6 throws a NullPointerException. Example: 6 gives "USER_NAME".
        switch (column) {
            case 1:
                return "SERIAL_NO";
            case 2:
                return "ID";
            case 3:
                return "PROTECT";
            case 4:
                return "BIRTHDAY";
            case 5:
                return "PRIORITY";
            case 6:
                return "USER_NAME";
            default:
                throw null;
        }
    }

    /** Stored value of the auto-shoot frequency ("AutoShootFrequency" preference). */
    public static final String frequencyName(int frequency) {
        // Codes 1 to 3 give the lower-case stored text. Anything else throws a
        // NullPointerException, so an unset frequency must be handled before the call.
        switch (frequency) {
            case 1:
                return "few";
            case 2:
                return "middle";
            case 3:
                return "many";
            default:
                throw null;
        }
    }

    /** Request key of a contents list kind; the camera answers under the same key. */
    public static final String contentsListKey(int kind) {
        // Example: 4 gives "recommended". 0 or any code above 6 throws a NullPointerException.
        switch (kind) {
            case 1:
                return "faceId";
            case 2:
                return "favorite";
            case 3:
                return "movie";
            case 4:
                return "recommended";
            case 5:
                return "shoot";
            case 6:
                return "still";
            default:
                throw null;
        }
    }

    /**
     * Name of a camera error message. Modes 1 to 13 stand for the error numbers 1, 2 and 4 to 14
     * of the request list, as SyncRequest maps them.
     */
    public static final String errorMessageName(int mode) {
        // Modes 1 and 2 keep their number, and modes 3 to 13 shift up by one, skipping ERR_3.
        // Worked example: mode 2 gives "ERR_2", mode 3 gives "ERR_4" and mode 13 gives "ERR_14".
        // 0, negative modes and 14 or more give "null".
        if (mode == 1 || mode == 2) {
            return "ERR_" + mode;
        }
        if (mode >= 3 && mode <= 13) {
            return "ERR_" + (mode + 1);
        }
        return "null";
    }

    public static final int[] errorMessageValues() {
        // 13 is the number of modes errorMessageName accepts, so changing one means changing the
        // other.
        return EnumValues.create(13);
    }

    /**
     * Name of an app message (SyncRequest.variant); variants 2 to 4 are the three greetings of
     * message APP_2, for the morning, day and evening slots.
     */
    public static final String appMessageName(int variant) {
        switch (variant) {
            case 1:
                return "APP_1";
            case 2:
                return "APP_2_1";
            case 3:
                return "APP_2_2";
            case 4:
                return "APP_2_3";
            case 5:
                return "APP_3";
            case 6:
                return "APP_4";
            case 7:
                return "APP_5";
            case 8:
                return "APP_6";
            case 9:
                return "APP_7";
            case 10:
                return "APP_8";
            default:
                return "null";
        }
    }

    public static final int[] appMessageValues() {
        // 10 is the number of variants that appMessageName and numericValue accept.
        return EnumValues.create(10);
    }

    /**
     * Mode number an app message is requested with, the first entry of its parameter list;
     * SyncRequest.parseParams reads mode n back as variant n.
     */
    public static final int greetingNumber(int variant) {
        // Valid variants come back unchanged, so greetingNumber(3) is 3. 0 and any code outside 1
        // to 10 throw a NullPointerException.
        if (variant >= 1 && variant <= 10) {
            return variant;
        }
        throw null;
    }

    /** Channel of an app message, the number SyncRequest.parseParams gives each variant. */
    public static final int numericValue(int variant) {
        // The three greeting variants 2 to 4 share channel 302, and variant 9 (APP_7) maps to 300,
        // the only channel below 301. Example: variant 5 (APP_3) gives 303, and 0 throws a
        // NullPointerException.
        switch (variant) {
            case 1:
                return 301;
            case 2:
            case 3:
            case 4:
                return 302;
            case 5:
                return 303;
            case 6:
                return 304;
            case 7:
                return 305;
            case 8:
                return 306;
            case 9:
                return 300;
            case 10:
                return 307;
            default:
                throw null;
        }
    }
}
