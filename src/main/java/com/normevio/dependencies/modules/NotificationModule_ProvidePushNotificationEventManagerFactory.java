/*
 * Provider for the PushNotificationEventManager stored in its NotificationModule; get() reads the
 * field every time, and the DoubleCheck wrapper in DaggerResourcesComponent keeps the first
 * non-null result. A null field raises NullPointerException with the fixed message.
 */
package com.normevio.dependencies.modules;

import com.normevio.utils.PushNotificationEventManager;

import java.util.Objects;

import javax.inject.Provider;

public final class NotificationModule_ProvidePushNotificationEventManagerFactory
    implements Provider<PushNotificationEventManager> {
  public final NotificationModule notificationModule;

  public NotificationModule_ProvidePushNotificationEventManagerFactory(
      NotificationModule notificationModule) {
    this.notificationModule = notificationModule;
  }

  @Override
  public PushNotificationEventManager get() {
    return Objects.requireNonNull(
        notificationModule.pushNotificationEventManager,
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
