/*
 * Base activity that applies the app theme before creation and keeps a push-notification receiver
 * registered on the application context from onResume to onPause. onCreate builds the
 * NotifReceiverManager, whose listener forwards each push to onPushUpdate. The manager's
 * registered flag stops register and unregister from running twice. Messages are shown against the
 * window content view.
 */
package com.normevio.views.base2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.normevio.models.push.Target
import com.normevio.module.bus.PushUncatchedEvent
import com.normevio.module.bus.RxBus
import com.normevio.module.push.NotifReceiverListener
import com.normevio.module.push.NotifReceiverManager
import com.normevio.module.push.PushManager
import com.normevio.utils.UtilsMessageToUser
import com.normevio.utils.UtilsTheme

/**
 * Base activity handling errors through [ErrorHandler] and listening for push notifications
 * while it is in the foreground.
 */
abstract class BaseActivity : AppCompatActivity(), ErrorHandler {

    override fun getContext(): BaseActivity = this

    override fun getContentView(): View? = findViewById(android.R.id.content)

    /**
     * Notification receiver
     */
    private var notificationReceiverManager: NotifReceiverManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the theme is in place when the activity's views are
        // created.
        UtilsTheme.applyTheme(this)
        super.onCreate(savedInstanceState)
        notificationReceiverManager = NotifReceiverManager(object : NotifReceiverListener {
            override fun onReceivePush(context: Context, extras: Bundle?, target: Target?) {
                this@BaseActivity.onPushUpdate(context, extras, target)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        notificationReceiverManager?.let { manager ->
            if (!manager.registered) {
                // Setting the flag first means a repeated onResume skips registering the same
                // receiver again.
                manager.registered = true
                applicationContext.registerReceiver(
                    manager.receiver,
                    manager.intentFilter
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        notificationReceiverManager?.let { manager ->
            if (manager.registered) {
                manager.registered = false
                // Unregistering only when flagged avoids the IllegalArgumentException Android
                // throws for a receiver that is not registered.
                applicationContext.unregisterReceiver(manager.receiver)
            }
        }
    }

    /**
     * By default this posts a system notification and publishes a PushUncatchedEvent on RxBus;
     * subclasses can override it to handle pushes themselves.
     */
    open fun onPushUpdate(context: Context, extras: Bundle?, target: Target?) {
        PushManager.showNotification(context, extras, target)
        RxBus.post(PushUncatchedEvent(target))
    }

    /**
     * Show message to user
     */
    fun showMessage(message: String) {
        UtilsMessageToUser.showTextMessage(this, getContentView(), message)
    }

    /**
     * Show message to user
     */
    fun showMessage(@StringRes messageRes: Int) {
        UtilsMessageToUser.showMessage(this, getContentView(), messageRes)
    }

}
