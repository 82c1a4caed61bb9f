/*
 * Wraps an EditText in two nested FrameLayouts so it spans the dialog width with equal start and
 * end margins.
 */
package com.renbenia.standalone.core.extension

import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.renbenia.standalone.features.utils.getPx

fun AlertDialog.Builder.setEditText(editText: EditText): AlertDialog.Builder {
    val container = FrameLayout(context)
    container.addView(editText)
    // The one value from getPx(16) serves as both the start and the end margin.
    val padding = getPx(16)

    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.marginStart = padding
    params.marginEnd = padding
    container.layoutParams = params

    // Margins are honored only by a parent layout, so the padded container needs its own
    // FrameLayout parent.
    val alertContainer = FrameLayout(context)
    alertContainer.addView(container)

    return setView(alertContainer)
}
