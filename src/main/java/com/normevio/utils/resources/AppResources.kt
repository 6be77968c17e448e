/*
 * Declares lookups of plain, formatted and plural strings by resource id, so callers need no
 * Android Resources.
 */
package com.normevio.utils.resources

interface AppResources {
    fun getString(id: Int): String
    fun getString(id: Int, vararg args: Any): String
    fun getQuantityString(id: Int, quantity: Int, vararg args: Any): String
}
