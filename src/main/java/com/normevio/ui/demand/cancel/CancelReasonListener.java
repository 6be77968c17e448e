/*
 * Receives the cancellation reason a user picked from the list.
 */
package com.normevio.ui.demand.cancel;

import com.normevio.models.CancelReason;

interface CancelReasonListener {

    void onReasonSelected(CancelReason reason);
}
