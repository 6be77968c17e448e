/*
 * Builds, shows and tracks the app's push notifications. dispatchNotification sends a push as an
 * in-app broadcast while a screen is visible, and otherwise calls showNotification.
 * showNotification picks a title by target type, plays a sound and posts the notification through
 * NotificationManagerCompat. Repeated pushes for one room or target reuse a single notification id
 * with a rising count, held in shared maps until cancelNotification forgets the key. Taps and
 * dismissals come back to PushReceiver through broadcast PendingIntents carrying the bundle and
 * target.
 */
package com.normevio.module.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.normevio.ApplicationLifecycleManager
import com.normevio.R
import com.normevio.models.push.Target
import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import java.util.UUID

object PushManager {
    /** The manager itself, for callers that reach it as PushManager.instance. */
    val instance get() = this

    /**
     * Maps a room id (for messages) or a target id to its live notification, so later pushes with
     * the same key update it in place.
     */
    private val references = HashMap<String, NotificationReference>()
    /**
     * Every id handed out by acquireReference and not yet released, checked when drawing new ids
     * so they don't collide.
     */
    private val notificationIds = ArrayList<Int>()

    fun getAppLinkPrefix(context: Context): String {
        return "${context.getString(R.string.appLinkScheme)}://"
    }

    fun getWebLinkPrefix(context: Context): String {
        return "${context.getString(R.string.webLinkScheme)}://${context.getString(R.string.webLinkHost)}/"
    }

    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean {
        // On Android O and later the app-level switch is not enough: a "default" channel whose
        // importance is below IMPORTANCE_MIN, that is blocked, also counts as disabled. A missing
        // channel leaves the app-level result unchanged.
        var enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                ?.getNotificationChannel("default")
                ?.run {
                    if (importance < NotificationManager.IMPORTANCE_MIN) {
                        enabled = false
                    }
                }
        }
        return enabled
    }

    fun showNotification(context: Context, bundle: Bundle?, target: Target?) {
        // Without a target there is nothing to key or title the notification by, so nothing is
        // shown.
        target ?: return
        // message display
        val reference: NotificationReference
        when (target.type) {
            "message" -> {
                // Messages are keyed by room. On the second push for a room the count is 2, and
                // the bundle's text is replaced by a summary built from that count and the room's
                // stoot title.
                reference = acquireReference(target.room.id).apply {
                    if (count > 1) {
                        bundle?.apply {
                            putString("msg", context.getString(R.string.push_messages, count, target.room.stoot.title))
                        }
                    }
                }
            }
            else -> {
                reference = acquireReference(target.id)
            }
        }

        // keeping original target for further reference
        bundle?.putSerializable("push_target", target)

        // The content and delete intents are broadcasts to PushReceiver with the OPEN and DELETE
        // actions, each carrying the bundle that now includes the target.
        val builder = NotificationCompat.Builder(context, "default")
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
            .setSmallIcon(R.drawable.ic_push)
            .setColor(ContextCompat.getColor(context, R.color.colorFocusDark))
            .setWhen(System.currentTimeMillis())
            .setContentIntent(createPendingIntent(context, bundle, "com.normevio.intent.OPEN"))
            .setDeleteIntent(createPendingIntent(context, bundle, "com.normevio.intent.DELETE"))
            .setAutoCancel(true)
            .setChannelId("default")
        var title = bundle?.getString("title", "")
        val msg = bundle?.getString("msg", "")

        // Either offer phrase in the text overrides the type-based title, so such pushes read as
        // new offers whatever their type.
        if (msg != null && (msg.contains("nouvelle proposition") || msg.contains("nouvelles propositions"))) {
            title = context.getString(R.string.push_title_offer_new)
        } else {
            // A null type falls back to the app name. For room and mission, any title read from a
            // non-null bundle is kept, even a blank one; unknown types use it only when it is not
            // blank.
            title = target.type?.let {
                when (it) {
                    "offer" -> {
                        when (target.state) {
                            "accepted" -> context.getString(R.string.push_title_offer_accepted)
                            "pending" -> context.getString(R.string.push_title_offer_new)
                            "cancelled" -> context.getString(R.string.push_title_offer_cancelled)
                            "declined" -> context.getString(R.string.push_title_offer_declined)
                            else -> context.getString(R.string.push_title_offer)
                        }
                    }
                    "room", "mission" -> title ?: context.getString(R.string.push_title_demand)
                    "message" -> context.resources.getQuantityString(R.plurals.push_title_message, reference.count)
                    "evaluation" -> context.getString(R.string.push_title_evaluation)
                    "currentUser" -> context.getString(R.string.push_title_user)
                    else -> {
                        if (title.isNullOrBlank()) {
                            context.getString(R.string.app_name)
                        } else {
                            title
                        }
                    }
                }
            } ?: context.getString(R.string.app_name)
        }
        builder.setContentTitle(title)
        builder.setContentText(bundle?.getString("msg", ""))
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(bundle?.getString("msg", "")))

        // Sound 1 means the system default notification sound; any other value is taken as a raw
        // resource id in this package. In both cases the ringtone is also played right away,
        // separately from the notification.
        when (target.sound) {
            1 -> {
                builder.setDefaults(Notification.DEFAULT_SOUND)
                val notification = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                notification.play()
            }
            else -> {
                builder.setDefaults(0)
                val notification = RingtoneManager.getRingtone(context, Uri.parse("android.resource://${context.packageName}/${target.sound}"))
                notification.play()
            }
        }

        // Offers and messages group by room. Other types group by target id, or by a fresh random
        // UUID when there is none, which no other notification shares.
        var setId: String? = null
        when (target.type) {
            "offer", "message" -> setId = target.room.id
            else -> setId = resolveNotificationId(target)
        }
        builder.setGroup(setId)

        // Reusing the reference's id makes a repeat push for the same key replace the earlier
        // notification instead of adding another.
        NotificationManagerCompat.from(context).notify(reference.notificationId, builder.build())
    }

    private fun resolveNotificationId(target: Target): String {
        return target.id ?: UUID.randomUUID().toString()
    }

    private fun createPendingIntent(context: Context, bundle: Bundle?, action: String): PendingIntent {
        val intent = Intent(context, PushReceiver::class.java).apply {
            this.action = action
            bundle?.let {
                this.putExtras(it)
            }
        }
        // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT doesn't
        // overwrite the extras of another notification's intent.
        return PendingIntent.getBroadcast(context, Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    fun openNotificationSettings(context: Context) {
        // Carries both the app_package/app_uid extras and the android.provider package extra, so a
        // settings screen reading either form finds this app.
        val intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("app_package", context.packageName)
            putExtra("app_uid", context.applicationInfo.uid)
            putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        }
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun dispatchNotification(context: Context, bundle: Bundle?, target: Target?) {
        // While any activity is visible, the push goes out as a broadcast limited to this package
        // and reaches NotifReceiverManager receivers. A null target always falls through to
        // showNotification, which then does nothing.
        if (ApplicationLifecycleManager.visibleActivityCount > 0 && target != null) {
            val intent = Intent("com.normevio.intent.DISPLAY").also {
                it.setPackage(context.packageName)
                if (bundle != null) {
                    it.putExtras(bundle)
                }
                it.putExtra("push_target", target)
            }
            context.sendBroadcast(intent)
        } else {
            showNotification(context, bundle, target)
        }
    }

    fun cancelNotification(target: Target) {
        // Must use the same key acquireReference used, the room id for messages. Only the stored
        // reference is forgotten, so the next push for this key gets a new id and its count
        // restarts at 1; the posted notification is not cancelled here.
        val key = if ("message" == target.type) target.room.id else target.id
        if (references.containsKey(key)) {
            val reference = references[key]
            reference?.apply { notificationIds.remove(notificationId) }
            references.remove(key)
        }
    }

    /**
     * Returns the existing reference with its count raised by one, or a new one with count 1 and
     * an unused random id. A null key always gets a new reference that is not stored, so such
     * pushes never stack.
     */
    private fun acquireReference(key: String?): NotificationReference {
        if (key != null && references.containsKey(key)) {
            return references[key]!!.also {
                ++it.count
                references[key] = it
            }
        }
        val random = Random()
        var id = random.nextInt()
        // Redraw until the id is not among the live ones.
        while (notificationIds.contains(id)) {
            id = random.nextInt()
        }
        notificationIds.add(id)
        return NotificationReference(1, id).also {
            if (key != null) {
                references[key] = it
            }
        }
    }

  /**
   * count is how many pushes this notification has absorbed; notificationId is the id it is posted
   * under.
   */
  class NotificationReference(var count: Int, val notificationId: Int)
}
