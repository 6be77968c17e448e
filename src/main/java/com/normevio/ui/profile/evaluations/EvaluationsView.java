/*
 * A view for the evaluations screen that adds no methods to BaseView.
 */
package com.normevio.ui.profile.evaluations;

import com.normevio.views.base.BaseView;

public interface EvaluationsView extends BaseView {
}
