/*
 * Loads legal notices, caches them, and sends their titles to the view in the same order, so a
 * clicked row index selects the matching cached item's link.
 */
package com.normevio.ui.legalNotices

import com.normevio.extension.executeSingle
import com.normevio.models.LegalNoticesItem
import com.normevio.repositories.UserRepository
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.Error

class LegalNoticesPresenter(
    private val userRepository: UserRepository,
    private val disposableManager: DisposableManager
) : LegalNoticesContract.Presenter {
    private var view: LegalNoticesContract.View? = null
    private var legalNotices: Array<LegalNoticesItem>? = null

    override fun onAttach(view: LegalNoticesContract.View) {
        this.view = view
    }

    override fun onSubscribe(args: BaseArgs?) {
        // Of the lambdas passed, one shows loading; on error, another reports it and hides
        // loading; on success, the last caches the items and shows their titles.
        disposableManager.addDisposable(userRepository.getLegalNotices().executeSingle({ view?.showLoading() }, {
            view?.showError(Error(it))
            view?.hideLoading()
        }, { dataItem ->
            legalNotices = dataItem
            view?.showLegalNotices(dataItem.map { it.title }.toTypedArray())
            view?.hideLoading()
        }))
    }

    override fun onItemClick(position: Int) {
        // Before data arrives the cache is null and taps are ignored; with titles A and B, tapping
        // row 1 opens the second item's link.
        legalNotices?.let {
            view?.openUrl(it[position].link)
        }
    }

    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }
}
