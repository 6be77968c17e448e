/*
 * Returns a new StringBuilder holding prefix, then the marker's toString, then suffix. A null
 * prefix, marker or suffix is appended as the text "null".
 */
package types.util;

import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

public final class TypeConstructorStringBuilder {

    public static StringBuilder buildConstructorString(String prefix,
                                                       TypeConstructorMarker marker,
                                                       String suffix) {
        StringBuilder append = new StringBuilder()
            .append(prefix)
            .append(marker)
            .append(suffix);

        return append;
    }
}
