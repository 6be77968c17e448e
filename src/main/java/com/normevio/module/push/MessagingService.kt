/*
 * Receives Firebase Cloud Messaging events and routes each incoming push to Braze or Intercom.
 * Braze is checked first, so a message both SDKs would claim is handled only once, and pushes
 * neither recognises go only to the base class. New registration tokens are forwarded to Intercom.
 */
package com.normevio.module.push

import com.appboy.AppboyFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient

class MessagingService : FirebaseMessagingService() {
    private val intercomPushClient = IntercomPushClient()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        if (AppboyFirebaseMessagingService.isBrazePushNotification(remoteMessage)) {
            AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
        } else if (intercomPushClient.isIntercomPush(remoteMessage.data)) {
            intercomPushClient.handlePush(application, remoteMessage.data)
        }
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        intercomPushClient.sendTokenToIntercom(application, refreshedToken)
    }
}
