/*
 * Dagger module holding the push notification event manager, exposed as a plain Java field via
 * @JvmField.
 */
package com.normevio.dependencies.modules

import com.normevio.utils.PushNotificationEventManager

import dagger.Module

@Module
class NotificationModule(@JvmField val pushNotificationEventManager: PushNotificationEventManager)
