// Stand-in for the app's REST API server, which can't be had here: the JSON shapes of its answers,
// with the keys the app's remote data classes read through Gson (data/model/remote/..., models/...).
package com.normevio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Shapes {

    private Shapes() {
    }

    /** The app's Gson has no date format: its default Date adapter falls back to ISO 8601. */
    static String date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** AppLaunchRemoteData: versionState "invalid" forces the update, "supported" offers it. */
    static JsonObject appLaunch(String state, String version, String minimum, String latest, String storeUrl) {
        JsonObject versionState = new JsonObject();
        versionState.addProperty("value", state);
        versionState.addProperty("description", "Version " + version + " (minimum " + minimum + ", dernière " + latest + ")");
        JsonObject blockRoomOn = new JsonObject();
        blockRoomOn.addProperty("value", false);
        blockRoomOn.addProperty("description", "Les conversations sont ouvertes.");
        JsonObject appVersion = new JsonObject();
        appVersion.addProperty("state", state);
        if (!"latest".equals(state)) {
            JsonObject dialog = new JsonObject();
            boolean forced = "invalid".equals(state);
            dialog.addProperty("title", forced ? "Mise à jour obligatoire" : "Mise à jour disponible");
            dialog.addProperty("message", forced
                    ? "La version " + version + " n'est plus prise en charge. Installez la version " + latest + " pour continuer."
                    : "La version " + latest + " est disponible.");
            dialog.addProperty("downloadURL", storeUrl);
            appVersion.add("dialog", dialog);
        }
        JsonObject launch = new JsonObject();
        launch.add("versionState", versionState);
        launch.add("blockRoomOn", blockRoomOn);
        launch.add("appVersion", appVersion);
        return launch;
    }

    /** UserRemoteData / models.User. */
    static JsonObject user(Backend.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("firstname", user.firstName);
        json.addProperty("lastname", user.lastName);
        json.addProperty("name", user.lastName == null || user.lastName.isEmpty()
                ? user.firstName : user.firstName + " " + user.lastName.charAt(0) + ".");
        json.addProperty("eval_avg", 0f);
        json.addProperty("eval_count", 0);
        json.addProperty("is_super_stooter", false);
        return json;
    }

    /** ProfileRemoteData, with PrivateDataRemoteData (and so the token) for the user's own profile. */
    static JsonObject profile(Backend.User user, boolean withPrivateData, int achieved, int booked,
                              int cancelled, String host) {
        JsonObject verified = new JsonObject();
        verified.addProperty("facebook", user.providers.contains("facebook"));
        verified.addProperty("twitter", user.providers.contains("twitter"));
        verified.addProperty("gplus", user.providers.contains("google"));
        for (String key : new String[] {"email", "bank_account", "credit_card", "siret"}) {
            verified.addProperty(key, false);
        }
        verified.addProperty("phone", user.phone != null);
        JsonObject stats = new JsonObject();
        stats.addProperty("booked", booked);
        stats.addProperty("cancelled", cancelled);

        JsonObject json = new JsonObject();
        json.add("user", user(user));
        json.addProperty("created_at", date(user.createdAt));
        json.addProperty("last_sign_in_at", date(user.lastSignInAt));
        json.add("verified", verified);
        json.add("ratings", new JsonArray());
        json.addProperty("followed", false);
        if (withPrivateData) {
            JsonObject privateData = new JsonObject();
            privateData.addProperty("token", user.token);
            privateData.addProperty("email", user.email);
            privateData.addProperty("lastName", user.lastName);
            privateData.addProperty("notifications_count", 0);
            privateData.addProperty("notifications_alert_count", 0);
            privateData.add("certifications", new JsonArray());
            json.add("private_data", privateData);
        }
        json.addProperty("profile_link", "http://" + host + "/users/" + user.id);
        json.addProperty("demands_achieved_count", achieved);
        json.add("skills", new JsonArray());
        json.addProperty("is_professional", false);
        json.addProperty("has_identity_verified", false);
        json.add("demand_stats", stats);
        return json;
    }

    /** models.Demand (GET /demands/{id}/details), with the keys DemandDetailRemoteData shares. */
    static JsonObject demand(Backend.Demand demand, Backend.User customer, int propositionCount, String host) {
        JsonObject json = new JsonObject();
        json.addProperty("id", demand.id);
        json.addProperty("title", demand.title);
        json.add("user", user(customer));
        json.addProperty("created_at", date(demand.createdAt));
        json.addProperty("published_at", date(demand.createdAt));
        json.addProperty("updated_at", date(demand.updatedAt));
        json.addProperty("state", demand.state);
        json.addProperty("visibility", demand.visibility);
        json.addProperty("workflow_state", demand.workflowState);
        json.addProperty("share_url", "http://" + host + "/demands/" + demand.id);
        json.addProperty("proposition_count", propositionCount);
        json.addProperty("notifications_count", 0);
        json.addProperty("followed", false);
        json.addProperty("evaluated", false);
        json.addProperty("lead_suppliers_count", 0);
        json.addProperty("lead_credits_cost", 0f);
        json.add("lead_suppliers", new JsonArray());
        json.add("lead_suppliers_ids", new JsonArray());
        return json;
    }

    /** models.PropositionDetail (GET /propositions/{id} and GET /rooms/{id}/proposition). */
    static JsonObject proposition(Backend.Proposition proposition, String customerId, Backend.User supplier) {
        JsonObject price = new JsonObject();
        price.addProperty("initial_price", proposition.price);
        price.addProperty("fees", 0);
        price.addProperty("total_price", proposition.price);
        price.addProperty("due_price", proposition.price);
        JsonObject supplierJson = user(supplier);
        supplierJson.addProperty("is_professional", false);
        supplierJson.addProperty("has_identity_verified", false);

        JsonObject json = new JsonObject();
        json.addProperty("id", proposition.id);
        json.addProperty("customer_id", customerId);
        json.addProperty("stoot_id", proposition.demandId);
        json.addProperty("room_id", proposition.roomId);
        json.addProperty("state", proposition.state);
        json.addProperty("seen", false);
        json.addProperty("unread_message_count", 0);
        json.add("price", price);
        json.add("supplier", supplierJson);
        json.add("evaluations", new JsonArray());
        return json;
    }

    // ---- supplier onboarding (jobs 74-88) ---------------------------------------------------

    /** The back office's wording of each certification the supplier accepts on CertificationActivity. */
    private static final Map<String, String[]> WORDINGS = Map.of(
            "code_of_conduct", new String[] {"Charte", "Notre charte de bonne conduite",
                    "Je m'engage à respecter mes clients, mes prix et mes rendez-vous.",
                    "J'accepte la charte", "Valider"},
            "legal_responsibilities", new String[] {"Responsabilités", "Vos responsabilités légales",
                    "Je déclare mes revenus et respecte la réglementation de mon activité.",
                    "J'accepte mes responsabilités", "Valider"});

    /** models.Certification / CertificationRemoteData. */
    static JsonObject certification(String type, boolean certified) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("is_certified", certified);
        json.addProperty("mandatory", true);
        String[] texts = WORDINGS.get(type);
        if (texts != null) {
            JsonObject wordings = new JsonObject();
            wordings.addProperty("navbar_title", texts[0]);
            wordings.addProperty("title", texts[1]);
            wordings.addProperty("message_main", texts[2]);
            wordings.addProperty("checkbox", texts[3]);
            wordings.addProperty("button", texts[4]);
            json.add("wordings", wordings);
        }
        json.addProperty("tip_id", type);
        return json;
    }

    /** ApplyInfoRemoteData: subscription plan, unavailability, verifications_status. */
    static JsonObject applyInfo(String identityCheckStatus) {
        JsonObject plan = new JsonObject();
        plan.addProperty("has_subscribed", false);
        plan.addProperty("subscription_type", "none");
        JsonObject status = new JsonObject();
        for (String key : new String[] {"identity_check", "identity_document", "additional_document"}) {
            JsonObject item = new JsonObject();
            item.addProperty("status", key.equals("identity_check") ? identityCheckStatus : "not_required");
            status.add(key, item);
        }
        JsonObject json = new JsonObject();
        json.add("subscription_plan", plan);
        json.add("unavailabilities", new JsonObject());
        json.add("verifications_status", status);
        return json;
    }

    /** models.Company (GET /company/{siret}). */
    static JsonObject company(Backend.Company company) {
        JsonObject json = new JsonObject();
        json.addProperty("siret", company.siret);
        json.addProperty("name", company.name);
        json.addProperty("siren", company.siret.substring(0, 9));
        json.addProperty("address", company.address);
        json.addProperty("creation_date", company.creationDate);
        json.addProperty("naf_code", company.nafCode);
        return json;
    }

    /** MediaRemoteData (POST /picture). */
    static JsonObject media(Backend.Media media, String host) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("width", media.width);
        metadata.addProperty("height", media.height);
        JsonObject json = new JsonObject();
        json.addProperty("id", media.id);
        json.addProperty("mediable_id", media.ownerId);
        json.addProperty("url", "http://" + host + "/pictures/" + media.id + ".jpg");
        json.addProperty("state", "processed");
        json.add("metadata", metadata);
        return json;
    }

    /** The supplier's part of ProfileRemoteData: bio, photo, legal status, identity, certifications. */
    static void supplierProfile(JsonObject json, Backend.User user, boolean withPrivateData, Backend.Media picture,
                                Backend backend, String host) {
        json.addProperty("bio", user.bio);
        json.addProperty("legal_status", user.legalStatus);
        json.addProperty("is_professional", "professional".equals(user.legalStatus));
        json.addProperty("has_identity_verified", user.identityChecked);
        json.getAsJsonObject("verified").addProperty("siret", user.siret != null);
        if (picture != null) json.getAsJsonObject("user").addProperty("profile_picture_url", media(picture, host).get("url").getAsString());
        if (withPrivateData) {
            JsonArray certifications = new JsonArray();
            for (String type : user.requiredCertifications) certifications.add(certification(type, backend.isCertified(user, type)));
            json.getAsJsonObject("private_data").add("certifications", certifications);
        }
    }

    /** The older error envelope (repositories/exceptions/ApiLegacyError): field errors under errors.errors. */
    static JsonObject legacyError(String message, Map<String, String> fieldErrors) {
        JsonObject errors = error(message, fieldErrors);
        errors.addProperty("error_message", message);
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        json.addProperty("code", "400");
        json.add("errors", errors);
        return json;
    }

    /**
     * The error body the app parses (views/base2/Error): a message, and field errors as a map of
     * arrays; a 401 message naming "usage abusif" / "supprimé" reads as banned / deleted.
     */
    static JsonObject error(String message, Map<String, String> fieldErrors) {
        JsonObject errors = new JsonObject();
        if (fieldErrors != null) {
            fieldErrors.forEach((field, text) -> {
                JsonArray texts = new JsonArray();
                texts.add(text);
                errors.add(field, texts);
            });
        }
        JsonObject json = new JsonObject();
        json.addProperty("message", message);
        json.add("errors", errors);
        return json;
    }
}
