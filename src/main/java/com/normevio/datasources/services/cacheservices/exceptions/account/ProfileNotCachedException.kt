/*
 * Error with a fixed message, raised when no profile was cached.
 */
package com.normevio.datasources.services.cacheservices.exceptions.account

import com.normevio.exceptions.NormevioException

class ProfileNotCachedException : NormevioException("Profile do not have been cached")
