/*
 * Unchecked error with a fixed message for a missing field of expertise.
 */
package com.normevio.exceptions

class MissingFieldOfExpertiseException : NormevioException("Missing field of expertise")
