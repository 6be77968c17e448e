/*
 * Returns a new builder of prefix, the marker's toString and suffix. A null argument is appended
 * as "null".
 */
package types.util;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

public final class TypeStringBuilder {

    public static StringBuilder buildString(String prefix, SimpleTypeMarker typeMarker, String suffix) {
        StringBuilder append = new StringBuilder().append(prefix).append(typeMarker).append(suffix);
        return append;
    }
}
