/*
 * Unchecked error with a fixed message for a missing list of propositions.
 */
package com.normevio.exceptions

class PropositionsMissingException : NormevioException("List of proposition not returned")
