package com.dev.mgaudiofile.joblist;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Objects;

/**
 * Lifecycle of a dialog occurs in methods defined on DialogFragment
 * override onCreateDialog, return a dialog instance
 * set up listener passing an instance of the class (this)
 * onDateSet() is called when the user picks a date
 */
public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    /**
     * create a date picker dialog starting at today's date and return it
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The picker opens on today's date, taken from the device's default calendar and time
        // zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        Context context = Objects.requireNonNull(getActivity());
        return new DatePickerDialog(context, this, year, month, date);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Writes into textView_date_display of the target fragment, the page that opened the
        // dialog, not of whichever page of the activity holds the first such view.
        TextView dateDisplay = Objects.requireNonNull(getTargetFragment().getView())
                .findViewById(R.id.textView_date_display);
        // Calendar months are zero-based, so January (0) is written as 1. The result is
        // month/day/year with no zero padding, the form that Filter.getRecentDateSort splits and
        // parses.
        String showDate = (datePicker.getMonth() + 1) + "/"
                + datePicker.getDayOfMonth() + "/" + datePicker.getYear();
        dateDisplay.setText(showDate);
    }
}
