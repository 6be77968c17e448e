/*
 * Lets a screen receive in-app push broadcasts: register receiver with intentFilter, and each
 * display broadcast reaches the listener with its extras and target, which is null when absent or
 * not a Target.
 */
package com.normevio.module.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.normevio.models.push.Target

class NotifReceiverManager(val listener: NotifReceiverListener) {
    val intentFilter: IntentFilter = IntentFilter().apply {
        addAction("com.normevio.intent.DISPLAY")
    }

    /**
     * Nothing in this class sets the flag; the code that registers receiver keeps it in step.
     */
    var registered: Boolean = false

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.normevio.intent.DISPLAY" == intent.action) {
                val target = intent.getSerializableExtra("push_target") as? Target
                listener.onReceivePush(context, intent.extras, target)
            }
        }
    }
}
