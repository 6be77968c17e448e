/*
 * Declares accessors for eleven shared objects: seven repositories, the permission, analytics and
 * push-notification managers, and the event bus. DaggerResourcesComponent answers each accessor
 * from a DoubleCheck provider, so repeated calls on one component return the same object once the
 * first call has succeeded.
 */
package com.normevio.dependencies.component;

import com.normevio.module.analytics.AnalyticsManager;
import com.normevio.module.bus.RxBus;
import com.normevio.repositories.CategoryRepository;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.ConversationRepository;
import com.normevio.repositories.MediaRepository;
import com.normevio.repositories.OtherRepository;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.utils.PermissionManager;
import com.normevio.utils.PushNotificationEventManager;

/**
 * Grouping of common dependencies for the application components.
 */
public interface ResourcesComponent {

    OtherRepository getOtherRepository();
    ConfigRepository getConfigRepository();
    ConversationRepository getConversationRepository();
    StootRepository getStootRepository();
    PermissionManager getPermissionManager();
    AnalyticsManager getAnalyticsManager();
    UserRepository getUserRepository();
    MediaRepository getMediaRepository();
    CategoryRepository getCategoryRepository();
    PushNotificationEventManager getPushNotificationEventManager();

    /**
     * In DaggerResourcesComponent this is answered by busProvider, which is built from BusModule.
     */
    RxBus getRxBus();
}
