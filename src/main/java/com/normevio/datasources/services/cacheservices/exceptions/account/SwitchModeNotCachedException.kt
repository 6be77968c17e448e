/*
 * Error with a fixed message, raised when no switch mode was cached.
 */
package com.normevio.datasources.services.cacheservices.exceptions.account

import com.normevio.exceptions.NormevioException

class SwitchModeNotCachedException : NormevioException("Switch mode do not have been cached")
