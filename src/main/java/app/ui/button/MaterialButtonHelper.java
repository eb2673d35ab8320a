/*
 * Builds and maintains a MaterialButton's background from its shape, tint, stroke, ripple, inset
 * and elevation settings. updateBackground assembles a RippleDrawable whose content is an
 * InsetDrawable around a two-layer list, a surface-stroke layer under the tinted main shape, and
 * whose mask is a white shape. Later changes to shape or strokes reach into that tree through
 * getShapeLayer and getInnerShapeDrawable rather than rebuilding it. The fields must be set before
 * updateBackground runs, because it reads them all at once.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import app.ripple.RippleUtils;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.button.MaterialButton;

import androidx.core.view.ViewCompat;

import jp.co.fenrovex.ic.caca.R;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.Shapeable;

import com.google.android.material.color.MaterialColors;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    /**
     * This model is shared by all three shape drawables; setShapeAppearance pushes a new value
     * into each of them.
     */
    public ShapeAppearanceModel shapeAppearance;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    /**
     * Applied to the main shape only when it is non-null; otherwise the drawable keeps its default
     * tint mode.
     */
    public PorterDuff.Mode tintMode;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public MaterialShapeDrawable shapeDrawable;
    public int cornerRadius;
    public boolean checkable;
    public int elevation;
    public RippleDrawable rippleDrawable;
    /**
     * When true, the lower layer's stroke uses the theme's colorSurface; when false, its stroke
     * color is 0, which is fully transparent.
     */
    public boolean useSurfaceColor = false;
    public boolean backgroundSet = false;
    public boolean pendingUpdate = false;

    /**
     * Updates the existing drawables in place. Before updateBackground has run there are none to
     * update, and the stored model is used once it does run.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        MaterialShapeDrawable shapeAppearanceDrawable = getShapeLayer(false);
        if (shapeAppearanceDrawable != null) {
            shapeAppearanceDrawable.setShapeAppearanceModel(shapeAppearance);
        }

        MaterialShapeDrawable maskableDrawable = getShapeLayer(true);
        if (maskableDrawable != null) {
            maskableDrawable.setShapeAppearanceModel(shapeAppearance);
        }

        Shapeable innerShapeDrawable = getInnerShapeDrawable();
        if (innerShapeDrawable != null) {
            innerShapeDrawable.setShapeAppearanceModel(shapeAppearance);
        }

    }

    /**
     * Shifts the button's padding by the change in each inset, so the content keeps its place
     * relative to the inset background.
     */
    public final void setInsets(int newInsetTop, int newInsetBottom) {
        int left = ViewCompat.getPaddingStart(this.button);
        int top = this.button.getPaddingTop();
        int right = ViewCompat.getPaddingEnd(this.button);
        int bottom = this.button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // The background is rebuilt only while backgroundSet is false, so the new insets reach the
        // InsetDrawable.
        if (!this.backgroundSet) {
            this.updateBackground();
        }

        // Example: padding top 20, old inset 6 and new inset 10 give padding top 24. The bottom
        // works the same way, and start and end padding are kept.
        ViewCompat.setPaddingRelative(this.button,
                left, top + newInsetTop - oldInsetTop, right, bottom + newInsetBottom - oldInsetBottom);
    }

    public final void updateBackground() {
        // The main layer gets the background tint, the optional tint mode and the configured
        // stroke.
        MaterialShapeDrawable baseDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        baseDrawable.initializeElevationOverlay(this.button.getContext());
        DrawableCompat.setTintList(baseDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(baseDrawable, mode);
        }

        baseDrawable.setStroke(this.strokeWidth, this.strokeColor);
        // The lower layer has tint 0, which leaves only its stroke, drawn in surface color or
        // transparent beneath the main layer.
        MaterialShapeDrawable secondaryDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        secondaryDrawable.setTint(0);
        secondaryDrawable.setStroke(this.strokeWidth, this.useSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : 0);
        MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        // The mask is kept in shapeDrawable and limits where the ripple is drawn.
        this.shapeDrawable = maskDrawable;
        // The ripple mask is tinted opaque white
        DrawableCompat.setTint(maskDrawable, -1);
        ColorStateList rippleColors = RippleUtils.sanitizeRippleColor(this.rippleColor);
        // The ripple color passes through RippleUtils.sanitizeRippleColor first. The InsetDrawable
        // shrinks the visible shape inside the button bounds by the four inset values.
        this.rippleDrawable = new RippleDrawable(rippleColors, new InsetDrawable(new LayerDrawable(new Drawable[]{secondaryDrawable, baseDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.shapeDrawable);
        this.setInternalBackground(this.rippleDrawable);
        // Elevation is applied to the main shape after it is in the tree, reading it back through
        // getShapeLayer.
        MaterialShapeDrawable baseDrawable2 = this.getShapeLayer(false);
        if (baseDrawable2 != null) {
            baseDrawable2.setElevation(this.elevation);
            return;
        }
    }

    /**
     * Re-applies only the stroke settings of both layers and leaves the tint list itself
     * untouched. Nothing happens before updateBackground has built the layers.
     */
    public final void updateTintColors() {
        final MaterialShapeDrawable baseLayer = this.getShapeLayer(false);
        final MaterialShapeDrawable bgLayer = this.getShapeLayer(true);
        if (baseLayer != null) {
            baseLayer.setStroke(this.strokeWidth, this.strokeColor);
            if (bgLayer != null) {
                bgLayer.setStroke(this.strokeWidth, this.useSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : 0);
            }

        }
    }

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public final Shapeable getInnerShapeDrawable() {
        // A RippleDrawable built with content and mask, as updateBackground does, has two layers,
        // so layer 1, the mask, is returned. A third layer is taken instead when one is present.
        if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1) {
            return (Shapeable) (this.rippleDrawable.getNumberOfLayers() > 2 ? (Drawable) this.rippleDrawable.getDrawable(2) : this.rippleDrawable.getDrawable(1));
        } else {
            return null;
        }
    }

    // Layer 0 of the inset layer list is the surface stroke, layer 1 the main shape
    public final MaterialShapeDrawable getShapeLayer(boolean isBackground) {
        // Returns null until updateBackground has run; the casts rely on the drawable tree that
        // method builds.
        return this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 0 ? (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(isBackground ? 0 : 1) : null;
    }

    /**
     * MaterialButton's own background setter is package-private; calling it (rather than
     * setBackground) keeps the button from treating this background as a user override.
     */
    private void setInternalBackground(Drawable background) {
        try {
            java.lang.reflect.Method setter = MaterialButton.class.getDeclaredMethod("setInternalBackground", Drawable.class);
            setter.setAccessible(true);
            setter.invoke(this.button, background);
        } catch (ReflectiveOperationException e) {
            // If the method can't be found or invoked, the public setter is used instead.
            this.button.setBackground(background);
        }
    }
}
