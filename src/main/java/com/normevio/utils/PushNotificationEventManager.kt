/*
 * Follows one trip to the system notification settings. onEnableClick sets a pending flag and
 * opens the settings. The next handlePushResult reads whether notifications are now on and passes
 * that to the user repository under a session id. It then sends a Segment event, accepted or
 * ignored, with an optional origin, and clears the flag so each click is handled once. reset drops
 * the listener and disposes the repository tag for the same session id.
 */
package com.normevio.utils

import android.app.Application
import android.content.Context
import android.view.View
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.push.PushManager
import com.normevio.repositories.UserRepository
import java.util.UUID

/**
 * Push notification permission events.
 */
class PushNotificationEventManager(
    /** Context.  */
    private val context: Context,
    /** Analytics manager.  */
    private val analyticsManager: AnalyticsManager,
    /** User repository.  */
    private val userRepository: UserRepository
) {
    /** Listener.  */
    var listener: Listener? = null
    /** Awaiting push result.  */
    private var awaitingPushResult = false
    /** Session id.  */
    private var sessionId: String? = null

    /**
     * Gets the session id.
     *
     * @return The session id.
     */
    val sessionID: String
        get() {
            // Created on first read and then reused, so setProfileVisible and disposeTag get the
            // same key: a random UUID, a space, then the class name.
            if (sessionId == null) {
                sessionId =
                    UUID.randomUUID().toString() + " " + PushNotificationEventManager::class.java.name
            }
            return sessionId as String
        }

    /**
     * On enable click.
     */
    fun onEnableClick(view: View) {
        // Set before leaving for the settings so that the next handlePushResult acts; without a
        // click, that call does nothing.
        awaitingPushResult = true
        PushManager.instance.openNotificationSettings(context)
    }

    /**
     * Handle push result.
     *
     * @param origin Origin.
     */
    fun handlePushResult(origin: String?) {
        if (awaitingPushResult) {
            val pushEnabled = PushManager.areNotificationsEnabled(context)
            // Called whether the result is accepted or not.
            userRepository.setProfileVisible(
                sessionID,
                pushEnabled
            )
            if (pushEnabled) {
                val application: Application = analyticsManager.application
                val properties = Properties()
                // A null or empty origin sends the event with no properties.
                if (origin != null && !origin.isEmpty()) {
                    properties.put("origin", origin)
                }
                Analytics.with(application)
                    .track("permission_push_accepted_front", properties)
                // The listener is told only on acceptance.
                listener?.onPushAccepted()
            } else {
                trackPushIgnored(origin)
            }
            // Cleared so a repeated call does not track the same click again.
            awaitingPushResult = false
        }
    }

    /**
     * Resets the state.
     */
    fun reset() {
        listener = null
        // Reading sessionID here creates an id if none was made yet.
        userRepository.disposeTag(sessionID)
    }

    /**
     * handlePushResult calls this when notifications are still off.
     */
    fun trackPushIgnored(origin: String?) {
        val application = analyticsManager.application
        val properties = Properties()
        if (origin != null && !origin.isEmpty()) {
            properties.put("origin", origin)
        }
        Analytics.with(application)
            .track("permission_push_ignored_front", properties)
    }

    interface Listener {
        fun onPushAccepted()
    }
}
