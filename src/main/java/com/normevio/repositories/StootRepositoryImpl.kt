/*
 * Wraps the remote API in a repository that also keeps a small in-memory session: the proposition
 * being viewed, a proposition draft and the current demand. Callback methods subscribe at once and
 * switch delivery to the Android main thread. They register each subscription with addDisposable
 * under the caller's tag, so disposeTag can cancel a screen's requests as a group. Single and
 * Completable methods only build the chain and leave subscribing to the caller. Many successful
 * responses write into the three cached fields, later calls read them to answer without a request,
 * and clearSession empties them.
 */
package com.normevio.repositories

import androidx.core.util.Pair
import com.normevio.data.model.remote.demand.DemandLeadSuppliersRemoteData
import com.normevio.data.model.remote.demand.toDomain
import com.normevio.data.model.remote.demand.toDomainOld
import com.normevio.data.model.remote.payment.PaymentResultEntity
import com.normevio.data.model.remote.payment.toDomain
import com.normevio.data.model.remote.proposition.params.AcceptPropositionParamsData
import com.normevio.datasources.sources.stoots.StootRemoteSource
import com.normevio.descriptors.WorkflowState
import com.normevio.domain.model.demand.DemandLeadRefuseReasons
import com.normevio.domain.model.payment.PaymentMethodQuote
import com.normevio.domain.model.payment.PaymentResult
import com.normevio.exceptions.PropositionsMissingException
import com.normevio.models.CancelReason
import com.normevio.models.Demand
import com.normevio.models.DemandLeadSuppliers
import com.normevio.models.Message
import com.normevio.models.ModerationChoice
import com.normevio.models.Proposition
import com.normevio.models.PropositionDetail
import com.normevio.models.PropositionResponses
import com.normevio.models.Propositions
import com.normevio.models.Tip
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.WizardAnswers
import com.normevio.models.wizard.answer.Answer
import com.normevio.repositories.callbacks.ErrorDisposableObserver
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import com.normevio.repositories.exceptions.ApiException
import com.normevio.repositories.exceptions.NetworkDisposableObserver
import com.normevio.views.base2.Error
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import retrofit2.Response
import java.util.LinkedList

/**
 * Errors reach callers in three shapes: ErrorDisposableObserver turns failures into an Error for
 * RepositoryCallback.onFailure, NetworkDisposableObserver hands an ApiException to
 * RepositoryExceptionCallback.onError, and getWizardStep replaces any failure with one fixed
 * message.
 */
class StootRepositoryImpl(private val remoteSource: StootRemoteSource) : BaseRepository(), StootRepository {
    /**
     * Proposition the user is looking at. It is filled by getProposition, setPropositionStatus,
     * updatePropositionWithAnswers and submitDemandAnswers, merged or replaced by
     * updateCachedProposition, and read to skip requests or to reset unread counts.
     */
    private var currentProposition: PropositionDetail? = null
    /**
     * Draft written by updatePropositionAnswers and submitPropositionAnswers and returned by
     * getCurrentProposition; submitDemandAnswers clears it once the proposition is created.
     */
    var draftProposition: PropositionDetail? = null
    /**
     * Last demand fetched or created. setDemandPublished serves it without a request when the id
     * matches, and several success paths mutate or replace it.
     */
    var demand: Demand? = null

    /**
     * Only wraps the observable, so nothing is sent until the caller subscribes.
     * Single.fromObservable fails with NoSuchElementException if the source completes without an
     * item.
     */
    override fun getWizard(packageFriendlyId: String?): Single<Wizard> {
        val wizard = remoteSource.stootApi.getCustomerWizardFromPackageFriendlyId(packageFriendlyId)
        return Single.fromObservable(wizard)
    }

    override fun getWizardForDemand(tag: String, friendlyId: String?, callback: RepositoryCallback<Wizard>) {
        // Without a package id the empty UUID is requested
        val id = if (friendlyId.isNullOrBlank()) "00000000-0000-0000-0000-000000000000" else friendlyId
        // Looks the wizard up by package id rather than friendly id, and delivers the result or
        // Error through the callback on the main thread; nothing is cached.
        addDisposable(
            tag,
            remoteSource.stootApi.getCustomerWizardFromPackageId(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Wizard>() {
                    override fun onNext(wizard: Wizard) = callback.onSuccess(wizard)
                    override fun onErrorResult(error: Error) = callback.onFailure(error)
                })
        )
    }

    /**
     * Same request as getWizard, but subscribed here under the tag with results on the main
     * thread; nothing is cached.
     */
    override fun getWizardByDemand(tag: String, friendlyPackageId: String, callback: RepositoryCallback<Wizard>) {
        addDisposable(
            tag,
            remoteSource.stootApi.getCustomerWizardFromPackageFriendlyId(friendlyPackageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Wizard>() {
                    override fun onNext(wizard: Wizard) = callback.onSuccess(wizard)
                    override fun onErrorResult(error: Error) = callback.onFailure(error)
                })
        )
    }

    /**
     * Fetches the supplier wizard for a package at a given version.
     */
    override fun getWizardStep(tag: String, packageId: String, version: Int, callback: RepositoryExceptionCallback<Wizard>) {
        addDisposable(
            tag,
            remoteSource.stootApi.getSupplierPropositionWizard(packageId, version)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Wizard>() {
                    // The original throwable is dropped, so callers see this one message whatever
                    // went wrong, whether network, parsing or server error.
                    override fun onError(e: Throwable) {
                        callback.onError(Exception("No wizard available"))
                    }
                    override fun onNext(wizard: Wizard) = callback.onSuccess(wizard)
                    // Completion adds nothing because the wizard has already been passed on in
                    // onNext.
                    override fun onComplete() {}
                })
        )
    }

    /**
     * Fetches one page of room messages around a cursor. isAfter picks which of the two cursor
     * slots of getMessages carries cursorId: with isAfter true it goes in the first slot and the
     * second is null, otherwise the reverse, so only one direction is ever requested.
     */
    override fun getConversationMessages(
        tag: String,
        roomId: String,
        cursorId: String?,
        isAfter: Boolean,
        pageSize: String?,
        callback: RepositoryExceptionCallback<List<Message>>
    ) {
        // roomId.toLong() runs before anything is subscribed, so a non-numeric room id throws
        // NumberFormatException to the caller instead of reaching callback.onError.
        addDisposable(
            tag,
            remoteSource.stootApi.getMessages(
                roomId.toLong(),
                10,
                if (isAfter) cursorId else null,
                if (isAfter) null else cursorId,
                "mission",
                pageSize
            ).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<List<Message>>() {
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onNext(messages: List<Message>) {
                    // Loading a room clears the unread count of the cached proposition only when
                    // that proposition belongs to this room.
                    currentProposition?.let { if (it.roomId == roomId) it.unreadMessageCount = 0 }
                    callback.onSuccess(messages)
                }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Pays with a token and an optional customer VPA, leaving the two 3DS slots null. The cache
     * update in doOnSuccess runs only once the caller subscribes and the payment succeeds; a
     * failed payment leaves currentProposition untouched.
     */
    override fun payForProposition(propositionId: String?, customerVPA: String?, paymentMethodToken: String, credits: Boolean): Single<PaymentResult> {
        return remoteSource.stootApi.acceptProposition(propositionId, AcceptPropositionParamsData(customerVPA, null, null, paymentMethodToken, credits))
            .map { p: PaymentResultEntity -> p.toDomain() }
            .doOnSuccess { updateCachedProposition(it.proposition) }
    }

    /**
     * Step after a 3DS challenge: sends the merchant transaction id and optional OTP instead of a
     * VPA, with the same mapping and cache update as payForProposition.
     */
    override fun payWithPaymentMethod(propositionId: String?, merchantTransactionId: String?, paymentMethodToken: String, otp: String?, credits: Boolean): Single<PaymentResult> {
        return remoteSource.stootApi.acceptPropositionAfter3DSAction(propositionId, AcceptPropositionParamsData(null, merchantTransactionId, otp, paymentMethodToken, credits))
            .map { p: PaymentResultEntity -> p.toDomain() }
            .doOnSuccess { updateCachedProposition(it.proposition) }
    }

    /**
     * Keeps currentProposition in step with a server result. A null result is ignored. With the
     * same id, the cached object's updateProposition is called rather than swapping the reference.
     * With another id the cache is replaced, and the as? cast yields null for a plain Proposition.
     * So a cached detail with id 5 and a plain result with id 7 leaves nothing cached.
     */
    private fun updateCachedProposition(proposition: Proposition?) {
        if (proposition != null) {
            val current = currentProposition
            if (current != null && current.id == proposition.id) {
                current.updateProposition(proposition)
            } else {
                currentProposition = proposition as? PropositionDetail
            }
        }
    }

    /**
     * Stores the server's updated draft in draftProposition, not currentProposition, before
     * notifying the caller.
     */
    override fun updatePropositionAnswers(tag: String, answerId: String, answers: ArrayList<Answer>?, supplierWizardId: String, callback: RepositoryExceptionCallback<PropositionDetail>) {
        addDisposable(
            tag,
            remoteSource.stootApi.updatePropositionDraft(answerId, PropositionResponses(answers, supplierWizardId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : NetworkDisposableObserver<PropositionDetail>() {
                    override fun onError(e: ApiException) { callback.onError(e) }
                    override fun onNext(p: PropositionDetail) {
                        this@StootRepositoryImpl.draftProposition = p
                        callback.onSuccess(p)
                    }
                    override fun onComplete() {}
                })
        )
    }

    /**
     * A null or blank supplierId is never set, so the request keeps whatever WizardAnswers holds
     * for that field by default.
     */
    override fun createDemandWithAnswers(tag: String, wizardId: String, answers: ArrayList<Answer>?, serviceFees: String, supplierId: String?, callback: RepositoryCallback<Demand>) {
        val createRequest = WizardAnswers(answers).apply {
            this.serviceFees = serviceFees
            this.wizardId = wizardId
            if (!supplierId.isNullOrBlank()) this.supplierId = supplierId
        }
        addDisposable(
            tag,
            remoteSource.stootApi.createDemand(createRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Demand>() {
                    // The created demand becomes the cached demand, which setDemandPublished can
                    // then return without a request.
                    override fun onNext(result: Demand) {
                        this@StootRepositoryImpl.demand = result
                        callback.onSuccess(result)
                    }
                    override fun onErrorResult(error: Error) = callback.onFailure(error)
                })
        )
    }

    /**
     * Sends reportProposition with the caller uid, supplier list and message; a null message is
     * sent as an empty string.
     */
    override fun inviteSuppliers(tag: String, callerUid: String?, suppliers: MutableList<String>?, message: String?, callback: RepositoryCallback<Boolean>) {
        addDisposable(
            tag,
            remoteSource.stootApi.reportProposition(callerUid, suppliers, message ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Response<*>>() {
                    override fun onNext(response: Response<*>) {
                        // A response that arrives with a non-2xx status does not count as success;
                        // it is handed to the observer's onErrorResponse instead.
                        if (response.isSuccessful) callback.onSuccess(true) else onErrorResponse(response)
                    }
                    override fun onErrorResult(error: Error) = callback.onFailure(error)
                })
        )
    }

    /**
     * Sends declineProposition with the reason and optional justification, and folds the returned
     * proposition into the cache before the callback.
     */
    override fun updateProposition(tag: String, propositionId: String, reason: String, justification: String?, callback: RepositoryExceptionCallback<Proposition>) {
        addDisposable(
            tag,
            remoteSource.stootApi.declineProposition(propositionId, reason, justification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : NetworkDisposableObserver<Proposition>() {
                    override fun onError(e: ApiException) { callback.onError(e) }
                    override fun onNext(result: Proposition) {
                        updateCachedProposition(result)
                        callback.onSuccess(result)
                    }
                    override fun onComplete() {}
                })
        )
    }

    /**
     * Loads one page of a demand's propositions and returns them with a total count. Each item is
     * checked against the cached proposition: a seen match is merged into the cache, while an
     * unseen match drops the cache so the next read fetches it again.
     */
    override fun getPropositionsPage(tag: String, demandId: String, pageNumber: Int, callback: RepositoryExceptionCallback<Pair<List<Proposition>, Int>>) {
        addDisposable(
            tag,
            remoteSource.stootApi.getPropositions(demandId, pageNumber, 10).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : NetworkDisposableObserver<Propositions>() {
                    override fun onError(e: ApiException) { callback.onError(e) }
                    override fun onNext(list: Propositions) {
                        // A reply without a propositions list counts as a failure:
                        // PropositionsMissingException goes through onError to callback.onError.
                        if (list.propositions != null) {
                            // Copied into a LinkedList so items can be moved without touching the
                            // server's list.
                            val propositions = LinkedList<Proposition>(list.propositions!!)
                            val size = propositions.size
                            // Each booked item is taken out at its index and put at the front.
                            // Only items before it shift right, so the indices still to visit hold
                            // unvisited items. For [A, B(booked), C(booked)], index 1 gives [B, A,
                            // C] and index 2 gives [C, B, A], so booked items end up first in
                            // reverse order.
                            for (index in 0 until size) {
                                val proposition = propositions[index]
                                if (proposition.id == currentProposition?.id) {
                                    if (proposition.isSeen) updateCachedProposition(proposition)
                                    else currentProposition = null
                                }
                                // Booked propositions are moved to the front
                                if (proposition.isBooked) propositions.add(0, propositions.removeAt(index))
                            }
                            val pagination = list.pagination
                            // The total comes from pagination when the server sends it, such as 37
                            // across all pages; without it, the count is this page's size.
                            callback.onSuccess(Pair(propositions, if (pagination != null) pagination.total else propositions.size))
                        } else onError(PropositionsMissingException())
                    }
                    override fun onComplete() {}
                })
        )
    }

    /**
     * Passed straight through, with no cache update, so a cancelled proposition stays cached until
     * fetched again.
     */
    override fun cancelProposition(propositionId: String): Single<Proposition> = remoteSource.stootApi.cancelProposition(propositionId)

    /**
     * Serves the cache only when forceUpdate is false, the id matches and detailAnswers is
     * present, so a cached entry without answers always triggers a request. A fetched result
     * replaces the cache once the caller subscribes.
     */
    override fun getProposition(forceUpdate: Boolean, propositionId: String?): Single<PropositionDetail> {
        if (!forceUpdate) {
            val current = currentProposition
            if (current?.id == propositionId && current?.detailAnswers != null) {
                return Single.just(current)
            }
        }
        return remoteSource.stootApi.getPropositionDetailById(propositionId)
            .doOnSuccess { p: PropositionDetail -> currentProposition = p }
    }

    /**
     * Sends achieveProposition and merges the returned proposition into the cache before the
     * callback.
     */
    override fun acceptProposition(tag: String, propositionId: String, callback: RepositoryExceptionCallback<Proposition>) {
        addDisposable(
            tag,
            remoteSource.stootApi.achieveProposition(propositionId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<Proposition>() {
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onNext(result: Proposition) {
                    updateCachedProposition(result)
                    callback.onSuccess(result)
                }
                override fun onComplete() {}
            })
        )
    }

    /**
     * doOnTerminate clears the cached demand whether the refusal completes or fails.
     */
    override fun refuseDemandLead(leadId: String?): Completable = remoteSource.stootApi.refuseDemandLead(leadId).doOnTerminate { demand = null }

    /**
     * No caching: the tips are fetched on every subscription.
     */
    override fun getTips(tipId: String): Single<List<Tip>> = remoteSource.stootApi.getTips(tipId)

    /**
     * Sends deleteDemand for the demand id, and the callback receives the raw response.
     */
    override fun declineProposition(tag: String, demandId: String, callback: RepositoryExceptionCallback<Response<Void>>) {
        addDisposable(
            tag,
            remoteSource.stootApi.deleteDemand(demandId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<Response<Void>>() {
                override fun onNext(response: Response<Void>) {
                    // A matching cached demand is replaced by a copy marked cancelled in both
                    // state fields rather than changed in place, so older references keep the old
                    // state.
                    demand?.let { if (demandId == it.id) demand = it.copy(state = "cancelled", workflowState = WorkflowState.DEMAND_CANCELLED) }
                    callback.onSuccess(response)
                }
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Sends disputeProposition. A null justification is sent as an empty string, and a non-2xx
     * response goes to onErrorResponse instead of success.
     */
    override fun verifyEmailCode(tag: String, propositionId: String?, concern: String?, justification: String?, callback: RepositoryCallback<Boolean>) {
        addDisposable(
            tag,
            remoteSource.stootApi.disputeProposition(propositionId, concern, justification ?: "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ErrorDisposableObserver<Response<*>>() {
                    override fun onNext(response: Response<*>) {
                        if (response.isSuccessful) callback.onSuccess(true) else onErrorResponse(response)
                    }
                    override fun onErrorResult(error: Error) = callback.onFailure(error)
                })
        )
    }

    /**
     * Sends rateProposition with the rating as text, so 4 becomes "4". demandId is used only to
     * find the cached demand to mark.
     */
    override fun reportSupplier(tag: String, demandId: String, propositionId: String, rating: Int, comment: String, callback: RepositoryExceptionCallback<Boolean>) {
        addDisposable(
            tag,
            remoteSource.stootApi.rateProposition(propositionId, rating.toString(), comment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : NetworkDisposableObserver<Response<*>>() {
                    override fun onNext(response: Response<*>) {
                        // A non-2xx response is turned into an ApiException and routed through
                        // onError, so the caller sees it the same way as a transport failure.
                        if (response.isSuccessful) {
                            // isEvaluated is set on the cached object in place, and only for the
                            // same demand id.
                            demand?.let { if (it.id == demandId) it.isEvaluated = true }
                            callback.onSuccess(true)
                        } else onError(ApiException.getApiException(response))
                    }
                    override fun onError(e: ApiException) { callback.onError(e) }
                    override fun onComplete() {}
                })
        )
    }

    /**
     * Sends claimPriceProposition. Success carries no value, so the callback receives null.
     */
    override fun removeSupplierFromDemand(tag: String, propositionId: String, callback: RepositoryExceptionCallback<Void?>) {
        addDisposable(
            tag,
            remoteSource.stootApi.claimPriceProposition(propositionId).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : NetworkDisposableObserver<Response<*>>() {
                    override fun onNext(response: Response<*>) {
                        if (response.isSuccessful) callback.onSuccess(null) else onError(ApiException.getApiException(response))
                    }
                    override fun onError(e: ApiException) { callback.onError(e) }
                    override fun onComplete() {}
                })
        )
    }

    /**
     * Cancels every subscription that any method here registered under this tag.
     */
    override fun disposeTag(tag: String) = disposeByTag(tag)

    override fun getCancelReasons(tag: String, callback: RepositoryExceptionCallback<ArrayList<CancelReason>>) {
        addDisposable(
            tag,
            remoteSource.stootApi.demandCancelReasons.observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<ArrayList<CancelReason>>() {
                override fun onNext(list: ArrayList<CancelReason>) = callback.onSuccess(list)
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Resets all three caches. Requests still in flight are not disposed here, so one that
     * succeeds afterwards can fill a cache again.
     */
    override fun clearSession() {
        currentProposition = null
        demand = null
        draftProposition = null
    }

    /**
     * Sends unFollowDemand with the given id. The same id is compared with the cached demand's id,
     * and a match clears isFollowed in place.
     */
    override fun reviewSupplier(tag: String, propositionId: String?, callback: RepositoryExceptionCallback<Response<Void>>) {
        addDisposable(
            tag,
            remoteSource.stootApi.unFollowDemand(propositionId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<Response<Void>>() {
                override fun onNext(response: Response<Void>) {
                    demand?.let { if (propositionId == it.id) it.isFollowed = false }
                    callback.onSuccess(response)
                }
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Each successful fetch replaces the cached demand, once the caller subscribes.
     */
    override fun getDemandById(demandId: String): Single<Demand> = remoteSource.stootApi.getDemandById(demandId).doOnSuccess { demand = it }

    /**
     * Sends a message to the room and passes on the list the server returns; nothing is cached.
     */
    override fun getMessages(tag: String, roomId: String?, recipientId: String, content: String?, afterId: String?, mediaId: String?, callback: RepositoryExceptionCallback<List<Message>>) {
        addDisposable(
            tag,
            remoteSource.stootApi.sendMessage(roomId, HashMap<String, String?>().apply {
                put("recipientId", recipientId)
                if (afterId != null) put("afterId", afterId)
                put("content", content)
                if (mediaId != null) put("mediaId", mediaId)
            }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<List<Message>>() {
                override fun onNext(list: List<Message>) = callback.onSuccess(list)
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    override fun getDemandLeadSuppliers(packageId: String, algoVersion: String, answers: ArrayList<Answer>?): Single<DemandLeadSuppliers> {
        return remoteSource.stootApi.createLeadSuppliersDraw(HashMap<String, Any?>().apply {
            put("answers", answers)
            put("package_id", packageId)
            put("version", algoVersion)
        }).map { obj: DemandLeadSuppliersRemoteData -> obj.toDomainOld() }
    }

    /**
     * Neither lookup reads or writes currentProposition, unlike getProposition.
     */
    override fun getPropositionByRoomId(roomId: String): Single<PropositionDetail> = remoteSource.stootApi.getPropositionByRoomId(roomId)
    override fun getPropositionById(propositionId: String): Single<PropositionDetail> = remoteSource.stootApi.getPropositionById(propositionId)

    /**
     * Sends the answers under answerId with no wizard id, and caches the updated demand that comes
     * back.
     */
    override fun updateDemand(tag: String, demandId: String, answerId: String, answers: ArrayList<Answer>?, callback: RepositoryExceptionCallback<Demand>) {
        addDisposable(
            tag,
            remoteSource.stootApi.updateDemand(demandId, WizardAnswers(null, answerId, answers))
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<Demand>() {
                    override fun onNext(result: Demand) {
                        demand = result
                        callback.onSuccess(result)
                    }
                    override fun onError(e: ApiException) { callback.onError(e) }
                    override fun onComplete() {}
                })
        )
    }

    override fun getDemandLeadRefuseReasons(): Single<DemandLeadRefuseReasons> = remoteSource.stootApi.demandLeadRefuseReasons().map { it.toDomain() }

    /**
     * Creates a demand through createDemandLead with the chosen supplier ids and the draw id, then
     * caches it as createDemandWithAnswers does.
     */
    override fun createDemand(tag: String, wizardId: String, answers: ArrayList<Answer>?, serviceFees: String, supplierLeadIds: ArrayList<String>, drawId: String, callback: RepositoryCallback<Demand>) {
        addDisposable(
            tag,
            remoteSource.stootApi.createDemandLead(WizardAnswers(answers).apply {
                this.serviceFees = serviceFees
                this.wizardId = wizardId
                supplierIds = supplierLeadIds
                this.drawId = drawId
            }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ErrorDisposableObserver<Demand>() {
                override fun onNext(result: Demand) {
                    demand = result
                    callback.onSuccess(result)
                }
                override fun onErrorResult(error: Error) = callback.onFailure(error)
            })
        )
    }

    /**
     * Sends reportDemand with the given id and passes on the raw response.
     */
    override fun requestPropositionAction(tag: String, propositionId: String?, callback: RepositoryExceptionCallback<Response<Void>>) {
        addDisposable(
            tag,
            remoteSource.stootApi.reportDemand(propositionId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<Response<Void>>() {
                override fun onNext(response: Response<Void>) = callback.onSuccess(response)
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Fetches report types for the user type; getModerationChoices fetches dispute types instead.
     */
    override fun getModerationChoicesForDemand(tag: String, userType: String, callback: RepositoryCallback<List<ModerationChoice>>) {
        addDisposable(
            tag,
            remoteSource.stootApi.getReportTypes(userType)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ErrorDisposableObserver<List<ModerationChoice>>() {
                    override fun onNext(choices: List<ModerationChoice>) = callback.onSuccess(choices)
                    override fun onErrorResult(error: Error) = callback.onFailure(error)
                })
        )
    }

    override fun getModerationChoices(tag: String, userType: String, callback: RepositoryCallback<List<ModerationChoice>>) {
        addDisposable(
            tag,
            remoteSource.stootApi.getDisputeTypes(userType).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ErrorDisposableObserver<List<ModerationChoice>>() {
                override fun onNext(choices: List<ModerationChoice>) = callback.onSuccess(choices)
                override fun onErrorResult(error: Error) = callback.onFailure(error)
            })
        )
    }

    /**
     * Maps the quote to the domain model, and nothing is cached.
     */
    override fun getPaymentMethodQuote(methodId: String?, paymentMethodId: String?): Single<PaymentMethodQuote> = remoteSource.stootApi.getPaymentMethodQuote(methodId, paymentMethodId).map { it.toDomain() }

    /**
     * Completable.fromSingle drops the returned value and only reports whether the call succeeded.
     */
    override fun markCreditsTransactionAsNotified(transactionId: String?): Completable = Completable.fromSingle(remoteSource.stootApi.markCreditsTransactionAsNotified(transactionId))

    /**
     * Returns draftProposition, not the private currentProposition.
     */
    override fun getCurrentProposition(): PropositionDetail? = draftProposition

    /**
     * Fetches demand detail unless forceUpdate is false and the cached demand has the same id. On
     * a cache hit the callback runs synchronously on the calling thread, before this returns, and
     * nothing is registered under the tag. On a fetch it runs later on the main thread.
     */
    override fun setDemandPublished(tag: String, demandId: String, forceUpdate: Boolean, callback: RepositoryExceptionCallback<Demand>) {
        val cached = demand
        if (!forceUpdate && cached != null && cached.id == demandId) {
            callback.onSuccess(cached)
        } else {
            addDisposable(
                tag,
                remoteSource.stootApi.getDemandDetail(demandId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<Demand>() {
                    override fun onNext(result: Demand) {
                        demand = result
                        callback.onSuccess(result)
                    }
                    override fun onError(e: ApiException) { callback.onError(e) }
                    override fun onComplete() {}
                })
            )
        }
    }

    /**
     * Sends updateProposition with no supplier wizard id, and replaces currentProposition with the
     * result.
     */
    override fun updatePropositionWithAnswers(tag: String, propositionId: String, answers: ArrayList<Answer>?, callback: RepositoryExceptionCallback<PropositionDetail>) {
        addDisposable(
            tag,
            remoteSource.stootApi.updateProposition(propositionId, PropositionResponses(answers, null)).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<PropositionDetail>() {
                override fun onNext(result: PropositionDetail) {
                    currentProposition = result
                    callback.onSuccess(result)
                }
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Creates a proposition draft for the demand and recipient and stores it in draftProposition,
     * leaving currentProposition as it is.
     */
    override fun submitPropositionAnswers(tag: String, answers: ArrayList<Answer>?, wizardId: String, demandId: String, recipientId: String, callback: RepositoryExceptionCallback<PropositionDetail>) {
        addDisposable(
            tag,
            remoteSource.stootApi.createPropositionDraft(WizardAnswers(answers).apply {
                this.demandId = demandId
                customerId = recipientId
                this.wizardId = wizardId
            }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<PropositionDetail>() {
                override fun onNext(result: PropositionDetail) {
                    draftProposition = result
                    callback.onSuccess(result)
                }
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Same cache-or-fetch pattern as setDemandPublished, over currentProposition. Unlike
     * getProposition, it accepts a cached entry without detailAnswers.
     */
    override fun setPropositionStatus(tag: String, forceUpdate: Boolean, propositionId: String, callback: RepositoryExceptionCallback<PropositionDetail>) {
        val current = currentProposition
        if (!forceUpdate && current != null && current.id == propositionId) {
            callback.onSuccess(current)
        } else {
            addDisposable(
                tag,
                remoteSource.stootApi.getPropositionDetail(propositionId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<PropositionDetail>() {
                    override fun onNext(result: PropositionDetail) {
                        currentProposition = result
                        callback.onSuccess(result)
                    }
                    override fun onError(e: ApiException) { callback.onError(e) }
                    override fun onComplete() {}
                })
            )
        }
    }

    /**
     * Sends claimPaymentProposition. A non-2xx response becomes an ApiException through onError,
     * and success passes null.
     */
    override fun deleteDemand(tag: String, propositionId: String, callback: RepositoryExceptionCallback<Void?>) {
        addDisposable(
            tag,
            remoteSource.stootApi.claimPaymentProposition(propositionId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<Response<*>>() {
                override fun onNext(response: Response<*>) {
                    if (response.isSuccessful) callback.onSuccess(null) else onError(ApiException.getApiException(response))
                }
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Sends reportMessage with the given id. A non-2xx response calls callback.onError directly
     * rather than going through onError; the caller gets the same exception either way.
     */
    override fun checkSupplierAvailability(tag: String, supplierId: String?, callback: RepositoryExceptionCallback<Boolean>) {
        addDisposable(
            tag,
            remoteSource.stootApi.reportMessage(supplierId).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<Response<*>>() {
                override fun onNext(response: Response<*>) {
                    if (response.isSuccessful) callback.onSuccess(true) else callback.onError(ApiException.getApiException(response))
                }
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }

    /**
     * Creates the final proposition from the answers, with stootId sent as the demand id.
     */
    override fun submitDemandAnswers(tag: String, answers: ArrayList<Answer>?, wizardId: String, stootId: String, recipientId: String, callback: RepositoryExceptionCallback<PropositionDetail>) {
        addDisposable(
            tag,
            remoteSource.stootApi.createProposition(WizardAnswers(answers).apply {
                demandId = stootId
                customerId = recipientId
                this.wizardId = wizardId
            }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : NetworkDisposableObserver<PropositionDetail>() {
                override fun onNext(result: PropositionDetail) {
                    // Once created, the draft and cached demand are dropped and the new
                    // proposition becomes currentProposition, so later demand reads go to the
                    // network.
                    draftProposition = null
                    demand = null
                    currentProposition = result
                    callback.onSuccess(result)
                }
                override fun onError(e: ApiException) { callback.onError(e) }
                override fun onComplete() {}
            })
        )
    }
}
