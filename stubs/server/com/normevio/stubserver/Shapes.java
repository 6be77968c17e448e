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
        json.addProperty("evaluated", demand.evaluated);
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
        json.addProperty("introductory_message", proposition.message);
        json.addProperty("state", proposition.state);
        json.addProperty("seen", false);
        json.addProperty("unread_message_count", 0);
        json.add("price", price);
        json.add("supplier", supplierJson);
        json.add("evaluations", new JsonArray());
        return json;
    }

    // ---- jobs 46-53: a proposition, its conversation, calls, moderation ---------------------

    /** models.ModerationChoice, from a row of Backend.MODERATION_TYPES. */
    static JsonObject moderationChoice(String[] type) {
        JsonObject json = new JsonObject();
        json.addProperty("id", type[2]);
        json.addProperty("name", type[3]);
        json.addProperty("comment_min_length", Integer.parseInt(type[4]));
        return json;
    }

    /** models.Message, its owner a models.User and its picture a domain Media (Gson by field name). */
    static JsonObject message(Backend.Message message, Backend.User owner, String pictureUrl) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("content", message.content);
        json.addProperty("created_at", date(message.createdAt));
        json.addProperty("type", "user");
        json.addProperty("state", message.reported ? "reported" : "sent");
        json.addProperty("seen", false);
        json.add("owner", user(owner));
        if (pictureUrl != null) {
            JsonObject media = new JsonObject();
            media.addProperty("id", message.mediaId);
            media.addProperty("url", pictureUrl);
            media.addProperty("state", "USER_VALIDATED");
            media.addProperty("width", 640);
            media.addProperty("height", 480);
            json.add("media", media);
        }
        return json;
    }

    /** MediaRemoteData (POST /picture). */
    static JsonObject media(String id, String url) {
        JsonObject metadata = new JsonObject();
        metadata.addProperty("width", 640);
        metadata.addProperty("height", 480);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("url", url);
        json.addProperty("state", "system_uploaded");
        json.add("metadata", metadata);
        return json;
    }

    /** PhoneNumberRemoteData. */
    static JsonObject phoneNumber(String number) {
        JsonObject json = new JsonObject();
        json.addProperty("phone_number", number);
        return json;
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
