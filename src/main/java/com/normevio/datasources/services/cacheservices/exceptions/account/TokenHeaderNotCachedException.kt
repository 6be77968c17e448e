/*
 * Error with a fixed message, raised when no token was cached.
 */
package com.normevio.datasources.services.cacheservices.exceptions.account

import com.normevio.exceptions.NormevioException

class TokenHeaderNotCachedException : NormevioException("Token do not have been cached")
