/*
 * Unchecked error whose message names the shared preferences key that failed on saving.
 */
package com.normevio.exceptions

class SharedPreferencesOutOfMemoryException(key: String) : NormevioException("Out of memory on saving $key in shared preferences")
