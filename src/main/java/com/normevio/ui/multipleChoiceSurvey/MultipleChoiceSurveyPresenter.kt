/*
 * Drives the multiple-choice survey screen. onSubscribe or onRestoreState stores the args and
 * calls loadSurvey, which picks the request by survey type and maps the result to UI models. It
 * then shows the survey, tracks the screen and keeps the action event name. selectQuestion and
 * updateComment track the chosen question and its comment, while submit reports the answer to the
 * view and analytics. The fields are the state that getState saves and onRestoreState restores,
 * and onUnSubscribe cancels pending requests and detaches the view.
 */
package com.normevio.ui.multipleChoiceSurvey

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.domain.model.other.MultipleChoiceSurvey
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.OtherRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error
import io.reactivex.Single

class MultipleChoiceSurveyPresenter(
    val repository: OtherRepository,
    val analyticsManager: AnalyticsManager,
    val disposableManager: DisposableManager
) : MultipleChoiceSurveyContract.Presenter {
    var view: MultipleChoiceSurveyContract.View? = null
    var survey: MultipleChoiceSurveyUI? = null
    var selectedQuestion: MultipleChoiceSurveyQuestionUI? = null
    var eventName: String? = null
    var args: StateArgs.Args? = null

    override fun updateComment(comment: String?) {
        survey?.run {
            // The comment is written in place on the selected question if it has a text field. Other
            // questions are untouched. Nothing happens before a survey is loaded.
            selectedQuestion?.takeIf { it.hasTextField }?.comment = comment
            // Redraws from the same question objects, so a comment written just above is shown
            // without copying the list.
            view?.showQuestions(questions)
        }
    }

    override fun selectQuestion(question: MultipleChoiceSurveyQuestionUI) {
        selectedQuestion = question

        // The field is hidden first and shown again only for a question with a text field. It is
        // filled with that question's stored comment, so switching back restores earlier text.
        view?.hideTextField()
        selectedQuestion?.run {
            if (hasTextField) {
                view?.showTextField(selectedQuestion?.comment)
            }
        }
    }

    override fun getState(): BaseState {
        // Snapshot of args, survey, selection and event name, which onRestoreState reads back
        // field by field.
        return StateArgs.State(survey, selectedQuestion, eventName, args)
    }

    //region loadSurvey
    fun loadSurvey() {
        // Without args nothing loads. The type chooses the follow-up or general survey request,
        // and None does nothing.
        when (args?.surveyType ?: return) {
            MultipleChoiceSurveyActivity.MultipleChoiceSurveyType.CustomerDeclineProposition ->

                disposableManager.addDisposable(
                    getFollowUpSurvey().executeSingle(
                        {
                            view?.showLoading()
                        },
                        {
                            view?.run {
                                showError(Error(it))
                                hideLoading()
                            }
                        },
                        {
                            // The mapped survey is stored even when no view is attached.
                            survey = it.toMultipleChoiceSurveyUI()

                            view?.run {
                                hideLoading()

                                survey?.run {
                                    showSurvey(title, questions)
                                    analyticsManager.trackScreenDisplayed(screenEvent, null)
                                    // eventName is set only when a view is attached as the result
                                    // arrives. Until it is set, submit returns without doing
                                    // anything.
                                    eventName = actionEvent
                                }

                            }
                        }
                    )
                )

            MultipleChoiceSurveyActivity.MultipleChoiceSurveyType.HowDidYouKnowAboutUs ->

                disposableManager.addDisposable(
                    getSurvey().executeSingle(
                        {
                            view?.showLoading()
                        },
                        {
                            view?.run {
                                showError(Error(it))
                                hideLoading()
                            }
                        },
                        {
                            survey = it.toMultipleChoiceSurveyUI()

                            view?.run {
                                hideLoading()

                                survey?.run {
                                    showSurvey(title, questions)
                                    analyticsManager.trackScreenDisplayed(screenEvent, null)
                                    eventName = actionEvent
                                }

                            }
                        }
                    )
                )
            MultipleChoiceSurveyActivity.MultipleChoiceSurveyType.None -> {}
        }
    }

    private fun getFollowUpSurvey(): Single<MultipleChoiceSurvey> {
        return repository.getFollowUpSurvey()
    }

    private fun getSurvey(): Single<MultipleChoiceSurvey> {
        return repository.getSurvey()
    }
    //endregion

    //region BaseStatefulPresenter
    override fun onAttach(view: MultipleChoiceSurveyContract.View) {
        this.view = view as MultipleChoiceSurveyContract.View
    }

    override fun onRestoreState(state: BaseState) {
        (state as? StateArgs.State)?.run {
            // The restored fields are set before loadSurvey so it can read args. A successful
            // reload then replaces survey, while selectedQuestion stays the restored object.
            args = state.args
            survey = state.survey
            selectedQuestion = state.selectedQuestion
            eventName = state.actionEvent

            loadSurvey()
        }
    }

    override fun onSubscribe(args: BaseArgs) {
        (args as? StateArgs.Args)?.run {
            // Args of any other type are ignored, and nothing loads.
            this@MultipleChoiceSurveyPresenter.args = args
            loadSurvey()
        }
    }

    override fun onUnSubscribe() {
        // Clearing the disposables stops pending loads from calling back into the screen after it
        // is detached.
        disposableManager.clear()
        view = null
    }
    //endregion

    override fun submit() {
        // Submitting needs both an event name from a loaded survey and a selected question. If
        // either is missing, nothing happens.
        val eventName = eventName ?: return
        val question = selectedQuestion ?: return

        view?.showSelectedAnswer(question.key, question.comment)

        val properties = Properties()
        // Only the answer key goes to analytics. The comment reaches the view but is not tracked.
        properties.put("answer", question.key)

        with(analyticsManager.application) {
            Analytics.with(this).track(eventName, properties)
        }
    }
}
