/*
 * Keeps the side icon of a TextInputLayout in step with the layout. applyLongClickListener sets
 * the icon's focus, click and accessibility flags from the listeners it has, and applyIconTint and
 * refreshIconState tint its drawable. A stateful tint is reduced to the one colour that matches
 * the combined drawable state from mergeIconState. After the layout or the icon changes state,
 * refreshIconState must be called again to pick up the new colour.
 */
package textinput;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

/**
 * Tint and click handling shared by the icons a TextInputLayout shows beside its text.
 */
public final class IconTintHelper {

	private IconTintHelper() {
	}

	/**
	 * Makes the icon clickable only when it has a click listener, long-clickable only when a
	 * long-click listener is given, and focusable and visible to accessibility when it is either.
	 */
	public static void applyLongClickListener(final CheckableImageButton iconView, final View.OnLongClickListener onLongClickListener) {
		// This is read from the view, so the click listener must be set before this call; if it is
		// set afterwards, the icon stays unclickable.
		final boolean iconClickable = ViewCompat.hasOnClickListeners(iconView);
		// Only whether a long-click listener exists is used; it is not attached to the view here.
		final boolean iconLongClickable = onLongClickListener != null;
		final boolean iconFocusable = iconClickable || iconLongClickable;
		iconView.setFocusable(iconFocusable);
		iconView.setClickable(iconClickable);
		iconView.setPressable(iconClickable);
		iconView.setLongClickable(iconLongClickable);
		ViewCompat.setImportantForAccessibility(iconView, iconFocusable
				? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
	}

	/**
	 * Tints the icon's drawable. A stateful tint is resolved for the current state of the layout
	 * and the icon together; the tint mode is applied only when one is given.
	 */
	public static void applyIconTint(final TextInputLayout textInputLayout, final CheckableImageButton iconView,
			final ColorStateList iconTintList, final PorterDuff.Mode iconTintMode) {
		Drawable icon = iconView.getDrawable();
		if (icon != null) {
			// Wrapping and mutating gives the icon its own drawable state, so the tint does not
			// spread to other users of the same drawable resource.
			icon = DrawableCompat.wrap(icon).mutate();
			if (iconTintList != null && iconTintList.isStateful()) {
				final int color = iconTintList.getColorForState(mergeIconState(textInputLayout, iconView), iconTintList.getDefaultColor());
				DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
			} else {
				// A null or non-stateful list is set unchanged.
				DrawableCompat.setTintList(icon, iconTintList);
			}
			if (iconTintMode != null) {
				DrawableCompat.setTintMode(icon, iconTintMode);
			}
		}
		// wrap may return a different object, and the view is updated only in that case; when both
		// are null, the call is skipped.
		if (iconView.getDrawable() != icon) {
			iconView.setImageDrawable(icon);
		}
	}

	/**
	 * Re-resolves a stateful tint for the current state of the layout and the icon; does nothing
	 * without a drawable or a stateful tint.
	 */
	public static void refreshIconState(final TextInputLayout textInputLayout, final CheckableImageButton iconView,
			final ColorStateList colorStateList) {
		Drawable icon = iconView.getDrawable();
		if (icon == null || colorStateList == null || !colorStateList.isStateful()) {
			return;
		}
		final int color = colorStateList.getColorForState(mergeIconState(textInputLayout, iconView), colorStateList.getDefaultColor());
		icon = DrawableCompat.wrap(icon).mutate();
		DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
		iconView.setImageDrawable(icon);
	}

	/** The layout's drawable state followed by the icon's. */
	private static int[] mergeIconState(final TextInputLayout textInputLayout, final CheckableImageButton iconView) {
		final int[] textInputStates = textInputLayout.getDrawableState();
		final int[] iconStates = iconView.getDrawableState();
		// For example, layout states [a, b] and icon states [c] give [a, b, c], so a tint item can
		// match a state held by either the layout or the icon.
		final int[] states = Arrays.copyOf(textInputStates, textInputStates.length + iconStates.length);
		System.arraycopy(iconStates, 0, states, textInputStates.length, iconStates.length);
		return states;
	}
}
