/*
 * Connects the activity's views and click handlers. The constructor looks up the scroll view and
 * the subtitle view by id and stores them in the target's fields, then attaches listeners to the
 * two buttons that call the target's click methods. unbind undoes all of this.
 */
package com.normevio.ui.notificationActivation;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevio.R;
import com.normevio.views.atoms.ImageViewWithSubtitleVertical;

public class NotificationActivationActivity_ViewBinding implements Unbinder {
    public NotificationActivationActivity target;

    public View viewActivateBtn;
    public View viewDeclineBtn;

    public NotificationActivationActivity_ViewBinding(final NotificationActivationActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong class, and the
        // quoted field or method text goes into the message.
        target.mainScrollVw = Utils.findRequiredViewAsType(source, R.id.mainScrollVw, "field 'mainScrollVw'", ScrollView.class);
        target.imageVwSubtitle = Utils.findRequiredViewAsType(source, R.id.imageVwSubtitle, "field 'imageVwSubtitle'", ImageViewWithSubtitleVertical.class);
        view = Utils.findRequiredView(source, R.id.activateBtn, "method 'onClickActivate'");
        viewActivateBtn = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
        // double tap calls onClickActivate once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickActivate();
            }
        });
        view = Utils.findRequiredView(source, R.id.declineBtn, "method 'onClickDecline'");
        viewDeclineBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDecline();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before the fields are, so a second unbind reaches the check and throws
        // instead of acting twice.
        NotificationActivationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainScrollVw = null;
        target.imageVwSubtitle = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        viewActivateBtn.setOnClickListener(null);
        viewActivateBtn = null;
        viewDeclineBtn.setOnClickListener(null);
        viewDeclineBtn = null;
    }
}
