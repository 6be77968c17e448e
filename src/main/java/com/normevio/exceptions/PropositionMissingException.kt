/*
 * Unchecked error with a fixed message for a single missing proposition.
 */
package com.normevio.exceptions

class PropositionMissingException : NormevioException("Proposition Lost")
