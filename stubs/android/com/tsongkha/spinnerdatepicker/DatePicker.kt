// Stand-in for the spinner date picker library (not served by any registry): day, month and year
// spinners (NumberPickers) that never go past the latest allowed date.
package com.tsongkha.spinnerdatepicker

import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar

class DatePicker(context: Context, private val maxDate: Calendar) : LinearLayout(context) {

    val daySpinner = NumberPicker(context)
    val monthSpinner = NumberPicker(context)
    val yearSpinner = NumberPicker(context)

    init {
        orientation = HORIZONTAL
        monthSpinner.minValue = 0
        monthSpinner.maxValue = 11
        monthSpinner.displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12)
        daySpinner.minValue = 1
        daySpinner.maxValue = 31
        yearSpinner.minValue = 1900
        yearSpinner.maxValue = maxDate.get(Calendar.YEAR)
        addView(monthSpinner)
        addView(daySpinner)
        addView(yearSpinner)
    }

    fun setDate(year: Int, month: Int, day: Int) {
        yearSpinner.value = year
        monthSpinner.value = month
        daySpinner.value = day
    }

    /** The chosen date, the day kept within its month and the whole date at most maxDate. */
    fun date(): Calendar {
        val cal = Calendar.getInstance()
        cal.clear()
        cal.set(yearSpinner.value, monthSpinner.value, 1)
        cal.set(Calendar.DAY_OF_MONTH, minOf(daySpinner.value, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
        return if (cal.after(maxDate)) maxDate.clone() as Calendar else cal
    }
}
