/*
 * Appends the Kotlin class of the marker's runtime class to the caller's builder, which keeps the
 * text, and returns the builder's content.
 */
package types.util;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

public final class TypeConstructorNames {

    public static String constructorClassName(TypeConstructorMarker marker, StringBuilder builder) {
        String sb = builder.append(Reflection.getOrCreateKotlinClass(marker.getClass())).toString();
        return sb;
    }
}
