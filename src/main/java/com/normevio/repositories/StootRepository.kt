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

/**
 * Mixed contract. Many calls report through RepositoryCallback or RepositoryExceptionCallback,
 * while others return Single or Completable. Callers must use the style each method declares.
 */
interface StootRepository {
    fun clearSession()
    /**
     * This needs a token and a step number and reports through a callback. getWizard takes only
     * the id and returns a Single.
     */
    fun getWizardStep(wizardId: String, token: String, step: Int, callback: RepositoryExceptionCallback<Wizard>)
    fun getConversationMessages(userId: String, demandId: String, propositionId: String, restore: Boolean, timestamp: String, callback: RepositoryExceptionCallback<List<Message>>)
    fun getMessages(token: String, userId: String, demandId: String, propositionId: String, beforeId: String, afterId: String, callback: RepositoryExceptionCallback<List<Message>>)
    fun getProposition(onlyLocal: Boolean, propositionId: String): Single<PropositionDetail>
    /**
     * Nullable and synchronous, so callers must handle null. getProposition instead returns a
     * Single.
     */
    fun getCurrentProposition(): PropositionDetail?
    fun acceptProposition(supplierId: String, propositionId: String, callback: RepositoryExceptionCallback<Proposition>)
    /**
     * The callback receives the raw Retrofit Response with a Void body. Success has to be judged
     * from the response status, not from its content.
     */
    fun declineProposition(supplierId: String, propositionId: String, callback: RepositoryExceptionCallback<Response<Void?>>)
    fun requestPropositionAction(action: String, propositionId: String, callback: RepositoryExceptionCallback<Response<Void?>>)
    fun payWithPaymentMethod(token: String, demandId: String, paymentMethodId: String, cardId: String, save: Boolean): Single<PaymentResult>
    fun payForProposition(returnUrl: String, demandId: String, paymentMethodId: String, save: Boolean): Single<PaymentResult>
    fun setDemandPublished(token: String, demandId: String, published: Boolean, callback: RepositoryExceptionCallback<Demand?>)
    fun reviewSupplier(token: String, objectId: String, callback: RepositoryExceptionCallback<Response<Void?>>)
    /**
     * The result is an androidx Pair. The first element holds the propositions of the page, and
     * the second is an Int whose meaning is set by the implementation.
     */
    fun getPropositionsPage(token: String, demandId: String, page: Int, callback: RepositoryExceptionCallback<Pair<List<Proposition>, Int>>)
    fun reportSupplier(token: String, supplierId: String, reasonId: String, rating: Int, description: String, callback: RepositoryExceptionCallback<Boolean?>)
    fun checkSupplierAvailability(token: String, supplierId: String, callback: RepositoryExceptionCallback<Boolean?>)
    /**
     * answers and photoPaths must be java.util.ArrayList, not just any List. callback may be null.
     */
    fun createDemand(
        origin: String,
        token: String,
        answers: java.util.ArrayList<Answer>,
        postalCode: String,
        photoPaths: java.util.ArrayList<String>,
        wizardId: String,
        callback: RepositoryCallback<Demand>?
    )
    /**
     * Unlike createDemand, every argument except answers is nullable, and no photo paths are
     * passed.
     */
    fun createDemandWithAnswers(
        origin: String?, token: String?,
        answers: java.util.ArrayList<Answer>, postalCode: String?, wizardId: String?, callback: RepositoryCallback<Demand?>?
    )
    fun getWizard(wizardId: String): Single<Wizard>
    fun submitPropositionAnswers(token: String?, answers: java.util.ArrayList<Answer>, propositionId: String?, wizardId: String?, wizardData: String?, callback: RepositoryExceptionCallback<PropositionDetail?>?)
    fun submitDemandAnswers(token: String?, answers: java.util.ArrayList<Answer?>?, demandId: String?, wizardId: String?, wizardData: String?, exceptionCallback: RepositoryExceptionCallback<PropositionDetail?>?)
    fun getCancelReasons(origin: String?, exceptionCallBack: RepositoryExceptionCallback<java.util.ArrayList<CancelReason?>?>?)
    fun getModerationChoices(wizardId: String?, data: String?, callback: RepositoryCallback<List<ModerationChoice?>?>?)
    fun getModerationChoicesForDemand(token: String, demandId: String, callback: RepositoryCallback<List<ModerationChoice>>)
    /**
     * There is no callback or return value, so callers never learn whether the dismissal
     * succeeded.
     */
    fun dismissTip(tipId: String)
    fun getDemandLeadSuppliers(token: String?, demandLeadId: String?, suppliers: java.util.ArrayList<Answer?>?): Single<DemandLeadSuppliers>
    fun getDemandLeadRefuseReasons(): Single<DemandLeadRefuseReasons>
    /**
     * Both methods return a nullable Completable, so callers must check for null before
     * subscribing.
     */
    fun markCreditsTransactionAsNotified(transactionId: String?): Completable?
    fun refuseDemandLead(demandLeadId: String?): Completable?
    fun getWizardForDemand(token: String, demandId: String, callback: RepositoryCallback<Wizard>)
    fun getWizardByDemand(token: String?, demandId: String?, callback: RepositoryCallback<Wizard>)
    /**
     * The answer list here allows null elements. updatePropositionAnswers requires non-null
     * answers.
     */
    fun updatePropositionWithAnswers(propositionId: String, token: String, answers: java.util.ArrayList<Answer?>, wizardId: String, callback: RepositoryExceptionCallback<PropositionDetail?>)
    fun verifyEmailCode(token: String, code: String, email: String, location: String, callback: RepositoryCallback<Boolean?>)
    fun setPropositionStatus(objectId: String, status: Boolean, token: String, callback: RepositoryExceptionCallback<PropositionDetail?>)
    fun deleteDemand(token: String, demandId: String, callback: RepositoryExceptionCallback<Void?>)
    fun updateDemand(token: String, demandId: String, categoryId: String, answers: java.util.ArrayList<Answer>, callback: RepositoryExceptionCallback<Demand?>)
    fun inviteSuppliers(token: String, demandId: String, canonicalNames: List<String>, location: String, callback: RepositoryCallback<Boolean?>?)
    fun updateProposition(token: String, propositionId: String, cost: String, comment: String, callback: RepositoryExceptionCallback<Proposition?>)
    fun updatePropositionAnswers(objectId: String, token: String, answers: ArrayList<Answer>, callback: RepositoryExceptionCallback<PropositionDetail?>)
    fun removeSupplierFromDemand(demandId: String, supplierId: String, callback: RepositoryExceptionCallback<Void?>)
    fun cancelProposition(propositionId: String): Single<Proposition>
    fun getDemandById(demandId: String): Single<Demand>
    fun getPaymentMethodQuote(propositionId: String, paymentMethod: String): Single<PaymentMethodQuote>
    fun getPropositionById(propositionId: String): Single<PropositionDetail>
    fun getPropositionByRoomId(roomId: String): Single<PropositionDetail>
    fun getTips(userId: String): Single<List<Tip>>
}
