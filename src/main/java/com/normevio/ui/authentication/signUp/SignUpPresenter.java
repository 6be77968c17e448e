/*
 * Presenter contract for creating an account from name, email, password and an agreement flag.
 */
package com.normevio.ui.authentication.signUp;

import com.normevio.views.base.BasePresenter;

public interface SignUpPresenter extends BasePresenter {

    void signUp(String name, String surname, String email, String password, boolean agreeStoot);

}
