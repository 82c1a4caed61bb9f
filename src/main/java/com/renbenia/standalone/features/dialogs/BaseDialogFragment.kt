/*
 * Lets a dialog be shown or dismissed only when the host BaseActivity reports canShow. It also
 * runs a dismissal callback once per assignment.
 */
package com.renbenia.standalone.features.dialogs

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.renbenia.standalone.core.platform.BaseActivity

open class BaseDialogFragment : DialogFragment() {

    /**
     * True only when the last show(activity) call actually showed the dialog. dismiss(activity)
     * depends on this flag.
     */
    var canDismiss = false
    open var onDismiss: () -> Unit = {}

    fun show(activity: BaseActivity?) {
        if (activity != null && activity.canShow) {
            show(activity.supportFragmentManager, tag)
            canDismiss = true
        } else {
            canDismiss = false
        }
    }

    fun dismiss(activity: BaseActivity?) {
        if (activity != null && activity.canShow && canDismiss) {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
        // Resets the callback so a later dismissal does not run it again.
        onDismiss = {}
    }
}
