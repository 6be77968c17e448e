package com.normevio.ui._templates.mvp

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.ConfigRepository
import com.normevio.repositories.StootRepository
import com.normevio.utils.DisposableManager
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView

class TodoPresenter(
    private val stootRepository: StootRepository,
    private val configRepository: ConfigRepository,
    private val analyticsManager: AnalyticsManager,
    private val disposableManager: DisposableManager,
    private val appResources: AppResources
) : TodoContract.Presenter {

    private var view: TodoContract.View? = null
    private var args: StateArgs.Args? = null
    private var uiItems: List<TodoUi> = ArrayList()

    /**
     * The state is built from the fields at call time, so it holds whatever was last subscribed or
     * restored.
     */
    override fun getState(): BaseState = StateArgs.State(uiItems, args)

    override fun onAttach(view: TodoContract.View) {
        this.view = view as TodoContract.View
    }

    override fun onRestoreState(state: BaseState) {
        // Any other BaseState is ignored. A null list becomes empty, which keeps uiItems non-null.
        if (state is StateArgs.State) {
            args = state.args
            uiItems = state.list ?: emptyList()
        }
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Null or non-StateArgs args skip both storing and the analytics event.
        if (args is StateArgs.Args) {
            this.args = args
            val (packageId) = args
            val screenName = "lead_suppliers"
            analyticsManager.trackScreenDisplayed(screenName, null)
        }
    }

    override fun onUnSubscribe() {
        // Clears all subscriptions in the injected disposable manager.
        disposableManager.clear()
    }
}
