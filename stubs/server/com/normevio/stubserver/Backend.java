// Stand-in for the app's REST API server, which can't be had here: the data it holds in memory and
// the answer to each endpoint the app calls, worked out from the request and that data.
package com.normevio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Every method is synchronized: the HTTP thread and the test thread both reach the held data. */
final class Backend {

    /** What one endpoint answers: an HTTP status and a JSON body (null for none). */
    static final class Reply {
        final int status;
        final JsonElement body;
        /** An image answered as it is, in place of a JSON body. */
        final byte[] image;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
            this.image = null;
        }

        Reply(byte[] image) {
            this.status = 200;
            this.body = null;
            this.image = image;
        }
    }

    /** Thrown inside an endpoint to answer with an error at once. */
    static final class Refusal extends RuntimeException {
        final Reply reply;

        Refusal(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    static final class User {
        String id, firstName, lastName, email, password, token;
        /** The number waiting for its SMS code, the code sent, and the verified number. */
        String pendingPhone, smsCode, phone;
        Date createdAt, lastSignInAt;
        boolean banned, deleted, newsletter;
        /** Verification statuses of apply-info (jobs 17, 20): "not_required", "required", "pending", "validated". */
        String identityCheck = "not_required", identityDocument = "not_required";
        /** Ids of the users this one keeps as favourites (job 22). */
        final java.util.Set<String> contacts = new java.util.LinkedHashSet<>();
        int customerServiceCalls;
        /** The supplier's subscription plan: "none", "regular" or "lead" (a lead plan gets the call to customer service). */
        String plan = "none";
        /** The supplier's fields of expertise (package ids) and working zone (jobs 19, 22, 25); none until set. */
        final List<String> skillPackageIds = new ArrayList<>();
        String zoneCity;
        double zoneLat, zoneLng;
        int zoneRadius;
        final List<String> providers = new ArrayList<>();
        /** Supplier onboarding (jobs 74-88): bio, photo (a held media id), legal status, accepted certifications. */
        String bio, pictureId, legalStatus, siret, identityCheckToken, identityCheckRedirect;
        boolean codeOfConduct, legalResponsibilities, identityChecked;
        final List<String> certifiedPackages = new ArrayList<>();
        /** The certification types the back office asks of this supplier (setRequiredCertifications). */
        List<String> requiredCertifications = new ArrayList<>(List.of("code_of_conduct", "legal_responsibilities",
                "phone", "legal_status", "bio", "identity_check"));
        /** Those of them the back office marks optional (setOptionalCertification); the others are mandatory. */
        final List<String> optionalCertifications = new ArrayList<>();
        String applyBlockedReason; // jobs 39-45: why this supplier can't apply (null: he can)
        /** Jobs 62-73: saved card payment methods, the bank account and the legal address. */
        final List<String> paymentMethods = new ArrayList<>();
        JsonObject bank, address;
        /** The proof of address that payouts need (as identityDocument): "not_required", "required", "pending"... */
        String additionalDocument = "not_required";
        /** Uploaded identity files: file id -> purpose. */
        final Map<String, String> identityFiles = new LinkedHashMap<>();
        float leadCredits;
        String unavailableFrom, unavailableTo;
    }

    static final class Company {
        String siret, name, nafCode, address, creationDate;
    }

    static final class Media {
        String id, ownerId;
        int width, height;
        byte[] image;
    }

    static final class Demand {
        String id, customerId, title, visibility, state = "open", workflowState = "demand_published";
        Date createdAt, updatedAt;
        /** The answers of the wizard (jobs 26-38), and the address of its location answer. */
        JsonArray answers = new JsonArray();
        String address;
        boolean evaluated; // jobs 46-53
        /** Where the job is (jobs 18, 19); 0, 0 until placed. */
        String city, packageId;
        double lat, lng;
        /** Suppliers a private or lead demand is sent to (job 19). */
        final List<String> invitedSupplierIds = new ArrayList<>();
        String unitPrice, answerId;
        float leadCreditsCost;
        final List<String> refusedBy = new ArrayList<>();
        // jobs 39-45: the answered wizard questions, who unfollowed or reported it
        final JsonArray questions = new JsonArray();
        final Set<String> unfollowedBy = new HashSet<>(), reportedBy = new HashSet<>();
    }

    static final class Proposition {
        String id, demandId, supplierId, roomId, state = "pending";
        int price;
        Date createdAt;
        // jobs 39-45: the lead credits this proposition cost, and when the supplier was told
        Float credits;
        String creditsReason;
        Date creditsNotifiedAt;
        // jobs 46-49
        String message, conversationState = "pending";
        boolean priceClaimed, paymentClaimed;
        /** The room's last message and how many of the customer's messages the supplier hasn't read (job 20). */
        String lastMessage;
        Date lastMessageAt;
        int unreadBySupplier;
        String answerId, wizardId;
        JsonArray answers = new JsonArray();
    }

    /** A message of a proposition's room (jobs 47, 52): text, or a posted picture. */
    static final class Message {
        String id, roomId, ownerId, content, mediaId;
        Date createdAt;
        boolean reported;
    }

    /** A rating, dispute or abuse report a participant made on a proposition (jobs 46, 49). */
    static final class Report {
        String kind, propositionId, userId, comment;
        final List<String> typeIds = new ArrayList<>();
        final Date createdAt = new Date(); // jobs 89-97: a rating's date
    }

    /** A category of services (jobs 15, 16): under parentId, or a main category when null. */
    static final class Category {
        String id, parentId, name, friendlyId, subtitle;
        boolean highlighted;
    }

    /** A service package of a category, with its demand wizard. */
    static final class ServicePackage {
        String id, categoryId, name, friendlyId, wizardId;
        /** The customer wizard (jobs 26-38): the job's plural, lead or not, the questions. */
        String jobPlural;
        boolean lead;
        JsonArray questions = new JsonArray();
    }

    /** The user the Basic auth token password stands for: "Basic base64(token:X)". */
    private static final String TOKEN_PASSWORD = "X";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Demand> demands = new LinkedHashMap<>();
    final Map<String, Proposition> propositions = new LinkedHashMap<>();
    /** zip code -> the city it names (GET /location). */
    final Map<String, Place> places = new LinkedHashMap<>();
    /** tips id -> {title, description} pairs (GET /wizards/tips/{id}). */
    final Map<String, List<String[]>> tips = new LinkedHashMap<>();
    /** supplier id -> {lat, lng, radius in km} of the zone he works in. */
    final Map<String, double[]> supplierZones = new LinkedHashMap<>();
    /** picture id -> {owner id, file name} (POST /picture). */
    final Map<String, String[]> pictures = new LinkedHashMap<>();
    /** draw id -> the ids of the suppliers that draw offered. */
    final Map<String, List<String>> draws = new LinkedHashMap<>();
    /** supplier id -> category name -> ids of the packages the supplier offers there. */
    final Map<String, Map<String, List<String>>> supplierCategories = new LinkedHashMap<>();
    /** The company register the SIRET lookup reads (ApiServer.addCompany), by SIRET. */
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Media> medias = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, String> roomPictures = new LinkedHashMap<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, ServicePackage> packages = new LinkedHashMap<>();
    {
        // The back office's generic package (the empty UUID), a free-text demand: the wizard of the
        // search's "not found" row (job 16). In no category: the catalogue lists it apart; the search leaves it out.
        ServicePackage generic = new ServicePackage();
        generic.id = generic.wizardId = "00000000-0000-0000-0000-000000000000";
        generic.name = "Demande libre";
        generic.jobPlural = "prestataires";
        generic.questions.add(Shapes.question("text", true, "demande-libre-conseils"));
        packages.put(generic.id, generic);
    }
    /** Reasons a supplier may give to refuse a lead: {key, reason, action}. */
    final List<String[]> leadRefuseReasons = new ArrayList<>();
    /** provider + ":" + third-party id -> user id. */
    private final Map<String, String> thirdPartyLinks = new LinkedHashMap<>();
    private final java.util.Set<String> trustPilotTokens = new java.util.HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    /** Jobs 62-73: promo codes (code -> amount in cents) and quotes (id -> {proposition id, user id, amount, promo}). */
    final Map<String, Integer> promoCodes = new LinkedHashMap<>();
    private final Map<String, String[]> quotes = new LinkedHashMap<>();

    String minimumVersion = "7.0.0";
    String latestVersion = "7.25.0";
    String storeUrl = "market://details?id=com.normevio";
    /** jobs 39-45: applaunch's blockRoomOn, under which a supplier may apply only where his apply is authorized. */
    boolean blockRoomOn;

    /** ApiServer.setPicturesRefused: POST /picture answers 503. */
    boolean picturesRefused;
    String customerServicePhone = "+33184800000";

    synchronized String newId() {
        return Long.toString(++nextId);
    }

    // ---- GET /applaunch?device&version ------------------------------------------------------

    synchronized Reply appLaunch(Map<String, String> query) {
        String device = query.get("device");
        String version = query.get("version");
        if (blank(device) || blank(version)) {
            Map<String, String> errors = new LinkedHashMap<>();
            if (blank(device)) errors.put("device", "L'appareil est obligatoire.");
            if (blank(version)) errors.put("version", "La version est obligatoire.");
            throw form(errors);
        }
        String state = compareVersions(version, minimumVersion) < 0 ? "invalid"
                : compareVersions(version, latestVersion) < 0 ? "supported" : "latest";
        JsonObject launch = Shapes.appLaunch(state, version, minimumVersion, latestVersion, storeUrl);
        if (blockRoomOn) Shapes.blockRooms(launch);
        return new Reply(200, launch);
    }

    // ---- account ----------------------------------------------------------------------------

    /** POST /users/connect: opens the device session of the user the Authorization header names. */
    synchronized Reply connect(String authorization, String body, String host) {
        User user = requireUser(authorization);
        JsonObject params = jsonBody(body);
        Map<String, String> errors = new LinkedHashMap<>();
        if (blank(string(params, "appVersion"))) errors.put("appVersion", "La version est obligatoire.");
        if (blank(string(params, "udid"))) errors.put("udid", "L'identifiant de l'appareil est obligatoire.");
        if (!errors.isEmpty()) throw form(errors);
        user.lastSignInAt = new Date();
        return new Reply(200, profile(user, true, host));
    }

    /** POST /users?version&udid with {firstName, lastName, email, password}: the sign-up. */
    synchronized Reply createAccount(Map<String, String> query, String body, String host) {
        JsonObject params = jsonBody(body);
        String firstName = string(params, "firstName");
        String lastName = string(params, "lastName");
        String email = string(params, "email");
        String password = string(params, "password");
        Map<String, String> errors = new LinkedHashMap<>();
        if (blank(firstName)) errors.put("firstname", "Le prénom est obligatoire.");
        if (blank(lastName)) errors.put("lastname", "Le nom est obligatoire.");
        if (blank(email) || !email.contains("@")) errors.put("email", "L'adresse email n'est pas valide.");
        else if (userByEmail(email) != null) errors.put("email", "Cet email est déjà utilisé.");
        if (password == null || password.length() < 8) {
            errors.put("password", "Le mot de passe doit contenir au moins 8 caractères.");
        }
        if (blank(query.get("version"))) errors.put("version", "La version est obligatoire.");
        if (!errors.isEmpty()) throw form(errors);
        User user = newUser(firstName.trim(), lastName.trim(), email.trim(), password);
        return new Reply(201, profile(user, true, host));
    }

    /**
     * POST /auth/{provider} with {token, userId, udid, appVersion, ...}: the third-party sign-in.
     * The third party's id (the app sends the account email there) or else its token names the
     * account; a first visit links it to the user of that email, or creates one (201).
     */
    synchronized Reply connectThirdParty(String provider, String body, String host) {
        JsonObject params = jsonBody(body);
        String token = string(params, "token");
        String externalId = string(params, "userId");
        if (blank(token)) throw form(Map.of("token", "Le jeton du fournisseur est obligatoire."));
        String key = provider.toLowerCase(Locale.ROOT) + ":" + (blank(externalId) ? token : externalId);
        User user = users.get(thirdPartyLinks.get(key));
        int status = 200;
        if (user == null) {
            String email = externalId != null && externalId.contains("@") ? externalId : null;
            user = email == null ? null : userByEmail(email);
            if (user == null) {
                String name = email != null ? email.substring(0, email.indexOf('@')) : provider;
                user = newUser(name, null, email != null ? email : "", null);
                status = 201;
            }
            thirdPartyLinks.put(key, user.id);
            user.providers.add(provider.toLowerCase(Locale.ROOT));
        }
        checkStatus(user);
        user.lastSignInAt = new Date();
        return new Reply(status, profile(user, true, host));
    }

    /** GET /users/{userId}: the public profile, with the private data for its own user. */
    synchronized Reply getUser(String authorization, String userId, String host) {
        User user = users.get(userId);
        if (user == null || user.deleted) throw notFound("Cet utilisateur n'existe pas.");
        User caller = identify(authorization);
        JsonObject json = profile(user, caller == user, host);
        json.addProperty("followed", caller != null && caller.contacts.contains(user.id));
        return new Reply(200, json);
    }

    /** PUT /account/contracts/5/validate.json: the signed-in user subscribes to the newsletter. */
    synchronized Reply registerToNewsletter(String authorization) {
        requireUser(authorization).newsletter = true;
        return new Reply(204, null);
    }

    /** POST /account/passwordRecovery?email: a reset mail goes out for a known email only. */
    synchronized Reply passwordRecovery(Map<String, String> query) {
        User user = userByEmail(query.get("email"));
        if (user == null || user.deleted) throw notFound("Aucun compte n'utilise cet email.");
        return new Reply(204, null);
    }

    /**
     * PUT /account/updatePassword?currentPassword&newPassword&confirmPassword: errors in the older
     * envelope that the app's changePassword reads (ApiLegacyError: errors.errors by field).
     */
    synchronized Reply updatePassword(String authorization, Map<String, String> query) {
        User user = requireUser(authorization);
        String current = query.get("currentPassword");
        String password = query.get("newPassword");
        Map<String, String> errors = new LinkedHashMap<>();
        if (current == null || !current.equals(user.password)) {
            errors.put("current_password", "Le mot de passe actuel est incorrect.");
        }
        if (password == null || password.length() < 8) {
            errors.put("password", "Le mot de passe doit contenir au moins 8 caractères.");
        } else if (!password.equals(query.get("confirmPassword"))) {
            errors.put("confirmation_password", "Les mots de passe ne correspondent pas.");
        }
        if (!errors.isEmpty()) {
            throw new Refusal(new Reply(400, Shapes.legacyError("Le formulaire contient des erreurs.", errors)));
        }
        user.password = password;
        return new Reply(204, null);
    }

    /** POST /account/phoneNumber {phoneNumber}: keeps the number and the 4-digit code an SMS would carry. */
    synchronized Reply sendPhoneNumber(String authorization, String body) {
        User user = requireUser(authorization);
        String number = string(jsonBody(body), "phoneNumber");
        if (blank(number) || !number.matches("\\+?[0-9]{8,15}")) {
            String message = "Le numéro de téléphone n'est pas valide.";
            throw new Refusal(new Reply(400, Shapes.error(message, Map.of("phoneNumber", message))));
        }
        user.pendingPhone = number;
        user.smsCode = String.format("%04d", random.nextInt(10_000));
        return new Reply(204, null);
    }

    /** POST /account/phoneNumber/verify {phoneNumber, code}: the code sent to that number verifies it. */
    synchronized Reply verifyPhoneNumber(String authorization, String body) {
        User user = requireUser(authorization);
        JsonObject params = jsonBody(body);
        String number = string(params, "phoneNumber");
        if (user.smsCode == null || !number.equals(user.pendingPhone) || !user.smsCode.equals(string(params, "code"))) {
            String message = "Le code saisi n'est pas valide.";
            throw new Refusal(new Reply(400, Shapes.error(message, Map.of("code", message))));
        }
        user.phone = number;
        user.pendingPhone = null;
        user.smsCode = null;
        return new Reply(204, null);
    }

    // ---- deep-link fetches ------------------------------------------------------------------

    synchronized Reply getDemand(String authorization, String demandId, String host) {
        User caller = requireUser(authorization);
        Demand demand = demands.get(demandId);
        if (demand == null) throw notFound("Cette demande n'existe pas.");
        if (demand.answerId == null) demand.answerId = newId();
        return new Reply(200, demandFor(demand, caller, host));
    }

    synchronized Reply getProposition(String authorization, String propositionId) {
        requireUser(authorization);
        Proposition proposition = propositions.get(propositionId);
        if (proposition == null) throw notFound("Cette proposition n'existe pas.");
        return new Reply(200, proposition(proposition));
    }

    synchronized Reply getRoomProposition(String authorization, String roomId) {
        requireUser(authorization);
        for (Proposition proposition : propositions.values()) {
            if (roomId.equals(proposition.roomId)) return new Reply(200, proposition(proposition));
        }
        throw notFound("Cette conversation n'existe pas.");
    }

    // ---- demand wizard (jobs 26-38) --------------------------------------------------------

    /** A city the zip-code lookup knows. */
    static final class Place {
        String zipCode, city;
        double lat, lng;
    }

    /** GET /packages/{id}/wizard and GET /packages/friendly_id/{friendlyId}/wizard. */
    synchronized Reply getWizard(String key, boolean byFriendlyId) {
        for (ServicePackage servicePackage : packages.values()) {
            if (key.equals(byFriendlyId ? servicePackage.friendlyId : servicePackage.id)) {
                return new Reply(200, Shapes.wizard(servicePackage));
            }
        }
        throw notFound("Ce service n'existe pas.");
    }

    /** GET /location?zip_code: the city of a held zip code. */
    synchronized Reply location(Map<String, String> query) {
        String zipCode = query.get("zip_code");
        if (blank(zipCode)) throw form(Map.of("zip_code", "Le code postal est obligatoire."));
        Place place = places.get(zipCode.trim());
        if (place == null) throw notFound("Aucune ville pour le code postal " + zipCode.trim() + ".");
        return new Reply(200, Shapes.place(place));
    }

    /**
     * POST /demands with {wizard_id, answers, service_fees, supplier_id}: a public demand, or a
     * private one to supplier_id; POST /lead-demands with {wizard_id, answers, supplier_ids,
     * draw_id}: a lead demand to the chosen suppliers.
     */
    synchronized Reply createDemand(String authorization, String body, String host, boolean lead) {
        User customer = requireUser(authorization);
        JsonObject params = jsonBody(body);
        ServicePackage servicePackage = packageOfWizard(string(params, "wizard_id"));
        Demand demand = new Demand();
        demand.answers = checkedAnswers(servicePackage, params);
        String supplierId = string(params, "supplier_id");
        if (lead) {
            JsonElement ids = params.get("supplier_ids");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw form(Map.of("supplier_ids", "Choisissez au moins un prestataire."));
            }
            List<String> drawn = draws.get(string(params, "draw_id"));
            if (drawn == null) throw form(Map.of("draw_id", "Ce tirage de prestataires n'existe pas."));
            for (JsonElement id : ids.getAsJsonArray()) {
                if (!drawn.contains(id.getAsString())) throw form(Map.of("supplier_ids", "Ce prestataire n'a pas été proposé."));
                demand.invitedSupplierIds.add(heldSupplier(id.getAsString()).id);
            }
        } else if (!blank(supplierId)) {
            demand.invitedSupplierIds.add(heldSupplier(supplierId).id);
        }
        demand.id = newId();
        demand.answerId = newId();
        demand.customerId = customer.id;
        demand.packageId = servicePackage.id;
        demand.title = servicePackage.name;
        demand.visibility = lead ? "lead" : demand.invitedSupplierIds.isEmpty() ? "public" : "private";
        demand.createdAt = new Date();
        demand.updatedAt = demand.createdAt;
        placeFromAnswers(demand);
        demands.put(demand.id, demand);
        return new Reply(201, wizardDemand(demand, host));
    }

    /** PUT /demands/{id} with {answer_id, answers}: the customer changes the answers of a demand. */
    synchronized Reply updateDemand(String authorization, String demandId, String body, String host) {
        User user = requireUser(authorization);
        Demand demand = demands.get(demandId);
        if (demand == null) throw notFound("Cette demande n'existe pas.");
        if (!demand.customerId.equals(user.id)) {
            throw new Refusal(new Reply(403, Shapes.error("Cette demande ne vous appartient pas.", null)));
        }
        JsonObject params = jsonBody(body);
        String answerId = string(params, "answer_id");
        if (answerId != null && !answerId.equals(demand.answerId)) {
            throw form(Map.of("answer_id", "Ces réponses ne sont pas celles de la demande."));
        }
        ServicePackage servicePackage = packages.get(demand.packageId);
        if (servicePackage == null) throw notFound("Le service de cette demande n'existe plus.");
        demand.answers = checkedAnswers(servicePackage, params);
        demand.updatedAt = new Date();
        placeFromAnswers(demand);
        return new Reply(200, wizardDemand(demand, host));
    }

    /** GET /wizards/tips/{id}. */
    synchronized Reply getTips(String tipsId) {
        List<String[]> list = tips.get(tipsId);
        if (list == null) throw notFound("Ces conseils n'existent pas.");
        return new Reply(200, Shapes.tips(list));
    }

    /** GET /users/{id}/supplier_categories: the supplier's categories and their packages. */
    synchronized Reply getSupplierCategories(String userId) {
        User supplier = users.get(userId);
        if (supplier == null || supplier.deleted) throw notFound("Cet utilisateur n'existe pas.");
        JsonArray json = new JsonArray();
        supplierCategories.getOrDefault(userId, Map.of()).forEach((name, packageIds) -> {
            List<ServicePackage> offered = new ArrayList<>();
            for (String packageId : packageIds) offered.add(packages.get(packageId));
            json.add(Shapes.supplierCategory(name, offered));
        });
        return new Reply(200, json);
    }

    // ---- supplier onboarding: certifications, legal status, photo, bio, identity check (jobs 74-88) ----

    /** GET /users/supplier_certifications: each type asked of the user, certified from what it holds. */
    synchronized Reply supplierCertifications(String authorization) {
        return new Reply(200, Shapes.certifications(this, requireUser(authorization)));
    }

    boolean isCertified(User user, String type) {
        switch (type) {
            case "code_of_conduct": return user.codeOfConduct;
            case "legal_responsibilities": return user.legalResponsibilities;
            case "phone": return user.phone != null;
            case "legal_status": return user.legalStatus != null;
            case "profile_picture": return user.pictureId != null;
            case "bio": return user.bio != null && user.bio.length() >= 50;
            case "identity_check": return user.identityChecked;
            case "iban": return user.bank != null;
            default: return false;
        }
    }

    /** POST /users/certifications/{code_of_conduct|legal_responsibilities|packages}: the user accepts it. */
    synchronized Reply certify(String authorization, String type, Map<String, String> query) {
        User user = requireUser(authorization);
        if (type.equals("code_of_conduct")) user.codeOfConduct = true;
        else if (type.equals("legal_responsibilities")) user.legalResponsibilities = true;
        else if (type.equals("packages") && !blank(query.get("package_ids[]"))) user.certifiedPackages.add(query.get("package_ids[]"));
        else throw form(Map.of("package_ids", "Le package à certifier est obligatoire."));
        return new Reply(204, null);
    }

    /** GET /company/{siret}: a company of the register; an unknown or malformed SIRET is refused. */
    synchronized Reply company(String authorization, String siret) {
        requireUser(authorization);
        if (!siret.matches("[0-9]{14}")) throw form(Map.of("siret", "Le SIRET doit contenir 14 chiffres."));
        Company company = companies.get(siret);
        if (company == null) throw notFound("Aucune entreprise n'est enregistrée sous ce SIRET.");
        return new Reply(200, Shapes.company(company));
    }

    /** PUT /account/legalStatus/individual, or professional with {siret, name, ..., charge_vat}. */
    synchronized Reply setLegalStatus(String authorization, String status, String body) {
        User user = requireUser(authorization);
        if (status.equals("professional")) {
            String siret = string(jsonBody(body), "siret");
            if (siret == null || !siret.matches("[0-9]{14}")) throw form(Map.of("siret", "Le SIRET doit contenir 14 chiffres."));
            user.siret = siret;
        } else {
            user.siret = null;
        }
        user.legalStatus = status;
        return new Reply(204, null);
    }

    synchronized Reply getBio(String authorization) {
        JsonObject json = new JsonObject();
        json.addProperty("bio", java.util.Objects.toString(requireUser(authorization).bio, "")); // none yet: ""
        return new Reply(200, json);
    }

    /** PUT /user/bio {bio}: at least 50 characters. */
    synchronized Reply updateBio(String authorization, String body) {
        User user = requireUser(authorization);
        String bio = string(jsonBody(body), "bio");
        if (bio == null || bio.trim().length() < 50) throw form(Map.of("bio", "La présentation doit contenir au moins 50 caractères."));
        user.bio = bio.trim();
        return new Reply(204, null);
    }

    /** POST /picture (multipart, one image file): keeps the picture's size; answers the media. */
    synchronized Reply postPicture(String authorization, byte[] image, String host) {
        User user = requireUser(authorization);
        if (picturesRefused) return new Reply(503, Shapes.error("Service unavailable", null));
        java.awt.image.BufferedImage read = null;
        try {
            read = image == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image));
        } catch (java.io.IOException unreadable) {
            // answered below
        }
        if (read == null) throw form(Map.of("file", "Le fichier n'est pas une image."));
        Media media = new Media();
        media.id = newId();
        media.ownerId = user.id;
        media.width = read.getWidth();
        media.height = read.getHeight();
        media.image = image;
        medias.put(media.id, media);
        pictures.put(media.id, new String[] {user.id, media.id + ".jpg"}); // a wizard's photo may be deleted
        roomPictures.put(media.id, Shapes.pictureUrl(media.id, host)); // or sent in a conversation
        return new Reply(201, Shapes.media(media, host));
    }

    /** PUT /account?firstName&lastName&bio&mediaId: the given fields change; a media must be the user's. */
    synchronized Reply updateAccount(String authorization, Map<String, String> query, String host) {
        User user = requireUser(authorization);
        String mediaId = query.get("mediaId");
        if (mediaId != null) {
            Media media = medias.get(mediaId);
            if (media == null || !media.ownerId.equals(user.id)) throw form(Map.of("mediaId", "Cette image n'existe pas."));
            user.pictureId = mediaId;
        }
        if (!blank(query.get("firstName"))) user.firstName = query.get("firstName").trim();
        if (!blank(query.get("lastName"))) user.lastName = query.get("lastName").trim();
        if (query.get("bio") != null) user.bio = query.get("bio");
        return new Reply(200, profile(user, true, host));
    }

    /** POST /user/init-identity-check?redirect_url: the identity service's page for this user. */
    synchronized Reply initIdentityCheck(String authorization, Map<String, String> query, String host) {
        User user = requireUser(authorization);
        String redirect = query.get("redirect_url");
        if (blank(redirect)) throw form(Map.of("redirect_url", "L'adresse de retour est obligatoire."));
        user.identityCheckToken = newId();
        user.identityCheckRedirect = redirect;
        JsonObject json = new JsonObject();
        json.addProperty("identification_url", "http://" + host + "/identity-checks/" + user.identityCheckToken);
        json.addProperty("redirect_url", redirect);
        return new Reply(200, json);
    }

    /**
     * POST /lead-demands/suppliers with {package_id, answers, version}: a draw of the suppliers who
     * offer the package and work in a zone holding the place of the location answer.
     */
    synchronized Reply drawLeadSuppliers(String body) {
        JsonObject params = jsonBody(body);
        String packageId = string(params, "package_id");
        if (blank(packageId) || !packages.containsKey(packageId)) throw form(Map.of("package_id", "Ce service n'existe pas."));
        Demand place = new Demand();
        JsonElement answers = params.get("answers");
        if (answers != null && answers.isJsonArray()) place.answers = answers.getAsJsonArray();
        placeFromAnswers(place);
        if (place.city == null && place.lat == 0 && place.lng == 0) {
            throw form(Map.of("answers", "L'adresse de la prestation est obligatoire."));
        }
        JsonArray suppliers = new JsonArray();
        List<String> drawn = new ArrayList<>();
        supplierCategories.forEach((supplierId, categories) -> {
            double[] zone = supplierZones.get(supplierId);
            boolean offers = categories.values().stream().anyMatch(ids -> ids.contains(packageId));
            if (!offers || zone == null || users.get(supplierId).deleted) return;
            int distance = (int) Math.round(distanceInMeters(zone[0], zone[1], place.lat, place.lng));
            if (distance > zone[2] * 1000) return;
            drawn.add(supplierId);
            suppliers.add(Shapes.leadSupplier(users.get(supplierId), distance));
        });
        String drawId = newId();
        draws.put(drawId, drawn);
        return new Reply(201, Shapes.leadSupplierDraw(drawId, suppliers));
    }

    private static double distanceInMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** GET /pictures/{id}.jpg: the image of an uploaded media, as the URL of its answer names it. */
    synchronized Reply getPicture(String fileName) {
        Media media = medias.get(fileName.replaceAll("\\..*", ""));
        if (media == null || media.image == null) throw notFound("Cette image n'existe pas.");
        return new Reply(media.image);
    }

    /** DELETE /picture?pictures[]=id: the sender's own picture only. */
    synchronized Reply deletePicture(String authorization, Map<String, String> query) {
        User user = requireUser(authorization);
        String[] picture = pictures.get(query.get("pictures[]"));
        if (picture == null) throw notFound("Cette photo n'existe pas.");
        if (!picture[0].equals(user.id)) throw new Refusal(new Reply(403, Shapes.error("Cette photo ne vous appartient pas.", null)));
        pictures.remove(query.get("pictures[]"));
        return new Reply(204, null);
    }

    private ServicePackage packageOfWizard(String wizardId) {
        for (ServicePackage servicePackage : packages.values()) {
            if (servicePackage.wizardId.equals(wizardId)) return servicePackage;
        }
        throw form(Map.of("wizard_id", "Ce questionnaire n'existe pas."));
    }

    private User heldSupplier(String supplierId) {
        User supplier = users.get(supplierId);
        if (supplier == null || supplier.deleted) throw form(Map.of("supplier_id", "Ce prestataire n'existe pas."));
        return supplier;
    }

    /** The answers, one a question (null for none); each mandatory question needs its answer. */
    private static JsonArray checkedAnswers(ServicePackage servicePackage, JsonObject params) {
        JsonElement answers = params.get("answers");
        if (answers == null || !answers.isJsonArray()) throw form(Map.of("answers", "Les réponses sont obligatoires."));
        JsonArray list = answers.getAsJsonArray();
        for (int i = 0; i < servicePackage.questions.size(); i++) {
            JsonObject question = servicePackage.questions.get(i).getAsJsonObject();
            boolean answered = i < list.size() && !list.get(i).isJsonNull();
            if (question.get("mandatory").getAsBoolean() && !answered) {
                throw form(Map.of("answers", "La réponse à « " + question.get("question_title").getAsString()
                        + " » est obligatoire."));
            }
        }
        return list;
    }

    /** The place of a demand: its location answer, or the arrival of its itinerary. */
    private static void placeFromAnswers(Demand demand) {
        for (JsonElement answer : demand.answers) {
            if (!answer.isJsonObject()) continue;
            JsonElement to = answer.getAsJsonObject().get("to");
            if (to == null || !to.isJsonObject()) continue;
            JsonObject place = to.getAsJsonObject();
            demand.address = string(place, "address");
            demand.city = string(place, "city");
            JsonElement coordinates = place.get("coordinates");
            if (coordinates != null && coordinates.isJsonObject()) {
                demand.lat = coordinates.getAsJsonObject().get("lat").getAsDouble();
                demand.lng = coordinates.getAsJsonObject().get("lng").getAsDouble();
            }
            return;
        }
    }

    JsonObject wizardDemand(Demand demand, String host) {
        return Shapes.wizardDemand(demand, users.get(demand.customerId), packages.get(demand.packageId),
                countPropositions(demand.id), host);
    }

    /**
     * GET /identity-checks/{token}: the identity service's page, which can't be had here: once gone
     * through, the service reports the check done and the page goes on to the app's end-of-flow address.
     */
    synchronized Reply completeIdentityCheck(String token) {
        for (User user : users.values()) {
            if (token.equals(user.identityCheckToken)) {
                user.identityChecked = true;
                user.identityCheck = "validated";
                user.identityCheckToken = null;
                JsonObject json = new JsonObject();
                json.addProperty("redirect_url", user.identityCheckRedirect);
                return new Reply(200, json);
            }
        }
        throw notFound("Cette vérification n'existe pas.");
    }

    // ---- jobs 39-45: a customer follows up a demand -----------------------------------------

    /** Why a customer cancels, as the back office lists them (key -> reason). */
    final Map<String, String> cancelReasons = new LinkedHashMap<>();

    {
        cancelReasons.put("found_elsewhere", "J'ai trouvé un prestataire ailleurs");
        cancelReasons.put("no_longer_needed", "Je n'ai plus besoin de ce service");
        cancelReasons.put("too_expensive", "Les propositions sont trop chères");
    }

    /** The demand as its caller sees it: his own proposition, follow and apply state, credits. */
    JsonObject demandFor(Demand demand, User caller, String host) {
        JsonObject json = Shapes.demand(demand, users.get(demand.customerId), countPropositions(demand.id), host);
        Shapes.supplierSide(json, demand, packageName(demand.packageId), caller);
        Proposition own = null;
        for (Proposition proposition : propositions.values()) {
            if (proposition.demandId.equals(demand.id) && proposition.supplierId.equals(caller.id)) own = proposition;
        }
        boolean owner = demand.customerId.equals(caller.id);
        Shapes.demandFollowUp(json, demand, workflowFor(demand, own), own != null && !demand.unfollowedBy.contains(caller.id),
                own == null ? null : proposition(own),
                owner || caller.applyBlockedReason == null ? null : Shapes.blockedApply(caller.applyBlockedReason, host));
        if (own != null && own.credits != null) json.add("credits_transaction", Shapes.creditsTransaction(own));
        return json;
    }

    /** The demand's workflow state, or the state of the caller's own proposition on it. */
    private String workflowFor(Demand demand, Proposition own) {
        if (own == null) return demand.workflowState;
        switch (own.state) {
            case "declined":
                if ("cancelled".equals(demand.state)) return "proposition_declined_demand_cancelled";
                if ("deleted".equals(demand.state)) return "proposition_declined_demand_moderated";
                for (Proposition other : propositions.values()) {
                    if (other.demandId.equals(demand.id) && "accepted".equals(other.state)) return "proposition_declined_demand_accepted";
                }
                return "proposition_declined";
            case "accepted": return "proposition_accepted";
            case "achieved": return "proposition_achieved";
            case "cancelled": return "proposition_cancelled";
            default: return "proposition_pending";
        }
    }

    /** GET /demands/{id}/propositions?page&per_page: all of them for its customer, his own for a supplier. */
    synchronized Reply getDemandPropositions(String authorization, String demandId, Map<String, String> query) {
        User caller = requireUser(authorization);
        Demand demand = heldDemand(demandId);
        int page, perPage;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        } catch (NumberFormatException notANumber) {
            throw form(Map.of("page", "La page doit être un nombre."));
        }
        if (page < 1 || perPage < 1) throw form(Map.of("page", "La page doit être positive."));
        List<Proposition> visible = new ArrayList<>();
        for (Proposition proposition : propositions.values()) {
            if (proposition.demandId.equals(demandId) && !"draft".equals(proposition.state)
                    && (demand.customerId.equals(caller.id) || proposition.supplierId.equals(caller.id))) {
                visible.add(proposition);
            }
        }
        int from = Math.min((page - 1) * perPage, visible.size()), to = Math.min(from + perPage, visible.size());
        JsonArray items = new JsonArray();
        for (Proposition proposition : visible.subList(from, to)) items.add(proposition(proposition));
        return new Reply(200, Shapes.propositionsPage(items, page, perPage, visible.size()));
    }

    /** GET /demands/cancel_reasons. */
    synchronized Reply getCancelReasons(String authorization) {
        requireUser(authorization);
        return new Reply(200, Shapes.cancelReasons(cancelReasons));
    }

    /** DELETE /demands/{id}: its customer cancels an open demand; pending propositions are declined. */
    synchronized Reply cancelDemand(String authorization, String demandId) {
        User caller = requireUser(authorization);
        Demand demand = heldDemand(demandId);
        if (!demand.customerId.equals(caller.id)) throw refused(403, "Seul l'auteur de la demande peut l'annuler.");
        if (!"open".equals(demand.state)) throw refused(422, "Cette demande n'est plus ouverte.");
        demand.state = "cancelled";
        demand.workflowState = "demand_cancelled";
        demand.updatedAt = new Date();
        for (Proposition proposition : propositions.values()) {
            if (proposition.demandId.equals(demandId) && "pending".equals(proposition.state)) proposition.state = "declined";
        }
        return new Reply(204, null);
    }

    /** PATCH /demands/{id}/unfollow: a supplier stops following a demand he answered. */
    synchronized Reply unfollowDemand(String authorization, String demandId) {
        User caller = requireUser(authorization);
        Demand demand = heldDemand(demandId);
        if (demand.customerId.equals(caller.id)) throw refused(422, "Vous ne pouvez pas ne plus suivre votre propre demande.");
        demand.unfollowedBy.add(caller.id);
        return new Reply(204, null);
    }

    /** PATCH /demands/{id}/report: another user reports a demand, once. */
    synchronized Reply reportDemand(String authorization, String demandId) {
        User caller = requireUser(authorization);
        Demand demand = heldDemand(demandId);
        if (demand.customerId.equals(caller.id)) throw refused(403, "Vous ne pouvez pas signaler votre propre demande.");
        if (!demand.reportedBy.add(caller.id)) throw refused(422, "Vous avez déjà signalé cette demande.");
        return new Reply(204, null);
    }

    /** PATCH /credits-transaction/{propositionId}/mark-as-notified: the supplier saw what his proposition cost. */
    synchronized Reply markCreditsNotified(String authorization, String propositionId) {
        User caller = requireUser(authorization);
        Proposition proposition = propositions.get(propositionId);
        if (proposition == null || proposition.credits == null || !proposition.supplierId.equals(caller.id)) {
            throw notFound("Cette transaction de crédits n'existe pas.");
        }
        if (proposition.creditsNotifiedAt == null) proposition.creditsNotifiedAt = new Date();
        return new Reply(200, Shapes.creditsTransaction(proposition));
    }

    /** GET /archives: the closed demands the caller made or answered (or whose mission he achieved), last changed first. */
    synchronized Reply getArchives(String authorization, String host) {
        User caller = requireUser(authorization);
        List<Demand> archived = new ArrayList<>();
        for (Demand demand : demands.values()) {
            boolean mine = demand.customerId.equals(caller.id) && !"open".equals(demand.state);
            for (Proposition proposition : propositions.values()) {
                mine |= proposition.demandId.equals(demand.id) && proposition.supplierId.equals(caller.id)
                        && (!"open".equals(demand.state) || "achieved".equals(proposition.state));
            }
            if (mine) archived.add(demand);
        }
        archived.sort((a, b) -> b.updatedAt.compareTo(a.updatedAt));
        JsonArray items = new JsonArray();
        for (Demand demand : archived) items.add(demandFor(demand, caller, host));
        return new Reply(200, items);
    }

    private Demand heldDemand(String demandId) {
        Demand demand = demands.get(demandId);
        if (demand == null) throw notFound("Cette demande n'existe pas.");
        return demand;
    }

    private static Refusal refused(int status, String message) {
        return new Refusal(new Reply(status, Shapes.error(message, null)));
    }

    // ---- jobs 62-73: cards, IBAN, legal address ------------------------------------------------

    /** GET /payment/methods: the user's saved cards, as the payment provider knows them. */
    synchronized Reply getCards(String authorization) {
        User user = requireUser(authorization);
        com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
        for (String id : user.paymentMethods) cards.add(Shapes.card(id, PaymentProvider.card(id)));
        return new Reply(200, cards);
    }

    /** POST /payment/methods {method_id}: saves a payment method the provider made. */
    synchronized Reply addCard(String authorization, String body) {
        User user = requireUser(authorization);
        String methodId = string(jsonBody(body), "method_id");
        if (blank(methodId) || PaymentProvider.card(methodId) == null) {
            throw form(Map.of("method_id", "Ce moyen de paiement n'existe pas."));
        }
        if (!user.paymentMethods.contains(methodId)) user.paymentMethods.add(0, methodId);
        return new Reply(204, null);
    }

    /** DELETE /payment/methods?method_id: removes one of the user's cards. */
    synchronized Reply deleteCard(String authorization, Map<String, String> query) {
        User user = requireUser(authorization);
        if (!user.paymentMethods.remove(query.get("method_id"))) throw notFound("Cette carte n'existe pas.");
        return new Reply(204, null);
    }

    /** GET /users/{userId}/ibans.json: the user's own bank account, if any. */
    synchronized Reply getBankAccounts(String authorization, String userId) {
        User user = requireOwner(authorization, userId);
        com.google.gson.JsonArray collection = new com.google.gson.JsonArray();
        if (user.bank != null) collection.add(user.bank);
        JsonObject json = new JsonObject();
        json.add("collection", collection);
        return new Reply(200, json);
    }

    /** POST /users/{userId}/ibans.json {token, legal_entity}: the account of a provider bank token. */
    synchronized Reply addBankAccount(String authorization, String userId, String body) {
        User user = requireOwner(authorization, userId);
        JsonObject params = jsonBody(body);
        String[] account = PaymentProvider.bankToken(string(params, "token"));
        JsonElement entity = params.get("legal_entity");
        Map<String, String> errors = new LinkedHashMap<>();
        if (account == null) errors.put("token", "Ce compte bancaire n'existe pas.");
        if (entity == null || !entity.isJsonObject()) errors.put("legal_entity", "Le titulaire est obligatoire.");
        if (!errors.isEmpty()) throw form(errors);
        user.bank = Shapes.bank(newId(), account, entity.getAsJsonObject());
        user.address = entity.getAsJsonObject().getAsJsonObject("address");
        return new Reply(201, null);
    }

    /** GET /user/address: the legal address (empty fields until one is given). */
    synchronized Reply getAddress(String authorization) {
        User user = requireUser(authorization);
        return new Reply(200, user.address != null ? user.address : Shapes.address("", "FR", "", null, "", ""));
    }

    /** POST /user/address {city, country, line1, line2, postal_code, state}. */
    synchronized Reply setAddress(String authorization, String body) {
        User user = requireUser(authorization);
        JsonObject params = jsonBody(body);
        Map<String, String> errors = new LinkedHashMap<>();
        for (String key : new String[] {"line1", "postal_code", "city"}) {
            if (blank(string(params, key))) errors.put(key, "Ce champ est obligatoire.");
        }
        if (!errors.isEmpty()) throw form(errors);
        user.address = Shapes.address(string(params, "city"), string(params, "country"), string(params, "line1"),
                string(params, "line2"), string(params, "postal_code"), string(params, "state"));
        return new Reply(204, null);
    }

    /** POST /propositions/{id}/quotes?promo_code: the price the demand's customer would pay, and their cards. */
    synchronized Reply quote(String authorization, String propositionId, Map<String, String> query) {
        User user = requireUser(authorization);
        Proposition proposition = customersProposition(user, propositionId);
        String code = query.get("promo_code");
        Integer discount = blank(code) ? Integer.valueOf(0) : promoCodes.get(code.trim().toUpperCase(Locale.ROOT));
        if (discount == null) throw form(Map.of("promo_code", "Ce code promo n'existe pas."));
        int amount = Math.max(0, proposition.price - discount);
        String id = "quote_" + newId();
        quotes.put(id, new String[] {propositionId, user.id, String.valueOf(amount), blank(code) ? null : code.trim()});
        com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
        for (String method : user.paymentMethods) cards.add(Shapes.card(method, PaymentProvider.card(method)));
        return new Reply(201, Shapes.quote(id, proposition.price, amount, blank(code) ? null : code.trim(), discount, cards));
    }

    /**
     * PATCH /propositions/{id}/accept {payment_method_id, quote_id, save_card}: charges the quote to a
     * card the provider made (none when the quote is free), books the demand.
     */
    synchronized Reply accept(String authorization, String propositionId, String body) {
        User user = requireUser(authorization);
        Proposition proposition = customersProposition(user, propositionId);
        JsonObject params = jsonBody(body);
        String[] quote = quotes.get(string(params, "quote_id"));
        if (quote == null || !quote[0].equals(propositionId) || !quote[1].equals(user.id)) {
            throw form(Map.of("quote_id", "Ce devis n'est plus valable."));
        }
        if (!"pending".equals(proposition.state)) throw form(Map.of("proposition", "Cette proposition a déjà été acceptée."));
        String method = string(params, "payment_method_id");
        if (Integer.parseInt(quote[2]) > 0 && (method == null || PaymentProvider.card(method) == null)) {
            throw new Refusal(new Reply(402, Shapes.error("Le paiement a été refusé.", null)));
        }
        if (method != null && params.has("save_card") && params.get("save_card").getAsBoolean()
                && !user.paymentMethods.contains(method)) {
            user.paymentMethods.add(0, method);
        }
        String intent = "pi_" + newId();
        String secret = method == null ? null : PaymentProvider.paymentIntent(intent);
        if (secret != null) {
            JsonObject json = new JsonObject();
            json.add("payment_intent", Shapes.paymentIntent(intent, secret));
            return new Reply(200, json);
        }
        return book(proposition, string(params, "quote_id"), intent);
    }

    /** PATCH /propositions/{id}/accept-require-action {payment_intent_id, quote_id}: after the authentication. */
    synchronized Reply acceptAfterAction(String authorization, String propositionId, String body) {
        User user = requireUser(authorization);
        Proposition proposition = customersProposition(user, propositionId);
        JsonObject params = jsonBody(body);
        String[] quote = quotes.get(string(params, "quote_id"));
        String intent = string(params, "payment_intent_id");
        if (quote == null || !quote[0].equals(propositionId) || intent == null || !PaymentProvider.authenticated(intent)) {
            throw new Refusal(new Reply(402, Shapes.error("Le paiement n'a pas été authentifié.", null)));
        }
        return book(proposition, string(params, "quote_id"), intent);
    }

    private Reply book(Proposition proposition, String quoteId, String intent) {
        quotes.remove(quoteId);
        proposition.state = "accepted";
        demands.get(proposition.demandId).state = "booked";
        JsonObject json = new JsonObject();
        json.add("proposition", proposition(proposition));
        json.add("payment_intent", Shapes.paymentIntent(intent, null));
        return new Reply(200, json);
    }

    private Proposition customersProposition(User user, String propositionId) {
        Proposition proposition = propositions.get(propositionId);
        if (proposition == null) throw notFound("Cette proposition n'existe pas.");
        if (!demands.get(proposition.demandId).customerId.equals(user.id)) {
            throw new Refusal(new Reply(403, Shapes.error("Seul le demandeur peut réserver.", null)));
        }
        return proposition;
    }

    /** POST /identity/upload (multipart: purpose, file): keeps the file, answers its file_id. */
    synchronized Reply uploadIdentityFile(String authorization, String body) {
        User user = requireUser(authorization);
        java.util.regex.Matcher purpose = java.util.regex.Pattern
                .compile("name=\"purpose\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n").matcher(body);
        java.util.regex.Matcher file = java.util.regex.Pattern
                .compile("name=\"file\"; filename=\"[^\"]+\"\r\n(?:[^\r\n]+\r\n)*\r\n(.+?)\r\n--", java.util.regex.Pattern.DOTALL)
                .matcher(body);
        Map<String, String> errors = new LinkedHashMap<>();
        if (!purpose.find() || !purpose.group(1).matches("identity_document|additional_document")) {
            errors.put("purpose", "Le type de document n'est pas valide.");
        }
        if (!file.find() || file.group(1).isEmpty()) errors.put("file", "Le fichier est obligatoire.");
        if (!errors.isEmpty()) throw form(errors);
        String id = "file_" + newId();
        user.identityFiles.put(id, purpose.group(1));
        JsonObject json = new JsonObject();
        json.addProperty("file_id", id);
        return new Reply(200, json);
    }

    /** POST /identity/documents and /identity/additional-documents {front_id, back_id}: sends them for checking. */
    synchronized Reply confirmIdentityFiles(String authorization, String body, boolean additional) {
        User user = requireUser(authorization);
        JsonObject params = jsonBody(body);
        String purpose = additional ? "additional_document" : "identity_document";
        for (String key : new String[] {"front_id", "back_id"}) {
            String id = string(params, key);
            if ((id != null || key.equals("front_id")) && !purpose.equals(user.identityFiles.get(id))) {
                throw form(Map.of(key, "Ce fichier n'a pas été envoyé."));
            }
        }
        if (additional) user.additionalDocument = "pending";
        else user.identityDocument = "pending";
        return new Reply(204, null);
    }

    // ---- jobs 46-53: a proposition, its conversation, calls, moderation ---------------------

    /** Moderation types by kind ("dispute", "abuse") and user type: {id, name, comment_min_length}. */
    static final String[][] MODERATION_TYPES = {
            {"dispute", "customers", "1", "Le prestataire n'est pas venu", "10"},
            {"dispute", "customers", "2", "La prestation n'est pas terminée", "10"},
            {"dispute", "suppliers", "3", "Le client ne répond plus", "10"},
            {"dispute", "suppliers", "4", "Le prix convenu n'est pas respecté", "10"},
            {"abuse", "customers", "5", "Propos insultants", "0"},
            {"abuse", "customers", "6", "Demande de paiement hors de l'application", "0"},
            {"abuse", "suppliers", "7", "Propos insultants", "0"},
            {"abuse", "suppliers", "8", "Fausse demande", "0"}};

    /** GET /propositions/{id}/details: for the demand's customer and the proposition's supplier. */
    synchronized Reply getPropositionDetail(String authorization, String propositionId) {
        return new Reply(200, proposition(participantProposition(requireUser(authorization), propositionId)));
    }

    /**
     * PATCH /propositions/{id}/{decline|cancel|achieve}: the customer declines a pending proposition,
     * the supplier cancels it, the customer marks an accepted one achieved.
     */
    synchronized Reply changeProposition(String authorization, String propositionId, String action,
                                         Map<String, String> query) {
        User user = requireUser(authorization);
        Proposition proposition = participantProposition(user, propositionId);
        boolean customer = demands.get(proposition.demandId).customerId.equals(user.id);
        String from = "achieve".equals(action) ? "accepted" : "pending";
        if (customer != !"cancel".equals(action)) throw forbidden("Cette action n'est pas permise.");
        if (!from.equals(proposition.state)) throw forbidden("Cette proposition est " + proposition.state + ".");
        if ("decline".equals(action) && blank(query.get("reason"))) throw form(Map.of("reason", "Le motif est obligatoire."));
        proposition.state = "decline".equals(action) ? "declined" : "cancel".equals(action) ? "cancelled" : "achieved";
        if ("achieved".equals(proposition.state)) demands.get(proposition.demandId).state = "achieved";
        return new Reply(200, proposition(proposition));
    }

    /** PATCH /propositions/{id}/rate?rating&comment: the customer rates an achieved proposition once. */
    synchronized Reply rateProposition(String authorization, String propositionId, Map<String, String> query) {
        User user = requireUser(authorization);
        Proposition proposition = participantProposition(user, propositionId);
        Demand demand = demands.get(proposition.demandId);
        if (!demand.customerId.equals(user.id) || !"achieved".equals(proposition.state)) {
            throw forbidden("Seul le client d'une prestation terminée peut la noter.");
        }
        if (demand.evaluated) throw forbidden("Cette prestation est déjà notée.");
        int rating = query.get("rating") == null ? 0 : (int) number(new String[] {query.get("rating")}, 0);
        if (rating < 1 || rating > 5) throw form(Map.of("rating", "La note va de 1 à 5."));
        demand.evaluated = true;
        report("rating", proposition, user, List.of(Integer.toString(rating)), query.get("comment"));
        return new Reply(204, null);
    }

    /** PATCH /propositions/{id}/claim_price|claim_payment: the supplier asks the customer once. */
    synchronized Reply claimProposition(String authorization, String propositionId, String what) {
        User user = requireUser(authorization);
        Proposition proposition = participantProposition(user, propositionId);
        if (!proposition.supplierId.equals(user.id)) throw forbidden("Seul le prestataire peut relancer le client.");
        if ("claim_payment".equals(what) ? proposition.paymentClaimed : proposition.priceClaimed) {
            throw forbidden("Le client a déjà été relancé.");
        }
        if ("claim_payment".equals(what)) proposition.paymentClaimed = true;
        else proposition.priceClaimed = true;
        return new Reply(204, null);
    }

    /** GET /{dispute|abuse}/types/{userType}. */
    synchronized Reply moderationTypes(String authorization, String kind, String userType) {
        requireUser(authorization);
        com.google.gson.JsonArray types = new com.google.gson.JsonArray();
        for (String[] type : MODERATION_TYPES) {
            if (type[0].equals(kind) && type[1].equals(userType)) types.add(Shapes.moderationChoice(type));
        }
        if (types.size() == 0) throw notFound("Type d'utilisateur inconnu : " + userType);
        return new Reply(200, types);
    }

    /** POST /dispute?proposition_id&dispute_type_id&comment, POST /abuse?proposition_id&abuse_type_ids[]&comment. */
    synchronized Reply moderate(String authorization, String kind, Map<String, String> query) {
        User user = requireUser(authorization);
        Proposition proposition = participantProposition(user, query.get("proposition_id"));
        String types = query.get("dispute".equals(kind) ? "dispute_type_id" : "abuse_type_ids[]");
        List<String> typeIds = blank(types) ? List.of() : List.of(types.split("\n"));
        if (typeIds.isEmpty()) throw form(Map.of("type", "Choisissez un motif."));
        String comment = query.get("comment") == null ? "" : query.get("comment").trim();
        for (String typeId : typeIds) {
            String[] type = null;
            for (String[] t : MODERATION_TYPES) if (t[0].equals(kind) && t[2].equals(typeId)) type = t;
            if (type == null) throw form(Map.of("type", "Motif inconnu : " + typeId));
            if (comment.length() < Integer.parseInt(type[4])) {
                throw form(Map.of("comment", "Le commentaire doit contenir au moins " + type[4] + " caractères."));
            }
        }
        if ("dispute".equals(kind)) {
            if (!"accepted".equals(proposition.state) && !"achieved".equals(proposition.state)) {
                throw forbidden("Seule une prestation réservée peut faire l'objet d'un litige.");
            }
            proposition.state = "disputed";
        }
        report(kind, proposition, user, typeIds, comment);
        return new Reply(204, null);
    }

    /** GET /rooms/{id}/messages?perPage&beforeId&afterId: oldest first, after or before a message. */
    synchronized Reply roomMessages(String authorization, String roomId, Map<String, String> query) {
        User user = requireUser(authorization);
        roomProposition(user, roomId);
        List<Message> room = new ArrayList<>();
        for (Message message : messages) if (message.roomId.equals(roomId)) room.add(message);
        int from = 0, to = room.size();
        for (int i = 0; i < room.size(); i++) {
            if (room.get(i).id.equals(query.get("afterId"))) from = i + 1;
            if (room.get(i).id.equals(query.get("beforeId"))) to = i;
        }
        int perPage = blank(query.get("perPage")) ? 10 : Integer.parseInt(query.get("perPage"));
        if (query.get("afterId") == null) from = Math.max(from, to - perPage);
        else to = Math.min(to, from + perPage);
        return new Reply(200, messages(room.subList(from, Math.max(from, to))));
    }

    /** POST /rooms/{id}/message {recipientId, content, mediaId, afterId}: the messages after afterId. */
    synchronized Reply postMessage(String authorization, String roomId, String body) {
        User user = requireUser(authorization);
        Proposition proposition = roomProposition(user, roomId);
        JsonObject params = jsonBody(body);
        String content = string(params, "content"), mediaId = string(params, "mediaId");
        if (blank(content) && mediaId == null) throw form(Map.of("content", "Le message est vide."));
        if (mediaId != null && !roomPictures.containsKey(mediaId)) throw form(Map.of("mediaId", "Photo inconnue."));
        if ("declined".equals(proposition.conversationState)) throw forbidden("Cette conversation est fermée.");
        Message message = new Message();
        message.id = newId();
        message.roomId = roomId;
        message.ownerId = user.id;
        message.content = blank(content) ? null : content.trim();
        message.mediaId = mediaId;
        message.createdAt = new Date();
        messages.add(message);
        messageReceived(roomId, user.id);
        Map<String, String> after = new LinkedHashMap<>();
        after.put("afterId", string(params, "afterId"));
        after.put("perPage", "100");
        return roomMessages(authorization, roomId, after);
    }

    /** PATCH /messages/{id}/report: the recipient reports a message of the other user. */
    synchronized Reply reportMessage(String authorization, String messageId) {
        User user = requireUser(authorization);
        for (Message message : messages) {
            if (!message.id.equals(messageId)) continue;
            roomProposition(user, message.roomId);
            if (message.ownerId.equals(user.id)) throw forbidden("Vous ne pouvez pas signaler votre propre message.");
            message.reported = true;
            return new Reply(204, null);
        }
        throw notFound("Ce message n'existe pas.");
    }

    /** PATCH /conversations/{propositionId}/{accept|decline}: a participant answers a pending conversation. */
    synchronized Reply answerConversation(String authorization, String propositionId, String answer) {
        Proposition proposition = participantProposition(requireUser(authorization), propositionId);
        if (!"pending".equals(proposition.conversationState)) throw forbidden("Cette conversation a déjà une réponse.");
        proposition.conversationState = "accept".equals(answer) ? "accepted" : "declined";
        if ("decline".equals(answer) && "pending".equals(proposition.state)) proposition.state = "declined";
        return new Reply(204, null);
    }

    /** POST /rooms/{id}/call/check: a call needs an accepted or achieved proposition. */
    synchronized Reply checkCall(String authorization, String roomId) {
        Proposition proposition = roomProposition(requireUser(authorization), roomId);
        if (!"accepted".equals(proposition.state) && !"achieved".equals(proposition.state)) {
            throw forbidden("Vous pourrez appeler une fois la proposition acceptée.");
        }
        return new Reply(204, null);
    }

    /** POST /rooms/{id}/call: a relay number for this room and caller. */
    synchronized Reply call(String authorization, String roomId) {
        User user = requireUser(authorization);
        checkCall(authorization, roomId);
        return new Reply(200, Shapes.phoneNumber(String.format("+33 1 70 %02d %02d %02d",
                Long.parseLong(roomId) % 100, Long.parseLong(user.id) % 100, messages.size() % 100)));
    }

    private Proposition participantProposition(User user, String propositionId) {
        Proposition proposition = propositionId == null ? null : propositions.get(propositionId);
        if (proposition == null) throw notFound("Cette proposition n'existe pas.");
        if (!proposition.supplierId.equals(user.id) && !demands.get(proposition.demandId).customerId.equals(user.id)) {
            throw forbidden("Cette proposition ne vous concerne pas.");
        }
        return proposition;
    }

    private Proposition roomProposition(User user, String roomId) {
        for (Proposition proposition : propositions.values()) {
            if (roomId.equals(proposition.roomId)) return participantProposition(user, proposition.id);
        }
        throw notFound("Cette conversation n'existe pas.");
    }

    private com.google.gson.JsonArray messages(List<Message> list) {
        com.google.gson.JsonArray array = new com.google.gson.JsonArray();
        for (Message message : list) {
            array.add(Shapes.message(message, users.get(message.ownerId), message.mediaId == null ? null : roomPictures.get(message.mediaId)));
        }
        return array;
    }

    private void report(String kind, Proposition proposition, User user, List<String> typeIds, String comment) {
        Report report = new Report();
        report.kind = kind;
        report.propositionId = proposition.id;
        report.userId = user.id;
        report.typeIds.addAll(typeIds);
        report.comment = comment;
        reports.add(report);
    }

    // ---- jobs 14-25: main screen tabs and profiles ------------------------------------------

    /** GET /categories_and_package: the main categories, each with its tree of categories and packages. */
    synchronized Reply categoriesAndPackages() {
        JsonArray tree = Shapes.categoryTree(this, null);
        // The generic package is listed last, under Autres > Autres besoins: the wizard intro looks
        // its package up in the catalogue (a lead or not) before it goes on (job 16).
        JsonObject other = new JsonObject(), needs = new JsonObject();
        other.addProperty("id", "autres");
        other.addProperty("name", "Autres");
        other.addProperty("friendly_id", "autres");
        needs.addProperty("id", "autres-besoins");
        needs.addProperty("name", "Autres besoins");
        needs.addProperty("friendly_id", "autres-besoins");
        other.add("categories", new JsonArray());
        other.getAsJsonArray("categories").add(needs);
        needs.add("packages", new JsonArray());
        needs.getAsJsonArray("packages").add(Shapes.servicePackage(packages.get("00000000-0000-0000-0000-000000000000")));
        tree.add(other);
        return new Reply(200, tree);
    }

    /** GET /home-categories: the highlighted categories, in the order they were made. */
    synchronized Reply homeCategories() {
        JsonArray list = new JsonArray();
        for (Category category : categories.values()) {
            if (category.highlighted) list.add(Shapes.highlightedCategory(category));
        }
        return new Reply(200, list);
    }

    /** GET /wizards/search?term[&context]: the packages whose name holds every word of the term. */
    synchronized Reply searchPackages(Map<String, String> query) {
        String term = query.getOrDefault("term", "").toLowerCase(Locale.ROOT).trim();
        String context = query.get("context");
        JsonArray list = new JsonArray();
        for (ServicePackage pack : packages.values()) {
            if (pack.categoryId == null) continue;
            String root = rootOf(pack.categoryId);
            if (context != null && !context.isEmpty() && !context.equals(root)) continue;
            boolean matches = true;
            for (String word : term.split("\\s+")) {
                matches &= pack.name.toLowerCase(Locale.ROOT).contains(word);
            }
            if (matches) list.add(Shapes.packageFound(pack, root));
        }
        return new Reply(200, list);
    }

    /** GET /timeline: the caller's demands, then those the caller sent a proposition on, newest first. */
    synchronized Reply timeline(String authorization, String host) {
        User me = requireUser(authorization);
        JsonArray list = new JsonArray();
        List<Demand> newestFirst = new ArrayList<>(demands.values());
        java.util.Collections.reverse(newestFirst);
        for (Demand demand : newestFirst) {
            String workflow = null;
            if (demand.customerId.equals(me.id)) {
                workflow = demand.workflowState;
                for (Proposition proposition : propositions.values()) {
                    if (proposition.demandId.equals(demand.id) && "accepted".equals(proposition.state)) {
                        workflow = "proposition_accepted";
                    }
                }
            }
            for (Proposition proposition : propositions.values()) {
                if (proposition.demandId.equals(demand.id) && proposition.supplierId.equals(me.id)) {
                    workflow = "proposition_" + proposition.state;
                }
            }
            if (workflow == null) continue;
            JsonObject json = Shapes.demand(demand, users.get(demand.customerId), countPropositions(demand.id), host);
            json.addProperty("workflow_state", workflow);
            list.add(json);
        }
        return new Reply(200, list);
    }

    /** GET /suppliers/apply-info: the caller's plan, unavailability and payment verifications. */
    synchronized Reply applyInfo(String authorization) {
        return new Reply(200, Shapes.applyInfo(requireUser(authorization)));
    }

    /** TrustPilot's token endpoint (form body): a bearer token for its business-user credentials. */
    synchronized Reply trustPilotToken(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        for (String key : new String[] {"username", "password", "client_id", "client_secret"}) {
            if (!"password".equals(form.get("grant_type")) || blank(form.get(key))) throw unauthorized("Identifiants invalides.");
        }
        String token = newId() + "-" + Long.toHexString(random.nextLong());
        trustPilotTokens.add(token);
        JsonObject json = new JsonObject();
        json.addProperty("access_token", token);
        json.addProperty("refresh_token", "r" + token);
        return new Reply(200, json);
    }

    /** TrustPilot's invitation link of one customer and reference, for a token it gave. */
    synchronized Reply trustPilotInvitation(String bearer, String businessUnit, String body, String host) {
        if (bearer == null || !trustPilotTokens.contains(bearer.replaceFirst("^Bearer ", ""))) {
            throw unauthorized("Jeton invalide.");
        }
        JsonObject params = jsonBody(body);
        if (blank(string(params, "referenceId")) || blank(string(params, "email"))) {
            throw form(Map.of("email", "La référence et l'email sont obligatoires."));
        }
        JsonObject json = new JsonObject();
        String id = newId();
        json.addProperty("id", id);
        json.addProperty("url", "http://" + host + "/trustpilot/evaluate/" + businessUnit + "/" + id + "?email="
                + java.net.URLEncoder.encode(string(params, "email"), StandardCharsets.UTF_8));
        return new Reply(200, json);
    }

    private User requireOwner(String authorization, String userId) {
        User user = requireUser(authorization);
        if (!user.id.equals(userId)) throw new Refusal(new Reply(403, Shapes.error("Accès refusé.", null)));
        return user;
    }

    /** POST /contacts?contactId: the caller keeps another user as a favourite. */
    synchronized Reply addContact(String authorization, Map<String, String> query) {
        User me = requireUser(authorization);
        User contact = users.get(query.get("contactId"));
        if (contact == null || contact.deleted) throw notFound("Cet utilisateur n'existe pas.");
        if (contact == me) throw new Refusal(new Reply(400, Shapes.error("Vous ne pouvez pas vous ajouter à vos favoris.", null)));
        me.contacts.add(contact.id);
        return new Reply(204, null);
    }

    /** DELETE /contacts/{contactId}: the caller drops a favourite. */
    synchronized Reply deleteContact(String authorization, String contactId) {
        if (!requireUser(authorization).contacts.remove(contactId)) throw notFound("Ce contact n'est pas dans vos favoris.");
        return new Reply(204, null);
    }

    /** POST /phone/cs/start: opens a call to customer service for the caller, answering the number to dial. */
    synchronized Reply startCustomerServiceCall(String authorization) {
        requireUser(authorization).customerServiceCalls++;
        JsonObject json = new JsonObject();
        json.addProperty("phone_number", customerServicePhone);
        return new Reply(200, json);
    }

    /** POST /demands/filter {lat, lng, radius, page, per_page}: open public demands around a point, nearest first. */
    synchronized Reply filterDemands(String body, String host) {
        JsonObject params = jsonBody(body);
        List<Demand> found = around(null, params, 1);
        int perPage = Math.max(1, params.has("per_page") ? params.get("per_page").getAsInt() : 20);
        int page = Math.max(1, params.has("page") ? params.get("page").getAsInt() : 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            list.add(listedDemand(found.get(i), host));
        }
        return new Reply(200, Shapes.pages(list, page, perPage, found.size()));
    }

    /** POST /user/demands/public/filter {lat, lng, radius, limit, package_ids, after}: others' open public demands. */
    synchronized Reply filterPublicDemands(String authorization, String body, String host) {
        User me = requireUser(authorization);
        JsonObject params = jsonBody(body);
        return new Reply(200, cursorPage(around(me, params, 1000), params, host));
    }

    /** POST /user/demands/private/filter {limit, after}: the open demands sent to the caller alone. */
    synchronized Reply filterPrivateDemands(String authorization, String body, String host) {
        User me = requireUser(authorization);
        List<Demand> found = new ArrayList<>();
        for (Demand demand : demands.values()) {
            if (demand.refusedBy.contains(me.id)) continue;
            if ("open".equals(demand.state) && demand.invitedSupplierIds.contains(me.id)) found.add(0, demand);
        }
        return new Reply(200, cursorPage(found, jsonBody(body), host));
    }

    /**
     * Open public demands of others within radius of lat, lng (all of them without a point), nearest
     * first; the radius is in km for the map (job 18), in metres for the working zone (job 19).
     */
    private List<Demand> around(User me, JsonObject params, double radiusPerKm) {
        boolean located = params.has("lat") && !params.get("lat").isJsonNull() && params.has("lng") && !params.get("lng").isJsonNull();
        double lat = located ? params.get("lat").getAsDouble() : 0, lng = located ? params.get("lng").getAsDouble() : 0;
        double radius = params.has("radius") && !params.get("radius").isJsonNull() ? params.get("radius").getAsDouble() / radiusPerKm : 100;
        List<String> packageIds = new ArrayList<>();
        if (params.has("package_ids") && params.get("package_ids").isJsonArray()) {
            params.get("package_ids").getAsJsonArray().forEach(id -> packageIds.add(id.getAsString()));
        }
        List<Demand> found = new ArrayList<>();
        for (Demand demand : demands.values()) {
            if (!"open".equals(demand.state) || !("public".equals(demand.visibility) || "restricted".equals(demand.visibility))) continue;
            if (me != null && demand.customerId.equals(me.id)) continue;
            if (!packageIds.isEmpty() && !packageIds.contains(demand.packageId)) continue;
            if (located && distanceKm(lat, lng, demand.lat, demand.lng) > radius) continue;
            found.add(demand);
        }
        found.sort(java.util.Comparator.comparingDouble(d -> distanceKm(lat, lng, d.lat, d.lng)));
        return found;
    }

    /** PagingCollectionRemoteData: up to limit demands after the one whose id is "after". */
    private JsonObject cursorPage(List<Demand> found, JsonObject params, String host) {
        int limit = Math.max(1, params.has("limit") && !params.get("limit").isJsonNull() ? params.get("limit").getAsInt() : 20);
        String after = params.has("after") && !params.get("after").isJsonNull() ? params.get("after").getAsString() : null;
        int start = 0;
        for (int i = 0; after != null && i < found.size(); i++) {
            if (found.get(i).id.equals(after)) start = i + 1;
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + limit); i++) list.add(listedDemand(found.get(i), host));
        String next = start + limit < found.size() ? found.get(start + limit - 1).id : null;
        return Shapes.cursorPage(list, after, next);
    }

    private JsonObject listedDemand(Demand demand, String host) {
        return Shapes.listedDemand(demand, users.get(demand.customerId), countPropositions(demand.id), host);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** GET /conversations/supplier?limit[&after]: the rooms of the caller's propositions, latest message first. */
    synchronized Reply supplierConversations(String authorization, Map<String, String> query) {
        User me = requireUser(authorization);
        List<Proposition> rooms = new ArrayList<>();
        for (Proposition proposition : propositions.values()) {
            if (proposition.roomId != null && proposition.supplierId.equals(me.id)) rooms.add(proposition);
        }
        rooms.sort(java.util.Comparator.comparing((Proposition p) -> p.lastMessageAt != null ? p.lastMessageAt : p.createdAt).reversed());
        int limit = Math.max(1, Integer.parseInt(query.getOrDefault("limit", "20")));
        String after = query.get("after");
        int start = 0;
        for (int i = 0; after != null && i < rooms.size(); i++) {
            if (rooms.get(i).roomId.equals(after)) start = i + 1;
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(rooms.size(), start + limit); i++) {
            Proposition proposition = rooms.get(i);
            Demand demand = demands.get(proposition.demandId);
            list.add(Shapes.conversation(proposition, demand, users.get(demand.customerId)));
        }
        JsonObject page = Shapes.cursorPage(list, after, start + limit < rooms.size() ? rooms.get(start + limit - 1).roomId : null);
        int unread = 0;
        for (Proposition proposition : rooms) unread += proposition.unreadBySupplier;
        page.addProperty("unread_count", unread);
        return new Reply(200, page);
    }

    /**
     * GET /user/supplier/dashboard?month: the caller's accepted propositions made in that month
     * (of the last twelve), their total, and the three latest as payouts.
     */
    synchronized Reply supplierDashboard(String authorization, Map<String, String> query) {
        User me = requireUser(authorization);
        int month;
        try {
            month = Integer.parseInt(query.getOrDefault("month", ""));
        } catch (NumberFormatException notANumber) {
            month = 0;
        }
        if (month < 1 || month > 12) throw form(Map.of("month", "Le mois doit être compris entre 1 et 12."));
        java.util.Calendar since = java.util.Calendar.getInstance();
        since.add(java.util.Calendar.MONTH, -11);
        since.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int total = 0, missions = 0;
        List<Proposition> accepted = new ArrayList<>();
        java.util.Calendar at = java.util.Calendar.getInstance();
        for (Proposition proposition : propositions.values()) {
            if (!proposition.supplierId.equals(me.id) || !"accepted".equals(proposition.state)) continue;
            accepted.add(0, proposition);
            at.setTime(proposition.createdAt);
            if (at.get(java.util.Calendar.MONTH) + 1 == month && !at.before(since)) {
                total += proposition.price;
                missions++;
            }
        }
        return new Reply(200, Shapes.supplierDashboard(total, missions, accepted.subList(0, Math.min(3, accepted.size()))));
    }

    String rootOf(String categoryId) {
        Category category = categories.get(categoryId);
        while (category.parentId != null) category = categories.get(category.parentId);
        return category.id;
    }

    static String slug(String name) {
        return java.text.Normalizer.normalize(name.toLowerCase(Locale.ROOT), java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    // ---- jobs 54-61: a supplier answers demands ---------------------------------------------

    /** GET /wizards/supplier/{packageId}?demandPrice: the questions of a proposition on that package. */
    synchronized Reply getSupplierWizard(String authorization, String packageId, Map<String, String> query) {
        requireUser(authorization);
        String name = packageName(packageId);
        if (name == null) throw notFound("Aucun questionnaire pour ce service.");
        String price = query.get("demandPrice");
        int demandPrice = blank(price) || !price.matches("\\d+") ? 0 : Integer.parseInt(price);
        return new Reply(200, Shapes.supplierWizard(packageId, name, demandPrice));
    }

    /** POST /propositions/draft with {answers, demand_id, customer_id, wizard_id}: the supplier's draft. */
    synchronized Reply createPropositionDraft(String authorization, String body) {
        User supplier = requireUser(authorization);
        JsonObject params = jsonBody(body);
        Demand demand = answerableDemand(supplier, string(params, "demand_id"));
        Proposition draft = null;
        for (Proposition proposition : propositions.values()) {
            if (proposition.demandId.equals(demand.id) && proposition.supplierId.equals(supplier.id)) {
                if (!"draft".equals(proposition.state)) throw conflict("Vous avez déjà fait une proposition sur cette demande.");
                draft = proposition;
            }
        }
        if (draft == null) {
            draft = new Proposition();
            draft.id = newId();
            draft.answerId = newId();
            draft.demandId = demand.id;
            draft.supplierId = supplier.id;
            draft.state = "draft";
            draft.createdAt = new Date();
        }
        draft.wizardId = string(params, "wizard_id");
        setAnswers(draft, params);
        propositions.put(draft.id, draft);
        return new Reply(201, supplierProposition(draft));
    }

    /**
     * PUT /propositions/draft/{answerId} with {answers, supplier_wizard_id}: the draft's new answers.
     * The app names the draft by the answers id of its demand.
     */
    synchronized Reply updatePropositionDraft(String authorization, String answerId, String body) {
        User supplier = requireUser(authorization);
        for (Proposition proposition : propositions.values()) {
            if ((answerId.equals(proposition.answerId) || answerId.equals(demands.get(proposition.demandId).answerId))
                    && proposition.supplierId.equals(supplier.id) && "draft".equals(proposition.state)) {
                setAnswers(proposition, jsonBody(body));
                return new Reply(200, supplierProposition(proposition));
            }
        }
        throw notFound("Ce brouillon n'existe pas.");
    }

    /**
     * POST /propositions with {answers, demand_id, customer_id, wizard_id}: sends the supplier's
     * draft (or a new proposition) to the customer; a lead costs the demand's lead credits.
     */
    synchronized Reply createProposition(String authorization, String body) {
        User supplier = requireUser(authorization);
        JsonObject params = jsonBody(body);
        Demand demand = answerableDemand(supplier, string(params, "demand_id"));
        Proposition sent = null;
        for (Proposition proposition : propositions.values()) {
            if (proposition.demandId.equals(demand.id) && proposition.supplierId.equals(supplier.id)) {
                if (!"draft".equals(proposition.state)) throw conflict("Vous avez déjà fait une proposition sur cette demande.");
                sent = proposition;
            }
        }
        if (sent == null) {
            sent = new Proposition();
            sent.id = newId();
            sent.answerId = newId();
            sent.demandId = demand.id;
            sent.supplierId = supplier.id;
        }
        if ("lead".equals(demand.visibility)) {
            if (supplier.leadCredits < demand.leadCreditsCost) {
                throw new Refusal(new Reply(402, Shapes.error("Vous n'avez pas assez de crédits pour répondre à cette demande.", null)));
            }
            supplier.leadCredits -= demand.leadCreditsCost;
        }
        sent.wizardId = string(params, "wizard_id");
        setAnswers(sent, params);
        sent.state = "pending";
        sent.createdAt = new Date();
        propositions.put(sent.id, sent);
        demand.updatedAt = sent.createdAt;
        return new Reply(201, supplierProposition(sent));
    }

    /** PUT /propositions/{id} with {answers}: the supplier changes a proposition he sent. */
    synchronized Reply updateProposition(String authorization, String propositionId, String body) {
        User supplier = requireUser(authorization);
        Proposition proposition = propositions.get(propositionId);
        if (proposition == null) throw notFound("Cette proposition n'existe pas.");
        if (!proposition.supplierId.equals(supplier.id)) throw forbidden("Cette proposition n'est pas la vôtre.");
        if (!"pending".equals(proposition.state) && !"draft".equals(proposition.state)) {
            throw conflict("Cette proposition ne peut plus être modifiée.");
        }
        setAnswers(proposition, jsonBody(body));
        return new Reply(200, supplierProposition(proposition));
    }

    /** GET /lead-demands/refuse/reasons. */
    synchronized Reply leadRefuseReasons(String authorization) {
        requireUser(authorization);
        return new Reply(200, Shapes.leadRefuseReasons(leadRefuseReasons));
    }

    /** PUT /lead-demands/{id}/refuse: the supplier turns an open lead down. */
    synchronized Reply refuseLead(String authorization, String demandId) {
        User supplier = requireUser(authorization);
        Demand demand = demands.get(demandId);
        if (demand == null) throw notFound("Cette demande n'existe pas.");
        if (!"lead".equals(demand.visibility) || !"open".equals(demand.state)) {
            throw conflict("Cette demande ne peut pas être refusée.");
        }
        if (!demand.refusedBy.contains(supplier.id)) demand.refusedBy.add(supplier.id);
        return new Reply(204, null);
    }

    /** GET /suppliers/unavailabilities: the supplier's unavailable dates, if any. */
    synchronized Reply getUnavailability(String authorization) {
        User supplier = requireUser(authorization);
        return new Reply(200, Shapes.unavailability(supplier.unavailableFrom, supplier.unavailableTo));
    }

    /** POST /suppliers/unavailabilities with {begin_at, end_at} (yyyy-MM-dd): the end may not precede the begin. */
    synchronized Reply setUnavailability(String authorization, String body) {
        User supplier = requireUser(authorization);
        JsonObject params = jsonBody(body);
        String begin = string(params, "begin_at"), end = string(params, "end_at");
        Map<String, String> errors = new LinkedHashMap<>();
        if (blank(begin) || !begin.matches("\\d{4}-\\d{2}-\\d{2}")) errors.put("begin_at", "La date de début n'est pas valide.");
        if (blank(end) || !end.matches("\\d{4}-\\d{2}-\\d{2}")) errors.put("end_at", "La date de fin n'est pas valide.");
        else if (errors.isEmpty() && end.compareTo(begin) < 0) errors.put("end_at", "La date de fin précède la date de début.");
        if (!errors.isEmpty()) throw form(errors);
        supplier.unavailableFrom = begin;
        supplier.unavailableTo = end;
        return new Reply(200, Shapes.unavailability(begin, end));
    }

    /** DELETE /suppliers/unavailabilities: the supplier is available again. */
    synchronized Reply deleteUnavailability(String authorization) {
        User supplier = requireUser(authorization);
        supplier.unavailableFrom = null;
        supplier.unavailableTo = null;
        return new Reply(204, null);
    }

    /** An open demand of someone else, which a supplier may answer. */
    private Demand answerableDemand(User supplier, String demandId) {
        Demand demand = demandId == null ? null : demands.get(demandId);
        if (demand == null) throw form(Map.of("demand_id", "Cette demande n'existe pas."));
        if (demand.customerId.equals(supplier.id)) throw forbidden("Vous ne pouvez pas répondre à votre propre demande.");
        if (!"open".equals(demand.state)) throw conflict("Cette demande n'accepte plus de propositions.");
        return demand;
    }

    /** Keeps the answers of the body; a price answer (in cents) is required and sets the price. */
    private static void setAnswers(Proposition proposition, JsonObject params) {
        JsonElement answers = params.get("answers");
        int price = 0;
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement answer : answers.getAsJsonArray()) {
                if (answer.isJsonObject() && "price".equals(string(answer.getAsJsonObject(), "type"))) {
                    price = answer.getAsJsonObject().get("value").getAsInt();
                }
            }
        }
        if (price <= 0) throw form(Map.of("price", "Le prix est obligatoire."));
        proposition.answers = answers.getAsJsonArray();
        proposition.price = price;
    }

    private JsonObject supplierProposition(Proposition proposition) {
        JsonObject json = proposition(proposition);
        Demand demand = demands.get(proposition.demandId);
        json.addProperty("package_id", demand.packageId);
        json.add("answers", Shapes.propositionAnswers(proposition, demand.packageId,
                packageName(demand.packageId)));
        return json;
    }

    // ---- jobs 98-105: settings, notifications, sponsorship, legal notices, web view ----------

    /** The referral amounts in cents: what the sponsor gets (god) and what the new user gets (child). */
    int sponsorGodAmount = 1000, sponsorChildAmount = 1000;
    /** The legal documents {title, link} the back office publishes (GET /legal-notices). */
    final List<String[]> legalNotices = new ArrayList<>();
    /** user id -> referral code; temporary token -> user id (GET /users/temporary-token). */
    final Map<String, String> referralCodes = new LinkedHashMap<>(), temporaryTokens = new LinkedHashMap<>();
    /** user id -> the notifications setting the app sent (PUT /users/notifications). */
    final Map<String, Boolean> notifications = new LinkedHashMap<>();

    /** DELETE /users/{id}.json: the signed-in user deletes his own account; it can't sign in again. */
    synchronized Reply deleteAccount(String authorization, String userId) {
        User caller = requireUser(authorization);
        if (!caller.id.equals(userId)) throw refused(403, "Vous ne pouvez supprimer que votre propre compte.");
        caller.deleted = true;
        return new Reply(204, null);
    }

    /** PUT /users/notifications?active: keeps whether the user's push notifications are on. */
    synchronized Reply setNotifications(String authorization, Map<String, String> query) {
        User caller = requireUser(authorization);
        String active = query.get("active");
        if (!"true".equals(active) && !"false".equals(active)) throw form(Map.of("active", "Valeur invalide."));
        notifications.put(caller.id, Boolean.valueOf(active));
        return new Reply(204, null);
    }

    /** GET /sponsorship/code: the user's referral code (made on first ask) and the referral amounts. */
    synchronized Reply sponsorship(String authorization) {
        User caller = requireUser(authorization);
        String code = referralCodes.computeIfAbsent(caller.id, id -> caller.firstName.toUpperCase(Locale.ROOT)
                .replaceAll("[^A-Z]", "") + String.format("%04d", random.nextInt(10_000)));
        return new Reply(200, Shapes.sponsorship(sponsorGodAmount, sponsorChildAmount, code, "parrain-" + caller.id));
    }

    /** GET /legal-notices: the published legal documents, in the order they were added. */
    synchronized Reply legalNotices() {
        JsonArray list = new JsonArray();
        for (String[] notice : legalNotices) list.add(Shapes.legalNotice(notice[0], notice[1]));
        return new Reply(200, list);
    }

    /** GET /users/temporary-token: a new token that signs the user in on the web pages. */
    synchronized Reply temporaryToken(String authorization) {
        User caller = requireUser(authorization);
        String token = Long.toHexString(random.nextLong());
        temporaryTokens.put(token, caller.id);
        return new Reply(200, Shapes.temporaryToken(token));
    }

    // ---- jobs 89-97: ratings, favourites, fields of expertise, working zone -----------------

    /** GET /users/{id}/ratings?page&per_page: the ratings given on the user's propositions, newest first. */
    synchronized Reply getRatings(String authorization, String userId, Map<String, String> query) {
        requireUser(authorization);
        User rated = users.get(userId);
        if (rated == null || rated.deleted) throw notFound("Cet utilisateur n'existe pas.");
        int page = (int) Math.max(1, number(new String[] {query.getOrDefault("page", "1")}, 0));
        int perPage = (int) Math.max(1, number(new String[] {query.getOrDefault("per_page", "10")}, 0));
        List<Report> given = new ArrayList<>();
        for (Report report : reports) {
            if ("rating".equals(report.kind) && propositions.get(report.propositionId).supplierId.equals(userId)) given.add(0, report);
        }
        JsonArray json = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(given.size(), page * perPage); i++) {
            Report report = given.get(i);
            Demand demand = demands.get(propositions.get(report.propositionId).demandId);
            json.add(Shapes.rating(report, demand, users.get(report.userId), rated));
        }
        return new Reply(200, json);
    }

    /** GET /contacts: the caller's favourites. */
    synchronized Reply getContacts(String authorization, String host) {
        JsonArray contacts = new JsonArray();
        for (String id : requireUser(authorization).contacts) {
            User contact = users.get(id);
            if (contact.deleted) continue;
            List<String> skills = new ArrayList<>();
            for (String packageId : contact.skillPackageIds) skills.add(packageName(packageId));
            contacts.add(Shapes.contact(contact, medias.get(contact.pictureId), String.join(", ", skills), host));
        }
        JsonObject json = new JsonObject();
        json.add("contacts", contacts);
        return new Reply(200, json);
    }

    /**
     * GET /user/fields-of-expertise: each category holding packages is a field; a field and a
     * package are enabled when the caller offers them; highlighted categories come first on the top page.
     */
    synchronized Reply getFieldsOfExpertise(String authorization) {
        User user = requireUser(authorization);
        JsonArray json = new JsonArray();
        int highlighted = 0;
        for (Category category : categories.values()) {
            List<ServicePackage> held = new ArrayList<>();
            for (ServicePackage pack : packages.values()) if (category.id.equals(pack.categoryId)) held.add(pack);
            if (held.isEmpty()) continue;
            json.add(Shapes.fieldOfExpertise(category, category.highlighted ? highlighted++ : null, held, user.skillPackageIds));
        }
        return new Reply(200, json);
    }

    /**
     * PUT /user/fields-of-expertise {fields_of_expertise: [...]}: the enabled packages of the enabled
     * fields become the caller's skills, and his profile's categories.
     */
    synchronized Reply updateFieldsOfExpertise(String authorization, String body) {
        User user = requireUser(authorization);
        JsonElement fields = jsonBody(body).get("fields_of_expertise");
        if (fields == null || !fields.isJsonArray()) throw form(Map.of("fields_of_expertise", "Les compétences sont obligatoires."));
        List<String> skills = new ArrayList<>();
        Map<String, List<String>> offered = new LinkedHashMap<>();
        for (JsonElement field : fields.getAsJsonArray()) {
            JsonObject object = field.getAsJsonObject();
            if (!object.get("enabled").getAsBoolean()) continue;
            for (JsonElement expertise : object.getAsJsonArray("package_expertises")) {
                String packageId = string(expertise.getAsJsonObject().getAsJsonObject("package"), "id");
                if (!packages.containsKey(packageId)) throw form(Map.of("fields_of_expertise", "Ce service n'existe pas."));
                if (!expertise.getAsJsonObject().get("enabled").getAsBoolean()) continue;
                skills.add(packageId);
                offered.computeIfAbsent(categories.get(packages.get(packageId).categoryId).name, name -> new ArrayList<>()).add(packageId);
            }
        }
        user.skillPackageIds.clear();
        user.skillPackageIds.addAll(skills);
        supplierCategories.put(user.id, offered);
        return new Reply(204, null);
    }

    /**
     * POST /users/{id}/working_radius {lat, lng, radius}: the user's working zone (a radius of 1 to
     * 100 km), in the town of the nearest held zip code.
     */
    synchronized Reply updateWorkingZone(String authorization, String userId, String body) {
        User user = requireUser(authorization);
        if (!user.id.equals(userId)) throw forbidden("Vous ne pouvez changer que votre zone.");
        JsonObject params = jsonBody(body);
        double lat, lng;
        int radius;
        try {
            lat = Double.parseDouble(string(params, "lat"));
            lng = Double.parseDouble(string(params, "lng"));
            radius = Integer.parseInt(string(params, "radius"));
        } catch (RuntimeException missing) {
            throw form(Map.of("working_radius", "La position et le rayon sont obligatoires."));
        }
        if (radius < 1000 || radius > 100_000) throw form(Map.of("radius", "Le rayon va de 1 à 100 km."));
        Place nearest = null;
        for (Place place : places.values()) {
            if (nearest == null || Math.hypot(place.lat - lat, place.lng - lng) < Math.hypot(nearest.lat - lat, nearest.lng - lng)) nearest = place;
        }
        user.zoneCity = nearest == null ? null : nearest.city;
        user.zoneLat = lat;
        user.zoneLng = lng;
        user.zoneRadius = radius;
        supplierZones.put(user.id, new double[] {lat, lng, radius / 1000.0});
        return new Reply(200, Shapes.workingZone(user, nearest == null ? null : nearest.zipCode.substring(0, 2)));
    }

    // ---- jobs 106-109: the realtime websocket -----------------------------------------------

    /** token -> user id, for each POST /notification-realtime/generate-token. */
    private final Map<String, String> realtimeTokens = new LinkedHashMap<>();
    /** Sends an event to a user's open realtime sockets (set by ApiServer.startRealtime). */
    java.util.function.BiConsumer<String, JsonObject> realtime = (userId, event) -> { };

    /** POST /notification-realtime/generate-token: a token that opens the caller's realtime socket. */
    synchronized Reply realtimeToken(String authorization) {
        User caller = requireUser(authorization);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        realtimeTokens.put(token, caller.id);
        return new Reply(200, Shapes.realtimeToken(token, caller.id));
    }

    /** The user a realtime token was given to, or null. */
    synchronized String realtimeUser(String token) {
        return token == null ? null : realtimeTokens.get(token);
    }

    /** A message was written in the room: its other participant hears of it. */
    synchronized void messageReceived(String roomId, String authorId) {
        for (Proposition proposition : propositions.values()) {
            if (!roomId.equals(proposition.roomId)) continue;
            for (String userId : List.of(demands.get(proposition.demandId).customerId, proposition.supplierId)) {
                if (!userId.equals(authorId)) {
                    realtime.accept(userId, Shapes.realtimeEvent("conversation", "message_received", Shapes.roomPayload(roomId)));
                }
            }
        }
    }

    /** The lead credits of a proposition were spent: its supplier hears of it. */
    synchronized void creditsTransactionCreated(Proposition proposition) {
        realtime.accept(proposition.supplierId, Shapes.realtimeEvent("proposition", "credits_transaction_created",
                Shapes.creditsTransaction(proposition)));
    }

    // ---- helpers ----------------------------------------------------------------------------

    User newUser(String firstName, String lastName, String email, String password) {
        User user = new User();
        user.id = newId();
        user.firstName = firstName;
        user.lastName = lastName;
        user.email = email;
        user.password = password;
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        user.token = token.toString();
        user.createdAt = new Date();
        user.lastSignInAt = user.createdAt;
        users.put(user.id, user);
        return user;
    }

    private User userByEmail(String email) {
        if (email == null) return null;
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    /**
     * The user of "Basic base64(token:X)" (a stored session) or of "Basic base64(email:password)"
     * (a sign-in); null when the header is missing or names nobody.
     */
    private User identify(String authorization) {
        String[] pair = basicPair(authorization);
        if (pair == null) return null;
        for (User user : users.values()) {
            if (TOKEN_PASSWORD.equals(pair[1]) ? pair[0].equals(user.token)
                    : user.email.equalsIgnoreCase(pair[0]) && pair[1].equals(user.password)) {
                return user;
            }
        }
        return null;
    }

    /** The identified user, or the 401 the app reads as anonymous, banned or deleted. */
    private User requireUser(String authorization) {
        String[] pair = basicPair(authorization);
        if (pair == null) throw unauthorized("Vous devez être connecté pour continuer.");
        User user = identify(authorization);
        if (user == null) {
            throw unauthorized(TOKEN_PASSWORD.equals(pair[1])
                    ? "Votre session a expiré, veuillez vous reconnecter."
                    : "Email ou mot de passe incorrect.");
        }
        checkStatus(user);
        return user;
    }

    private static void checkStatus(User user) {
        if (user.deleted) throw unauthorized("Votre compte a été supprimé.");
        if (user.banned) throw unauthorized("Votre compte a été suspendu pour usage abusif.");
    }

    private static String[] basicPair(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        try {
            String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[] {decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException badBase64) {
            return null;
        }
    }

    private JsonObject profile(User user, boolean withPrivateData, String host) {
        int booked = 0, cancelled = 0, achieved = 0;
        for (Demand demand : demands.values()) {
            if (!demand.customerId.equals(user.id)) continue;
            if ("booked".equals(demand.state)) booked++;
            if ("cancelled".equals(demand.state)) cancelled++;
            if ("achieved".equals(demand.state)) achieved++;
        }
        JsonObject json = Shapes.profile(user, withPrivateData, achieved, booked, cancelled, host);
        Shapes.supplierProfile(json, user, withPrivateData, medias.get(user.pictureId), this, host);
        Shapes.supplierData(json, user, this);
        return json;
    }

    private JsonObject proposition(Proposition proposition) {
        Demand demand = demands.get(proposition.demandId);
        return Shapes.proposition(proposition, demand.customerId, users.get(proposition.supplierId));
    }

    /** The name of a held package, or null. */
    String packageName(String packageId) {
        ServicePackage pack = packageId == null ? null : packages.get(packageId);
        return pack == null ? null : pack.name;
    }

    int countPropositions(String demandId) {
        int count = 0;
        for (Proposition proposition : propositions.values()) {
            if (proposition.demandId.equals(demandId)) count++;
        }
        return count;
    }

    /** Dotted versions compared number by number: "7.9.1" < "7.25.0"; missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Long.compare(number(x, i), number(y, i));
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String digits = parts[i].replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static JsonObject jsonBody(String body) {
        try {
            JsonElement element = body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            if (element.isJsonObject()) return element.getAsJsonObject();
        } catch (RuntimeException malformed) {
            // answered below
        }
        throw new Refusal(new Reply(400, Shapes.error("Le corps de la requête n'est pas un JSON valide.", null)));
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    static Refusal unauthorized(String message) {
        return new Refusal(new Reply(401, Shapes.error(message, null)));
    }

    static Refusal notFound(String message) {
        return new Refusal(new Reply(404, Shapes.error(message, null)));
    }

    static Refusal forbidden(String message) {
        return new Refusal(new Reply(403, Shapes.error(message, null)));
    }

    static Refusal conflict(String message) {
        return new Refusal(new Reply(409, Shapes.error(message, null)));
    }

    private static Refusal form(Map<String, String> errors) {
        return new Refusal(new Reply(400, Shapes.error("Le formulaire contient des erreurs.", errors)));
    }
}
