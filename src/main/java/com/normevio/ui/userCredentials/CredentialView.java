/*
 * View contract for credential screens, declaring nothing beyond BaseView.
 */
package com.normevio.ui.userCredentials;

import com.normevio.views.base.BaseView;

public interface CredentialView extends BaseView {
}
