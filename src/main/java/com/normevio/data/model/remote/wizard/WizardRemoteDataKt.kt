package com.normevio.data.model.remote.wizard

import com.normevio.data.model.remote.category.toDomain
import com.normevio.data.model.remote.wizard.exception.UnsupportedAnswerException
import com.normevio.data.model.remote.wizard.exception.UnsupportedQuestionException
import com.normevio.data.model.remote.wizard.question.QuestionBooleanRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionChoiceRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionDateRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionDatetimeRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionItineraryRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionLocationRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionPhotosRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionPriceRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionTextRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionTimeRemoteData
import com.normevio.data.model.remote.wizard.question.QuestionZoneRemoteData
import com.normevio.data.model.remote.wizard.question.toDomain
import com.normevio.domain.model.wizard.Answer
import com.normevio.domain.model.wizard.Question
import com.normevio.domain.model.wizard.Wizard

/**
 * The declared exceptions come from the nested mappers, because this function catches nothing.
 */
@Throws(UnsupportedAnswerException::class, UnsupportedQuestionException::class)
fun WizardRemoteData.toDomain() : Wizard {
    return Wizard(
            id,
            packageCategory.toDomain(),
            getQuestions(questions)
    )
}

// Unknown question types are skipped.
@Throws(UnsupportedAnswerException::class, UnsupportedQuestionException::class)
private fun getQuestions(questions: ArrayList<out QuestionRemoteData<out AnswerRemoteData>>) : ArrayList<out Question<out Answer>> {
    // The mapped list is copied into a new ArrayList so that it matches the declared return type.
    return ArrayList(questions
            .mapNotNull {
                // The cast trusts the type string rather than the runtime class, so a question
                // whose type disagrees with its class throws ClassCastException. Type.OPTION has
                // no branch, so it reaches else and is skipped like any unknown string.
                when (it.type) {
                    Type.TEXT -> (it as QuestionTextRemoteData).toDomain()
                    Type.PHOTOS -> (it as QuestionPhotosRemoteData).toDomain()
                    // Single and multiple choice questions share one remote class and one mapper.
                    Type.SINGLE_CHOICE -> (it as QuestionChoiceRemoteData).toDomain()
                    Type.MULTIPLE_CHOICE -> (it as QuestionChoiceRemoteData).toDomain()
                    Type.PRICE -> (it as QuestionPriceRemoteData).toDomain()
                    Type.LOCATION -> (it as QuestionLocationRemoteData).toDomain()
                    Type.ZONE -> (it as QuestionZoneRemoteData).toDomain()
                    Type.TIME -> (it as QuestionTimeRemoteData).toDomain()
                    Type.BOOLEAN -> (it as QuestionBooleanRemoteData).toDomain()
                    Type.DATE -> (it as QuestionDateRemoteData).toDomain()
                    Type.DATETIME -> (it as QuestionDatetimeRemoteData).toDomain()
                    Type.ITINERARY -> (it as QuestionItineraryRemoteData).toDomain()
                    else -> null
                }
            })
}
