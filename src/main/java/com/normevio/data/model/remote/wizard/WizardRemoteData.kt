/*
 * Serializable remote wizard holding an id, a package category read from the JSON key package, and
 * a mixed list of questions typed only by the generic interface.
 */
package com.normevio.data.model.remote.wizard

import com.google.gson.annotations.SerializedName
import com.normevio.data.model.remote.category.CategoryPackageDemandRemoteData
import java.io.Serializable

data class WizardRemoteData(

        val id: String,

        @SerializedName("package")
        val packageCategory: CategoryPackageDemandRemoteData,

        val questions: ArrayList<out QuestionRemoteData<out AnswerRemoteData>>

) : Serializable
