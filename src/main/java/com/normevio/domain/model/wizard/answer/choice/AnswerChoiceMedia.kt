/*
 * Choice answer backed by a Media object, with type defaulting to MEDIA and value holding the
 * choice string.
 */
package com.normevio.domain.model.wizard.answer.choice

import com.normevio.domain.model.media.Media
import com.normevio.domain.model.wizard.ChoiceType

data class AnswerChoiceMedia(
    override val type : ChoiceType = ChoiceType.MEDIA,
    override val value : String,
    val media: Media
) : AnswerChoice
