// Stand-in for Icepick (frankiesardo:icepick), which is not served here: only the members this app calls.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores a target's {@code @State} fields through the helper class named
 * {@code <TargetClass>$$Icepick}, looked up by name from the target's class upwards.
 */
public final class Icepick {
    private static final Injector.Object<java.lang.Object> NO_HELPER = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> HELPERS = new HashMap<>();

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        if (state == null) return;
        helperFor(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        if (state == null) return;
        helperFor(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<java.lang.Object> helperFor(Class<?> cls) {
        Injector.Object<java.lang.Object> helper = HELPERS.get(cls);
        if (helper != null) return helper;
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
            helper = NO_HELPER;
        } else {
            try {
                Class<?> helperClass = Class.forName(name + "$$Icepick", true, cls.getClassLoader());
                helper = (Injector.Object<java.lang.Object>) helperClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                Class<?> parent = cls.getSuperclass();
                helper = parent == null ? NO_HELPER : helperFor(parent);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the Icepick helper of " + name, e);
            }
        }
        HELPERS.put(cls, helper);
        return helper;
    }
}
