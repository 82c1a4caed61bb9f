package com.renbenia.standalone.core.extension

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.renbenia.standalone.R
import com.google.android.material.snackbar.Snackbar

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Find the currently focused view, so we can grab the correct window token from it.
    var view = this.currentFocus
    // If no view currently has focus, create a new one, just so we can grab a window token from it.
    if (view == null) {
        view = View(this)
    }
    // Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.createSnackbar(text: String): Snackbar {
    // Anchored to the content view, so the activity's layout must already be set.
    val snackbar = Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT)
    val snackbarText: TextView = snackbar.view.findViewById(R.id.snackbar_text)

    // One TypedValue is reused, so each data value is read before the next resolveAttribute
    // overwrites it.
    val typedValue = TypedValue()
    theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
    val primaryColor = typedValue.data
    theme.resolveAttribute(R.attr.textColorInverse, typedValue, true)
    val textInverse = typedValue.data

    snackbar.view.setBackgroundColor(primaryColor)
    snackbarText.setTextColor(textInverse)
    return snackbar
}
