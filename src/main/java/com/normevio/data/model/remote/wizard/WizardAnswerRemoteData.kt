/*
 * Serializable remote record of a user's answered wizard, with the same fields and user_id mapping
 * as AnswerWizardRemoteData.
 */
package com.normevio.data.model.remote.wizard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WizardAnswerRemoteData(

        val id: String,

        @SerializedName("user_id")
        val userId: String,

        val wizard: WizardRemoteData

) : Serializable
