/*
 * Fetches a user's supplier categories from the user repository and sends loading, error, list and
 * empty-state updates to the attached view. A request needs Args with a userId, which onSubscribe
 * supplies or onRestoreState brings back from a saved State. Each successful fetch is stored so
 * that getState can save it together with the args. onUnSubscribe clears the disposable manager
 * and drops the view, and every view call is null-safe.
 */
package com.normevio.ui.supplierCategories

import com.normevio.extension.executeSingle
import com.normevio.models.SupplierCategory
import com.normevio.repositories.UserRepository
import com.normevio.ui.supplierCategories.StateArgs.Args
import com.normevio.ui.supplierCategories.StateArgs.State
import com.normevio.ui.supplierCategories.SupplierCategoriesContract.Presenter
import com.normevio.ui.supplierCategories.SupplierCategoriesContract.View
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class SupplierCategoriesPresenter(
    private val userRepository: UserRepository,
    private val disposableManager: DisposableManager
) : Presenter {

    /**
     * Nullable so that results arriving after onUnSubscribe skip the view instead of reaching a
     * detached screen.
     */
    private var view: View? = null
    private var args: Args? = null
    private var categories: List<SupplierCategory> = arrayListOf()

    override fun onAttach(view: View) {
        this.view = view
    }

    /**
     * A State with a null list restores as empty. The load started here then replaces the list
     * once the repository answers.
     */
    override fun onRestoreState(state: BaseState) {
        if (state is State) {
            args = state.args
            categories = state.list ?: emptyList()
            loadSupplierCategories()
        }
    }

    override fun onSubscribe(args: BaseArgs) {
        if (args is Args) {
            this.args = args
            loadSupplierCategories()
        }
    }

    override fun getState(): BaseState {
        return State(categories, args)
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }

    override fun refresh() {
        loadSupplierCategories()
    }

    fun loadSupplierCategories() {
        // Without args or a userId, no request is made and the view gets no loading or error call.
        val userId = args?.userId ?: return

        disposableManager.addDisposable(
            userRepository.getSupplierCategories(userId)
                .executeSingle(
                    onSubscribe = {
                        view?.showLoading()
                    },
                    onError = {
                        view?.showError(Error(it))
                        view?.hideLoading()
                    },
                    onSuccess = {
                        categories = it
                        view?.hideLoading()

                        if (categories.isEmpty()) {
                            // An empty result clears the old rows and shows the empty state.
                            view?.showCategories(categories)
                            view?.showEmptyState()
                        } else {
                            view?.showCategories(categories)
                        }
                    }
                )
        )
    }
}
