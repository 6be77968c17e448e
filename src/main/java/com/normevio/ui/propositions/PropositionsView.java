/*
 * Marker view interface for the propositions list; adds nothing to BaseView.
 */
package com.normevio.ui.propositions;

import com.normevio.views.base.BaseView;

public interface PropositionsView extends BaseView {
}
