/*
 * Calling initialize only loads the class and runs its static block; the methods themselves do
 * nothing.
 */
package app.binding;

import butterknife.Unbinder;

public final class BindingHelper {

    static {
        Unbinder unbinder =
                Unbinder.EMPTY;
    }

    public static void initialize() {
        noop();
    }

    public static void noop() {

    }
}
