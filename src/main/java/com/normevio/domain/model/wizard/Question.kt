/*
 * Serializable wizard question bound to one Answer subtype T, with an optional heading and a
 * nullable answer.
 */
package com.normevio.domain.model.wizard

import java.io.Serializable

interface Question<T : Answer> : Serializable {
    val type: Type
    val questionTitle: String
    val answerTitle: String
    val heading: String?
    val isMandatory: Boolean
    val answer: T?
}
