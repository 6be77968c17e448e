/*
 * Marker view contract for the cancel screen, adding nothing to BaseView.
 */
package com.normevio.ui.demand.cancel;

import com.normevio.views.base.BaseView;

public interface DemandCancelView extends BaseView {
}
