/*
 * Error with a fixed message, raised when no context was cached.
 */
package com.normevio.datasources.services.cacheservices.exceptions.account

import com.normevio.exceptions.NormevioException

class ContextHeaderNotCachedException : NormevioException("Context do not have been cached")
