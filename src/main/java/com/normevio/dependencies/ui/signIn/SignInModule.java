/*
 * Holds the sign-in view that the factory passes to each presenter it creates.
 */
package com.normevio.dependencies.ui.signIn;

import com.normevio.ui.authentication.AuthenticationView;

public class SignInModule {

  public AuthenticationView.SignInView signInView;

  public SignInModule(AuthenticationView.SignInView signInView) {
    this.signInView = signInView;
  }
}
