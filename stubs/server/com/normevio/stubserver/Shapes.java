// Stand-in for the app's REST API server, which can't be had here: the JSON shapes of its answers,
// with the keys the app's remote data classes read through Gson (data/model/remote/..., models/...).
package com.normevio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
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
        for (String key : new String[] {"email", "siret"}) {
            verified.addProperty(key, false);
        }
        verified.addProperty("bank_account", user.bank != null);
        verified.addProperty("credit_card", !user.paymentMethods.isEmpty());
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
        JsonArray chosen = new JsonArray(); // SelectedLeadSupplierRemoteData: the suppliers the demand is sent to
        for (String supplierId : demand.invitedSupplierIds) {
            JsonObject supplier = new JsonObject();
            supplier.addProperty("user_id", supplierId);
            supplier.addProperty("state", demand.refusedBy.contains(supplierId) ? "refused" : "pending");
            chosen.add(supplier);
        }
        json.add("lead_suppliers", chosen);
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

    // ---- demand wizard (jobs 26-38) --------------------------------------------------------

    /** models.wizard.question.Question of each type the app's Gson maps (RemoteServiceModule). */
    static JsonObject question(String type, boolean mandatory, String hintId) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("mandatory", mandatory);
        String title;
        switch (type) {
            case "text":
                title = "Décrivez votre besoin";
                json.addProperty("caption", "Votre description");
                json.addProperty("min_length", 10);
                json.addProperty("max_length", 500);
                break;
            case "boolean":
                title = "Faut-il fournir le matériel ?";
                json.addProperty("true_label", "Oui");
                json.addProperty("false_label", "Non");
                break;
            case "single_choice":
            case "multiple_choices":
                title = "single_choice".equals(type) ? "Quelle taille ?" : "Quelles pièces ?";
                JsonArray choices = new JsonArray();
                String[] labels = "single_choice".equals(type) ? new String[] {"Petit", "Moyen", "Grand"}
                        : new String[] {"Salon", "Cuisine", "Chambre"};
                for (int i = 0; i < labels.length; i++) {
                    JsonObject choice = new JsonObject();
                    choice.addProperty("type", "option");
                    choice.addProperty("id", type + "-" + i);
                    choice.addProperty("label", labels[i]);
                    choices.add(choice);
                }
                json.add("choices", choices);
                break;
            case "date":
                title = "Quel jour ?";
                break;
            case "datetime":
            case "time":
                title = "datetime".equals(type) ? "Quand ?" : "À quelle heure ?";
                json.addProperty("minute_step", 15);
                break;
            case "itinerary":
                title = "Quel trajet ?";
                json.addProperty("from_caption", "Départ");
                json.addProperty("to_caption", "Arrivée");
                break;
            case "location":
                title = "Où ?";
                json.addProperty("caption", "Adresse de la prestation");
                break;
            case "photos":
                title = "Ajoutez des photos";
                json.addProperty("max", 3);
                break;
            case "price":
                title = "Quel budget ?";
                json.addProperty("caption", "Budget");
                json.addProperty("price_min", 1000);
                json.addProperty("price_max", 50000);
                break;
            case "zone":
                title = "Dans quel rayon ?";
                json.addProperty("radius_default", 10);
                json.addProperty("radius_min", 1);
                json.addProperty("radius_max", 50);
                break;
            default:
                throw new IllegalArgumentException("no question type " + type);
        }
        json.addProperty("question_title", title);
        if (hintId != null) {
            JsonObject hint = new JsonObject();
            hint.addProperty("id", hintId);
            hint.addProperty("title", "Nos conseils");
            json.add("hint", hint);
        }
        return json;
    }

    // ---- jobs 62-73 ------------------------------------------------------------------------------

    /** CreditCardRemoteData, from the provider's {last4, exp_month, exp_year}. */
    static JsonObject card(String id, String[] card) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("last4", card[0]);
        json.addProperty("exp_month", Integer.parseInt(card[1]));
        json.addProperty("exp_year", Integer.parseInt(card[2]));
        return json;
    }

    /** BankRemoteData: the provider's account {iban, country, currency} and the given legal entity. */
    static JsonObject bank(String id, String[] account, JsonObject legalEntity) {
        JsonObject iban = new JsonObject();
        iban.addProperty("id", id);
        iban.addProperty("bank_name", "Banque " + account[0].substring(4, 9));
        iban.addProperty("country", account[0].substring(0, 2));
        iban.addProperty("currency", account[2]);
        iban.addProperty("last4", account[0].substring(account[0].length() - 4));
        JsonObject json = new JsonObject();
        json.add("iban", iban);
        json.add("legal_entity", legalEntity);
        return json;
    }

    /** LegalEntityAddressRemoteData. */
    static JsonObject address(String city, String country, String line1, String line2, String postalCode, String state) {
        JsonObject json = new JsonObject();
        json.addProperty("city", city);
        json.addProperty("country", country);
        json.addProperty("line1", line1);
        json.addProperty("line2", line2);
        json.addProperty("postal_code", postalCode);
        json.addProperty("state", state);
        return json;
    }

    /** PaymentMethodQuoteRemoteData: the quote (amounts in cents, with its promo code) and the saved cards. */
    static JsonObject quote(String id, int original, int amount, String code, int discount, JsonArray cards) {
        JsonObject quote = new JsonObject();
        quote.addProperty("id", id);
        quote.addProperty("original_amount", original);
        quote.addProperty("fees", 0);
        quote.addProperty("final_amount", amount);
        if (code != null) {
            JsonObject promo = new JsonObject();
            promo.addProperty("id", code);
            promo.addProperty("code", code);
            promo.addProperty("name", code);
            promo.addProperty("amount", discount);
            quote.add("promo_code", promo);
        }
        JsonObject json = new JsonObject();
        json.add("quote", quote);
        json.add("payment_methods", cards);
        return json;
    }

    /** PaymentIntentRemoteData: with a client secret, the card holder must authenticate first. */
    static JsonObject paymentIntent(String id, String clientSecret) {
        JsonObject json = new JsonObject();
        json.addProperty("requires_action", clientSecret != null);
        json.addProperty("payment_intent_id", id);
        json.addProperty("client_secret", clientSecret);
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
                if (category.id.equals(pack.categoryId)) packages.add(servicePackage(pack));
            }
            if (parentId != null && packages.size() > 0) json.add("packages", packages);
            list.add(json);
        }
        return list;
    }

    /** CategoryPackageBrowseRemoteData (and models.servicepackaged.PackageCategory: the wizard's package). */
    static JsonObject servicePackage(Backend.ServicePackage pack) {
        JsonObject job = new JsonObject();
        job.addProperty("singular", pack.jobPlural == null ? pack.name : pack.jobPlural.replaceAll("s$", ""));
        job.addProperty("plural", pack.jobPlural == null ? pack.name : pack.jobPlural);
        JsonObject presentation = new JsonObject();
        presentation.add("job", job);
        JsonObject json = new JsonObject();
        json.addProperty("id", pack.id);
        json.addProperty("friendly_id", pack.friendlyId);
        json.addProperty("wizard_id", pack.wizardId);
        json.addProperty("customer_wizard_id", pack.wizardId);
        json.addProperty("name", pack.name);
        json.addProperty("insurance", false);
        json.addProperty("lead", pack.lead);
        json.addProperty("state", "active");
        json.add("presentation", presentation);
        return json;
    }

    /** models.wizard.Wizard (GET /packages/.../wizard). */
    static JsonObject wizard(Backend.ServicePackage servicePackage) {
        JsonObject json = new JsonObject();
        json.addProperty("id", servicePackage.wizardId);
        json.add("package", servicePackage(servicePackage));
        json.add("questions", servicePackage.questions.deepCopy());
        return json;
    }

    /** ZipCodeLocationRemoteData (GET /location). */
    static JsonObject place(Backend.Place place) {
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("lat", place.lat);
        coordinates.addProperty("lng", place.lng);
        JsonObject json = new JsonObject();
        json.addProperty("city_code", place.zipCode);
        json.addProperty("city_name", place.city);
        json.addProperty("zip_code", place.zipCode);
        json.addProperty("city_name_bis", place.city);
        json.add("coordinates", coordinates);
        return json;
    }

    /** models.SupplierCategory (GET /users/{id}/supplier_categories). */
    static JsonObject supplierCategory(String name, Iterable<Backend.ServicePackage> packages) {
        JsonArray list = new JsonArray();
        for (Backend.ServicePackage servicePackage : packages) list.add(servicePackage(servicePackage));
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.add("packages", list);
        return json;
    }

    /** DemandLeadSupplierRemoteData: a supplier of a lead draw, distance in meters. */
    static JsonObject leadSupplier(Backend.User supplier, int distance) {
        JsonObject json = user(supplier);
        json.addProperty("response_rate", 0f);
        json.addProperty("response_time", 0f);
        json.addProperty("is_professional", false);
        json.addProperty("has_identity_checked", false);
        json.addProperty("mission_count", 0);
        json.addProperty("distance", distance);
        return json;
    }

    /** DemandLeadSuppliersRemoteData (POST /lead-demands/suppliers). */
    static JsonObject leadSupplierDraw(String drawId, JsonArray suppliers) {
        JsonObject json = new JsonObject();
        json.addProperty("draw_id", drawId);
        json.add("lead_suppliers", suppliers);
        json.addProperty("highlighted", "");
        return json;
    }

    /** A list of models.Tip (GET /wizards/tips/{id}). */
    static JsonArray tips(Iterable<String[]> tips) {
        JsonArray json = new JsonArray();
        for (String[] tip : tips) {
            JsonObject item = new JsonObject();
            item.addProperty("title", tip[0]);
            item.addProperty("description", tip[1]);
            json.add(item);
        }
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
                {"additional_document", user.additionalDocument}};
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
                if (!category.id.equals(pack.categoryId)) continue;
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

    // ---- jobs 98-105: sponsorship, legal notices, web view ----------------------------------

    /** models.Sponsorship: amounts in cents, the referral code and the slug of the share link. */
    static JsonObject sponsorship(int godAmount, int childAmount, String promoCode, String slug) {
        JsonObject json = new JsonObject();
        json.addProperty("god_amount", godAmount);
        json.addProperty("child_amount", childAmount);
        json.addProperty("promo_code", promoCode);
        json.addProperty("slug", slug);
        return json;
    }

    /** models.LegalNoticesItem. */
    static JsonObject legalNotice(String title, String link) {
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("link", link);
        return json;
    }

    /** models.UToken. */
    static JsonObject temporaryToken(String token) {
        JsonObject json = new JsonObject();
        json.addProperty("temporary_token", token);
        return json;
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

    /** models.Demand made by the wizard: the demand shape, with its package, answers and place. */
    static JsonObject wizardDemand(Backend.Demand demand, Backend.User customer,
                                   Backend.ServicePackage servicePackage, int propositionCount, String host) {
        JsonObject json = demand(demand, customer, propositionCount, host);
        json.addProperty("package_id", demand.packageId);
        json.addProperty("answer_id", demand.answerId);
        if (servicePackage != null) json.add("package", servicePackage(servicePackage));
        json.addProperty("address", demand.address);
        json.addProperty("city", demand.city);
        json.addProperty("lat", demand.lat);
        json.addProperty("lng", demand.lng);
        json.addProperty("lead_suppliers_count", demand.invitedSupplierIds.size());
        JsonArray ids = new JsonArray();
        for (String id : demand.invitedSupplierIds) ids.add(id);
        json.add("lead_suppliers_ids", ids);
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
    static JsonObject certification(String type, boolean certified, boolean mandatory) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("is_certified", certified);
        json.addProperty("mandatory", mandatory);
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
        json.addProperty("url", pictureUrl(media.id, host));
        json.addProperty("state", "processed");
        json.add("metadata", metadata);
        return json;
    }

    /** Where the replacement serves an uploaded picture (GET /pictures/{id}.jpg). */
    static String pictureUrl(String mediaId, String host) {
        return "http://" + host + "/pictures/" + mediaId + ".jpg";
    }

    /** The supplier's part of ProfileRemoteData: bio, photo, legal status, identity, certifications. */
    static void supplierProfile(JsonObject json, Backend.User user, boolean withPrivateData, Backend.Media picture,
                                Backend backend, String host) {
        json.addProperty("bio", user.bio);
        json.addProperty("legal_status", user.legalStatus);
        json.addProperty("is_professional", "professional".equals(user.legalStatus));
        json.addProperty("has_identity_verified", user.identityChecked);
        json.getAsJsonObject("verified").addProperty("siret", user.siret != null);
        if (picture != null) json.getAsJsonObject("user").addProperty("profile_picture_url", pictureUrl(picture.id, host));
        if (withPrivateData) json.getAsJsonObject("private_data").add("certifications", certifications(backend, user));
    }

    /** Each certification type asked of the user, certified from what it holds; mandatory unless marked optional. */
    static JsonArray certifications(Backend backend, Backend.User user) {
        JsonArray list = new JsonArray();
        for (String type : user.requiredCertifications) {
            list.add(certification(type, backend.isCertified(user, type), !user.optionalCertifications.contains(type)));
        }
        return list;
    }

    // ---- jobs 39-45: a customer follows up a demand -----------------------------------------

    /**
     * What models.Demand reads beyond {@link #demand}: the package, the answered wizard
     * (DetailAnswers), the address of its location question, the caller's own proposition (Slot),
     * whether he follows it, and his apply state (Actions / Apply).
     */
    static void demandFollowUp(JsonObject json, Backend.Demand demand, String workflowState, boolean followed,
                               JsonObject ownProposition, JsonObject apply) {
        json.addProperty("package_id", demand.packageId);
        json.addProperty("workflow_state", workflowState);
        json.addProperty("followed", followed);
        JsonObject wizard = new JsonObject();
        wizard.addProperty("id", demand.id);
        wizard.add("questions", demand.questions.deepCopy());
        JsonObject answers = new JsonObject();
        answers.addProperty("id", demand.id);
        answers.addProperty("user_id", demand.customerId);
        answers.add("wizard", wizard);
        json.add("answer_wizard", answers);
        for (JsonElement question : demand.questions) {
            JsonObject answer = question.getAsJsonObject().getAsJsonObject("answer");
            if (answer != null && answer.has("to")) {
                JsonObject to = answer.getAsJsonObject("to");
                json.add("address", to.get("address"));
                json.add("city", to.get("city"));
                json.add("lat", to.getAsJsonObject("coordinates").get("lat"));
                json.add("lng", to.getAsJsonObject("coordinates").get("lng"));
            }
        }
        if (ownProposition != null) {
            JsonObject slots = new JsonObject();
            slots.addProperty("state", "open");
            slots.add("proposition", ownProposition);
            json.add("slots", slots);
        }
        if (apply != null) {
            JsonObject actions = new JsonObject();
            actions.add("apply", apply);
            json.add("actions", actions);
        }
    }

    /** An answered wizard question (models.wizard.question.Question with its Answer). */
    static JsonObject question(String type, String title, JsonObject answer) {
        answer.addProperty("type", type);
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("question_title", title);
        json.addProperty("answer_title", title);
        json.add("answer", answer);
        return json;
    }

    /** models.wizard.answer.Location. */
    static JsonObject place(String address, String city, double lat, double lng) {
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("lat", lat);
        coordinates.addProperty("lng", lng);
        JsonObject json = new JsonObject();
        json.addProperty("address", address);
        json.addProperty("city", city);
        json.add("coordinates", coordinates);
        return json;
    }

    /** models.wizard.answer.AnswerPhotoItem with its domain Media. */
    static JsonObject photo(String mediaId, String url) {
        JsonObject media = new JsonObject();
        media.addProperty("id", mediaId);
        media.addProperty("url", url);
        media.addProperty("state", "USER_VALIDATED");
        JsonObject json = new JsonObject();
        json.addProperty("type", "photo");
        json.addProperty("value", mediaId);
        json.add("media", media);
        return json;
    }

    /** models.Apply with its ApplyDialog: why the supplier can't apply, and the subscription page. */
    static JsonObject blockedApply(String reason, String host) {
        JsonObject dialog = new JsonObject();
        dialog.addProperty("title", "Vous ne pouvez pas encore répondre");
        dialog.addProperty("description", reason);
        dialog.addProperty("button", "Découvrir l'abonnement");
        dialog.addProperty("url", "http://" + host + "/abonnement-zen");
        JsonObject json = new JsonObject();
        json.addProperty("authorized", false);
        json.addProperty("reason", "subscription_required");
        json.addProperty("action", "url");
        json.addProperty("type", "standard");
        json.add("dialog", dialog);
        return json;
    }

    /** CreditTransactionRemoteData: what a proposition cost in lead credits. */
    static JsonObject creditsTransaction(Backend.Proposition proposition) {
        JsonObject json = new JsonObject();
        json.addProperty("proposition_id", proposition.id);
        json.addProperty("notified_at", proposition.creditsNotifiedAt == null ? null : date(proposition.creditsNotifiedAt));
        json.addProperty("quantity", -proposition.credits);
        json.addProperty("reason", proposition.creditsReason);
        return json;
    }

    /** models.Propositions: one page and its LegacyPagination. */
    static JsonObject propositionsPage(JsonArray items, int page, int perPage, int total) {
        int pages = (total + perPage - 1) / perPage;
        JsonObject pagination = new JsonObject();
        pagination.addProperty("current_page", page);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total", total);
        pagination.addProperty("total_pages", pages);
        if (page > 1) pagination.addProperty("previous_page", page - 1);
        if (page < pages) pagination.addProperty("next_page", page + 1);
        JsonObject json = new JsonObject();
        json.add("propositions", items);
        json.add("pagination", pagination);
        return json;
    }

    /** A list of models.CancelReason. */
    static JsonArray cancelReasons(Map<String, String> reasons) {
        JsonArray json = new JsonArray();
        reasons.forEach((key, reason) -> {
            JsonObject item = new JsonObject();
            item.addProperty("key", key);
            item.addProperty("reason", reason);
            json.add(item);
        });
        return json;
    }

    /** applaunch's blockRoomOn switched on. */
    static void blockRooms(JsonObject launch) {
        JsonObject blockRoomOn = launch.getAsJsonObject("blockRoomOn");
        blockRoomOn.addProperty("value", true);
        blockRoomOn.addProperty("description", "Seuls les prestataires autorisés peuvent répondre.");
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

    // ---- jobs 89-97: ratings, favourites, fields of expertise, working zone -----------------

    /** models.Rating (GET /users/{id}/ratings): the note (1-5) and comment a customer gave. */
    static JsonObject rating(Backend.Report report, Backend.Demand demand, Backend.User from, Backend.User to) {
        JsonObject json = new JsonObject();
        json.addProperty("id", report.propositionId);
        json.addProperty("created_at", date(report.createdAt));
        json.addProperty("demand_user_id", demand.customerId);
        json.addProperty("demand_title", demand.title);
        json.addProperty("content", report.comment);
        json.addProperty("note", Integer.parseInt(report.typeIds.get(0)));
        json.add("from", user(from));
        json.add("to", user(to));
        return json;
    }

    /** ContactRemoteData (GET /contacts): skills are the names of the packages the contact offers. */
    static JsonObject contact(Backend.User user, Backend.Media picture, String skills, String host) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("profile_picture_url", picture == null ? null : pictureUrl(picture.id, host));
        json.addProperty("rating_count", 0);
        json.addProperty("profile_link", "http://" + host + "/users/" + user.id);
        json.addProperty("firstname", user.firstName);
        json.addProperty("lastname", user.lastName);
        json.addProperty("skills", skills);
        return json;
    }

    /** models.FieldOfExpertise: a category, its packages (PackageExpertise), which the user offers. */
    static JsonObject fieldOfExpertise(Backend.Category category, Integer highlightedIndex,
                                       List<Backend.ServicePackage> packages, List<String> skills) {
        JsonArray expertises = new JsonArray();
        boolean enabled = false;
        for (Backend.ServicePackage pack : packages) {
            JsonObject expertise = new JsonObject();
            expertise.add("package", servicePackage(pack));
            expertise.addProperty("enabled", skills.contains(pack.id));
            enabled |= skills.contains(pack.id);
            expertises.add(expertise);
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", category.id);
        json.addProperty("friendly_id", category.friendlyId);
        json.addProperty("name", category.name);
        json.add("package_expertises", expertises);
        json.addProperty("highlighted_index", highlightedIndex);
        json.addProperty("icon", "");
        json.addProperty("enabled", enabled);
        return json;
    }

    /** WorkingZoneRemoteData (POST /users/{id}/working_radius). */
    static JsonObject workingZone(Backend.User user, String department) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("lat", user.zoneLat);
        json.addProperty("lng", user.zoneLng);
        json.addProperty("radius", user.zoneRadius);
        json.addProperty("city", user.zoneCity);
        json.addProperty("department", department);
        return json;
    }

    // ---- jobs 106-109: the realtime websocket -----------------------------------------------

    /** data.model.remote.webSocket.WebSocketTokenRemoteData: the token and its user. */
    static JsonObject realtimeToken(String token, String userId) {
        JsonObject json = new JsonObject();
        json.addProperty("id", token);
        json.addProperty("user_id", userId);
        return json;
    }

    /** module.webSocket.namespace.MessageJson and its payload (ConversationJson, PropositionJson). */
    static JsonObject realtimeEvent(String namespace, String event, JsonObject payload) {
        JsonObject json = new JsonObject();
        json.addProperty("namespace", namespace);
        json.addProperty("event", event);
        json.add("payload", payload);
        return json;
    }

    /** ConversationPayloadJson: the room (a number) that got a message. */
    static JsonObject roomPayload(String roomId) {
        JsonObject json = new JsonObject();
        json.addProperty("room_id", Long.parseLong(roomId));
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
