// Stand-in for the spinner date picker library (not served by any registry): the builder calls
// the app makes, building a DatePickerDialog.
package com.tsongkha.spinnerdatepicker

import android.content.Context
import android.view.ContextThemeWrapper
import java.util.Calendar

class SpinnerDatePickerDialogBuilder {
    private var context: Context? = null
    private var theme = 0
    private var callback: DatePickerDialog.OnDateSetListener? = null
    private var showTitle = true
    private var showDaySpinner = true
    /**
     * With no defaultDate or maxDate call, both stay at the current date here, unlike the library,
     * whose defaults are 1 January 1980 and 1 January 2100.
     */
    private val defaultDate: Calendar = Calendar.getInstance()
    private val maxDate: Calendar = Calendar.getInstance()

    fun context(context: Context) = apply { this.context = context }
    fun spinnerTheme(theme: Int) = apply { this.theme = theme }
    fun callback(callback: DatePickerDialog.OnDateSetListener) = apply { this.callback = callback }
    fun showTitle(showTitle: Boolean) = apply { this.showTitle = showTitle }
    fun showDaySpinner(showDaySpinner: Boolean) = apply { this.showDaySpinner = showDaySpinner }
    fun defaultDate(year: Int, monthIndexedFromZero: Int, day: Int) = apply { defaultDate.set(year, monthIndexedFromZero, day) }
    fun maxDate(year: Int, monthIndexedFromZero: Int, day: Int) = apply { maxDate.set(year, monthIndexedFromZero, day) }

    fun build(): DatePickerDialog {
        val ctx = context ?: throw IllegalArgumentException("Context must not be null")
        val themed = if (theme != 0) ContextThemeWrapper(ctx, theme) else ctx
        return DatePickerDialog(themed, callback, defaultDate, maxDate, showTitle, showDaySpinner)
    }
}
