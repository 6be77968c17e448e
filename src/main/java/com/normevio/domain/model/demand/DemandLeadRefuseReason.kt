/*
 * Pairs one lead refusal reason and its key with an action.
 */
package com.normevio.domain.model.demand

import java.io.Serializable

class DemandLeadRefuseReason (
	val key: String,
	val reason: String,
	val action: Action
): Serializable
