/*
 * Groups lead refusal reasons under one title, kept in a serializable list.
 */
package com.normevio.domain.model.demand

import java.io.Serializable

class DemandLeadRefuseReasons (
	val title: String,
	val reasons: ArrayList<DemandLeadRefuseReason>
): Serializable
