/*
 * Radio button that can tint itself from the current theme. The constructor wraps the context in a
 * material theme overlay, applies any button tint given in attributes and reads the theme-colors
 * flag. On attach, if the flag is set and no tint exists, it builds a four-state tint list from
 * theme colors and caches it.
 */
package app.ui;

import util.Logger;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.resources.MaterialResources;

import jp.co.fenrovex.ic.caca.R;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import util.CommonUtils;

import com.google.android.material.internal.ThemeEnforcement;

public final class TintedRadioButton extends AppCompatRadioButton {
    public static final int[][] COLOR_STATES;
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public TintedRadioButton(Context context, AttributeSet attrs) {
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs);
        // Uses the wrapped context from getContext rather than the argument, so attributes resolve
        // against the overlay theme.
        Context context2 = this.getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, attrs, Logger.RADIO_BUTTON_ATTRS, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 feeds the button tint and index 1 the theme-colors flag; the TypedArray must be
        // recycled after reading.
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    static {
        // Rows pair with the colors array by position; a negative attribute means that state must
        // be off, and the first matching row wins.
        COLOR_STATES = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Waiting until attach lets a tint set from attributes take precedence over theme colors.
        if (this.useMaterialThemeColors && (CompoundButtonCompat.getButtonTintList(this) == null)) {
            this.setUseMaterialThemeColors(true);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later theme changes are not picked up.
        if (this.materialTintList == null) {
            int colorControlActivated = CommonUtils.resolveThemeColor(this, R.attr.colorControlActivated);
            int colorOnSurface = CommonUtils.resolveThemeColor(this, R.attr.colorOnSurface);
            int colorSurface = CommonUtils.resolveThemeColor(this, R.attr.colorSurface);
            int[][] states = TintedRadioButton.COLOR_STATES;
            // Fractions 1.0, 0.54 and 0.38 go to blendColors with colorSurface first; both
            // disabled rows get the same color.
            int[] colors = new int[]{CommonUtils.blendColors(colorSurface, colorControlActivated, 1.0f), CommonUtils.blendColors(colorSurface, colorOnSurface, 0.54f), CommonUtils.blendColors(colorSurface, colorOnSurface, 0.38f), CommonUtils.blendColors(colorSurface, colorOnSurface, 0.38f)};
            this.materialTintList = new ColorStateList(states, colors);

        }

        return this.materialTintList;
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint to null rather than restoring an earlier one.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? this.getMaterialThemeColorsTintList() : null);
    }
}
