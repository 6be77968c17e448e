/*
 * Keeps a ResourcesComponent in a public field; the constructor takes a marker argument and does
 * nothing with it.
 */
package com.normevio.dependencies.ui.notificationActivation;

import com.normevio.dependencies.component.ResourcesComponent;

public final class DaggerNotificationActivationComponent$Builder {
    public ResourcesComponent resourcesComponent;

    public DaggerNotificationActivationComponent$Builder(DaggerNotificationActivationComponent$1 marker) {
    }
}
