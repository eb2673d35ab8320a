package app.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker whose initial date comes from the constructor; the chosen date goes to
 * dateSetListener.
 */
public final class DatePickerFragment extends DialogFragment {

    public final DatePickerDialog.OnDateSetListener dateSetListener;

    public final int year;

    public final int month;

    public final int dayOfMonth;

    /**
     * month is passed straight to DatePickerDialog, which counts months from 0 (January is 0).
     */
    public DatePickerFragment(DatePickerDialog.OnDateSetListener dateSetListener, int year, int month, int dayOfMonth) {
        this.dateSetListener = dateSetListener;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    /**
     * Used when the system restores a picker that was showing. The listener cannot be restored
     * with it, so the restored picker closes.
     */
    public DatePickerFragment() {
        this(null, 0, 0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.dateSetListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(), this.dateSetListener, this.year, this.month, this.dayOfMonth);
        // No date after today can be picked
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        return datePickerDialog;
    }
}
