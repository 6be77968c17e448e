/*
 * View contract for the location screen, adding nothing to BaseView.
 */
package com.normevio.ui.location;

import com.normevio.views.base.BaseView;

public interface LocationView extends BaseView {

}
