/*
 * Groups the parcelable launch arguments and the saved screen state for the multiple choice
 * survey. Every State field is nullable and mutable, so the state can start empty and be filled in
 * place.
 */
package com.normevio.ui.multipleChoiceSurvey

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {

    @Parcelize
    data class Args(val surveyType: MultipleChoiceSurveyActivity.MultipleChoiceSurveyType) : BaseArgs

    @Parcelize
    data class State(
            var survey: MultipleChoiceSurveyUI?,
            var selectedQuestion: MultipleChoiceSurveyQuestionUI?,
            var actionEvent: String?,
            var args: Args?
    ) : BaseState

}
