package com.normevio.models

import com.normevio.data.model.local.user.UserDemandsStatsLocalData
import java.io.Serializable

/**
 * Counts of booked and cancelled demands. No range is enforced.
 */
data class UserDemandsStats(
        val booked: Int,
        val cancelled: Int) : Serializable

/**
 * Convertit les stats de l'utilisateur en modèle de données local.
 * **/
fun UserDemandsStats.toLocal() = UserDemandsStatsLocalData(this.booked, this.cancelled)
