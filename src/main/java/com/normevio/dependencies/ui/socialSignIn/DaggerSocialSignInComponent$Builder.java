/*
 * Holds a social sign-in module and resources component; the constructor ignores its argument, so
 * both fields start null.
 */
package com.normevio.dependencies.ui.socialSignIn;

import com.normevio.dependencies.component.ResourcesComponent;

public final class DaggerSocialSignInComponent$Builder {

    public SocialSignInModule socialSignInModule;

    public ResourcesComponent resourcesComponent;

    public DaggerSocialSignInComponent$Builder(SocialSignInComponentSupport socialSignInComponentSupport) {
    }
}
