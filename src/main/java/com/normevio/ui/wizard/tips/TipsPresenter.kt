/*
 * Loads the tips for the screen's tipId from the repository and pushes the loading, error, title
 * and tip results to the attached view. It also tracks an analytics event when the screen opens
 * fresh. The activity calls onAttach first, then onSubscribe or onRestoreState, and calls
 * onUnSubscribe when it is destroyed. The args field is shared state: both entry points set it,
 * and getState wraps it for saving.
 */
package com.normevio.ui.wizard.tips

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.extension.executeSingle
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.StootRepository
import com.normevio.utils.DisposableManager
import com.normevio.utils.Utils
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class TipsPresenter(
    private val repository: StootRepository,
    private val analytics: AnalyticsManager,
    private val disposables: DisposableManager,
    private val resources: AppResources): TipsContract.Presenter {

    var view: TipsContract.View? = null

    /**
     * Null until onSubscribe or onRestoreState runs. When tipId is null, refresh and both entry
     * points skip loading.
     */
    var args: StateArgs.Args? = null

    override fun getState(): BaseState = StateArgs.State(args)

    // TipsContract.Presenter
    override fun refresh() {
        val prismicId = args?.tipId
        prismicId?.let {
            loadTips(it)
        }
    }

    // Private
    private fun loadTips(prismicId: String) {
        val single = repository.getTips(prismicId)
        // Loading is hidden after an error is shown and before tips are shown, so the spinner
        // stops on either outcome.
        val disposable = single.executeSingle(
            onSubscribe = {
                view?.showLoading()
            },
            onError = {
                view?.showError(Error(it))
                view?.hideLoading()
            },
            onSuccess =  {
                view?.hideLoading()
                view?.showTips(it)
            }
        )
        // Registered so that the clear in onUnSubscribe disposes a request still in flight.
        disposables.add(disposable)
    }

    private fun updateTitle() {
        val title = args?.titleScreen
        if (title != null) {
            view?.showTitle(title)
        } else {
            // Reached when args is null, for example after restoring a state whose args were null.
            view?.showTitle(resources.getString(R.string.tips_toolbar_title))
        }
    }

    // BaseStatefulPresenter
    override fun onSubscribe(args: BaseArgs) {
        if (args is StateArgs.Args) {
            this.args = args
            updateTitle()
            args.tipId?.let {
                loadTips(it)
            }

            // Tracked only here, not in onRestoreState, so recreating the screen does not log
            // another access. For example, origin "home" with a null tipId sends only the origin
            // property.
            val origin = args.origin
            val prismicId = args.tipId
            val properties = Properties()
            if (!Utils.isNullOrEmpty(origin)) {
                properties.put("origin", origin)
            }
            if (!Utils.isNullOrEmpty(prismicId)) {
                properties.put("prismic_id", prismicId)
            }
            val analyticsKey = "hint_accessed_front"
            val segment = Analytics.with(analytics.application)
            segment.track(analyticsKey, properties)
        }
    }

    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
            updateTitle()
            args?.tipId?.let {
                loadTips(it)
            }
        }
    }

    override fun onUnSubscribe() {
        disposables.clear()
        view = null
    }

    override fun onAttach(view: TipsContract.View) {
        this.view = view as TipsContract.View
    }
}
