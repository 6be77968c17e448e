/*
 * removeKey deletes one key through an editor and apply, which writes to disk asynchronously.
 */
package utils

import android.content.SharedPreferences

/**
 * Small helpers over SharedPreferences.
 */
object SharedPrefsUtils {

    @JvmStatic
    fun removeKey(preferences: SharedPreferences, key: String) {
        preferences.edit().remove(key).apply()
    }
}
