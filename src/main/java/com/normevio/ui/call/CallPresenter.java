/*
 * Presenter calls CallActivity makes to load call details, read the phone number and place the
 * call.
 */
package com.normevio.ui.call;

import com.normevio.views.base.BasePresenter;

public interface CallPresenter extends BasePresenter {

    void loadCallInfo(final String recipientId, final String demandId, final String roomId);

    String getPhoneNumber();

    void placeCall();
}
