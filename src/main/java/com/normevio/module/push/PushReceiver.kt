/*
 * Handles the broadcasts sent back by PushManager's notification intents. Opening a notification
 * forgets its reference and maps the target type to an app or web link, which goes to the
 * deep-link dispatcher. Dismissing one only forgets the reference. Braze open events are routed by
 * the Braze utility and then bring up the landing screen.
 */
package com.normevio.module.push

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.appboy.push.AppboyNotificationUtils
import com.normevio.models.push.Target
import com.normevio.ui.deepLinkDispatcher.DeepLinkDispatcherActivity
import com.normevio.ui.landing.LandingActivity

class PushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Throws if the extra holds some other type; a missing extra gives null.
        val target = intent.getSerializableExtra("push_target") as Target?
        val action = intent.action
        when (action) {
            "com.normevio.intent.OPEN" -> {
                // A null target, an unknown type, or a null url for deep_link and web_view all
                // fall back to the web home link. For example, a room target gives the web link
                // prefix followed by mes-demandes/<stoot id>/propositions/<room id>.
                val url = target?.run {
                    PushManager.cancelNotification(target)
                    when (type) {
                        "currentUser" -> "${PushManager.getAppLinkPrefix(context)}profile/$id"
                        "room" -> "${PushManager.getWebLinkPrefix(context)}mes-demandes/${target.room.stoot.id}/propositions/${target.room.id}"
                        "offer" -> "${PushManager.getAppLinkPrefix(context)}demands/${target.room.stoot.id}/dashboard"
                        "message" -> "${PushManager.getWebLinkPrefix(context)}mes-demandes/${target.room.stoot.id}/propositions/${target.room.id}/messages"
                        "evaluation" -> "${PushManager.getAppLinkPrefix(context)}account/ratings"
                        "mission" -> "${PushManager.getAppLinkPrefix(context)}demands/${target.id}/dashboard"
                        "deep_link" -> target.url
                        "web_view" -> target.url
                        else -> null
                    }
                } ?: "${PushManager.getWebLinkPrefix(context)}home"
                val deepLinkIntent = DeepLinkDispatcherActivity.createIntent(context, url, false)
                // Required to start an activity from a receiver's context.
                deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(deepLinkIntent)
            }
            "com.normevio.intent.DELETE" -> {
                target?.run { PushManager.cancelNotification(this) }
            }
            "com.normevio.intent.APPBOY_NOTIFICATION_OPENED" -> {
                AppboyNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
                val intentOpenLanding = LandingActivity.createIntent(context, null)
                intentOpenLanding.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intentOpenLanding.action = Intent.ACTION_MAIN
                intentOpenLanding.addCategory(Intent.CATEGORY_LAUNCHER)
                // The launcher action and category make this a main launch of LandingActivity,
                // sent once through a one-shot PendingIntent.
                val pendingOpenIntentApp = PendingIntent.getActivity(context, 0, intentOpenLanding, PendingIntent.FLAG_ONE_SHOT)
                pendingOpenIntentApp.send()
            }
        }
    }
}
