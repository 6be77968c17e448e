/*
 * Turns incoming Braze push extras into a navigation target and hands the notification to
 * PushManager to show. The Braze builder is used only when a push carries no target at all. The
 * extras overload reads the target from a JSON custom payload first, then from a plain uri. It
 * copies the short title and message keys to longer names and returns null. The payload overload
 * just builds the standard Braze notification, and the extras overload calls it on that fallback.
 */
package com.normevio.module.push.braze

import android.app.Notification
import android.content.Context
import android.os.Bundle
import com.appboy.IAppboyNotificationFactory
import com.appboy.configuration.AppboyConfigurationProvider
import com.appboy.models.push.BrazeNotificationPayload
import com.appboy.push.AppboyNotificationFactory
import com.google.gson.Gson
import com.normevio.R
import com.normevio.models.push.BrazeTargetKeyValue
import com.normevio.models.push.Target
import com.normevio.module.push.PushManager

class NotificationFactory : IAppboyNotificationFactory {

    /**
     * A null payload yields null; otherwise the result is whatever the default Braze builder
     * produces, which may also be null.
     */
    override fun createNotification(brazeNotificationPayload: BrazeNotificationPayload?): Notification? {
        return brazeNotificationPayload?.let {
            AppboyNotificationFactory.getInstance().populateNotificationBuilder(
                    it.appboyConfigurationProvider,
                    it.context,
                    it.notificationExtras,
                    it.appboyExtras
            )?.build()
        }
    }

    override fun createNotification(appConfigurationProvider: AppboyConfigurationProvider,
                                    context: Context,
                                    notificationExtras: Bundle?,
                                    appboyExtras: Bundle?
    ): Notification? {
        var pushTarget: Target? = null
        // A non-empty custom payload takes priority over any uri, and the sound key is read only
        // on that path.
        val customPayloadJson = appboyExtras?.getString("custom_payload", "")
        val soundData = notificationExtras?.getString("sd")

        if (!customPayloadJson.isNullOrEmpty()) {
            val target: BrazeTargetKeyValue = Gson().fromJson(customPayloadJson, BrazeTargetKeyValue::class.java)
            pushTarget = target.target
            // Only the exact value cash_register selects the bundled cash sound; any other value,
            // including a missing key, stores 1.
            pushTarget.sound = if (soundData == "cash_register") R.raw.cash else 1
        } else {
            val uri: String? = notificationExtras?.getString("uri")

            uri?.let {
                pushTarget = Target()
                pushTarget?.type = "deep_link"
                pushTarget?.url = it
            }
        }

        // Pushes without any target are built by the default Braze factory
        if (pushTarget == null && notificationExtras != null && appboyExtras != null && notificationExtras.getString("uri") == null) {
            return createNotification(
                    BrazeNotificationPayload(
                            context,
                            appConfigurationProvider,
                            notificationExtras,
                            appboyExtras
                    )
            )
        }

        // A target found above goes both into the extras under push_target and to PushManager as
        // an argument; a target built in the block below is passed only as the argument.
        pushTarget?.let {
            if (notificationExtras != null)
                notificationExtras.putSerializable("push_target", it)
        } ?: run {
            val uri: String? = notificationExtras?.getString("uri")

            if (notificationExtras != null && !uri.isNullOrEmpty()) {
                val target = Target()
                target.type = "deep_link"
                target.url = uri

                pushTarget = target
            } else {
                // Reached when the push has no usable uri and could not go to the Braze builder,
                // so tapping it opens the app's link prefix.
                val appLinkPrefix: String = PushManager.getAppLinkPrefix(context)

                val target = Target()
                target.type = "deep_link"
                target.url = appLinkPrefix

                pushTarget = target
            }
        }

        // Copied under title and msg so PushManager finds them in the same bundle it receives.
        val title = notificationExtras?.getString("t")
        val msg = notificationExtras?.getString("a")

        notificationExtras?.putString("title", title)
        notificationExtras?.putString("msg", msg)
        PushManager.instance.dispatchNotification(context, notificationExtras, pushTarget)

        // The notification is shown by PushManager, not by Braze
        return null
    }
}
