/*
 * Stores a ResourcesComponent in a public field; the constructor does nothing with its marker
 * argument.
 */
package com.normevio.dependencies.ui.legalStatusDispatcher;

import com.normevio.dependencies.component.ResourcesComponent;

public final class DaggerLegalStatusDispatcherComponent$Builder {
    public ResourcesComponent resourcesComponent;

    public DaggerLegalStatusDispatcherComponent$Builder(DaggerLegalStatusDispatcherComponent$1 marker) {
    }
}
