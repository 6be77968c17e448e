/*
 * Defines a NormevioException subclass with a fixed missing-header-context message.
 */
package com.normevio.datasources.sources.account.exceptions

import com.normevio.exceptions.NormevioException

class MissingLocalHeaderContextException: NormevioException("Missing header context")
