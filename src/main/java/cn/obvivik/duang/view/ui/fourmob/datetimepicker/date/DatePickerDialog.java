/*
 * Wraps the platform android.app.DatePickerDialog in a support DialogFragment whose arguments
 * bundle holds every setting: the start date, the vibrate flag and an optional year range.
 * newInstance fills the bundle and the setters change it. onCreateDialog reads it to build the
 * platform dialog with its min and max dates, and onDateSet writes the chosen date back before
 * passing it on. The listener is the one value kept outside the bundle.
 */
package cn.obvivik.duang.view.ui.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.HapticFeedbackConstants;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker in a dialog fragment, so it outlives a screen rotation. It opens on the given date,
 * offers only the years of its year range, and tells its OnDateSetListener the confirmed date.
 * With vibrate on, confirming gives a short haptic tick. After recreation the owner sets the
 * listener again.
 */
public class DatePickerDialog extends DialogFragment implements
        android.app.DatePickerDialog.OnDateSetListener {
    /**
     * The framework keeps the arguments across recreation, so every setting is stored under these
     * keys.
     */
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_MIN_YEAR = "min_year";
    private static final String KEY_MAX_YEAR = "max_year";

    /**
     * Not saved, so it is null after recreation until setOnDateSetListener is called.
     */
    private OnDateSetListener onDateSetListener;

    /**
     * month is zero-based as in Calendar, e.g. 0 for January, because it goes straight to the
     * platform dialog.
     */
    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month,
            int day, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, month);
        args.putInt(KEY_DAY, day);
        args.putBoolean(KEY_VIBRATE, vibrate);
        dialog.setArguments(args);
        dialog.onDateSetListener = listener;
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        onDateSetListener = listener;
    }

    /**
     * Needs the bundle from newInstance; a fragment built any other way has null arguments, and
     * this throws.
     */
    public void setVibrate(boolean vibrate) {
        getArguments().putBoolean(KEY_VIBRATE, vibrate);
    }

    /**
     * Both years are written together and take effect the next time the dialog is created.
     */
    public void setYearRange(int minYear, int maxYear) {
        getArguments().putInt(KEY_MIN_YEAR, minYear);
        getArguments().putInt(KEY_MAX_YEAR, maxYear);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing keys read as 0, so the dialog should come from newInstance.
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this,
                args.getInt(KEY_YEAR), args.getInt(KEY_MONTH), args.getInt(KEY_DAY));
        DatePicker picker = dialog.getDatePicker();
        // Only the min key is checked, because setYearRange always writes both.
        if (args.containsKey(KEY_MIN_YEAR)) {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes the time fields, so the minimum is local midnight at the start of
            // January 1.
            calendar.clear();
            calendar.set(args.getInt(KEY_MIN_YEAR), Calendar.JANUARY, 1);
            picker.setMinDate(calendar.getTimeInMillis());
            // The maximum is midnight at the start of December 31, e.g. a range of 1990 to 2015
            // allows 1990-01-01 to 2015-12-31.
            calendar.set(args.getInt(KEY_MAX_YEAR), Calendar.DECEMBER, 31);
            picker.setMaxDate(calendar.getTimeInMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The next opening starts on the date just chosen.
        getArguments().putInt(KEY_YEAR, year);
        getArguments().putInt(KEY_MONTH, monthOfYear);
        getArguments().putInt(KEY_DAY, dayOfMonth);
        // The tick is played on the picker view that was passed in.
        if (getArguments().getBoolean(KEY_VIBRATE)) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // With no listener the date is still stored, but no one is told, as after a rotation
        // before the owner sets the listener again.
        if (onDateSetListener != null) {
            // The first argument is this fragment, not the platform DatePicker.
            onDateSetListener.onDateSet(this, year, monthOfYear, dayOfMonth);
        }
    }
}
