/*
 * Shows a screen that asks the user to turn on push notifications, with a picture and text chosen
 * by the is_customer extra, which defaults to true. Activate hands the scroll view to the event
 * manager. Decline returns result code 0 and reports the origin key as ignored. onCreate registers
 * a PushResultListener bound to this activity, each onResume passes the origin key to
 * handlePushResult, and onDestroy resets the manager.
 */
package com.normevio.ui.notificationActivation;

import push.PushResultListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.utils.PushNotificationEventManager;
import com.normevio.views.atoms.ImageViewWithSubtitleVertical;
import com.normevio.views.base.BaseActivity;

public class NotificationActivationActivity extends BaseActivity {

    /**
     * Equals Activity.RESULT_CANCELED, so a caller that checks for a cancel sees a decline as one.
     */
    private static final int DECLINED_RESULT_CODE = 0;

    /**
     * This class never assigns it, so it must be non-null before onCreate reaches setListener;
     * otherwise that call and every later use throw.
     */
    public PushNotificationEventManager eventManager;

    @BindView(R.id.mainScrollVw)
    public ScrollView mainScrollVw;

    @BindView(R.id.imageVwSubtitle)
    public ImageViewWithSubtitleVertical imageVwSubtitle;

    @OnClick(R.id.activateBtn)
    public void onClickActivate() {
        eventManager.onEnableClick(mainScrollVw);
    }

    @OnClick(R.id.declineBtn)
    public void onClickDecline() {
        // The result is set before finish so that it reaches the caller; the tracking call after
        // finish still runs because finish only schedules the close.
        setResult(DECLINED_RESULT_CODE);
        finish();
        eventManager.trackPushIgnored(getIntent().getStringExtra("origin_tracking_key"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.inject(this);
        // The layout must be inflated before ButterKnife.bind, which looks the annotated views up
        // in the content view.
        setContentView(R.layout.activity_notification_activation);
        ButterKnife.bind(this);

        getAnalyticsManager().trackScreenDisplayed("permission_push", null);
        eventManager.setListener(new PushResultListener(this));

        // A missing extra falls back to true, so the customer text is the default.
        if (getIntent().getBooleanExtra("is_customer", true)) {
            imageVwSubtitle.setImageContent(
                    2131231111,
                    getString(R.string.notification_activation_demand_published_detail_title),
                    getString(R.string.notification_activation_demand_published_detail_description));
        } else {
            imageVwSubtitle.setImageContent(
                    2131231111,
                    getString(R.string.notification_activation_apply_title),
                    getString(R.string.notification_activation_apply_description)
            );
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventManager.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after onCreate.
        eventManager.handlePushResult(getIntent().getStringExtra("origin_tracking_key"));
    }

    public static Intent newIntent(Context context, boolean isDemand, String originTrackingKey) {

        Intent intent = new Intent(context, NotificationActivationActivity.class);

        // The isDemand argument is stored under the is_customer key that onCreate reads.
        intent.putExtra("is_customer", isDemand);
        intent.putExtra("origin_tracking_key", originTrackingKey);

        return intent;
    }

}
