/*
 * Carries the user id plus flags showing which of skills, working address or radius is missing.
 */
package com.normevio.repositories.exceptions.apply

import com.normevio.exceptions.NormevioException

class ApplyFilterException(
    val userId: String,
    val missingSkills: Boolean,
    val missingWorkingAddress: Boolean,
    val missingWorkingRadius: Boolean
) : NormevioException("Missing elements for apply filter")
