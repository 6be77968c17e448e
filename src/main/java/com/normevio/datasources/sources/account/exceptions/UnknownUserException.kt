/*
 * Defines a NormevioException subclass with a fixed unknown-user message.
 */
package com.normevio.datasources.sources.account.exceptions

import com.normevio.exceptions.NormevioException

class UnknownUserException : NormevioException("Unknown user")
