/*
 * Implements the remote user source over UserApiService: most methods pass their arguments
 * straight to the API and return its Rx type unchanged. Some build the request first, either as
 * string maps for company details, call parameters and paging, or as params objects for phone
 * numbers and the working zone. Three results are converted with ModelMapper functions before they
 * are returned. Ids given as strings are parsed to long for account deletion and evaluations, so a
 * non-numeric id throws NumberFormatException when the method is called, before any request
 * exists.
 */
package com.normevio.datasources.sources.users;

import com.normevio.data.model.remote.demand.params.DemandPrivateFilterParamsData;
import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData;
import com.normevio.data.model.remote.identityCheck.UbbleIdentityCheckRemoteData;
import com.normevio.data.model.remote.phoneNumber.params.CodeParamsData;
import com.normevio.data.model.remote.phoneNumber.params.PhoneNumberParamsData;
import com.normevio.data.model.remote.supplier.apply.ApplyInfoRemoteData;
import com.normevio.data.model.remote.supplier.unavailability.params.UnavailabilityDatesParamsData;
import com.normevio.data.model.remote.supplier.workingZone.params.WorkingZoneUpdateParamsData;
import com.normevio.data.model.remote.user.ProfileRemoteData;
import com.normevio.data.model.remote.user.UserBioRemoteData;
import com.normevio.data.model.remote.user.params.UserBioParamsData;
import com.normevio.datasources.services.apiservices.UserApiService;
import com.normevio.domain.model.supplier.unavailability.Unavailability;
import com.normevio.domain.model.supplier.workingZone.WorkingZone;
import com.normevio.models.Certification;
import com.normevio.models.Company;
import com.normevio.models.Demand;
import com.normevio.models.FieldOfExpertise;
import com.normevio.models.LegalNoticesItem;
import com.normevio.models.PagingCollection;
import com.normevio.data.model.remote.other.PhoneNumberRemoteData;
import com.normevio.models.Rating;
import com.normevio.models.Sponsorship;
import com.normevio.models.SupplierCategory;
import com.normevio.models.UToken;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import data.mapper.ModelMapper;

import retrofit2.Response;

public class UserRemoteSource implements UserSource.Remote {
    public UserApiService userApi;


    public UserRemoteSource(UserApiService userApi, String auth) {
        this.userApi = userApi;
    }


    @Override
    public Single<List<FieldOfExpertise>> getFieldsOfExpertise() {
        return userApi.getFieldOfExpertise();
    }

    @Override
    public Observable<Response<Void>> updateFieldOfExpertise(List<FieldOfExpertise> fields) {
        HashMap<String, List<FieldOfExpertise>> data = new HashMap<>();
        // The list is sent as the single entry of a map under "fields_of_expertise".
        data.put("fields_of_expertise", fields);
        return userApi.updateFieldOfExpertise(data);
    }


    @Override
    public Single<PagingCollection<Demand>> filterPublicDemand(DemandPublicFilterParamsData params) {
        return userApi.filterPublicDemand(params);
    }

    @Override
    public Single<PagingCollection<Demand>> filterPrivateDemand(DemandPrivateFilterParamsData params) {
        return userApi.filterPrivateDemand(params);
    }

    @Override
    public Observable<List<Demand>> getTimeline() {
        return userApi.getTimeline();
    }

    @Override
    public Observable<List<Demand>> getArchive(String filterType) {
        return userApi.getArchive();
    }


    @Override
    public Single<Unavailability> getUnavailability() {
        // The API result is converted by ModelMapper.UNAVAILABILITY, while updateUnavailability
        // uses the separate UNAVAILABILITY_COPY mapper.
        return userApi.getUnavailability().map(ModelMapper.UNAVAILABILITY);
    }

    @Override
    public Completable deleteUnavailability() {
        return userApi.deleteUnavailability();
    }

    @Override
    public Single<Unavailability> updateUnavailability(UnavailabilityDatesParamsData datesParamsData) {
        return userApi.updateUnavailability(datesParamsData).map(ModelMapper.UNAVAILABILITY_COPY);
    }

    @Override
    public Single<WorkingZone> updateWorkingZone(String token, double latitude, double longitude, int radius) {
        // All three values are sent as text; for example, latitude 48.85, longitude 2.35 and
        // radius 10 become "48.85", "2.35" and "10".
        WorkingZoneUpdateParamsData workingZone = new WorkingZoneUpdateParamsData(String.valueOf(latitude), String.valueOf(longitude), String.valueOf(radius));
        // The API response is converted to the domain WorkingZone by ModelMapper.WORKING_ZONE.
        return userApi.updateWorkingZone(token, workingZone).map(ModelMapper.WORKING_ZONE);
    }

    @Override
    public Observable<Response<Void>> updateUserPassword(String token, String old, String password) {
        return userApi.updateUserPassword(token, old, password);
    }

    @Override
    public Observable<UToken> getUToken() {
        return userApi.getUToken();
    }

    @Override
    public Observable<Response<Void>> forgotPassword(String email) {
        return userApi.forgotPassword(email);
    }

    @Override
    public Observable<Response<Void>> setUserAsProfessional(Company company, boolean chargeVat) {
        // HashMap accepts null values, so any company getter that returns null is put into the map
        // as null.
        HashMap<String, String> data = new HashMap<>();
        data.put("siret", company.getSiret());
        data.put("name", company.getName());
        data.put("creation_date", company.getCreationDate());
        data.put("naf_code", company.getNafCode());
        data.put("siren", company.getSiren());
        data.put("address", company.getAddress());
        // Concatenation sends the flag as the text "true" or "false".
        data.put("charge_vat", "" + chargeVat);
        return userApi.setUserAsProfessional(data);
    }

    @Override
    public Observable<Response<Void>> setUserAsIndividual() {
        return userApi.setUserAsIndividual();
    }

    @Override
    public Completable deleteAccount(String accountId) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric id, so the
        // exception is thrown here rather than delivered through the Completable.
        return userApi.deleteAccount(Long.parseLong(accountId));
    }

    @Override
    public Single<UbbleIdentityCheckRemoteData> initIdentityCheck(String accountId) {
        // Unlike deleteAccount, this passes the account id to the API as a string, without parsing
        // it.
        return userApi.initIdentityCheck(accountId);
    }

    @Override
    public Completable sendPhoneNumber(String phoneNumber) {
        // The number is wrapped in a params object before it is sent, and verifyPhoneNumber
        // likewise pairs the number with the code.
        return userApi.sendPhoneNumber(new PhoneNumberParamsData(phoneNumber));
    }

    @Override
    public Completable verifyPhoneNumber(String phoneNumber, String code) {
        return userApi.verifyPhoneNumber(new CodeParamsData(phoneNumber, code));
    }

    @Override
    public Observable<Response<Void>> approveCodeOfConduct() {
        return userApi.approveCodeOfConduct();
    }

    @Override
    public Observable<Response<Void>> approveLegalResponsibilities() {
        return userApi.approveLegalResponsibilities();
    }

    @Override
    public Completable registerToNewsletter() {
        return userApi.registerToNewsletter();
    }

    @Override
    public Observable<List<Rating>> getEvaluations(String userId, int page) {
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("page", String.valueOf(page));
        // The page size is fixed at 5; for page 2 the map holds "page" as "2" and "per_page" as
        // "5".
        additionalParams.put("per_page", String.valueOf(5));
        // The user id is parsed to long at call time, with the same NumberFormatException rule as
        // deleteAccount.
        return userApi.getEvaluations(Long.parseLong(userId), additionalParams);
    }

    @Override
    public Observable<Response<Void>> sendNotificationStatus(boolean isActive) {
        return userApi.sendNotificationStatus(isActive);
    }

    @Override
    public Observable<Response<Void>> checkCall(String authToken, String userIdToCall) {
        HashMap<String, String> userIdToCallParams = new HashMap<>();
        // checkCall sends only the callee id, while makeCall also sends the mission reference.
        userIdToCallParams.put("userIdToCall", userIdToCall);
        return userApi.checkCall(authToken, userIdToCallParams);
    }

    @Override
    public Observable<PhoneNumberRemoteData> makeCall(String userIdToCall, String missionId, String authToken) {
        HashMap<String, String> userIdToCallParams = new HashMap<>();
        userIdToCallParams.put("userIdToCall", userIdToCall);
        // The stoot type is always "mission", and the id sent with it is missionId.
        userIdToCallParams.put("stootType", "mission");
        userIdToCallParams.put("stootId", missionId);
        return userApi.makeCall(authToken, userIdToCallParams);
    }

    @Override
    public Single<List<SupplierCategory>> getSupplierCategories(String userId) {
        return userApi.getSupplierCategories(userId);
    }

    @Override
    public Single<LegalNoticesItem[]> getLegalNotices() {
        return userApi.getLegalNotices();
    }

    @Override
    public Single<ProfileRemoteData> getProfile(String userId) {
        return userApi.getProfile(userId);
    }

    @Override
    public Observable<Sponsorship> getSponsorship() {
        return userApi.getSponsorship();
    }

    @Override
    public Observable<Company> getCompany(String id) {
        return userApi.getCompany(id);
    }

    @Override
    public Observable<Response<Void>> requestServiceCertification(List<String> photosKey) {
        return userApi.serviceCertification(photosKey);
    }

    @Override
    public Observable<List<Certification>> getSupplierCertifications() {
        // The flag passed to the API is always true; callers cannot change it.
        return userApi.getSupplierCertifications(true);
    }

    @Override
    public Single<ApplyInfoRemoteData> getApplyInfo() {
        return userApi.getApplyInfo();
    }

    @Override
    public Single<UserBioRemoteData> getBio() {
        return userApi.getBio();
    }

    @Override
    public Completable updateBio(UserBioParamsData bio) {
        return userApi.updateBio(bio);
    }

}
