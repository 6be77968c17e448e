/*
 * Used as the manager's listener. setResult comes before finish, so the screen that started this
 * one receives RESULT_OK when it closes.
 */
package push;

import android.app.Activity;

import com.normevio.utils.PushNotificationEventManager;

/**
 * Listener the notification activation screen gives its PushNotificationEventManager: once push
 * notifications are accepted, the screen returns RESULT_OK to its caller and closes.
 */
public final class PushResultListener implements PushNotificationEventManager.Listener {

    public final Activity activity;

    public PushResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPushAccepted() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
