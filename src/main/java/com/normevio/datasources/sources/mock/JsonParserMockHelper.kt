/*
 * Reads a named file from the app's assets into one string. It returns null instead of throwing
 * when opening or reading fails with an IOException.
 */
package com.normevio.datasources.sources.mock

import android.content.Context
import java.io.IOException

class JsonParserMockHelper {
    companion object {
        fun readAssetFile(context: Context, fileName: String): String? {
            return try {
                val inputStream = context.assets.open(fileName)
                // Closing the reader through use also closes the asset stream, even when readText
                // throws.
                inputStream.bufferedReader().use { it.readText() }
            } catch (exception: IOException) {
                return null
            }

        }
    }
}
