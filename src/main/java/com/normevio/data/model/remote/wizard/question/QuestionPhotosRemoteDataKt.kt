/*
 * Converts a remote photos question into the domain QuestionPhotos, renaming mandatory to
 * isMandatory.
 */
package com.normevio.data.model.remote.wizard.question

import com.normevio.data.model.remote.wizard.answer.toDomain
import com.normevio.domain.model.wizard.question.QuestionPhotos

// The domain type keeps its own default value.
fun QuestionPhotosRemoteData.toDomain(): QuestionPhotos {
    // The type string is not passed on, and a null answer stays null instead of being converted.
    return QuestionPhotos(
        isMandatory = mandatory,
        questionTitle = questionTitle,
        answerTitle = answerTitle,
        heading = heading,
        answer = answer?.toDomain()
    )
}
