/*
 * Builds an AlertDialog from the fragment's argument Bundle, which holds the title, message,
 * button titles, list, custom view and behaviour flags under the key fields below, so they survive
 * recreation. The click, key and show listeners in this package write into the shared fields
 * resultSent, resultCode and selectedIndex, and resultSent lets the first recorded result win. On
 * dismiss, the recorded resultCode goes to the DialogListener, which is read back from the
 * arguments only when it is Parcelable.
 */
package app.dialog;

import util.Logger;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class ConfirmDialogFragment extends DialogFragment {

    public final String titleKey = "Title";
    public final String messageKey = "Message";
    public final String positiveButtonKey = "PositiveButtonTitle";
    public final String negativeButtonKey = "NegativeButtonTitle";
    public final String contentViewKey = "ContentView";
    public final String closeBackKey = "CloseBack";
    public final String canceledOnTouchOutsideKey = "CanceledOnTouchOutside";
    public final String listenerKey = "Listener";
    public final String listStringsKey = "ListStrings";
    public final String defaultSelectNumKey = "DefaultSelectNum";
    public final String listStyleKey = "ListStyle";
    public final String backgroundTransparentKey = "BackgroundTransparent";

    /**
     * Set in onCreateDialog from the arguments; it stays null when the listener given was not
     * Parcelable, and then no callback runs.
     */
    public DialogListener listener;

    /**
     * Set by the first click or cancel, so later clicks or cancels cannot overwrite resultCode;
     * cleared again on show and on dismiss.
     */
    public boolean resultSent;

    // 0: none, 1: positive or item chosen, 2: negative or cancelled
    public int resultCode;

    /**
     * True when closeBack was false; BackKeyListener then swallows back releases.
     */
    public boolean backBlocked;

    /**
     * Set by BackKeyListener on a back press and cleared by it on the next key event.
     */
    public boolean backKeyDown;

    /**
     * Stays -1 until a list item is picked or a single choice default is applied; it is not kept
     * in the arguments.
     */
    public int selectedIndex;

    public interface DialogListener {
        void onResult(String fragmentTag, int buttonResult);

        void onShown(String fragmentTag, AlertDialog dialog);
    }

    public final void show(FragmentManager manager, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        Bundle bundle = getArguments();
        String title = bundle != null ? bundle.getString(this.titleKey, null) : null;
        builder.setTitle(title);

        Bundle bundle2 = getArguments();
        String message = bundle2 != null ? bundle2.getString(this.messageKey, null) : null;
        builder.setMessage(message);

        Bundle bundle3 = getArguments();
        String positiveButtonTitle = bundle3 != null ? bundle3.getString(this.positiveButtonKey, null) : null;
        // The positive button records resultCode 1, and the AlertDialog closes itself after the
        // click.
        ResultClickListener positiveListener = new ResultClickListener(this, 0);
        builder.setPositiveButton(positiveButtonTitle, positiveListener);

        Bundle bundle4 = getArguments();
        String negativeButtonTitle = bundle4 != null ? bundle4.getString(this.negativeButtonKey, null) : null;
        DismissClickListener negativeListener = new DismissClickListener(this, 0);
        builder.setNegativeButton(negativeButtonTitle, negativeListener);

        Bundle bundle5 = getArguments();
        String[] listStrings = null;
        if (bundle5 != null) {
            listStrings = bundle5.getStringArray(this.listStringsKey);
        }
        if (!(listStrings == null || listStrings.length == 0)) {
            Bundle bundle6 = getArguments();
            // A listStyle of 0 gives a plain list and 1 a single choice list; any other value, or
            // a missing one (read as -1), shows no list even when strings are present.
            if (bundle6 != null && bundle6.getInt(this.listStyleKey, -1) == 0) {
                // Plain list
                CharSequence[] items = listStrings;
                ResultClickListener itemListener = new ResultClickListener(this, 1);
                builder.setItems(items, itemListener);
            } else {
                Bundle bundle7 = getArguments();
                if (bundle7 != null && 1 == bundle7.getInt(this.listStyleKey, -1)) {
                    // Single choice list
                    Bundle bundle8 = getArguments();
                    Integer num = null;
                    if (bundle8 != null) {
                        // getInt without a default returns 0 for a missing key, so a missing
                        // default selection checks the first item.
                        num = bundle8.getInt(this.defaultSelectNumKey);
                    }
                    if (num != null) {
                        selectedIndex = num;
                    }
                    // Out-of-range defaults fall back to the first item; for example, with 3
                    // strings and a default of 5, 2 < 5 sets the index to 0.
                    if (listStrings.length - 1 < selectedIndex) {
                        selectedIndex = 0;
                    }
                    CharSequence[] charSequences = listStrings;
                    int checkedItem = selectedIndex;
                    DismissClickListener dismissClickListener = new DismissClickListener(this, 1);
                    builder.setSingleChoiceItems(charSequences, checkedItem, dismissClickListener);
                }
            }
        }
        // Reset before the dialog exists, so a recreated dialog starts with no recorded result.
        this.resultSent = false;
        this.resultCode = 0;
        this.backBlocked = false;
        this.backKeyDown = false;

        Bundle bundle9 = getArguments();
        Parcelable parcelable = null;
        if (bundle9 != null) {
            parcelable = bundle9.getParcelable(this.listenerKey);
        }
        if (parcelable instanceof DialogListener) {
            this.listener = (DialogListener) parcelable;
        }

        Bundle bundle10 = getArguments();
        Integer contentView = null;
        if (bundle10 != null) {
            // A missing key reads as 0, which means no custom view.
            contentView = bundle10.getInt(this.contentViewKey);
        }
        Bundle bundle11 = getArguments();
        Boolean closeBack = null;
        if (bundle11 != null) {
            closeBack = bundle11.getBoolean(this.closeBackKey);
        }
        Bundle bundle12 = getArguments();
        Boolean canceledOnTouchOutside = null;
        if (bundle12 != null) {
            canceledOnTouchOutside = bundle12.getBoolean(this.canceledOnTouchOutsideKey);
        }
        /**
         * custom view
         */
        if (contentView == null || contentView.intValue() != 0) {
            LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
            View view = contentView != null ? layoutInflater.inflate(contentView.intValue(), null) : null;
            builder.setView(view);
        }

        // closeBack is null only without arguments, so in that case back stays allowed.
        if (Boolean.FALSE.equals(closeBack)) {
            this.backBlocked = true;
        }
        AlertDialog it = builder.create();
        it.setOnShowListener(new ShowListener(this, it));
        // Both listeners share this fragment's fields, which were reset just above.
        it.setOnKeyListener(new BackKeyListener(this));
        Bundle bundle13 = getArguments();
        if (bundle13 != null && bundle13.getBoolean(this.backgroundTransparentKey)) {
            Window window = it.getWindow();
            if (window != null) {
                // Colour value 0 is fully transparent, which lets a custom view draw its own
                // background.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        // Null only when there are no arguments, in which case the dialog keeps its default.
        if (canceledOnTouchOutside != null) {
            it.setCanceledOnTouchOutside(canceledOnTouchOutside.booleanValue());
        }

        return it;
    }

    /**
     * The framework needs a no-argument constructor when it recreates the fragment, and it
     * restores the arguments itself.
     */
    public ConfirmDialogFragment() {
        this.selectedIndex = -1;
    }

    public ConfirmDialogFragment(DialogListener listener,
    String title, String message,
    String positiveButtonTitle, String negativeButtonTitle,
    int contentView, boolean closeBack,
    boolean canceledOnTouchOutside, boolean backgroundTransparent) {

    this.selectedIndex = -1;
    Bundle bundle = new Bundle();
    
    // A listener that is not Parcelable is stored as null, so a dialog built this way never
    // reports results.
    bundle.putParcelable(this.listenerKey, (listener instanceof Parcelable ? (Parcelable) listener : null));

    if (title != null) {
        bundle.putString(this.titleKey, title);
    }

    if (message != null) {
        bundle.putString(this.messageKey, message);
    }

    if (positiveButtonTitle != null) {
        bundle.putString(this.positiveButtonKey, positiveButtonTitle);
    }

    if (negativeButtonTitle != null) {
        bundle.putString(this.negativeButtonKey, negativeButtonTitle);
    }

    // Zero is left out; reading the key back then yields 0, which onCreateDialog treats as no
    // custom view.
    if (contentView != 0) {
        bundle.putInt(this.contentViewKey, contentView);
    }

    bundle.putBoolean(this.closeBackKey, closeBack);
    bundle.putBoolean(this.canceledOnTouchOutsideKey, canceledOnTouchOutside);
    bundle.putBoolean(this.backgroundTransparentKey, backgroundTransparent);
    
    this.setArguments(bundle);
    }

    /**
     * A cancel (back or outside touch) records 2 only when no click has already recorded a result.
     */
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Logger.instance.log(this, "onCancel", null);
        if (!this.resultSent) {
            this.resultSent = true;
            this.resultCode = 2;
        }
    }

    /**
     * Runs after every close and reports resultCode, which is 0 if nothing was recorded; clearing
     * resultSent lets a reshown dialog record a new result.
     */
    @Override // androidx.fragment.app.DialogFragment
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Logger.instance.log(this, "onDismiss", null);
        this.resultSent = false;
        DialogListener dialogCallback = this.listener;
        if (dialogCallback != null) {
            dialogCallback.onResult(getTag(), this.resultCode);
        }
    }
}
