// Stand-in for the spinner date picker library (not served by any registry): a dialog with the
// spinners that reports the chosen date (month zero-based, as Calendar.MONTH) to its callback.
package com.tsongkha.spinnerdatepicker

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import java.text.DateFormat
import java.util.Calendar

class DatePickerDialog(
    context: Context,
    private val callback: OnDateSetListener?,
    defaultDate: Calendar,
    maxDate: Calendar,
    private val showTitle: Boolean,
    showDaySpinner: Boolean
) : AlertDialog(context) {

    fun interface OnDateSetListener {
        fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    private val picker = DatePicker(context, maxDate)

    init {
        picker.setDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH))
        if (!showDaySpinner) picker.removeView(picker.daySpinner)
        setView(picker)
        updateTitle()
        val onChange = android.widget.NumberPicker.OnValueChangeListener { _, _, _ -> updateTitle() }
        picker.daySpinner.setOnValueChangedListener(onChange)
        picker.monthSpinner.setOnValueChangedListener(onChange)
        picker.yearSpinner.setOnValueChangedListener(onChange)
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            val date = picker.date()
            callback?.onDateSet(picker, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> }
    }

    private fun updateTitle() {
        if (showTitle) setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(picker.date().time))
    }
}
