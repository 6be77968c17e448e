/*
 * Error with a fixed message, raised when no main categories were cached.
 */
package com.normevio.datasources.services.cacheservices.exceptions.category

import com.normevio.exceptions.NormevioException

class CategoriesMainNotCachedException : NormevioException("Main categories not cached")
