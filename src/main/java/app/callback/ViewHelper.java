/*
 * Static helpers for UI and camera-setting code. They build message strings from views and
 * fragments, convert small integer codes (starting at 1) to display or protocol names, apply
 * visibility states to views, and adapt AndroidX navigation, content receiving and the coroutine
 * main-dispatcher lookup. No method keeps state. For an unknown code, the upper-case name
 * converters return the text "null", while the lower-case and protocol ones throw
 * NullPointerException.
 */
package app.callback;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Registry;
import app.enums.EnumValues;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class ViewHelper implements Registry.Callback {
    /**
     * Appends the view, its adapter, its layout manager and its context to the caller's builder.
     * It returns the builder's whole text, so anything already in sb comes first; a null adapter
     * or layout manager appears as "null".
     */
    public static final String appendViewInfo(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    public static final String concatWithFragment(String str, Fragment fragment, String str2) {
        // Java string concatenation turns a null argument into "null" rather than failing; the
        // fragment contributes its toString().
        return str + fragment + str2;
    }

    public static final String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static final String concatThree(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static final StringBuilder newBuilder(String str, String str2) {
        // Throws NullPointerException, with a message built from str2, when str is null. Otherwise
        // str is only checked, and the new builder starts empty rather than holding str.
        Intrinsics.checkNotNullExpressionValue(str, str2);
        return new StringBuilder();
    }

    /**
     * Code 0 is the only value that throws; any other code returns without effect.
     */
    public static final void checkNotNullArg(int code, String str) {
        if (code == 0) {
            // Throws the NullPointerException with the parameter-is-null message and the Intrinsics
            // frames trimmed.
            Intrinsics.checkNotNullParameter(null, str);
        }
    }

    public static final void navigateFromView(View view, String str, View view2, int destination) {
        // The null check covers view, but navigation uses view2's NavController. findNavController
        // throws IllegalStateException when view2 has no NavController attached.
        Intrinsics.checkNotNullExpressionValue(view, str);
        ViewKt.findNavController(view2).navigate(destination);
    }

    /**
     * Codes 1 to 3 map to THUMBNAIL, DISPLAY and MAIN; 0, negatives and anything above 3 give the
     * text "null", not a null reference.
     */
    public static final String viewTypeName(int code) {
        if (code == 1) {
            return "THUMBNAIL";
        }
        if (code == 2) {
            return "DISPLAY";
        }
        if (code != 3) {
            return "null";
        }
        return "MAIN";
    }

    public static final String scrollActionName(int code) {
        if (code == 1) {
            return "STOP";
        }
        if (code != 2) {
            return "null";
        }
        return "START";
    }

    public static final String scrollStateName(int code) {
        if (code == 1) {
            return "SCROLLING";
        }
        if (code == 2) {
            return "FAST_SCROLLING";
        }
        if (code == 3) {
            return "IDLE";
        }
        if (code != 4) {
            return "null";
        }
        return "RELOAD";
    }

    // State codes: 1 = removed, 2 = visible, 3 = gone, 4 = invisible
    public static final void applyVisibility(int state, View view) {
        // Code 0 throws NullPointerException, while other unknown codes fall to the final else and
        // are ignored.
        if (state == 0) {
            throw null;
        }
        int visibility;
        if (state == 1) {
            // Removal detaches the view without changing its visibility; a view with no parent is
            // left untouched.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                // Level 2 is Log.VERBOSE, so these messages appear only when FragmentManager
                // verbose logging is on.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }
                viewGroup.removeView(view);
            }
            return;
        }
        if (state == 2) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
            }
            // 0, 8 and 4 are View.VISIBLE, View.GONE and View.INVISIBLE, applied in one call after
            // the branch.
            visibility = 0;
        } else if (state == 3) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
            }
            visibility = 8;
        } else if (state == 4) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            visibility = 4;
        } else {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * Inverse of applyVisibility's visibility states: VISIBLE (0) gives 2, GONE (8) gives 3 and
     * INVISIBLE (4) gives 4. Any other int, such as 5, throws IllegalArgumentException naming it.
     */
    public static final int mapVisibility(int visibility) {
        if (visibility != 0) {
            if (visibility != 4) {
                if (visibility == 8) {
                    return 3;
                }
                throw new IllegalArgumentException("Unknown visibility " + visibility);
            }
            return 4;
        }
        return 2;
    }

    public static final int computeVisibilityState(View view) {
        // A VISIBLE view with alpha 0 cannot be seen, so it reports 4 instead of the 2 that
        // mapVisibility(0) gives. With alpha 0.5 and VISIBLE, the result is 2.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return mapVisibility(view.getVisibility());
    }

    public static final int[] createDefaultIntArray() {
        // Passes 18, the same count as messageValues, matching codes 1 to 18 in messageName.
        return EnumValues.create(18);
    }

    /**
     * Only codes 1 and 2 are valid, returning 110 and 130; any other code throws
     * NullPointerException.
     */
    public static final int codeToBitrate(int code) {
        if (code == 1) {
            return 110;
        }
        if (code == 2) {
            return 130;
        }
        throw null;
    }

    /**
     * Returns lower-case mode strings. Unlike the upper-case converters, an unknown code throws
     * NullPointerException instead of returning "null".
     */
    public static final String stabilizationModeName(int code) {
        if (code == 1) {
            return "off";
        }
        if (code == 2) {
            return "optical";
        }
        if (code != 3) {
            throw null;
        }
        return "opticalanddigital";
    }

    public static final String noiseReductionName(int code) {
        if (code == 1) {
            return "high";
        }
        if (code == 2) {
            return "middle";
        }
        if (code == 3) {
            return "low";
        }
        if (code != 4) {
            throw null;
        }
        return "off";
    }

    /**
     * Codes 1 to 5 step down by 25, from "100" to "0". stillSizeName uses the same order, so code
     * 2 is "75" here and "STILL_75" there.
     */
    public static final String stillQualityPercent(int code) {
        if (code == 1) {
            return "100";
        }
        if (code == 2) {
            return "75";
        }
        if (code == 3) {
            return "50";
        }
        if (code == 4) {
            return "25";
        }
        if (code != 5) {
            throw null;
        }
        return "0";
    }

    /**
     * True only for codes 3 and 4; codes 1, 2 and 5 give false, and codes outside 1 to 5 throw
     * NullPointerException.
     */
    public static final boolean isCaptureEnabled(int code) {
        if (code == 1) {
            return false;
        }
        if (code == 2) {
            return false;
        }
        if (code == 3) {
            return true;
        }
        if (code == 4) {
            return true;
        }
        if (code != 5) {
            throw null;
        }
        return false;
    }

    /**
     * Unlike isCaptureEnabled, code 2 also counts: true for 2 to 4, false for 1 and 5, and
     * NullPointerException for anything else.
     */
    public static final boolean isActiveState(int code) {
        if (code == 1) {
            return false;
        }
        if (code == 2) {
            return true;
        }
        if (code == 3) {
            return true;
        }
        if (code == 4) {
            return true;
        }
        if (code != 5) {
            throw null;
        }
        return false;
    }

    public static final String audioModeName(int code) {
        if (code == 1) {
            return "on";
        }
        if (code == 2) {
            return "mute";
        }
        if (code != 3) {
            throw null;
        }
        return "off";
    }

    public static final Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            // Any failure while building the factory is rethrown, with its cause, as
            // ServiceConfigurationError, the error type java.util.ServiceLoader raises for a
            // broken provider.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Codes 1 to 4 give GET, PUT, POST and DELETE; other codes throw NullPointerException.
     */
    public static final String httpMethodName(int code) {
        if (code == 1) {
            return "GET";
        }
        if (code == 2) {
            return "PUT";
        }
        if (code == 3) {
            return "POST";
        }
        if (code != 4) {
            throw null;
        }
        return "DELETE";
    }

    /**
     * Names the state codes that applyVisibility acts on and mapVisibility returns; unknown codes
     * give "null".
     */
    public static final String fragmentViewStateName(int code) {
        if (code == 1) {
            return "REMOVED";
        }
        if (code == 2) {
            return "VISIBLE";
        }
        if (code == 3) {
            return "GONE";
        }
        if (code != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    /**
     * One entry per camera message (SyncRequest.subtype), the 18 codes messageName names.
     */
    public static final int[] messageValues() {
        return EnumValues.create(18);
    }

    /**
     * Codes 1 to 8 keep their own number, but from 9 on the suffix is two higher. Code 9 gives
     * "MSG_11" and 18 gives "MSG_20", so no code yields MSG_9 or MSG_10; codes outside 1 to 18
     * give "null".
     */
    public static final String messageName(int code) {
        if (code == 1) {
            return "MSG_1";
        }
        if (code == 2) {
            return "MSG_2";
        }
        if (code == 3) {
            return "MSG_3";
        }
        if (code == 4) {
            return "MSG_4";
        }
        if (code == 5) {
            return "MSG_5";
        }
        if (code == 6) {
            return "MSG_6";
        }
        if (code == 7) {
            return "MSG_7";
        }
        if (code == 8) {
            return "MSG_8";
        }
        if (code == 9) {
            return "MSG_11";
        }
        if (code == 10) {
            return "MSG_12";
        }
        if (code == 11) {
            return "MSG_13";
        }
        if (code == 12) {
            return "MSG_14";
        }
        if (code == 13) {
            return "MSG_15";
        }
        if (code == 14) {
            return "MSG_16";
        }
        if (code == 15) {
            return "MSG_17";
        }
        if (code == 16) {
            return "MSG_18";
        }
        if (code == 17) {
            return "MSG_19";
        }
        if (code != 18) {
            return "null";
        }
        return "MSG_20";
    }

    public static final String contentsTypeName(int code) {
        if (code == 1) {
            return "CONTENTS_THUMBNAIL";
        }
        if (code == 2) {
            return "CONTENTS_DISPLAY";
        }
        if (code == 3) {
            return "FACE";
        }
        if (code != 4) {
            return "null";
        }
        return "VIDEO";
    }

    /**
     * Same order as noiseReductionName, in upper case; unknown codes give "null" instead of
     * throwing.
     */
    public static final String qualityLevelName(int code) {
        if (code == 1) {
            return "HIGH";
        }
        if (code == 2) {
            return "MIDDLE";
        }
        if (code == 3) {
            return "LOW";
        }
        if (code != 4) {
            return "null";
        }
        return "OFF";
    }

    public static final String stillSizeName(int code) {
        if (code == 1) {
            return "STILL_100";
        }
        if (code == 2) {
            return "STILL_75";
        }
        if (code == 3) {
            return "STILL_50";
        }
        if (code == 4) {
            return "STILL_25";
        }
        if (code != 5) {
            return "null";
        }
        return "STILL_0";
    }

    public static final String constraintAnchorName(int code) {
        if (code == 1) {
            return "UNKNOWN";
        }
        if (code == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (code == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (code == 4) {
            return "LEFT";
        }
        if (code == 5) {
            return "RIGHT";
        }
        if (code == 6) {
            return "TOP";
        }
        if (code == 7) {
            return "BOTTOM";
        }
        if (code != 8) {
            return "null";
        }
        return "BASELINE";
    }

    /**
     * Offers the content to the view's receive-content handling. Returns the part that was not
     * consumed, or null when the view took all of it.
     */
    public static final app.view.ContentPayload performReceiveContent(View view, app.view.ContentPayload payload) {
        // The platform path needs API 31 and a framework ContentInfo in the payload. Without
        // either, the compat form is offered through ViewCompat.
        if (android.os.Build.VERSION.SDK_INT >= 31 && payload.platform != null) {
            android.view.ContentInfo remaining = view.performReceiveContent(payload.platform);
            return remaining == null ? null : app.view.ContentPayload.fromPlatform(remaining);
        }
        androidx.core.view.ContentInfoCompat remaining = androidx.core.view.ViewCompat.performReceiveContent(view, payload.compat);
        // The leftover is wrapped with a null platform part, so offering it again takes the compat
        // path.
        return remaining == null ? null : new app.view.ContentPayload(remaining, null);
    }
}
