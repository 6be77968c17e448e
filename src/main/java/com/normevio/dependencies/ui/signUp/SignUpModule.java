/*
 * Holds the sign-up view that the factory hands to each presenter it creates.
 */
package com.normevio.dependencies.ui.signUp;

import com.normevio.ui.authentication.AuthenticationView;

public class SignUpModule {

  public AuthenticationView.SignUpView signUpView;

  public SignUpModule(AuthenticationView.SignUpView signUpView) {
    this.signUpView = signUpView;
  }
}
