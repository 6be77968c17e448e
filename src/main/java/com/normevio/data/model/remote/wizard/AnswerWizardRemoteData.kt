/*
 * Serializable remote record of an answered wizard with its id and owner, where Gson reads the
 * owner from the user_id key.
 */
package com.normevio.data.model.remote.wizard

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AnswerWizardRemoteData(

        val id: String,

        @SerializedName("user_id")
        val userId: String,

        val wizard: WizardRemoteData

) : Serializable
