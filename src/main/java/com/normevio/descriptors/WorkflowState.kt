/*
 * Lists workflow states, each bound by Gson's SerializedName to the snake_case string used in JSON
 * in place of the constant's name.
 */
package com.normevio.descriptors

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the annotated string, not the constant name. When it reads a string missing from
 * this list, it yields null rather than throwing, so callers must handle null.
 */
enum class WorkflowState {
    @SerializedName("demand_published") DEMAND_PUBLISHED,
    @SerializedName("demand_moderated") DEMAND_MODERATED,
    @SerializedName("demand_cancelled") DEMAND_CANCELLED,
    @SerializedName("proposition_empty") PROPOSITION_EMPTY,
    @SerializedName("proposition_pending") PROPOSITION_PENDING,
    @SerializedName("proposition_cancelled") PROPOSITION_CANCELLED,
    @SerializedName("proposition_declined") PROPOSITION_DECLINED,
    @SerializedName("proposition_declined_demand_cancelled") PROPOSITION_DECLINED_DEMAND_CANCELLED,
    @SerializedName("proposition_declined_demand_moderated") PROPOSITION_DECLINED_DEMAND_MODERATED,
    @SerializedName("proposition_declined_demand_accepted") PROPOSITION_DECLINED_DEMAND_ACCEPTED,
    @SerializedName("proposition_accepted") PROPOSITION_ACCEPTED,
    @SerializedName("proposition_achieved") PROPOSITION_ACHIEVED,
    @SerializedName("proposition_evaluated") PROPOSITION_EVALUATED,
    @SerializedName("proposition_disputed") PROPOSITION_DISPUTED
}
