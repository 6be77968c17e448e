/*
 * Signals that locally stored main categories are absent, using a fixed message.
 */
package com.normevio.datasources.sources.categories.exceptions

import com.normevio.exceptions.NormevioException

class MissingLocalMainCategoriesException : NormevioException("Missing local main categories")
