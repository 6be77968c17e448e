/*
 * Error with a fixed message, raised when no highlighted categories were cached.
 */
package com.normevio.datasources.services.cacheservices.exceptions.category

import com.normevio.exceptions.NormevioException

class CategoriesHighlightedNotCachedException : NormevioException("Highlighted categories not cached")
