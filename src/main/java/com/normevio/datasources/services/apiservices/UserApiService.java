/*
 * Declares the user, account, supplier and demand HTTP endpoints as a Retrofit interface, so each
 * request is an RxJava stream rather than hand-written HTTP code. Each method pairs a verb and
 * path with a fixed version header. Path and query arguments are filled into the URL, and @Body
 * arguments are serialized by the converter configured on the Retrofit instance. The return type
 * decides how results arrive: Single and Observable emit the parsed body, Completable only signals
 * success or error, Response<Void> exposes the status without a body, and Result also turns
 * network failures into an emitted value. Several endpoints appear twice with different argument
 * or return types, so callers can pick either form.
 */
package com.normevio.datasources.services.apiservices;

import com.normevio.data.model.remote.demand.params.DemandPrivateFilterParamsData;
import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData;
import com.normevio.data.model.remote.identityCheck.UbbleIdentityCheckRemoteData;
import com.normevio.data.model.remote.phoneNumber.params.CodeParamsData;
import com.normevio.data.model.remote.phoneNumber.params.PhoneNumberParamsData;
import com.normevio.data.model.remote.supplier.apply.ApplyInfoRemoteData;
import com.normevio.data.model.remote.supplier.unavailability.UnavailabilityRemoteData;
import com.normevio.data.model.remote.supplier.unavailability.params.UnavailabilityDatesParamsData;
import com.normevio.data.model.remote.supplier.workingZone.WorkingZoneRemoteData;
import com.normevio.data.model.remote.supplier.workingZone.params.WorkingZoneUpdateParamsData;
import com.normevio.data.model.remote.user.ProfileRemoteData;
import com.normevio.data.model.remote.user.UserBioRemoteData;
import com.normevio.data.model.remote.user.params.UserBioParamsData;
import com.normevio.models.Alert;
import com.normevio.models.Certification;
import com.normevio.models.Company;
import com.normevio.models.Contact;
import com.normevio.models.Contacts;
import com.normevio.models.Demand;
import com.normevio.models.FieldOfExpertise;
import com.normevio.models.LegalNoticesItem;
import com.normevio.models.PagingCollection;
import com.normevio.data.model.remote.other.PhoneNumberRemoteData;
import com.normevio.models.Profile;
import com.normevio.models.Rating;
import com.normevio.models.Sponsorship;
import com.normevio.models.SupplierCategory;
import com.normevio.models.UToken;
import com.normevio.models.servicepackaged.Category;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserApiService {
    /**
     * Both getContacts overloads call the same endpoint, and this one sends no coordinates.
     * Retrofit drops a query parameter whose value is null, so passing nulls to the next overload
     * builds this same request. Result lets a caller inspect HTTP or network failures without the
     * stream erroring.
     */
    @Headers("Accept-Version: 1.1.0")
    @GET("/contacts")
    Observable<Result<Contacts>> getContacts();

    @Headers("Accept-Version: 1.1.0")
    @GET("/contacts")
    Observable<Result<Contacts>> getContacts(@Query("lat") String lat,
                                             @Query("lng") String lng);

    /**
     * Every entry of params is appended as its own query parameter, so an empty map sends only the
     * path with userId inserted.
     */
    @Headers("Accept-Version: 3.0.0")
    @GET("/users/{userId}/alerts")
    Observable<List<Alert>> getAlerts(
            @Path("userId") String userId,
            @QueryMap Map<String, String> params);

    /**
     * Shares its endpoint with sendPhoneNumber. This form takes a raw key/value map and reports
     * the HTTP status through Response instead of only completing.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("/account/phoneNumber")
    Observable<Response<Void>> setPhoneNumber(@Body HashMap<String, String> phoneNumber);

    @Headers("Accept-Version: 3.0.0")
    @GET("/suppliers/apply-info")
    Single<ApplyInfoRemoteData> getApplyInfo();

    @Headers("Accept-Version: 3.0.0")
    @GET("/users/{userId}")
    Single<ProfileRemoteData> getProfile(@Path("userId") String userId);

    @Headers("Accept-Version: 1.0.0")
    @GET("/users/{userId}/supplier_categories")
    Single<List<SupplierCategory>> getSupplierCategories(@Path("userId") String userId);

    /**
     * Unlike the other user paths, userId here is a long, converted to text when the URL is built.
     */
    @Headers("Accept-Version: 3.0.0")
    @GET("/users/{userId}/ratings")
    Observable<List<Rating>> getEvaluations(
            @Path("userId") long userId,
            @QueryMap Map<String, String> params);

    /**
     * Versioned through the Accept media type rather than an Accept-Version header, as are
     * deleteAccount and registerToNewsletter.
     */
    @Headers("Accept: application/x-normevio-api-v3+json")
    @PUT("/users/resend_confirmation_instructions.json")
    Observable<Response<Void>> confirmEmail(@Body JSONObject uid);

    @Headers("Accept-Version: 3.0.0")
    @GET("/archives")
    Observable<List<Demand>> getArchive();

    @Headers("Accept-Version: 3.0.0")
    @GET("/timeline")
    Observable<List<Demand>> getTimeline();

    @Headers("Accept-Version: 1.0.0")
    @GET("/sponsorship/code")
    Observable<Sponsorship> getSponsorship();

    @Headers("Accept-Version: 1.0.0")
    @POST("/account/phoneNumber")
    Completable sendPhoneNumber(@Body PhoneNumberParamsData phoneNumber);

    /**
     * Same endpoint as the map-based verifyPhoneNumber below, but this one only reports completion
     * or an error.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("/account/phoneNumber/verify")
    Completable verifyPhoneNumber(@Body CodeParamsData code);

    /**
     * The boolean is written into the URL as active=true or active=false, and no body is sent.
     */
    @Headers("Accept-Version: 1.0.0")
    @PUT("/users/notifications")
    Observable<Response<Void>> sendNotificationStatus(@Query("active") boolean status);

    @Headers("Accept-Version: 1.1.0")
    @GET("/users/supplier_certifications")
    Observable<List<Certification>> getSupplierCertifications(@Query("identity_check_support") boolean support);

    @Headers("Accept-Version: 1.0.0")
    @POST("/users/certifications/code_of_conduct")
    Observable<Response<Void>> approveCodeOfConduct();

    /**
     * A list query is sent as one package_ids[] parameter per element, so ids a and b produce two
     * parameters and an empty list sends none.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("/users/certifications/packages")
    Observable<Response<Void>> serviceCertification(@Query("package_ids[]") List<String> params);

    @Headers("Accept-Version: 1.0.0")
    @POST("/users/certifications/legal_responsibilities")
    Observable<Response<Void>> approveLegalResponsibilities();

    @Headers("Accept-Version: 1.0.0")
    @POST("/account/phoneNumber/verify")
    Observable<Response<Void>> verifyPhoneNumber(@Body HashMap<String, String> phone);

    /**
     * Returns a plain array, which the converter parses from the whole response body.
     */
    @Headers("Accept-Version: 3.0.0")
    @GET("/legal-notices")
    Single<LegalNoticesItem[]> getLegalNotices();

    /**
     * Filter criteria travel in the POST body. The two filter methods differ only in path and
     * parameter type, and both return one page wrapped in PagingCollection.
     */
    @Headers("Accept-Version: 3.0.0")
    @POST("/user/demands/public/filter")
    Single<PagingCollection<Demand>> filterPublicDemand(
            @Body DemandPublicFilterParamsData params);

    @Headers("Accept-Version: 3.0.0")
    @POST("/user/demands/private/filter")
    Single<PagingCollection<Demand>> filterPrivateDemand(
            @Body DemandPrivateFilterParamsData params);

    @Headers("Accept-Version: 3.0.0")
    @GET("/company/{siret}")
    Observable<Company> getCompany(@Path("siret") String siret);

    @Headers("Accept-Version: 3.0.0")
    @POST("/account/passwordRecovery")
    Observable<Response<Void>> forgotPassword(@Query("email") String email);

    @Headers("Accept-Version: 3.0.0")
    @PUT("/account/updatePassword")
    Observable<Response<Void>> updateUserPassword(@Query("currentPassword") String currentPassword,
                                                                      @Query("newPassword") String newPassword,
                                                                      @Query("confirmPassword") String confirmPassword);

    /**
     * The map is serialized as the request body, and the response is parsed into
     * PhoneNumberRemoteData. checkCall posts the same arguments to the sibling check path but
     * returns only the status.
     */
    @Headers({"Accept: application/json", "Accept-Version: 1.0.0"})
    @POST("/rooms/{roomId}/call")
    Observable<PhoneNumberRemoteData> makeCall(
            @Path("roomId") String roomId,
            @Body() Map<String, String> query);

    @Headers("Accept-Version: 3.0.0")
    @PUT("/account/legalStatus/individual")
    Observable<Response<Void>> setUserAsIndividual();

    @Headers("Accept-Version: 3.0.0")
    @PUT("/account/legalStatus/professional")
    Observable<Response<Void>> setUserAsProfessional(@Body Map<String, String> query);

    @Headers("Accept-Version: 3.0.0")
    @GET("/users/temporary-token")
    Observable<UToken> getUToken();

    @Headers("Accept: application/x-normevio-api-v3+json")
    @DELETE("/users/{userId}.json")
    Completable deleteAccount(@Path("userId") long userId);

    @Headers({"Accept: application/json", "Accept-Version: 1.0.0"})
    @POST("/rooms/{roomId}/call/check")
    Observable<Response<Void>> checkCall(
            @Path("roomId") String roomId,
            @Body() Map<String, String> query);

    /**
     * The contract path is fixed in the annotation, so this call takes no arguments.
     */
    @Headers("Accept: application/x-normevio-api-v3+json")
    @PUT("/account/contracts/5/validate.json")
    Completable registerToNewsletter();

    @Headers("Accept-Version: 3.0.0")
    @GET("/user/bio")
    Single<UserBioRemoteData> getBio();

    @Headers("Accept-Version: 3.0.0")
    @PUT("/user/bio")
    Completable updateBio(@Body UserBioParamsData params);

    @Headers("Accept-Version: 3.0.0")
    @GET("/user/fields-of-expertise")
    Single<List<FieldOfExpertise>> getFieldOfExpertise();

    @Headers("Accept-Version: 3.0.0")
    @PUT("/user/fields-of-expertise")
    Observable<Response<Void>> updateFieldOfExpertise(
            @Body Map<String, List<FieldOfExpertise>> fieldOfExpertiseList);

    /**
     * The three unavailability methods share one path and differ by verb. GET reads the data, POST
     * sends the given dates and returns the server's result, and DELETE sends no body.
     */
    @Headers("Accept-Version: 3.0.0")
    @GET("/suppliers/unavailabilities")
    Single<UnavailabilityRemoteData> getUnavailability();

    @Headers("Accept-Version: 3.0.0")
    @POST("/suppliers/unavailabilities")
    Single<UnavailabilityRemoteData> updateUnavailability(@Body UnavailabilityDatesParamsData catalog);

    @Headers("Accept-Version: 3.0.0")
    @DELETE("/suppliers/unavailabilities")
    Completable deleteUnavailability();

    @Headers("Accept-Version: 1.0.0")
    @GET("/users/{userId}/supplier_categories/{categoryId}")
    Observable<Category> getSupplierPackages(
            @Path("userId") String userId,
            @Path("categoryId") String categoryId);

    /**
     * The ResponseBody is handed back unparsed inside Result, so the caller must read it and close
     * it.
     */
    @Headers("Accept-Version: 1.0.0")
    @POST("/users/{userId}/supplier_categories")
    Observable<Result<ResponseBody>> updateSupplierCategories(
            @Path("userId") String userId,
            @Body() Map<String, Object> map);

    /**
     * Overloads the next method on the same endpoint: this version adds lat and lng alongside the
     * free-form params, while the other sends only the map.
     */
    @Headers("Accept-Version: 1.0.0")
    @GET("/promoted_suppliers")
    Observable<List<Contact>> getPromotedSuppliers(
            @QueryMap Map<String, String> params,
            @Query("lat") String lat,
            @Query("lng") String lng);

    @Headers("Accept-Version: 1.0.0")
    @GET("/promoted_suppliers")
    Observable<List<Contact>> getPromotedSuppliers(
            @QueryMap Map<String, String> params);

    @Headers("Accept-Version: 1.0.0")
    @POST("/users/{userId}/working_radius")
    Single<WorkingZoneRemoteData> updateWorkingZone(
            @Path("userId") String userId,
            @Body WorkingZoneUpdateParamsData workingZone);

    /**
     * Credentials go in the body as a map, and the Profile is parsed from the response.
     */
    @Headers("Accept-Version: 3.0.0")
    @POST("/users/connect")
    Observable<Profile> connectUser(@Body Map<String, String> credentials);

    /**
     * redirectUrl is sent as the redirect_url query parameter, and the response is parsed into
     * UbbleIdentityCheckRemoteData.
     */
    @Headers("Accept-Version: 3.0.0")
    @POST("/user/init-identity-check")
    Single<UbbleIdentityCheckRemoteData> initIdentityCheck(@Query("redirect_url") String redirectUrl);
}
