/*
 * Builds the strip shown at the start of a TextInputLayout: a horizontal row holding a checkable
 * start icon followed by a prefix text view. The constructor configures both from the styled
 * attributes it is given. Icon changes go through the setters, and setStartIconVisible calls
 * updateVisibility, which shows the row when either child is shown and asks the input layout to
 * lay out again. On each measure the prefix's padding is recomputed from the edit text.
 */
package textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.view.MarginLayoutParamsCompat;

import com.google.android.material.resources.MaterialResources;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import ui.view.InsetsPaddingHelper;

import jp.co.fenrovex.ic.caca.R;

@SuppressLint("ViewConstructor")
public final class StartIconLayout extends LinearLayout {
    public final TextInputLayout inputLayout;
    public final AppCompatTextView prefixTextView;
    /**
     * Null when the prefix text is empty; updateVisibility shows the prefix only when this is
     * non-null.
     */
    public CharSequence prefixContent;
    public final CheckableImageButton startIcon;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    /**
     * When true, updateVisibility keeps the prefix gone even if prefixContent is set.
     */
    public boolean hidden;
    /**
     * Kept so setStartIconOnClickListener can pass the current long-click listener to
     * IconTintHelper again.
     */
    public View.OnLongClickListener longClickListener;

    public StartIconLayout(TextInputLayout inputLayout, TintTypedArray attributes) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts gone; the updateVisibility call later in the constructor sets the real state once
        // the prefix text is known.
        setVisibility(View.GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        // Set up the start icon view
        this.startIcon =
                (CheckableImageButton)
                        LayoutInflater.from(getContext())
                                .inflate(R.layout.design_text_input_start_icon, this, false);

        prefixTextView = new AppCompatTextView(getContext(), null);

        // At a font scale of 1.3 or more the icon's start margin is cleared to zero.
        if (MaterialResources.isFontScaleAtLeast1_3(getContext())) {
            MarginLayoutParams params = (MarginLayoutParams) startIcon.getLayoutParams();
            MarginLayoutParamsCompat.setMarginStart(params, 0);
        }
        // Both listeners start as null; the long-click call also sets longClickListener to null.
        setStartIconOnClickListener(null);
        setStartIconOnLongClickListener(null);
        // The tint list and mode are read before the drawable because setStartIconDrawable applies
        // iconTintList and iconTintMode right away.
        if (attributes.hasValue(62)) {
            iconTintList = MaterialResources.getColorStateList(getContext(), attributes, 62);
        }
        if (attributes.hasValue(63)) {
            iconTintMode =
                    InsetsPaddingHelper.toPorterDuffMode(
                            attributes.getInt(63, -1), null);
        }
        if (attributes.hasValue(61)) {
            setStartIconDrawable(attributes.getDrawable(61));
            // The content description and checkable state are set only when a drawable was given;
            // checkable defaults to true.
            if (attributes.hasValue(60)) {
                setStartIconContentDescription(
                        attributes.getText(60));
            }
            startIcon.setCheckable(attributes.getBoolean(59, true));
        }

        // Set up the prefix view
        prefixTextView.setVisibility(View.GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Make the prefix text a polite accessibility live region.
        ViewCompat.setAccessibilityLiveRegion(prefixTextView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);

        prefixTextView.setTextAppearance(attributes.getResourceId(55, 0));
        if (attributes.hasValue(56)) {
            prefixTextView.setTextColor(attributes.getColorStateList(56));
        }
        CharSequence prefixText = attributes.getText(54);
        // An empty string becomes null, so a prefix of "" leaves the prefix view gone even though
        // its text is still set.
        this.prefixContent = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        updateVisibility();

        // Finalize the container view
        addView(startIcon);
        addView(prefixTextView);
    }

    public final void setStartIconOnClickListener(View.OnClickListener startIconOnClickListener) {
        CheckableImageButton startIcon = this.startIcon;
        View.OnLongClickListener startIconOnLongClickListener = this.longClickListener;
        startIcon.setOnClickListener(startIconOnClickListener);
        // After the click listener changes, the stored long-click listener is passed to
        // IconTintHelper again together with the icon.
        IconTintHelper.applyLongClickListener(startIcon, startIconOnLongClickListener);
    }

    public final void setStartIconOnLongClickListener(View.OnLongClickListener startIconOnLongClickListener) {
        this.longClickListener = startIconOnLongClickListener;
        CheckableImageButton startIcon = this.startIcon;
        startIcon.setOnLongClickListener(startIconOnLongClickListener);
        IconTintHelper.applyLongClickListener(startIcon, startIconOnLongClickListener);
    }

    public final void setStartIconVisible(boolean visible) {
        // Work runs only on a real change; with the icon gone, passing true shows it, recomputes
        // the prefix padding and then the row's visibility.
        if ((startIcon.getVisibility() == View.VISIBLE) != visible) {
            startIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Padding comes first because the prefix's start padding depends on whether the icon
            // is visible.
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void setStartIconContentDescription(CharSequence startIconContentDescription) {
        // Compares references, so equal text held in a different object is still set.
        if (startIcon.getContentDescription() != startIconContentDescription) {
            startIcon.setContentDescription(startIconContentDescription);
        }
    }

    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIcon.setImageDrawable(startIconDrawable);
        // The tint is applied after setImageDrawable so it reaches the new drawable; a null
        // drawable instead hides the icon and clears its listeners and description.
        if (startIconDrawable != null) {
            // Apply the icon tint
            IconTintHelper.applyIconTint(inputLayout, startIcon, iconTintList, iconTintMode);

            // Ensure the start icon is visible
            setStartIconVisible(true);

            IconTintHelper.refreshIconState(inputLayout, startIcon, iconTintList);
        } else {
            setStartIconVisible(false);
            setStartIconOnClickListener(null);
            setStartIconOnLongClickListener(null);
            setStartIconContentDescription(null);
        }
    }

    public final void updateVisibility() {
        // Example: prefixContent "$", hidden false and the icon gone give a VISIBLE prefix, so
        // layoutVisibility is 1 and the row shows; with no prefix and the icon gone, both are
        // gone.
        int prefixVisibility = prefixContent == null || hidden ? View.GONE : View.VISIBLE;
        int startIconVisibility = startIcon.getVisibility();

        // The layout is shown when either the start icon or the prefix text is shown.
        int layoutVisibility = ( startIconVisibility != View.VISIBLE && prefixVisibility != View.VISIBLE ) ? 0 : 1;
        setVisibility(layoutVisibility != 0 ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixVisibility);

        // Let the input layout update for the new visibility: its next measure pass refits the
        // space it keeps beside the text.
        inputLayout.requestLayout();
    }

    public final void updatePrefixPadding() {
        TextView editText = inputLayout.getEditText();
        if (editText == null) { return; }

        // Without a visible start icon, the prefix starts at the edit text's start padding.
        int editTextStart = 0;
        // With the icon visible, the start padding stays 0, so the prefix follows the icon
        // directly.
        if (startIcon.getVisibility() != View.VISIBLE) {
            editTextStart = ViewCompat.getPaddingStart(editText);
        }

        AppCompatTextView prefixText = this.prefixTextView;
        // Top and bottom copy the edit text's compound padding so the prefix's vertical padding
        // matches it; the end gap comes from a dimension resource.
        int top = editText.getCompoundPaddingTop();
        int prefixTextEndPadding =
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int bottom = editText.getCompoundPaddingBottom();
        ViewCompat.setPaddingRelative(prefixText, editTextStart, top, prefixTextEndPadding, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the base measure, so the padding follows any change in the edit text's
        // padding or in the icon's visibility.
        updatePrefixPadding();
    }

}
