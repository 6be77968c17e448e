/*
 * Exception with a fixed "Package not found" message and no identifier.
 */
package com.normevio.repositories.exceptions.category

import com.normevio.exceptions.NormevioException

class NoPackageConditionMatchingException : NormevioException("Package not found")
