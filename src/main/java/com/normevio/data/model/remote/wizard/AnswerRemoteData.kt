/*
 * Serializable contract shared by remote answer payloads, each exposing a type string.
 */
package com.normevio.data.model.remote.wizard

import java.io.Serializable

interface AnswerRemoteData : Serializable {

    val type: String
}
