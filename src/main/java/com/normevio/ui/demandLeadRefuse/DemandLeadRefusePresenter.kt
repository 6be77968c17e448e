/*
 * Drives the screen where a supplier declines a demand lead. It loads the decline reasons from the
 * repository and shows them. Depending on the chosen reason's action, it asks for a comment, opens
 * the unavailability picker, or refuses at once. refuseDemandLead sends the refusal; on success it
 * tracks an analytics event, posts a RefreshApplyTabEvent and navigates to the public or private
 * apply screen. reasons, reasonKey, comment and args survive through getState and onRestoreState,
 * and continueRefusal resumes from the furthest stage reached. Nothing can be refused until
 * onSubscribe has stored args carrying a demand id.
 */
package com.normevio.ui.demandLeadRefuse

import android.location.Location
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.normevio.domain.model.demand.Action
import com.normevio.domain.model.demand.DemandLeadRefuseReasons
import com.normevio.extension.executeCompletable
import com.normevio.extension.executeSingle
import com.normevio.models.Demand
import com.normevio.module.analytics.AnalyticsManager
import com.normevio.module.bus.RefreshApplyTabEvent
import com.normevio.repositories.StootRepository
import com.normevio.utils.BusManager
import com.normevio.utils.DisposableManager
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import com.normevio.views.base2.BaseView
import com.normevio.views.base2.Error

class DemandLeadRefusePresenter(
    private val repository: StootRepository,
    private val analytics: AnalyticsManager,
    private val bus: BusManager,
    private val disposables: DisposableManager
) : DemandLeadRefuseContract.Presenter {
    /**
     * Set to null in onUnSubscribe, so every callback reaches the view through safe calls and does
     * nothing once the screen has detached.
     */
    private var view: DemandLeadRefuseContract.View? = null
    private var args: StateArgs.Args? = null
    /**
     * Stored before the action branch runs, so a restore or retry treats the reason as already
     * chosen even while its comment or unavailability step is pending.
     */
    private var reasonKey: String? = null
    private var reasons: DemandLeadRefuseReasons? = null
    private var comment: String? = null

    override fun onCommentSelected(comment: String?) {
        // A null comment is ignored, so the refusal is not sent and the stored state stays as it
        // was.
        comment?.let {
            this.comment = comment
            refuseDemandLead()
        }
    }

    override fun onUnavailabilityClosed() {
        refuseDemandLead()
    }

    /**
     * The index must match the position in the array given to showRefuseReasons, which maps
     * reasons.reasons in the same order.
     */
    override fun onReasonSelected(index: Int) {
        reasons?.let { reasons ->
            reasons.reasons?.let { reasonsList ->
                reasonsList[index]?.let { reason ->
                    reasonKey = reason.key
                    // TEXT_INPUT waits for onCommentSelected and UNAVAILABILITY_PICKER waits for
                    // onUnavailabilityClosed; each of those then refuses. Any other action refuses
                    // immediately.
                    when (reason.action) {
                        Action.TEXT_INPUT -> view?.showCommentPicker()
                        // Same screen name that onSubscribe passes to trackScreenDisplayed.
                        Action.UNAVAILABILITY_PICKER -> view?.showUnavailability("supplier_reasons_to_decline")
                        else -> refuseDemandLead()
                    }
                }
            }
        }
    }

    /**
     * Caches the reasons so onReasonSelected can resolve an index and continueRefusal can show
     * them again without a new request.
     */
    private fun showReasons(reasons: DemandLeadRefuseReasons) {
        this.reasons = reasons
        with(view) {
            this?.hideLoading()
            this?.setRefuseReasonsTitle(reasons.title)
            this?.showRefuseReasons(reasons.reasons.map { it.reason }.toTypedArray())
        }
    }

    private fun refuseDemandLead() {
        // Without args or a demand id this returns silently, with no loading shown and no request
        // sent.
        args?.demandId?.let { demandId ->
            repository.refuseDemandLead(demandId)
                ?.executeCompletable(
                    {
                        view?.showLoading()
                    },
                    {
                        // On failure reasonKey and comment are kept, so onRetry, through
                        // continueRefusal, sends the same refusal again.
                        view?.hideLoading()
                        view?.showError(Error(it))
                    },
                    {
                        args?.let { args ->
                            with(args) {
                                // For example, Demand.Visibility.LEAD becomes "lead".
                                val demandVisibilityStr = args.demandVisibility.name.toLowerCase()
                                // Only LEAD demands get a lead visibility: dispatched gives
                                // lead_public, otherwise lead_private. Other visibilities leave it
                                // null, so the property is omitted.
                                val leadVisibility = if (args.demandVisibility == Demand.Visibility.LEAD) {
                                    when (args.isDispatched) {
                                        true -> "lead_public"
                                        else -> "lead_private"
                                    }
                                } else null
                                // Rounded distance in km between the working-radius centre and the
                                // demand. The non-null assertions require all four coordinates to
                                // be present in args.
                                val demandDistance = Math.round(
                                    AnalyticsManager.distanceKm(
                                        Location("").also {
                                            it.latitude = workingRadiusLatitude!!
                                            it.longitude = workingRadiusLongitude!!
                                        },
                                        Location("").also {
                                            it.latitude = demandLatitude!!
                                            it.longitude = demandLongitude!!
                                        }
                                    )
                                )
                                // Each optional string is added only when non-empty, so missing
                                // values are left out rather than sent empty.
                                val properties = Properties()
                                if (!args.demandId.isNullOrEmpty()) {
                                    properties.put("demand_id", args.demandId)
                                }
                                if (!demandVisibilityStr.isNullOrEmpty()) {
                                    properties.put("demand_visibility", demandVisibilityStr)
                                }
                                if (!leadVisibility.isNullOrEmpty()) {
                                    properties.put("lead_visibility", leadVisibility)
                                }
                                if (!packageId.isNullOrEmpty()) {
                                    properties.put("package_id", packageId)
                                }
                                if (!packageName.isNullOrEmpty()) {
                                    properties.put("package_name", packageName)
                                }
                                if (!supplierId.isNullOrEmpty()) {
                                    properties.put("supplier_id", supplierId)
                                }
                                if (!reasonKey.isNullOrEmpty()) {
                                    properties.put("reason", reasonKey)
                                }
                                if (!comment.isNullOrEmpty()) {
                                    properties.put("comment", comment)
                                }
                                // Credit count and distance are always sent, unlike the optional
                                // strings above.
                                properties.put("credit_count", args.supplierCreditCount)
                                properties.put("km_count", demandDistance)
                                if (!origin.isNullOrEmpty()) {
                                    properties.put("origin", origin)
                                }
                                Analytics.with(analytics.application).track(
                                    "demand_declined_by_supplier_front",
                                    properties
                                )
                            }
                        }
                        // Posted after tracking and before navigation, so apply-tab listeners can
                        // reload once the refusal has succeeded.
                        bus.post(RefreshApplyTabEvent())
                        view?.showRefuseConfirmation()
                        // Null args or a false isDispatched both lead to the private apply screen.
                        when (args?.isDispatched) {
                            true -> view?.navigateToPublicApply()
                            else -> view?.navigateToPrivateApply()
                        }
                    }
                )
                ?.also {
                    // Registered so that clear() in onUnSubscribe disposes the request if it is
                    // still running.
                    disposables.add(it)
                }
        }
    }

    /**
     * Resumes at the furthest reached stage. With a chosen reason it refuses directly, unless that
     * reason still awaits its comment (the picker may still be open), in which case the reasons show
     * again and the comment refuses when it comes. With cached
     * reasons it shows them again without a request. Otherwise it fetches them. Each let returns
     * Unit, so a matched branch stops the elvis chain.
     */
    private fun continueRefusal() {
        reasonKey?.let { key ->
            if (comment == null && reasons?.reasons?.firstOrNull { it?.key == key }?.action == Action.TEXT_INPUT) {
                reasons?.let { showReasons(it) }
            } else {
                refuseDemandLead()
            }
            Unit
        } ?: reasons?.let {
            showReasons(it)
        } ?: repository.getDemandLeadRefuseReasons()
            .executeSingle(
                {
                    view?.showLoading()
                },
                {
                    view?.hideLoading()
                    view?.showError(Error(it))
                },
                {
                    // showReasons caches the fetched reasons, so a later retry or restore reshows
                    // them instead of fetching again.
                    showReasons(it)
                }
            )
            .also {
                disposables.addDisposable(it)
            }
    }

    /**
     * Snapshot of every stage of progress; onRestoreState writes the same four values back.
     */
    override fun getState(): BaseState {
        return StateArgs.State(
            reasons,
            reasonKey,
            comment,
            args
        )
    }

    override fun onAttach(view: DemandLeadRefuseContract.View) {
        this.view = view as DemandLeadRefuseContract.View
    }

    /**
     * If the state is not a StateArgs.State the fields stay unchanged, but continueRefusal still
     * runs.
     */
    override fun onRestoreState(state: BaseState) {
        (state as? StateArgs.State)?.let {
            args = it.args
            reasonKey = it.reason
            comment = it.comment
            reasons = it.refuseReasons
        }
        continueRefusal()
    }

    /**
     * Arguments of any other type are ignored, so no screen event is tracked and nothing is
     * loaded.
     */
    override fun onSubscribe(args: BaseArgs) {
        (args as? StateArgs.Args)?.let {
            analytics.trackScreenDisplayed("supplier_reasons_to_decline", null)
            this.args = it
            continueRefusal()
        }
    }

    /**
     * Dropping the view and clearing the disposables stops pending requests from updating a
     * detached screen.
     */
    override fun onUnSubscribe() {
        view = null
        disposables.clear()
    }

    /**
     * Resends the refusal if a reason was chosen; otherwise it reshows the cached reasons or
     * fetches them again.
     */
    override fun onRetry() {
        continueRefusal()
    }
}
