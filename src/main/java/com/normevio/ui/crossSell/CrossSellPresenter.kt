/*
 * Runs a cross-sell screen: onSubscribe stores the user-name args, loads proposed services from
 * OtherRepository, turns them into ProposedServiceUi with formatted prices and shows them with a
 * subtitle. Picking a service loads a Wizard from StootRepository, keeps it, and asks the view to
 * open a zip code step. The address chosen next is combined with that kept wizard to choose the
 * lead supplier route or the customer wizard route. onAttach must come first so the view exists,
 * and onUnSubscribe cancels pending loads and drops the view.
 */
package com.normevio.ui.crossSell

import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.R
import com.normevio.extension.executeSingle
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.StootRepository
import com.normevio.utils.DisposableManager
import com.normevio.utils.UtilsZipCodeLead
import com.normevio.utils.resources.AppResources
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

/**
 * A [CrossSellContract.Presenter]
 */
class CrossSellPresenter constructor(
    private val otherRepository: OtherRepository,
    private val stootRepository: StootRepository,
    private val disposableManager: DisposableManager,
    private val analyticsManager: AnalyticsManager,
    private val appResources: AppResources
) : CrossSellContract.Presenter {

    /**
     * Nullable so that callbacks arriving after onUnSubscribe turn into no-ops through the safe
     * calls.
     */
    private var view: CrossSellContract.View? = null

    /**
     * Replaced as a whole on each successful load; getState saves it together with args.
     */
    private var proposedServices = ArrayList<ProposedServiceUi>()
    private var args: StateArgs.Args? = null
    /**
     * Set only by a successful getWizard, and onAddressSelected does nothing while it is null; it
     * is not in the saved state, so after a restore it stays null until a service is picked again.
     */
    private var wizard: Wizard? = null

    override fun onAttach(view: CrossSellContract.View) {
        this.view = view as CrossSellContract.View
    }

    /**
     * Other BaseState types are ignored; the restored list is kept, but the reload fetches again
     * and replaces it on success.
     */
    override fun onRestoreState(state: BaseState) {
        if (state is StateArgs.State) {
            args = state.args
            proposedServices = state.list
            loadListOfProposedServices()
        }
    }

    override fun getState(): BaseState {
        return StateArgs.State(args, proposedServices)
    }

    /**
     * The screen event is tracked only when args is StateArgs.Args.
     */
    override fun onSubscribe(args: BaseArgs) {
        if (args is StateArgs.Args) {
            this.args = args
            loadListOfProposedServices()
            analyticsManager.trackScreenDisplayed("cross_sell_popup", null)
        }
    }

    /**
     * Loading is shown on subscribe and hidden on both error and success; on error
     * proposedServices keeps its previous contents.
     */
    private fun loadListOfProposedServices() {
        disposableManager.addDisposable(otherRepository.getProposedServices().executeSingle(
            onSubscribe = {
                view?.showLoading()
            },
            onError = {
                view?.showError(Error(it))
                view?.hideLoading()
            },
            onSuccess = {

                // get proposed Service Ui
                proposedServices = ArrayList(it.map {
                    // The raw price goes through the cross_sell_price string resource, so the UI
                    // model holds display text, not a number.
                    ProposedServiceUi(
                        friendlyId = it.friendlyId,
                        title = it.title,
                        price = appResources.getString(R.string.cross_sell_price, it.price),
                        image = it.image
                    )
                })

                view?.showProposedServices(proposedServices)

                // set subtitle
                showSubTitle()

                view?.hideLoading()
            }
        ))
    }

    /**
     * An empty name is used when args is null, for example after restoring a State saved without
     * Args.
     */
    private fun showSubTitle() {
        val userName = args?.userName ?: ""
        view?.setSubtitle(appResources.getString(R.string.cross_sell_sub_title, userName))
    }

    /**
     * friendlyId comes from a ProposedServiceUi shown by the view; when the package has no
     * pluralJobName, the generic name resource is passed to openZipCode.
     */
    override fun onServiceSelected(friendlyId: String) {
        disposableManager.add(
            stootRepository.getWizard(friendlyId)
                .executeSingle(
                    onSubscribe = {
                        view?.showLoading()
                    },
                    onError = {
                        view?.showError(Error(it))
                        view?.hideLoading()
                    },
                    onSuccess = {
                        wizard = it
                        view?.openZipCode(it.`package`.pluralJobName ?: appResources.getString(R.string.stooters_generic_name))
                        view?.hideLoading()
                    }
                )
        )
    }

    override fun onSeeAll() {
        view?.openBrowseAndSearch()
        Analytics.with(analyticsManager.application).track("cross_sell_popup_clicked_front", Properties())
    }

    override fun onSkip() {
        view?.navigateToMain()
    }

    /**
     * Both routes pass the kept wizard along with the address.
     */
    override fun onAddressSelected(selectedAddress: UserAddress) {
        wizard?.let {
            Analytics.with(analyticsManager.application).track("cross_sell_popup_clicked_front", Properties())
            // A postal code that isn't numeric is no lead zip code. The lead route needs both a
            // lead zip code and a lead package.
            if (UtilsZipCodeLead.isLeadZipCode(selectedAddress.postalCode.toIntOrNull()) && it.`package`.isLead) {
                view?.openLeadSupplier(selectedAddress, it)
            } else {
                view?.openWizardCustomer(selectedAddress, it)
            }
        }
    }

    /**
     * Clearing stops pending getProposedServices and getWizard callbacks from touching a detached
     * view.
     */
    override fun onUnSubscribe() {
        disposableManager.clear()
        view = null
    }
}
