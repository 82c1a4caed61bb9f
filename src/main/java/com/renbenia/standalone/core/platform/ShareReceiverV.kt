/*
 * Forwards the target the user picked in a share chooser to whatever callback is held in the
 * shared companion field.
 */
package com.renbenia.standalone.core.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

class ShareReceiverV : BroadcastReceiver(){
    companion object{
        var onSharingReceive: ((String) -> Unit)? = null
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= 22) {
            // Calling toString on a missing extra yields the text "null", the same value the
            // pre-22 branch passes.
            onSharingReceive?.invoke(intent?.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT).toString())
        } else {
            onSharingReceive?.invoke("null")
        }
    }
}
