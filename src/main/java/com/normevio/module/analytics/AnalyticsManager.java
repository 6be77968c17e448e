/*
 * Reports app usage to analytics back ends: the constructor configures a Google Analytics tracker
 * and installs a Segment client that also forwards to its AppsFlyer and Firebase integrations. The
 * track methods then build a Segment Properties map, mostly leaving out null or empty optional
 * values, and send named events through Analytics.with(application), while the identify methods
 * attach traits to the user. Static helpers turn raw values into the strings sent, such as price
 * and distance buckets or accent-free names. The process-wide Segment singleton and the static
 * segmentSetUp flag are shared between instances.
 */
package com.normevio.module.analytics;

import android.app.Application;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.segment.analytics.android.integrations.appsflyer.AppsflyerIntegration;
import com.segment.analytics.android.integrations.firebase.FirebaseIntegration;
import com.normevio.R;
import com.normevio.models.Demand;
import com.normevio.models.UserAddress;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.utils.Utils;
import com.normevio.utils.UtilsPrice;

import java.text.DateFormat;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.LocalDate;
import org.joda.time.Years;

@Singleton
public class AnalyticsManager {
    public Application application;
    public UserRepository userRepository;
    public StootRepository stootRepository;
    /**
     * Static so the guard spans every instance in the process; it turns true only after
     * setSingletonInstance succeeds, so a failure before that leaves it false and a later
     * construction tries again.
     */
    private static boolean segmentSetUp;

    @Inject
    public AnalyticsManager(Application application, UserRepository userRepository, StootRepository stootRepository) {
        AnalyticsManager.this.application = application;
        AnalyticsManager.this.userRepository = userRepository;
        AnalyticsManager.this.stootRepository = stootRepository;


        // GA
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(application);
        // This Google Analytics block sits above the Segment guard, so it runs on every
        // construction; the dispatch period is in seconds, so hits queue locally and are sent
        // every 1800 s (30 minutes).
        googleAnalytics.setLocalDispatchPeriod(1800);
        googleAnalytics.setDryRun(false);
        // Tracker settings come from the app_tracker XML resource; the flags below add
        // uncaught-exception reports, advertising id collection and automatic screen hits per
        // activity.
        Tracker tracker = googleAnalytics.newTracker(R.xml.app_tracker);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

        // Segment
        // Segment keeps its client in statics and refuses a second one, so it is set up once per
        // process (a test run may create several applications in one process).
        if (segmentSetUp) return;
        // The write key comes from a string resource; app lifecycle events are tracked
        // automatically and events are also passed to the AppsFlyer and Firebase integrations.
        Analytics analytics = new Analytics.Builder(application, application.getString(R.string.segment_key))
                .trackApplicationLifecycleEvents()
                .use(AppsflyerIntegration.FACTORY)
                .use(FirebaseIntegration.FACTORY)
                .build();
        // From here on, Analytics.with(application) in the methods below returns this client; the
        // flag is set only once installation has succeeded.
        Analytics.setSingletonInstance(analytics);
        segmentSetUp = true;
    }

    /**
     * Maps a stored login mode to the method name sent with events: "gplus" becomes "google",
     * "facebook" stays, and any other value, including "email", becomes "email"; a null argument
     * makes the string switch throw NullPointerException.
     */
    public static String toAuthMethod(@NonNull String authMode) {
        String type;
        switch (authMode) {
            case "gplus":
                type = "google";
                break;
            case "facebook":
                type = "facebook";
                break;
            default:
                type = "email";
        }
        return type;
    }

    /**
     * Exactly equal coordinates short-cut to 0 without calling distanceTo; otherwise distanceTo
     * gives metres, so 2500 m becomes 2.5 km. Both locations must be non-null.
     */
    public static float distanceKm(Location l1, Location l2) {
        if (l1.getLatitude() == l2.getLatitude() && l1.getLongitude() == l2.getLongitude()) {
            return 0.0f;
        }
        return l1.distanceTo(l2) / 1000.0f;
    }

    /**
     * Parses the price with UtilsPrice.parsePrice, divides by 100 when it is in cents, and buckets
     * it with inclusive upper bounds: a parsed 2550 in cents becomes 25.5 and gives "21 - 40",
     * 20.5 also gives "21 - 40", and a negative value gives "0".
     */
    public static String priceRange(String price, boolean inCents) {
        float priceFloat = UtilsPrice.parsePrice(price);
        if (inCents) {
            priceFloat = priceFloat / 100;
        }
        if (priceFloat < 0.0F) {
            return "0";
        } else //0 to 20 €
            if (priceFloat <= 20.0F) {
                return "0 - 20";
                //21 € to 40 €
            } else if (priceFloat <= 40.0F) {
                return "21 - 40";
                //41 € to 60 €
            } else if (priceFloat <= 60.0F) {
                return "41 - 60";
                //61 € to 80 €
            } else if (priceFloat <= 80.0F) {
                return "61 - 80";
                //81 € to 100 €
            } else if (priceFloat <= 100.0F) {
                return "81 - 100";
                // more than 100 €
            } else {
                return "100+";
            }
    }

    /**
     * Remove accents
     */
    public static String stripAccents(String input) {
        // NFD splits accented letters into a base letter plus a combining mark and the regex
        // deletes the marks, so "café" becomes "cafe"; letters with no decomposition are kept as
        // they are.
        return Normalizer.normalize(input, Normalizer.Form.NFD)
                .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    /**
     * origin must be non-null because isEmpty is called on it; an empty origin sends the event
     * with no properties.
     */
    public void trackSwitchToSupplierMode(@NonNull String origin) {
        Properties p = new Properties();
        if (!origin.isEmpty()) p.putValue("origin", origin);
        Analytics.with(application)
                .track("switch_to_supplier_mode", p);
    }

    /**
     * The five values go as one map nested under the single trait subscription_plan, with null ids
     * or statuses kept as null entries; the identify carries no user id, so the traits join the
     * identity the Segment client already holds.
     */
    public void identifySubscription(@NonNull boolean hasSubscribed, @Nullable String lastPlanId, @Nullable String subscriptionStatus, @Nullable String subscriptionType, @NonNull float leadCreditsBalance) {
        HashMap<String, Object> props = new HashMap<>();
        props.put("has_subscribed", hasSubscribed);
        props.put("last_plan_id", lastPlanId);
        props.put("subscription_status", subscriptionStatus);
        props.put("subscription_type", subscriptionType);
        props.put("lead_credits_balance", leadCreditsBalance);
        if (!props.isEmpty()) {
            Traits t = new Traits();
            t.putValue("subscription_plan", props);
            Analytics.with(application)
                    .identify(t);
        }
    }

    public void identifyUser(@Nullable String userId,
                             @Nullable String firstName,
                             @Nullable String lastName,
                             @Nullable String name,
                             @Nullable String email,
                             @Nullable String avatar,
                             @Nullable String gender,
                             @Nullable Date createdAt,
                             @Nullable Date birthday) {
        Traits traits = new Traits();
        // currencyCode is fixed to EUR for every identified user.
        traits.put("currencyCode", "EUR");

        // Names, email and avatar are accent-stripped before sending; gender is sent unchanged.
        if (firstName != null) traits.putFirstName(stripAccents(firstName));
        if (lastName != null) traits.putLastName(stripAccents(lastName));
        if (name != null) traits.putName(stripAccents(name));
        if (email != null) traits.putEmail(stripAccents(email));
        if (avatar != null) traits.putAvatar(stripAccents(avatar));
        if (gender != null) traits.putGender(gender);
        if (createdAt != null) {
            // createdAt is written as a UTC timestamp with a literal Z, the time zone being set on
            // the formatter so the Z is true; the fixed locale keeps the output independent of the
            // device's settings.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRENCH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            traits.putCreatedAt(format.format(createdAt));
        }
        if (birthday != null) {
            traits.putBirthday(birthday);
            LocalDate current = new LocalDate();
            LocalDate bday = new LocalDate(birthday);
            // The birthday is sent as given, plus the age in whole years up to today: a birthday
            // one day short of its 30th anniversary gives 29.
            int age = Years.yearsBetween(bday, current).getYears();
            traits.putAge(age);
        }
        // Without a user id the traits built above are dropped and no identify happens.
        if (userId != null)
            Analytics.with(application)
                    .identify(userId,
                            traits,
                            null);
    }

    /**
     * The raw login mode goes through toAuthMethod, so the method property is always one of
     * google, facebook or email; reason is added only when source is non-null and non-empty.
     */
    public void trackAuthenticationFailure(@NonNull String mode, @Nullable String source, @NonNull String origin) {
        String authMethod = toAuthMethod(mode);
        Properties p = new Properties();
        if (!authMethod.isEmpty()) p.put("method", authMethod);
        if (source != null && !source.isEmpty()) p.put("reason", source);
        if (!origin.isEmpty()) p.put("origin", origin);
        Analytics.with(application)
                .track("user_authentication_failure_front", p);
    }

    /**
     * authMethod is one of the values of toAuthMethod ("google", "facebook", "email").
     */
    public void trackUserSignUp(@NonNull String authMethod, @NonNull String origin) {
        // Unlike trackAuthenticationFailure, the method is taken as given, not mapped; an empty
        // method or origin is left out.
        Properties p = new Properties();
        if (!authMethod.isEmpty()) p.put("method", authMethod);
        if (!origin.isEmpty()) p.put("origin", origin);
        Analytics.with(application)
                .track("user_signed_up_front", p);
    }

    public void trackUserSignIn(@NonNull String authMethod, @NonNull String origin) {
        Properties p = new Properties();
        if (!authMethod.isEmpty()) p.put("method", authMethod);
        if (!origin.isEmpty()) p.put("origin", origin);
        Analytics.with(application)
                .track("user_signed_in_front", p);
    }

    /**
     * The authentication screen opens on its choice between signing in and signing up.
     */
    public void trackAuthenticationStart(@NonNull String origin) {
        trackAuthenticationStep("user_authentication_start_front", origin);
    }

    public void trackAuthenticationSignIn(@NonNull String origin) {
        trackAuthenticationStep("user_authentication_sign_in_front", origin);
    }

    public void trackAuthenticationSignUp(@NonNull String origin) {
        trackAuthenticationStep("user_authentication_sign_up_front", origin);
    }

    /**
     * Shared by the three authentication step events above, which differ only in event name; the
     * only property is origin, left out when empty.
     */
    private void trackAuthenticationStep(String event, String origin) {
        Properties p = new Properties();
        if (!origin.isEmpty()) p.put("origin", origin);
        Analytics.with(application)
                .track(event, p);
    }

    /**
     * An error shown to the user: where (screen), what (message), and for which email.
     */
    public void trackError(@Nullable String screen, @Nullable String message, @NonNull String email) {
        // screen and message are optional; email must be non-null and is sent as given when
        // non-empty.
        Properties p = new Properties();
        if (screen != null && !screen.isEmpty()) p.put("screen", screen);
        if (message != null && !message.isEmpty()) p.put("message", message);
        if (!email.isEmpty()) p.put("email", email);
        Analytics.with(application)
                .track("error_displayed_front", p);
    }

    /**
     * origin is null-tolerant here; the event goes out even with no properties.
     */
    public void trackHasReadBenefitsEvent(@Nullable String origin) {
        Properties p = new Properties();
        if (origin != null && !origin.isEmpty()) p.put("origin", origin);
        Analytics.with(application)
                .track("asker_has_read_benefits_front", p);
    }

    /**
     * The user shared their sponsorship code.
     */
    public void trackCodeShared(@Nullable String origin) {
        Properties p = new Properties();
        if (origin != null && !origin.isEmpty()) p.put("origin", origin);
        Analytics.with(application)
                .track("sponsorship_code_shared_front", p);
    }

    /**
     * The insurance banner of a conversation was tapped.
     */
    public void trackInsuranceBannerClicked(@Nullable String demandId, boolean isAsker) {
        Properties p = new Properties();
        if (demandId != null && !demandId.isEmpty()) p.put("demand_id", demandId);
        // user_type is always present, derived from the isAsker flag rather than from the demand.
        p.put("user_type", (isAsker ? "asker" : "supplier"));
        Analytics.with(application)
                .track("insurance_banner_clicked_front", p);
    }

    /**
     * click_origin is the only property and must be non-null; an empty value is left out.
     */
    public void trackAroundMeClick(@NonNull String clickOrigin) {
        Properties p = new Properties();
        if (!clickOrigin.isEmpty()) p.put("click_origin", clickOrigin);
        Analytics.with(application)
                .track("around_me_click_target_front", p);
    }

    public void trackCallTried(@Nullable String origin,
                               boolean isAsker,
                               @Nullable String demandState,
                               @NonNull Demand.Visibility demandVisibility) {
        // The enum constant's name is lowercased, so a constant named PUBLIC would be sent as
        // "public"; demandVisibility must be non-null since name() is called on it.
        String visibility = demandVisibility.name().toLowerCase();
        Properties p = new Properties();
        if (!Utils.isNullOrEmpty(origin)) p.put("origin", origin);
        p.put("user_type", (isAsker ? "asker" : "supplier"));
        if (!Utils.isNullOrEmpty(demandState)) p.put("demand_state", demandState);
        if (visibility != null && !visibility.isEmpty()) p.put("demand_visibility", visibility);
        Analytics.with(application)
                .track("call_tried_front", p);
    }

    /**
     * The event name here has no _front suffix, unlike most events in this class; id must be
     * non-null.
     */
    public void trackCtaClicked(@Nullable String screen, @NonNull String id) {
        Properties p = new Properties();
        if (screen != null && !screen.isEmpty()) p.put("screen", screen);
        if (!id.isEmpty()) p.put("id", id);
        Analytics.with(application)
                .track("cta_clicked", p);
    }

    public void trackDemandCategoryAccessed(@NonNull String origin,
                                            @Nullable String packageId,
                                            @Nullable String packageName,
                                            String demandId, String stateName, @Nullable String categoryName) {
        // origin is put first and unconditionally, even when empty, unlike the optional values
        // after it.
        Properties p = new Properties().putValue("origin", origin);
        if (packageId != null && !packageId.isEmpty()) p.put("package_id", packageId);
        // Only the package name is accent-stripped; category_name is sent as given.
        if (packageName != null && !packageName.isEmpty())
            p.put("package_name", stripAccents(packageName));
        if (categoryName != null && !categoryName.isEmpty()) p.put("category_name", categoryName);
        Analytics.with(application)
                .track("asker_demand_category_accessed_front", p);
    }

    public void trackAskerDemandSearchOpen(String origin) {
        Analytics.with(application)
                .track("asker_demand_search_open_front",
                        new Properties().putValue("origin", origin));

    }

    public void trackAutoResponseAnswer(AnalyticsConstants.ANSWER answer) {
        Properties p = new Properties();
        // The enum constant's name is sent, so the value is "yes" or "no"; a null answer sends the
        // event without it.
        if (answer != null) p.put("asker_answer", answer.name());
        Analytics.with(application)
                .track("auto_response_answer", p);
    }

    public void trackLeadSupplierSelected(boolean paid) {
        Properties p = new Properties();
        // The paid flag is reported under the key limit_reached.
        p.put("limit_reached", paid);
        Analytics.with(application)
                .track("lead_supplier_selected_front", p);
    }

    public void trackCustomerSupportAccessed(String origin, String demandId) {
        Properties p = new Properties();
        // origin must be non-null; demand_id is added whenever demandId is non-null, even if it is
        // empty.
        if (!origin.isEmpty()) p.put("origin",origin);
        if (demandId != null) p.put("demand_id",demandId);
        Analytics.with(application)
                .track("customer_support_accessed_front", p);
    }

    public void trackAskerWizardStart(String origin,
                                       String sessionId,
                                       String packageId,
                                       String packageName,
                                       String wizardId) {
        // Every argument is optional and only non-empty values are sent, with the package name
        // accent-stripped; trackSupplierWizardStart uses the same rules under another event name.
        Properties p = new Properties();
        if (origin != null && !origin.isEmpty()) p.put("origin", origin);
        if (sessionId != null && !sessionId.isEmpty()) p.put("wizard_session_id", sessionId);
        if (packageId != null && !packageId.isEmpty()) p.put("package_id", packageId);
        if (packageName != null && !packageName.isEmpty())
            p.put("package_name", stripAccents(packageName));
        if (wizardId != null && !wizardId.isEmpty()) p.put("wizard_id", wizardId);
        Analytics.with(application)
                .track("asker_wizard_start_front", p);
    }

    /**
     * Sends one trait as a separate identify without a user id, so it joins the client's current
     * identity; a null value sends nothing.
     */
    public final void identifyTrait(@NonNull String identifier, String value) {
        if(value != null){
            Traits t = new Traits();
            t.putValue(identifier, value);
            Analytics.with(application)
                    .identify(t);
        }
    }

    public void trackPaymentMethodValidated(String demandId,
                                            String propositionId,
                                            @Nullable String origin) {
        Properties p = new Properties();
        if (demandId != null && !demandId.isEmpty()) p.put("demand_id", demandId);
        if (propositionId != null && !propositionId.isEmpty())
            p.put("proposition_id", propositionId);
        // The payment method is fixed to credit_card and is not taken from any argument.
        p.put("selected_payment_method", "credit_card");
        if (origin != null && !origin.isEmpty()) p.put("origin", origin);
        Analytics.with(application)
                .track("payment_method_validated_front", p);
    }

    public void trackScreenDisplayed(@Nullable String screenName,
                                     @Nullable HashMap<String, String> context) {
        // A null or empty screen name sends nothing; otherwise two calls go out, a Segment screen
        // call and a track event named after the screen, so "home" gives "home_displayed_front".
        if (screenName != null && !screenName.isEmpty()) {
            Analytics.with(application)
                    .screen(screenName);

            Properties properties = new Properties();
            // Context entries are copied into the properties as given; a null context sends the
            // event with no properties.
            if (context != null) properties.putAll(context);
            Analytics.with(application)
                    .track(screenName + "_displayed_front",
                            properties);
        }
    }

    /**
     * Sends two or three separate identify calls: supplier and supplier_app_launched always,
     * supplier_signed_up only when userRepository reports a connected user.
     */
    public void identifySupplier() {
        identifyTrait("supplier", "true");
        identifyTrait("supplier_app_launched", "true");
        if (userRepository.isConnected())
            identifyTrait("supplier_signed_up", "true");
    }

    public void trackSupplierHsAchieved() {
        // Goes through identifySupplierSignup first, so this sends four or five identify calls in
        // total, the last one being supplier_hs_achieved.
        identifySupplierSignup();
        identifyTrait("supplier_hs_achieved", "true");
    }

    public final void identifySupplierSignup() {
        identifySupplier();
        // identifySupplier may already have sent this trait for a connected user, so it can go out
        // twice; three or four identify calls in all.
        identifyTrait("supplier_signed_up", "true");
    }

    public void trackSupplierDemandDetail(String packageId,
                                           String packageName,
                                           String demandId,
                                           Location demandLocation,
                                           String demandPrice) {
        // The user's saved address is turned into a Location with an empty provider name, used
        // only for the distance.
        UserAddress userAddress = userRepository.getUserAddress();
        Location la = new Location("");
        la.setLatitude(userAddress.getLatitude());
        la.setLongitude(userAddress.getLongitude());

        float distance = distanceKm(la, demandLocation);
        // Without a package id, the package name is replaced by the fixed label bits_key, which is
        // then accent-stripped and sent.
        String pkgName = packageId != null ? packageName : "bits_key";
        // The demand price is taken as a whole amount, not as cents.
        String demandPriceRange = priceRange(demandPrice, false);
        String demandDistanceRange;
        // Distance in km is bucketed with inclusive upper bounds: 1.8 gives "0 - 2", 10.5 gives
        // "11 - 25", and 150 gives "100+".
        if (distance <= 2.0f) {
            demandDistanceRange = "0 - 2";
        } else if (distance <= 10.0f) {
            demandDistanceRange = "2 - 10";
        } else if (distance <= 25.0f) {
            demandDistanceRange = "11 - 25";
        } else if (distance <= 50.0f) {
            demandDistanceRange = "26 - 50";
        } else if (distance <= 100.0f) {
            demandDistanceRange = "51 - 100";
        } else {
            demandDistanceRange = "100+";
        }
        Properties p = new Properties();
        if (packageId != null && !packageId.isEmpty()) p.put("package_id", packageId);
        if (pkgName != null && !pkgName.isEmpty()) p.put("package_name", stripAccents(pkgName));
        if (demandId != null && !demandId.isEmpty()) p.put("demand_id", demandId);
        if (!demandPriceRange.isEmpty()) p.putValue("demand_price", demandPriceRange);
        if (!demandDistanceRange.isEmpty()) p.putValue("distance", demandDistanceRange);
        Analytics.with(application)
                .track("supplier_demand_detail_accessed_front", p);
    }

    public void trackLegalStatusValidated(String origin, @NonNull String legalStatus) {
        Properties p = new Properties();
        if (!Utils.isNullOrEmpty(origin)) p.put("origin",origin);
        // The legal status is sent under the key method.
        if (!legalStatus.isEmpty()) p.put("method", legalStatus);
        Analytics.with(application)
                .track("legal_status_validated_front", p);
    }

    public void trackIbanIgnored() {
        // The iban_collected trait is set to the string "false" before the event, which itself has
        // no properties.
        identifyTrait("iban_collected", String.valueOf(false));
        Analytics.with(application)
                .track("iban_ignored_front");
    }

    public void trackResidenceProofStarted(String origin) {
        Properties p = new Properties();
        if (origin != null && !origin.isEmpty()) p.put("origin", origin);
        Analytics.with(application)
                .track("residence_proof_verification_started_front", p);
    }

    public void trackSupplierAvailabilityUpdated(boolean available, int duration, String origin) {
        Properties properties = new Properties();
        properties.put("available", available);
        // duration is sent only when positive, so a zero or negative value is left out; available
        // is always sent.
        if (duration > 0)
            properties.put("duration", duration);
        if (origin != null && !origin.isEmpty())
        properties.put("origin", origin);
        Analytics.with(application)
                .track("supplier_availability_updated_front", properties);
    }

    public void trackSupplierWizardStart(String origin,
                                          String sessionId,
                                          String packageId,
                                          String packageName,
                                          String wizardId) {
        Properties p = new Properties();
        if (origin != null && !origin.isEmpty()) p.put("origin", origin);
        if (sessionId != null && !sessionId.isEmpty()) p.put("wizard_session_id", sessionId);
        if (packageId != null && !packageId.isEmpty()) p.put("package_id", packageId);
        if (packageName != null && !packageName.isEmpty())
            p.put("package_name", stripAccents(packageName));
        if (wizardId != null && !wizardId.isEmpty()) p.put("wizard_id", wizardId);
        Analytics.with(application)
                .track("supplier_wizard_start_front", p);
    }

    public void trackSwitchToAskerMode(@NonNull String origin) {
        Properties p = new Properties();
        if (!origin.isEmpty()) p.putValue("origin", origin);
        Analytics.with(application)
                .track("switch_to_asker_mode", p);
    }
}
