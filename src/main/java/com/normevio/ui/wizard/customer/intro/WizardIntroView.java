/*
 * Marker view type for the intro screen, adding nothing to BaseView.
 */
package com.normevio.ui.wizard.customer.intro;

import com.normevio.views.base.BaseView;

public interface WizardIntroView extends BaseView {

}
