/*
 * Holds a ResourcesComponent in a public field that starts null; the constructor ignores its
 * marker argument.
 */
package com.normevio.dependencies.component;

public final class DaggerViewComponent$Builder {
        public ResourcesComponent resourcesComponent;
 
        public DaggerViewComponent$Builder(DaggerViewComponent$1 marker) {
        }
    }
