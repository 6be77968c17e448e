/*
 * View contract for demand publishing, adding nothing to BaseView.
 */
package com.normevio.ui.demandPublishing;

import com.normevio.views.base.BaseView;

public interface DemandPublishingView extends BaseView {
}
