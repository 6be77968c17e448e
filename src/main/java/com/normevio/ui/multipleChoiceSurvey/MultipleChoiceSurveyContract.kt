/*
 * Declares the survey screen's contract. The presenter takes selections, comment edits and submit,
 * and drives the view to show the survey, redraw questions, show or hide the comment field and
 * report the chosen answer.
 */
package com.normevio.ui.multipleChoiceSurvey

import com.normevio.views.base2.BaseStatefulPresenter
import com.normevio.views.base2.BaseView

interface MultipleChoiceSurveyContract {
    interface View : BaseView {
        fun showSelectedAnswer(key: String, comment: String?)

        fun showSurvey(title: String, questions: List<MultipleChoiceSurveyQuestionUI>)

        fun showQuestions(questions: List<MultipleChoiceSurveyQuestionUI>)

        fun showTextField(comment: String?)

        fun hideTextField()
    }

    interface Presenter : BaseStatefulPresenter<View> {
        fun updateComment(comment: String?)

        fun selectQuestion(question: MultipleChoiceSurveyQuestionUI)

        fun submit()
    }
}
