/*
 * Builds a Kotlin reference to a mutable property that takes one receiver, from a class, a
 * property name, a method signature string and flag bits, and returns it typed as
 * KMutableProperty1.
 */
package app.reflect.binding

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

object MutablePropertyFactory
{
    @JvmStatic
    fun createMutableProperty
    (
        sourceClass: Class<*>,
        propertyName: String,
        methodSignature: String,
        flags: Int
    ): KMutableProperty1<*, *>
    {
        val property = MutablePropertyReference1Impl(
                sourceClass,
                propertyName,
                methodSignature,
                flags
            )

        // The raw reference goes through Reflection.mutableProperty1, and that call's result is
        // what callers receive.
        val kMutableProperty1 = Reflection.mutableProperty1(property)
        return kMutableProperty1
    }
}
