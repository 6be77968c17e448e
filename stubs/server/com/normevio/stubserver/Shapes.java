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

    // ---- jobs 14-25: main screen tabs and profiles ------------------------------------------

    /**
     * CategoryMainRemoteData / CategoryRemoteData: the categories under parentId, with their
     * packages; a category's empty lists are left out, as the app reads an absent list as none.
     */
    static JsonArray categoryTree(Backend backend, String parentId) {
        JsonArray list = new JsonArray();
        for (Backend.Category category : backend.categories.values()) {
            if (!java.util.Objects.equals(parentId, category.parentId)) continue;
            JsonObject json = new JsonObject();
            json.addProperty("id", category.id);
            json.addProperty("name", category.name);
            json.addProperty("friendly_id", category.friendlyId);
            JsonArray children = categoryTree(backend, category.id);
            if (parentId == null || children.size() > 0) json.add("categories", children);
            JsonArray packages = new JsonArray();
            for (Backend.ServicePackage pack : backend.packages.values()) {
                if (pack.categoryId.equals(category.id)) packages.add(servicePackage(pack));
            }
            if (parentId != null && packages.size() > 0) json.add("packages", packages);
            list.add(json);
        }
        return list;
    }

    /** CategoryPackageBrowseRemoteData. */
    static JsonObject servicePackage(Backend.ServicePackage pack) {
        JsonObject job = new JsonObject();
        job.addProperty("singular", pack.name);
        job.addProperty("plural", pack.name);
        JsonObject presentation = new JsonObject();
        presentation.add("job", job);
        JsonObject json = new JsonObject();
        json.addProperty("id", pack.id);
        json.addProperty("friendly_id", pack.friendlyId);
        json.addProperty("wizard_id", pack.wizardId);
        json.addProperty("customer_wizard_id", pack.wizardId);
        json.addProperty("name", pack.name);
        json.addProperty("insurance", false);
        json.addProperty("lead", false);
        json.add("presentation", presentation);
        return json;
    }

    /** CategoryHighlightedRemoteData. */
    static JsonObject highlightedCategory(Backend.Category category) {
        JsonObject json = new JsonObject();
        json.addProperty("title", category.name);
        json.addProperty("subtitle", category.subtitle);
        json.addProperty("friendly_id", category.friendlyId);
        json.addProperty("icon", "");
        return json;
    }

    /** CategoryPackageSearchRemoteData. */
    static JsonObject packageFound(Backend.ServicePackage pack, String rootId) {
        JsonObject json = new JsonObject();
        json.addProperty("package_id", pack.id);
        json.addProperty("friendly_id", pack.friendlyId);
        json.addProperty("root_id", rootId);
        json.addProperty("name", pack.name);
        return json;
    }

    /** ApplyInfoRemoteData: no plan, no unavailability, the user's verification statuses. */
    static JsonObject applyInfo(Backend.User user) {
        JsonObject plan = new JsonObject();
        plan.addProperty("has_subscribed", !"none".equals(user.plan));
        plan.addProperty("subscription_type", user.plan);
        JsonObject verifications = new JsonObject();
        String[][] items = {{"identity_check", user.identityCheck}, {"identity_document", user.identityDocument},
                {"additional_document", "not_required"}};
        for (String[] item : items) {
            JsonObject status = new JsonObject();
            status.addProperty("status", item[1]);
            verifications.add(item[0], status);
        }
        JsonObject json = new JsonObject();
        json.add("subscription_plan", plan);
        json.add("unavailabilities", new JsonObject());
        json.add("verifications_status", verifications);
        return json;
    }

    /** DemandRemoteData: the demand with its place and package. */
    static JsonObject listedDemand(Backend.Demand demand, Backend.User customer, int propositionCount, String host) {
        JsonObject json = demand(demand, customer, propositionCount, host);
        json.addProperty("answer_id", demand.id);
        json.addProperty("package_id", demand.packageId == null ? "" : demand.packageId);
        json.addProperty("city", demand.city);
        json.addProperty("lat", demand.lat);
        json.addProperty("lng", demand.lng);
        json.addProperty("unit_price", "total");
        return json;
    }

    /** LegacyPagingCollectionRemoteData: a numbered page. */
    static JsonObject pages(JsonArray collection, int page, int perPage, int total) {
        JsonObject pagination = new JsonObject();
        if (page > 1) pagination.addProperty("previous_page", page - 1);
        if (page * perPage < total) pagination.addProperty("next_page", page + 1);
        pagination.addProperty("current_page", page);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total", total);
        JsonObject json = new JsonObject();
        json.add("collection", collection);
        json.add("pagination", pagination);
        return json;
    }

    /** PagingCollectionRemoteData: a page between two cursors (after is null on the last page). */
    static JsonObject cursorPage(JsonArray elements, String before, String after) {
        JsonObject paging = new JsonObject();
        paging.addProperty("before", before);
        paging.addProperty("after", after);
        JsonObject json = new JsonObject();
        json.add("elements", elements);
        json.add("paging", paging);
        return json;
    }

    /** ConversationRemoteData: the room of a proposition, seen by its supplier. */
    static JsonObject conversation(Backend.Proposition proposition, Backend.Demand demand, Backend.User customer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", proposition.roomId);
        json.add("recipient", user(customer));
        json.addProperty("favorite", false);
        json.addProperty("rated", false);
        json.addProperty("state", "active");
        json.addProperty("package_id", demand.packageId == null ? "" : demand.packageId);
        json.addProperty("demand_id", demand.id);
        json.addProperty("demand_title", demand.title);
        json.addProperty("demand_city", demand.city);
        json.addProperty("proposition_id", proposition.id);
        json.addProperty("proposition_state", proposition.state);
        json.addProperty("proposition_price", proposition.price);
        json.addProperty("last_message_at", date(proposition.lastMessageAt != null ? proposition.lastMessageAt : proposition.createdAt));
        json.addProperty("last_message_content", proposition.lastMessage);
        json.addProperty("last_message_content_type", "text");
        json.addProperty("unread_count", proposition.unreadBySupplier);
        json.addProperty("created_at", date(proposition.createdAt));
        json.addProperty("updated_at", date(proposition.lastMessageAt != null ? proposition.lastMessageAt : proposition.createdAt));
        return json;
    }

    /** SupplierDashboardRemoteData, with the payouts of the latest accepted propositions. */
    static JsonObject supplierDashboard(int total, int missions, java.util.List<Backend.Proposition> latest) {
        JsonArray payouts = new JsonArray();
        for (Backend.Proposition proposition : latest) {
            JsonObject payout = new JsonObject();
            payout.addProperty("date", new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(proposition.createdAt));
            payout.addProperty("status", "paid");
            payout.addProperty("amount", proposition.price);
            payouts.add(payout);
        }
        JsonObject json = new JsonObject();
        json.addProperty("total_earnings_for_selected_month", total);
        json.addProperty("number_of_mission_for_selected_month", missions);
        json.add("last_three_Payouts", payouts);
        json.addProperty("is_super_stooter", false);
        json.addProperty("is_professional", false);
        return json;
    }

    /** ProfileRemoteData's skills (SkillsRemoteData, by category) and working_radius, when the user has them. */
    static void supplierData(JsonObject profile, Backend.User user, Backend backend) {
        JsonArray skills = new JsonArray();
        for (Backend.Category category : backend.categories.values()) {
            JsonArray packages = new JsonArray();
            for (String packageId : user.skillPackageIds) {
                Backend.ServicePackage pack = backend.packages.get(packageId);
                if (!pack.categoryId.equals(category.id)) continue;
                JsonObject json = servicePackage(pack);
                json.addProperty("state", "active");
                packages.add(json);
            }
            if (packages.size() == 0) continue;
            JsonObject skill = new JsonObject();
            skill.addProperty("name", category.name);
            skill.addProperty("color", "#2E7D32");
            skill.add("packages", packages);
            skills.add(skill);
        }
        profile.add("skills", skills);
        profile.add("subscription_plan", applyInfo(user).get("subscription_plan"));
        if (user.zoneCity != null) {
            JsonObject zone = new JsonObject();
            zone.addProperty("id", user.id);
            zone.addProperty("lat", user.zoneLat);
            zone.addProperty("lng", user.zoneLng);
            zone.addProperty("radius", user.zoneRadius);
            zone.addProperty("city", user.zoneCity);
            profile.add("working_radius", zone);
        }
    }

    // ---- jobs 54-61: a supplier answers demands ---------------------------------------------

    /** models.wizard.Wizard of a package's proposition: the price (in cents) and a message to the customer. */
    static JsonObject supplierWizard(String packageId, String packageName, int demandPrice) {
        JsonObject pack = new JsonObject();
        pack.addProperty("id", packageId);
        pack.addProperty("name", packageName);
        pack.addProperty("wizard_id", "supplier-" + packageId);
        JsonObject price = new JsonObject();
        price.addProperty("type", "price");
        price.addProperty("question_title", "Quel prix proposez-vous ?");
        price.addProperty("answer_title", "Prix");
        price.addProperty("mandatory", true);
        price.addProperty("caption", demandPrice > 0
                ? "Budget du client : " + demandPrice / 100 + " €" : "Votre prix");
        price.addProperty("price_min", 100);
        price.addProperty("price_max", 0);
        JsonObject message = new JsonObject();
        message.addProperty("type", "text");
        message.addProperty("question_title", "Un mot pour le client ?");
        message.addProperty("answer_title", "Message");
        message.addProperty("mandatory", false);
        message.addProperty("caption", "Présentez-vous");
        message.addProperty("max_length", 500);
        JsonArray questions = new JsonArray();
        questions.add(price);
        questions.add(message);
        JsonObject json = new JsonObject();
        json.addProperty("id", "supplier-" + packageId);
        json.add("package", pack);
        json.add("questions", questions);
        return json;
    }

    /** models.DetailAnswers of a proposition: its package's wizard, each question with its answer. */
    static JsonObject propositionAnswers(Backend.Proposition proposition, String packageId, String packageName) {
        JsonObject wizard = supplierWizard(packageId == null ? "" : packageId, packageName, 0);
        JsonArray questions = wizard.getAsJsonArray("questions");
        for (int i = 0; i < questions.size() && i < proposition.answers.size(); i++) {
            if (proposition.answers.get(i).isJsonObject()) {
                questions.get(i).getAsJsonObject().add("answer", proposition.answers.get(i));
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", proposition.answerId);
        json.addProperty("user_id", proposition.supplierId);
        json.add("wizard", wizard);
        return json;
    }

    /** DemandLeadRefuseReasonsRemoteData. */
    static JsonObject leadRefuseReasons(java.util.List<String[]> reasons) {
        JsonArray list = new JsonArray();
        for (String[] reason : reasons) {
            JsonObject json = new JsonObject();
            json.addProperty("key", reason[0]);
            json.addProperty("reason", reason[1]);
            json.addProperty("action", reason[2]);
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.addProperty("title", "Pourquoi refusez-vous cette demande ?");
        json.add("reasons", list);
        return json;
    }

    /** UnavailabilityRemoteData from yyyy-MM-dd days: from the start of the first to the end of the last. */
    static JsonObject unavailability(String from, String to) {
        JsonObject json = new JsonObject();
        if (from != null) {
            JsonObject dates = new JsonObject();
            dates.addProperty("begin_at", from + "T00:00:00.000Z");
            dates.addProperty("end_at", to + "T23:59:59.000Z");
            json.add("dates", dates);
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

    /** The keys of models.Demand a supplier reads: its package, answers id, price, lead cost and his own credits. */
    static void supplierSide(JsonObject json, Backend.Demand demand, String packageName, Backend.User viewer) {
        json.addProperty("package_id", demand.packageId);
        json.addProperty("answer_id", demand.answerId);
        if (demand.packageId != null) {
            JsonObject pack = new JsonObject();
            pack.addProperty("id", demand.packageId);
            pack.addProperty("name", packageName);
            pack.addProperty("wizard_id", "supplier-" + demand.packageId);
            json.add("package", pack);
        }
        json.addProperty("unit_price", demand.unitPrice);
        json.addProperty("lead_credits_cost", demand.leadCreditsCost);
        if (viewer != null) {
            JsonObject plan = new JsonObject();
            plan.addProperty("has_subscribed", viewer.leadCredits > 0);
            plan.addProperty("subscription_type", viewer.leadCredits > 0 ? "lead" : "none");
            plan.addProperty("lead_credits_balance", viewer.leadCredits);
            json.add("subscription_plan", plan);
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
