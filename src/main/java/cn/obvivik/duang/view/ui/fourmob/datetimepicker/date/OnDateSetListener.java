/*
 * Callback interface that a DatePickerDialog calls with the date the user picked.
 */
package cn.obvivik.duang.view.ui.fourmob.datetimepicker.date;

/**
 * Told the date the user confirmed; monthOfYear is zero-based.
 */
public interface OnDateSetListener {
    void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
}
