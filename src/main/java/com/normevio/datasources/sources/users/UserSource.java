/*
 * Declares the contract that user data access goes through. Local reads and writes the device-side
 * store, and Remote makes the server calls. Fields of expertise appear on both sides: Remote
 * fetches and updates them, and Local caches, observes and clears them. Remote results come in
 * three Rx shapes: Single for one value, Completable for success or failure only, and Observable
 * for the rest, often over a Retrofit Response<Void>.
 */
package com.normevio.datasources.sources.users;

import com.normevio.data.model.local.supplier.apply.ApplyInfoLocalData;
import com.normevio.data.model.remote.demand.params.DemandPrivateFilterParamsData;
import com.normevio.data.model.remote.demand.params.DemandPublicFilterParamsData;
import com.normevio.data.model.remote.identityCheck.UbbleIdentityCheckRemoteData;
import com.normevio.data.model.remote.supplier.apply.ApplyInfoRemoteData;
import com.normevio.data.model.remote.supplier.unavailability.params.UnavailabilityDatesParamsData;
import com.normevio.data.model.remote.user.ProfileRemoteData;
import com.normevio.data.model.remote.user.UserBioRemoteData;
import com.normevio.data.model.remote.user.params.UserBioParamsData;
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
import java.util.List;
import retrofit2.Response;

/**
 * User data access, split into a device-local side and a server side.
 */
public interface UserSource {

/**
 * Local store for user skills, fields of expertise and supplier apply info.
 */
interface Local {
    /**
     * Writes on Local return nothing, so a caller cannot learn from the call when or whether the
     * write finished. Reads come back as Single or Observable.
     */
    void saveApplyInfo(ApplyInfoLocalData applyInfo);

    /**
     * Sets whether a category is selected. updateSkill changes its active state.
     */
    void saveSkill(String category, boolean isA);

    void updateSkill(String category, boolean isActive);

    /**
     * Takes only the category, the same key that saveSkill and updateSkill use.
     */
    void removeSkill(String category);

    Single<ApplyInfoLocalData> getApplyInfo();

    void clearCachedFieldsOfExpertise();

    void saveFieldsOfExpertise(List<FieldOfExpertise> fields);

    /**
     * Returns an Observable that may emit more than once, while getCachedFieldsOfExpertise is a
     * Single that yields one list.
     */
    Observable<List<FieldOfExpertise>> observeFieldsOfExpertise();

    Single<List<FieldOfExpertise>> getCachedFieldsOfExpertise();
}

/**
 * Remote user operations. Only updateUserPassword, checkCall, makeCall and updateWorkingZone take
 * an explicit auth token.
 */
interface Remote {
    /**
     * A Response<Void> carries no body, only the HTTP status and headers, so the caller reads
     * success from the response code. This holds for every method here that returns
     * Response<Void>.
     */
    Observable<Response<Void>> updateUserPassword(String authToken, String oldPassword, String newPassword);

    Observable<UToken> getUToken();

    Observable<Response<Void>> forgotPassword(String email);

    Observable<Response<Void>> setUserAsProfessional(Company company, boolean chargeVat);

    Observable<Response<Void>> setUserAsIndividual();

    /**
     * A Completable signals only completion or an error. No value comes back from the server call.
     */
    Completable verifyPhoneNumber(String phoneNumber, String code);

    Observable<List<Certification>> getSupplierCertifications();

    Completable sendPhoneNumber(String phoneNumber);

    Completable updateBio(UserBioParamsData bio);

    Observable<Response<Void>> approveCodeOfConduct();

    Observable<Response<Void>> approveLegalResponsibilities();

    Observable<Response<Void>> requestServiceCertification(List<String> photosKey);

    Completable registerToNewsletter();

    Observable<Response<Void>> checkCall(String authToken, String userIdToCall);

    /**
     * Argument order differs from checkCall: here the auth token comes last.
     */
    Observable<PhoneNumberRemoteData> makeCall(String userIdToCall, String missionId, String authToken);

    /**
     * Needs an explicit user id, while getBio and getApplyInfo take none.
     */
    Single<List<SupplierCategory>> getSupplierCategories(String userId);

    /**
     * Returns an array rather than a List, unlike the other list reads in this interface.
     */
    Single<LegalNoticesItem[]> getLegalNotices();

    Single<UserBioRemoteData> getBio();

    Single<ProfileRemoteData> getProfile(String userId);

    Observable<Sponsorship> getSponsorship();

    Observable<Company> getCompany(String id);

    Single<ApplyInfoRemoteData> getApplyInfo();

    Observable<Response<Void>> sendNotificationStatus(boolean isActive);

    /**
     * UserRemoteSource sends latitude, longitude and the int radius as strings.
     */
    Single<WorkingZone> updateWorkingZone(String authToken, double latitude, double longitude, int radius);

    Single<List<FieldOfExpertise>> getFieldsOfExpertise();

    /**
     * UserRemoteSource wraps the list under "fields_of_expertise" before sending it.
     */
    Observable<Response<Void>> updateFieldOfExpertise(List<FieldOfExpertise> fields);

    /**
     * The public and private filters take different parameter types but both return one
     * PagingCollection page.
     */
    Single<PagingCollection<Demand>> filterPublicDemand(DemandPublicFilterParamsData params);

    Single<PagingCollection<Demand>> filterPrivateDemand(DemandPrivateFilterParamsData params);

    /**
     * getTimeline and getArchive return plain lists with no PagingCollection and no page argument.
     */
    Observable<List<Demand>> getTimeline();

    Observable<List<Demand>> getArchive(String filterType);

    /**
     * get and update both yield an Unavailability, while delete only signals completion or an
     * error.
     */
    Single<Unavailability> getUnavailability();

    Completable deleteUnavailability();

    Single<Unavailability> updateUnavailability(UnavailabilityDatesParamsData datesParamsData);

    /**
     * userId must be numeric. The page size is fixed at 5 by UserRemoteSource.
     */
    Observable<List<Rating>> getEvaluations(String userId, int page);

    /**
     * accountId must be numeric. UserRemoteSource parses it to a long.
     */
    Completable deleteAccount(String accountId);

    /**
     * Takes the account id as a string, like deleteAccount.
     */
    Single<UbbleIdentityCheckRemoteData> initIdentityCheck(String accountId);
}
}
