/*
 * Keeps the state of one demand screen: the id passed to loadDemand, the last Demand fetched,
 * whether it counts as the user's own and whether the profile is on the LEAD plan. refreshData
 * calls setPropositionsLoading(false), which rebinds the cached demand if there is one and
 * otherwise fetches it by id from stootRepository. bindDemand then stores it and picks detail or
 * dashboard on the activity. loadDemand must run before any fetch, and the view is cast to
 * DemandActivity everywhere, so any other DemandView fails with a ClassCastException. Repository
 * calls carry the instance tag that dispose uses to cancel them.
 */
package com.normevio.ui.demand

import com.normevio.domain.model.supplier.subscriptionPlan.SubscriptionPlan
import com.normevio.extension.executeSingle
import com.normevio.models.Demand
import com.normevio.repositories.OtherRepository
import com.normevio.repositories.StootRepository
import com.normevio.repositories.UserRepository
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.utils.UtilsCall
import com.normevio.views.base.BasePresenterViewImpl
import com.normevio.views.base.handleError
import icepick.State

class DemandPresenterImpl(
    view: DemandView,
    private val stootRepository: StootRepository,
    private val userRepository: UserRepository,
    private val otherRepository: OtherRepository
) : BasePresenterViewImpl<DemandView>(view), DemandPresenter {

    /**
     * Set only by loadDemand; getDemandId throws UninitializedPropertyAccessException if it is
     * read earlier.
     */
    private lateinit var demandId: String
    /**
     * Null until the first successful fetch, and while null, setPropositionsLoading always goes to
     * the repository.
     */
    private var demand: Demand? = null

    private var isOwnDemand = false
    private var isLeadPlan = false

    @JvmField
    @State
    var isFromConversations: Boolean = false

    override fun shouldShowDashboardOnBack(): Boolean {
        return demand?.hasSupplierProposition ?: false
    }

    override fun callCS() {
        // The first lambda shows loading, and the other two hide it on error or on a phone number;
        // only the success path dials.
        otherRepository.callCS().executeSingle({
            (view as DemandActivity).setLoading(true)
        }, { throwable ->
            (view as DemandActivity).setLoading(false)
            view.handleError(throwable)
        }, { phoneNumber ->
            (view as DemandActivity).setLoading(false)
            UtilsCall.dial((view as DemandActivity), phoneNumber)
        })
    }

    internal fun bindDemand(demand: Demand) {
        this.demand = demand

        // True only when the current user's id equals the demand owner's id.
        isOwnDemand = userRepository.getLanguage().equals(demand.user.id)
        // Order matters: a detail already shown stays, then own demands go to the dashboard, then
        // demands with a supplier proposition; e.g. not own, detail hidden, hasSupplierProposition
        // true gives the dashboard.
        val currentlyShowingDetail = (view as DemandActivity).isShowingDetail()
        if (currentlyShowingDetail) {
            (view as DemandActivity).showDetail(true)
        } else if (canReturnToDashboard()) {
            // Own demands, and demands with a supplier proposition, open on the dashboard
            (view as DemandActivity).showDashboard()
        } else if (shouldShowDashboardOnBack()) {
            (view as DemandActivity).showDashboard()
        } else {
            (view as DemandActivity).showDetail(true)
        }
    }

    override fun loadDemand(demandId: String) {
        this.demandId = demandId
    }

    override fun getScreenName(): String {
        // Get current user's identifier
        return userRepository.getLanguage()
    }

    override fun refreshData() {
        setPropositionsLoading(false)

        // isLeadPlan changes only when the profile arrives, so getHelpContext returns false until
        // then, and also when the plan is null.
        userRepository.getRemoteProfile(false).executeSingle { myProfile ->
            isLeadPlan = (myProfile.subscriptionPlan?.subscriptionType === SubscriptionPlan.Type.LEAD)
        }
    }

    override fun dispose() {
        // Cancels the calls that the two tagged repositories started under this presenter's tag.
        userRepository.disposeTag(getOrCreateInstanceTag())
        stootRepository.disposeTag(getOrCreateInstanceTag())
    }

    override fun getDemandId(): String {
        return this.demandId
    }

    override fun canReturnToDashboard(): Boolean {
        return isOwnDemand
    }

    override fun onActivityRefreshed() {
        stootRepository.clearSession()
    }

    override fun setFromConversations(fromConversations: Boolean) {
        this.isFromConversations = fromConversations
    }

    override fun isFromConversations(): Boolean {
        return isFromConversations
    }

    override fun getHelpContext(): Boolean {
        return isLeadPlan
    }

    override fun setPropositionsLoading(loading: Boolean) {

        // Copied to a local so the null check can smart-cast the mutable field.
        val currentDemand = demand

        // Reuse the demand already loaded unless a reload is requested
        if (currentDemand != null && !loading) {
            bindDemand(currentDemand)
        } else {
            // The loading flag is passed on to the repository; a null error message reaches the
            // view as an empty string.
            stootRepository.setDemandPublished(getOrCreateInstanceTag(), getDemandId(),
                loading, object : RepositoryExceptionCallback<Demand> {

                    override fun onError(e: Exception) {
                        (view as DemandActivity).onError(e.message.orEmpty())
                    }

                    override fun onSuccess(demand: Demand) {
                        bindDemand(demand)
                    }
                })
        }
    }
}
