/*
 * Serializable option read by Gson, where comment_min_length maps to commentMinLength and a
 * missing notice gives null.
 */
package com.normevio.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ModerationChoice(val id: String,
                       val name: String,
                       @SerializedName("comment_min_length")
                       val commentMinLength: Int,
                       val notice: String?): Serializable
