/*
 * Exception with a fixed message saying this version is unsupported.
 */
package com.normevio.repositories.exceptions.appLaunch

import com.normevio.exceptions.NormevioException

class InvalidVersionException : NormevioException("The current version is no more supported")
