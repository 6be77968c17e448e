/*
 * Presenter contract for credential screens: saving a username with a confirmed password,
 * submitting and validating name and phone, and resetting a password.
 */
package com.normevio.ui.userCredentials;

import com.normevio.views.base.BasePresenter;

public interface CredentialPresenter extends BasePresenter {
    void saveCredentials(String username, String password, String confirmPassword);

    void submitCredentials(String firstName, String lastName, String telephone);

    void resetCredentials(String oldPassword, String newPassword, String confirmPassword);

    boolean isCredentialValid(String firstName, String lastName, String telephone);

}
