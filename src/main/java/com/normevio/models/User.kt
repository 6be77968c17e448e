/*
 * Holds user data exchanged with an external service. Gson reads it under the snake_case names in
 * the annotations, and toLocal copies all eight values into a UserLocalData. Equality depends on
 * id alone, replacing the data class default, and shortname builds a display name from the name
 * fields.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName
import com.normevio.DeprecatedModelConverter
import com.normevio.data.model.local.user.UserLocalData
import java.io.Serializable

/**
 * Modèle utilisé pour l'échange de données liées à un utilisateur
 * avec un service externe (exemple : appel d'un endpoint API ...).
 * **/
data class User(val id: String,
                @SerializedName("lastname") var lastName: String?,
                @SerializedName("name") var shortName: String?,
                @SerializedName("firstname") var firstName: String,
                @SerializedName("profile_picture_url") var profilePictureUrl : String?,
                @SerializedName("eval_avg") var ratingAverage: Float,
                @SerializedName("eval_count") val ratingCount: Int,
                @SerializedName("is_super_stooter") val isSuperStooter : Boolean): Serializable {
    /**
     * Returns shortName when it has at least one character, even if that is only whitespace; a
     * null or "" value falls back to formatNameWithInitial with firstName and lastName.
     */
    val shortname: String
        get() {
            shortName?.let {
                if (it.isNotEmpty()) return it
            }
            return DeprecatedModelConverter.formatNameWithInitial(firstName, lastName)
        }
    /**
     * Two users with the same id are equal even when their names or ratings differ, so a set keeps
     * only one of them.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else (other != null && User::class.java == other.javaClass && id == (other as User).id)
    }
    /**
     * Hashes only id, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}

/**
 * Convertit l'utilisateur en modèle de données local.
 * **/
fun User.toLocal() = UserLocalData(
        id = this.id,
        lastName = this.lastName,
        shortName = this.shortName,
        firstName = this.firstName,
        profilePictureUrl = this.profilePictureUrl,
        ratingAverage = this.ratingAverage,
        ratingCount = this.ratingCount,
        isSuperStooter = this.isSuperStooter
)
