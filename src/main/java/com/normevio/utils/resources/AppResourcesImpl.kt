/*
 * Implements AppResources by forwarding each call to an Android Resources instance. The spread
 * operator passes the varargs on as separate format arguments, not as one array.
 */
package com.normevio.utils.resources

import android.content.res.Resources

class AppResourcesImpl(val resources: Resources): AppResources {
    override fun getString(id: Int): String = resources.getString(id)
    override fun getString(id: Int, vararg args: Any): String = resources.getString(id, *args)

    override fun getQuantityString(id: Int, quantity: Int, vararg args: Any): String = resources.getQuantityString(id, quantity, *args)
}
