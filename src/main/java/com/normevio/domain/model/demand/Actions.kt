/*
 * Serializable holder for an optional Apply and an optional list of certifications; either may be
 * null.
 */
package com.normevio.domain.model.demand

import com.normevio.domain.model.supplier.certification.Certification
import java.io.Serializable
import java.util.ArrayList

data class Actions(
    val apply: Apply?,
    val packageCertifications: ArrayList<Certification>?
) : Serializable
