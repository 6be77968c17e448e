/*
 * Holds a ResourcesComponent in a public field; the constructor ignores its marker argument.
 */
package com.normevio.dependencies.ui.ibanIntro;

import com.normevio.dependencies.component.ResourcesComponent;

public final class DaggerIbanIntroComponent$Builder {
    public ResourcesComponent resourcesComponent;

    public DaggerIbanIntroComponent$Builder(DaggerIbanIntroComponent$1 marker) {
    }
}
