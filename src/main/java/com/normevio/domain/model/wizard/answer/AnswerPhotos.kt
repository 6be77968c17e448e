/*
 * Photo answer holding a list of AnswerChoiceMedia items; unlike the choice answers the list type
 * is invariant, and type defaults to PHOTOS.
 */
package com.normevio.domain.model.wizard.answer

import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Type
import com.normevio.domain.model.wizard.answer.choice.AnswerChoiceMedia

import java.util.ArrayList

data class AnswerPhotos(
        override val type: Type = Type.PHOTOS,
        val photos: ArrayList<AnswerChoiceMedia>
) : Answer
