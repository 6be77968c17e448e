/*
 * Memberless type, serving only as the builder constructor's parameter type.
 */
package com.normevio.dependencies.ui.legalStatusDispatcher;

public class DaggerLegalStatusDispatcherComponent$1 {
}
