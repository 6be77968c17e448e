/*
 * Presenter contract for the location screen: saving the chosen address.
 */
package com.normevio.ui.location;

import com.normevio.models.UserAddress;
import com.normevio.views.base.BasePresenter;

public interface LocationPresenter extends BasePresenter {
	void saveUserAddress(UserAddress userAddress);
}
