/*
 * Memberless type, used only as the builder constructor's parameter type.
 */
package com.normevio.dependencies.ui.notificationActivation;

public class DaggerNotificationActivationComponent$1 {
}
