package com.normevio.data.model.remote.demand

import java.io.Serializable

/**
 * The reasons a supplier can give to refuse a lead, under one title.
 */
data class DemandLeadRefuseReasonsRemoteData(
    val title: String,
    val reasons: List<DemandLeadRefuseReasonRemoteData>
) : Serializable

/**
 * action is the raw wire string; it tells what the screen asks for once the reason is picked.
 */
data class DemandLeadRefuseReasonRemoteData(
    val key: String,
    val reason: String,
    val action: String?
) : Serializable
