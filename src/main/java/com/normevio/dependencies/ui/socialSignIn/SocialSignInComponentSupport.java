package com.normevio.dependencies.ui.socialSignIn;

/** Marker type taken by the generated constructors. */
public class SocialSignInComponentSupport {
}
