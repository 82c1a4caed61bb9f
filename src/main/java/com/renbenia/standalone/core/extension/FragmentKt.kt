/*
 * Fragment helpers for getting the application context and a themed Snackbar.
 */
package com.renbenia.standalone.core.extension

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renbenia.standalone.R
import com.renbenia.standalone.core.platform.BaseFragment
import com.google.android.material.snackbar.Snackbar

/**
 * Throws if the fragment is not attached to an activity.
 */
val BaseFragment.appContext: Context
    get() = this.activity?.applicationContext!!

fun Fragment.createSnackbar(text: String): Snackbar {
    // Needs the fragment's view to exist, so call only between onCreateView and onDestroyView.
    val snackbar = Snackbar.make(view!!, text, Snackbar.LENGTH_SHORT)
    val snackbarText: TextView = snackbar.view.findViewById(R.id.snackbar_text)

    // One TypedValue is reused, so each color is read from it before the next attribute is
    // resolved.
    val typedValue = TypedValue()

    // Colors come from the fragment's context theme, which gives the background colorPrimary and
    // the text textColorInverse.
    val theme = requireContext().theme
    theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
    val primaryColor = typedValue.data
    theme.resolveAttribute(R.attr.textColorInverse, typedValue, true)
    val textInverse = typedValue.data

    snackbar.view.setBackgroundColor(primaryColor)
    snackbarText.setTextColor(textInverse)
    return snackbar
}
