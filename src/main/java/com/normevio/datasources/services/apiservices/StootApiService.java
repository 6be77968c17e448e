/*
 * Declares the Retrofit endpoints for wizards, room messaging, demands, lead demands and
 * propositions, including payment and moderation calls. Retrofit turns each method into an HTTP
 * request: the annotation gives verb and path, @Path fills a segment, @Query appends a parameter,
 * and @Body is serialized by the configured converter. Every method sets its own Accept-Version
 * header, so versions are chosen per call rather than per service. Results are RxJava Single,
 * Observable or Completable, and nothing is sent until the caller subscribes. Paths begin with a
 * slash, so Retrofit resolves them from the host root of the base URL.
 */
package com.normevio.datasources.services.apiservices;

import com.normevio.data.model.remote.demand.CreditTransactionRemoteData;
import com.normevio.data.model.remote.demand.DemandLeadRefuseReasonsRemoteData;
import com.normevio.data.model.remote.demand.DemandLeadSuppliersRemoteData;
import com.normevio.data.model.remote.payment.PaymentMethodQuoteRemoteData;
import com.normevio.data.model.remote.payment.PaymentResultEntity;
import com.normevio.data.model.remote.proposition.params.AcceptPropositionParamsData;
import com.normevio.models.CancelReason;
import com.normevio.models.Demand;
import com.normevio.models.Message;
import com.normevio.models.ModerationChoice;
import com.normevio.models.Proposition;
import com.normevio.models.PropositionDetail;
import com.normevio.models.PropositionResponses;
import com.normevio.models.Propositions;
import com.normevio.models.Tip;
import com.normevio.models.servicepackaged.PackageCategory;
import com.normevio.models.wizard.Wizard;
import com.normevio.models.wizard.WizardAnswers;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StootApiService {

    //region === Wizard ========================================================
    @Headers("Accept-Version: 1.0.0") @GET("/wizards/tips/{tips_id}")
    Single<List<Tip>> getTips(@Path("tips_id") String tipsId);

    /**
     * demandPrice is a primitive int, so the query parameter is always sent, even as 0.
     */
    @Headers("Accept-Version: 2.1.0") @GET("/wizards/supplier/{packageId}")
    Observable<Wizard> getSupplierPropositionWizard(@Path("packageId") String packageId, @Query("demandPrice") int demandPrice);
    
    /**
     * Searches the package categories by term.
     *
     * @param term search term
     * @return package categories matching the term
     */
    @Headers("Accept-Version: 1.0.1") @GET("/wizards/search")
    Observable<PackageCategory[]> searchCustomerWizard(@Query("term") String term);

    /**
     * Same request as the one-argument overload, plus a context parameter. Retrofit omits a query
     * parameter whose value is null, so a null context produces the same URL as the overload.
     */
    @Headers("Accept-Version: 1.0.1") @GET("/wizards/search")
    Observable<PackageCategory[]> searchCustomerWizard(@Query("term") String term, @Query("context") String context);

    /**
     * Looks up a wizard by package id. The next method does the same by friendly id under its own
     * path prefix.
     */
    @Headers("Accept-Version: 1.0.0") @GET("/packages/{packageId}/wizard")
    Observable<Wizard> getCustomerWizardFromPackageId(@Path("packageId") String packageId);

    @Headers("Accept-Version: 1.0.0") @GET("/packages/friendly_id/{friendlyId}/wizard")
    Observable<Wizard> getCustomerWizardFromPackageFriendlyId(@Path("friendlyId") String friendlyId);
    //endregion

    //region === Messaging - Rooms =============================================
    @Headers("Accept-Version: 1.0.0") @GET("/rooms/{roomId}/messages")
    Observable<List<Message>> getMessages(@Path("roomId") long roomId, @Query("perPage") int perPage,
                                          @Query("beforeId") String beforeId, @Query("afterId") String afterId, @Query("stootType") String stootType, @Query("offerState") String offerState);

    /**
     * The room id is a String here but a long in getMessages. The map is serialized as the request
     * body exactly as the caller filled it.
     */
    @Headers("Accept-Version: 1.0.0") @POST("/rooms/{roomId}/message")
    Observable<List<Message>> sendMessage(@Path("roomId") String roomId, @Body HashMap<String, String> message);

    /**
     * Response<Void> returns the status and headers without parsing a body, so a non-2xx status
     * arrives as a Response that callers must check, not as an error.
     */
    @Headers("Accept-Version: 1.0.0") @PATCH("/messages/{messageId}/report")
    Observable<Response<Void>> reportMessage(@Path("messageId") String messageId);

    /**
     * Observable form of the same GET, at the same version, as getPropositionByRoomId below. Pick
     * whichever matches the caller's Rx chain.
     */
    @Headers("Accept-Version: 2.0.0") @GET("/rooms/{room_id}/proposition")
    Observable<PropositionDetail> getPropositionDetailByRoomId(@Path("room_id") String roomId);

    /**
     * Single form: emits one parsed PropositionDetail or an error.
     */
    @Headers("Accept-Version: 2.0.0") @GET("/rooms/{room_id}/proposition")
    Single<PropositionDetail> getPropositionByRoomId(@Path("room_id") String roomId);
    //endregion

    //region === Demands Service ===============================================
    @Headers("Accept-Version: 2.0.1") @GET("/demands/{demandId}")
    Observable<Demand> getDemand(@Path("demandId") String demandId);

    /**
     * Reads /details at 3.0.0, whereas getDemand above reads the bare path at 2.0.1. getDemandById
     * below is the Single twin of this call.
     */
    @Headers("Accept-Version: 3.0.0") @GET("/demands/{demandId}/details")
    Observable<Demand> getDemandDetail(@Path("demandId") String demandId);

    @Headers("Accept-Version: 3.0.0") @GET("/demands/{demandId}/details")
    Single<Demand> getDemandById(@Path("demandId") String demandId);

    /**
     * Returns the concrete ArrayList type rather than List.
     */
    @Headers("Accept-Version: 1.0.0") @GET("/demands/cancel_reasons")
    Observable<ArrayList<CancelReason>> getDemandCancelReasons();

    /**
     * Create (POST) and update (PUT by id) send the same WizardAnswers body and get a Demand back.
     */
    @Headers("Accept-Version: 2.0.0") @POST("/demands")
    Observable<Demand> createDemand(@Body WizardAnswers wizardAnswers);

    @Headers("Accept-Version: 2.0.0") @PUT("/demands/{demandId}")
    Observable<Demand> updateDemand(@Path("demandId") String id, @Body WizardAnswers wizardAnswers);

    /**
     * Lead demands use the /lead-demands path family at version 3.0.x.
     */
    @Headers("Accept-Version: 3.0.0") @POST("/lead-demands")
    Observable<Demand> createDemandLead(@Body WizardAnswers wizardAnswers);

    /**
     * The request body is whatever keys and values the map holds, so the caller must supply the
     * field names itself.
     */
    @Headers("Accept-Version: 3.0.0") @POST("/lead-demands/suppliers")
    Single<DemandLeadSuppliersRemoteData> createLeadSuppliersDraw(@Body HashMap<String, Object> demandIdMap);

    /**
     * Completable signals only completion or an error. Any response body is ignored.
     */
    @Headers("Accept-Version: 3.0.0")
    @PUT("/lead-demands/{demandId}/refuse")
    Completable refuseDemandLead(@Path("demandId") String id);

    @Headers("Accept-Version: 3.0.1") @GET("/lead-demands/refuse/reasons")
    Single<DemandLeadRefuseReasonsRemoteData> demandLeadRefuseReasons();

    /**
     * Delete, report and unfollow share one pattern: the demand id goes in the path, and a
     * Response<Void> carries only the status.
     */
    @Headers("Accept-Version: 2.0.0") @DELETE("/demands/{demandId}")
    Observable<Response<Void>> deleteDemand(@Path("demandId") String id);

    @Headers("Accept-Version: 2.0.0") @PATCH("/demands/{demandId}/report")
    Observable<Response<Void>> reportDemand(@Path("demandId") String id);

    @Headers("Accept-Version: 2.0.0") @PATCH("/demands/{demandId}/unfollow")
    Observable<Response<Void>> unFollowDemand(@Path("demandId") String id);
    //endregion

    //region === Propositions ==================================================
    @Headers("Accept-Version: 2.0.0") @GET("/demands/{demand_id}/propositions")
    Observable<Propositions> getPropositions(@Path("demand_id") String demandId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Observable form. getPropositionDetailById below issues the same request as a Single.
     */
    @Headers("Accept-Version: 2.0.0") @GET("/propositions/{proposition_id}/details")
    Observable<PropositionDetail> getPropositionDetail(@Path("proposition_id") String propositionId);

    /** Proposition details */
    @Headers("Accept-Version: 2.0.0") @GET("/propositions/{proposition_id}/details")
    Single<PropositionDetail> getPropositionDetailById(@Path("proposition_id") String propositionId);

    /**
     * Parses GET /propositions/{id} as a Proposition, while getPropositionById below reads the
     * same path into a PropositionDetail.
     */
    @Headers("Accept-Version: 2.0.0") @GET("/propositions/{proposition_id}")
    Observable<Proposition> getProposition(@Path("proposition_id") String propositionId);

    /** Proposition */
    @Headers("Accept-Version: 2.0.0") @GET("/propositions/{proposition_id}")
    Single<PropositionDetail> getPropositionById(@Path("proposition_id") String propositionId);

    /**
     * Full creation and draft creation both post WizardAnswers but hit different paths.
     */
    @Headers("Accept-Version: 2.0.0") @POST("/propositions")
    Observable<PropositionDetail> createProposition(@Body WizardAnswers wizardAnswers);

    @Headers("Accept-Version: 2.0.0") @POST("/propositions/draft")
    Observable<PropositionDetail> createPropositionDraft(@Body WizardAnswers wizardAnswers);

    /**
     * A draft update is keyed by answerId, whereas updateProposition below uses the proposition
     * id. Both send PropositionResponses.
     */
    @Headers("Accept-Version: 2.0.0") @PUT("/propositions/draft/{answerId}")
    Observable<PropositionDetail> updatePropositionDraft(@Path("answerId") String answerId, @Body PropositionResponses newResopnses);

    @Headers("Accept-Version: 2.0.0") @PUT("/propositions/{propositionId}")
    Observable<PropositionDetail> updateProposition(@Path("propositionId") String propositionId, @Body PropositionResponses newResopnses);

    /**
     * reason and comment travel as query parameters, and a null one is left out of the URL.
     */
    @Headers("Accept-Version: 2.0.0") @PATCH("/propositions/{propositionId}/decline")
    Observable<Proposition> declineProposition(@Path("propositionId") String propositionId, @Query("reason") String reason, @Query("comment") String comment);

    @Headers("Accept-Version: 2.0.0") @PATCH("/propositions/{propositionId}/cancel")
    Single<Proposition> cancelProposition(@Path("propositionId") String propositionId);

    @Headers("Accept-Version: 2.0.0") @PATCH("/propositions/{propositionId}/achieve")
    Observable<Proposition> achieveProposition(@Path("propositionId") String propositionId);

    /**
     * This accept call and the one below take the same params body and return a
     * PaymentResultEntity at 3.0.1. They differ only in path.
     */
    @Headers("Accept-Version: 3.0.1") @PATCH("/propositions/{propositionId}/accept")
    Single<PaymentResultEntity> acceptProposition(@Path("propositionId") String propositionId, @Body AcceptPropositionParamsData acceptPropositionParams);

    @Headers("Accept-Version: 3.0.1") @PATCH("/propositions/{propositionId}/accept-require-action")
    Single<PaymentResultEntity> acceptPropositionAfter3DSAction(@Path("propositionId") String propositionId, @Body AcceptPropositionParamsData acceptPropositionParams);

    /**
     * A POST with no body: the promo code goes in the query string and is dropped when null.
     */
    @Headers("Accept-Version: 3.0.0") @POST("/propositions/{propositionId}/quotes")
    Single<PaymentMethodQuoteRemoteData> getPaymentMethodQuote(@Path("propositionId") String propositionId, @Query("promo_code") String promoCode);

    /**
     * rating is sent as a String query value, not as a number.
     */
    @Headers("Accept-Version: 2.0.0") @PATCH("/propositions/{propositionId}/rate")
    Observable<Response<Void>> rateProposition(@Path("propositionId") String propositionId, @Query("rating") String rating, @Query("comment") String comment);

    /**
     * The path segment under /credits-transaction is filled from the propositionId argument.
     */
    @Headers("Accept-Version: 3.0.0") @PATCH("/credits-transaction/{propositionId}/mark-as-notified")
    Single<CreditTransactionRemoteData> markCreditsTransactionAsNotified(@Path("propositionId") String propositionId);

    /**
     * Claim-price and claim-payment patch the proposition with no body and report only a status
     * through Response<Void>.
     */
    @Headers("Accept-Version: 2.0.0") @PATCH("/propositions/{propositionId}/claim_price")
    Observable<Response<Void>> claimPriceProposition(@Path("propositionId") String propositionId);

    @Headers("Accept-Version: 2.0.0") @PATCH("/propositions/{propositionId}/claim_payment")
    Observable<Response<Void>> claimPaymentProposition(@Path("propositionId") String propositionId);

    /**
     * A POST with no body: the proposition id, dispute type and comment all go in the query
     * string.
     */
    @Headers("Accept-Version: 3.0.0") @POST("/dispute")
    Observable<Response<Void>> disputeProposition(@Query("proposition_id") String propositionId, @Query("dispute_type_id") String disputeTypeId, @Query("comment") String comment);

    /**
     * Retrofit repeats abuse_type_ids[] once for each list element, and an empty list adds no such
     * parameter.
     */
    @Headers("Accept-Version: 3.0.0") @POST("/abuse")
    Observable<Response<Void>> reportProposition(@Query("proposition_id") String propositionId, @Query("abuse_type_ids[]") List<String> abuseTypesIds, @Query("comment") String comment);

    /**
     * userType in the path selects which dispute choices come back. getReportTypes below does the
     * same for abuse types.
     */
    @Headers("Accept-Version: 3.0.0") @GET("/dispute/types/{userType}")
    Observable<List<ModerationChoice>> getDisputeTypes(@Path("userType") String userType);

    @Headers("Accept-Version: 3.0.0") @GET("/abuse/types/{userType}")
    Observable<List<ModerationChoice>> getReportTypes(@Path("userType") String userType);
    //endregion
}
