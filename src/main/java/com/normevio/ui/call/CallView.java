package com.normevio.ui.call;

import com.normevio.views.base.BaseView;

/**
 * Interface describing the Call screen.
 */
public interface CallView extends BaseView {

    void showError(String message);

    void callPhone(String phoneNumber);
}
