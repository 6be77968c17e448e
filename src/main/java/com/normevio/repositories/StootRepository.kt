/*
 * Declares the main contract for wizards, demands, propositions, messages, payments and
 * moderation. It mixes two calling styles. Callback methods take a tag string and report through
 * RepositoryCallback or RepositoryExceptionCallback, and every request started under a tag can be
 * dropped at once with disposeTag. The other methods return RxJava Single or Completable, and the
 * caller subscribes to and disposes those itself. getCurrentProposition is the one synchronous
 * read and returns a nullable value.
 */
package com.normevio.repositories

import androidx.core.util.Pair
import com.normevio.domain.model.demand.DemandLeadRefuseReasons
import com.normevio.domain.model.payment.PaymentMethodQuote
import com.normevio.domain.model.payment.PaymentResult
import com.normevio.models.CancelReason
import com.normevio.models.Demand
import com.normevio.models.DemandLeadSuppliers
import com.normevio.models.Message
import com.normevio.models.ModerationChoice
import com.normevio.models.Proposition
import com.normevio.models.PropositionDetail
import com.normevio.models.Tip
import com.normevio.models.wizard.Wizard
import com.normevio.models.wizard.answer.Answer
import com.normevio.repositories.callbacks.RepositoryCallback
import com.normevio.repositories.callbacks.RepositoryExceptionCallback
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

interface StootRepository {
    fun clearSession()
    /**
     * This is the callback variant for loading a wizard, keyed by package id and an Int version.
     * getWizard below returns a Single instead and takes a nullable friendly id.
     */
    fun getWizardStep(tag: String, packageId: String, version: Int, callback: RepositoryExceptionCallback<Wizard>)
    /**
     * cursorId and pageSize are nullable, and pageSize is typed as String rather than Int, so
     * callers pass the page size as text.
     */
    fun getConversationMessages(
        tag: String,
        roomId: String,
        cursorId: String?,
        isAfter: Boolean,
        pageSize: String?,
        callback: RepositoryExceptionCallback<List<Message>>
    )
    fun getMessages(tag: String, roomId: String?, recipientId: String, content: String?, afterId: String?, mediaId: String?, callback: RepositoryExceptionCallback<List<Message>>)
    /**
     * Takes a forceUpdate flag, as setDemandPublished and setPropositionStatus do.
     * getCurrentProposition, declared next, returns synchronously and may return null.
     */
    fun getProposition(forceUpdate: Boolean, propositionId: String?): Single<PropositionDetail>
    fun getCurrentProposition(): PropositionDetail?
    fun acceptProposition(tag: String, propositionId: String, callback: RepositoryExceptionCallback<Proposition>)
    fun declineProposition(tag: String, demandId: String, callback: RepositoryExceptionCallback<Response<Void>>)
    fun requestPropositionAction(tag: String, propositionId: String?, callback: RepositoryExceptionCallback<Response<Void>>)
    /**
     * Both payment methods take a nullable propositionId, a required paymentMethodToken and a
     * credits flag, and both emit a PaymentResult. This one adds a transaction id and an otp,
     * while payForProposition adds a customer VPA.
     */
    fun payWithPaymentMethod(propositionId: String?, merchantTransactionId: String?, paymentMethodToken: String, otp: String?, credits: Boolean): Single<PaymentResult>
    fun payForProposition(propositionId: String?, customerVPA: String?, paymentMethodToken: String, credits: Boolean): Single<PaymentResult>
    fun setDemandPublished(tag: String, demandId: String, forceUpdate: Boolean, callback: RepositoryExceptionCallback<Demand>)
    fun reviewSupplier(tag: String, propositionId: String?, callback: RepositoryExceptionCallback<Response<Void>>)
    /**
     * The callback receives an androidx Pair: the proposition list for the requested page, plus an
     * Int alongside it.
     */
    fun getPropositionsPage(tag: String, demandId: String, pageNumber: Int, callback: RepositoryExceptionCallback<Pair<List<Proposition>, Int>>)
    fun reportSupplier(tag: String, demandId: String, propositionId: String, rating: Int, comment: String, callback: RepositoryExceptionCallback<Boolean>)
    fun checkSupplierAvailability(tag: String, supplierId: String?, callback: RepositoryExceptionCallback<Boolean>)
    /**
     * Both demand-creation methods report through RepositoryCallback, and their answers may be
     * null. This one takes a list of supplier lead ids and a draw id, while
     * createDemandWithAnswers takes a single nullable supplier id.
     */
    fun createDemand(tag: String, wizardId: String, answers: ArrayList<Answer>?, serviceFees: String, supplierLeadIds: ArrayList<String>, drawId: String, callback: RepositoryCallback<Demand>)
    fun createDemandWithAnswers(tag: String, wizardId: String, answers: ArrayList<Answer>?, serviceFees: String, supplierId: String?, callback: RepositoryCallback<Demand>)
    fun getWizard(packageFriendlyId: String?): Single<Wizard>
    fun submitPropositionAnswers(tag: String, answers: ArrayList<Answer>?, wizardId: String, demandId: String, recipientId: String, callback: RepositoryExceptionCallback<PropositionDetail>)
    fun submitDemandAnswers(tag: String, answers: ArrayList<Answer>?, wizardId: String, stootId: String, recipientId: String, callback: RepositoryExceptionCallback<PropositionDetail>)
    fun getCancelReasons(tag: String, callback: RepositoryExceptionCallback<ArrayList<CancelReason>>)
    fun getModerationChoices(tag: String, userType: String, callback: RepositoryCallback<List<ModerationChoice>>)
    fun getModerationChoicesForDemand(tag: String, userType: String, callback: RepositoryCallback<List<ModerationChoice>>)
    /**
     * Disposes the requests started under the tag.
     */
    fun disposeTag(tag: String)
    /**
     * Like the other Rx methods here, this takes no tag, so disposeTag does not affect it.
     * algoVersion is passed as a String.
     */
    fun getDemandLeadSuppliers(packageId: String, algoVersion: String, answers: ArrayList<Answer>?): Single<DemandLeadSuppliers>
    fun getDemandLeadRefuseReasons(): Single<DemandLeadRefuseReasons>
    fun markCreditsTransactionAsNotified(transactionId: String?): Completable
    fun refuseDemandLead(leadId: String?): Completable
    fun getWizardForDemand(tag: String, friendlyId: String?, callback: RepositoryCallback<Wizard>)
    fun getWizardByDemand(tag: String, friendlyPackageId: String, callback: RepositoryCallback<Wizard>)
    fun updatePropositionWithAnswers(tag: String, propositionId: String, answers: ArrayList<Answer>?, callback: RepositoryExceptionCallback<PropositionDetail>)
    fun verifyEmailCode(tag: String, propositionId: String?, concern: String?, justification: String?, callback: RepositoryCallback<Boolean>)
    fun setPropositionStatus(tag: String, forceUpdate: Boolean, propositionId: String, callback: RepositoryExceptionCallback<PropositionDetail>)
    /**
     * The callback's result type is Void?, so success carries no payload. The same holds for
     * removeSupplierFromDemand.
     */
    fun deleteDemand(tag: String, propositionId: String, callback: RepositoryExceptionCallback<Void?>)
    fun updateDemand(tag: String, demandId: String, answerId: String, answers: ArrayList<Answer>?, callback: RepositoryExceptionCallback<Demand>)
    fun inviteSuppliers(tag: String, callerUid: String?, suppliers: MutableList<String>?, message: String?, callback: RepositoryCallback<Boolean>)
    fun updateProposition(tag: String, propositionId: String, reason: String, justification: String?, callback: RepositoryExceptionCallback<Proposition>)
    fun updatePropositionAnswers(tag: String, answerId: String, answers: ArrayList<Answer>?, supplierWizardId: String, callback: RepositoryExceptionCallback<PropositionDetail>)
    fun removeSupplierFromDemand(tag: String, propositionId: String, callback: RepositoryExceptionCallback<Void?>)
    /**
     * The Rx lookups from here on take plain ids and emit one value or an error.
     * getPropositionByRoomId returns the same PropositionDetail type as getPropositionById, but
     * looks it up by room id.
     */
    fun cancelProposition(propositionId: String): Single<Proposition>
    fun getDemandById(demandId: String): Single<Demand>
    fun getPaymentMethodQuote(methodId: String?, paymentMethodId: String?): Single<PaymentMethodQuote>
    fun getPropositionById(propositionId: String): Single<PropositionDetail>
    fun getPropositionByRoomId(roomId: String): Single<PropositionDetail>
    fun getTips(tipId: String): Single<List<Tip>>
}
