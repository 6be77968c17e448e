/*
 * Maps the wire refuse reasons into domain objects. The title is copied, and each reason keeps its
 * key and text while its action string goes through getAction. @file:JvmName fixes the Java class
 * name under which these top-level functions are reached.
 */
@file:JvmName("DemandLeadRefuseReasonsRemoteDataKt")

package com.normevio.data.model.remote.demand

import com.normevio.domain.model.demand.Action
import com.normevio.domain.model.demand.DemandLeadRefuseReason
import com.normevio.domain.model.demand.DemandLeadRefuseReasons

private const val ACTION_TEXT_INPUT = "text_input"
private const val ACTION_UNAVAILABILITY_PICKER = "unavailability_picker"

/**
 * An unknown or null action yields NONE: the reason is sent as it is.
 */
private fun getAction(action: String?): Action {
    // Matching uses string equality and is case-sensitive, so "Text_Input" also yields NONE.
    return when (action) {
        ACTION_TEXT_INPUT -> Action.TEXT_INPUT
        ACTION_UNAVAILABILITY_PICKER -> Action.UNAVAILABILITY_PICKER
        else -> Action.NONE
    }
}

fun DemandLeadRefuseReasonsRemoteData.toDomain(): DemandLeadRefuseReasons {
    return DemandLeadRefuseReasons(
        title = title,
        reasons = ArrayList(reasons.map {
            DemandLeadRefuseReason(
                key = it.key,
                reason = it.reason,
                action = getAction(it.action)
            )
        })
    )
}
