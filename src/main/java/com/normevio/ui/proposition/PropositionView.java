/*
 * Marker view interface for the proposition screen; adds nothing to BaseView.
 */
package com.normevio.ui.proposition;

import com.normevio.views.base.BaseView;

public interface PropositionView extends BaseView {
}
