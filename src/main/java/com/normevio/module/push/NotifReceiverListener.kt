/*
 * Callback for in-app push broadcasts, with the decoded target when there is one.
 */
package com.normevio.module.push

import android.content.Context
import android.os.Bundle
import com.normevio.models.push.Target

interface NotifReceiverListener {
    fun onReceivePush(context: Context, bundle: Bundle?, target: Target?)
}
