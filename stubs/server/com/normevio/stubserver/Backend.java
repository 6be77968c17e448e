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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Every method is synchronized: the HTTP thread and the test thread both reach the held data. */
final class Backend {

    /** What one endpoint answers: an HTTP status and a JSON body (null for none). */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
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
        final List<String> providers = new ArrayList<>();
        /** Supplier onboarding (jobs 74-88): bio, photo (a held media id), legal status, accepted certifications. */
        String bio, pictureId, legalStatus, siret, identityCheckToken, identityCheckRedirect;
        boolean codeOfConduct, legalResponsibilities, identityChecked, iban;
        final List<String> certifiedPackages = new ArrayList<>();
        /** The certification types the back office asks of this supplier (setRequiredCertifications). */
        List<String> requiredCertifications = new ArrayList<>(List.of("code_of_conduct", "legal_responsibilities",
                "phone", "legal_status", "bio", "identity_check"));
    }

    static final class Company {
        String siret, name, nafCode, address, creationDate;
    }

    static final class Media {
        String id, ownerId;
        int width, height;
    }

    static final class Demand {
        String id, customerId, title, visibility, state = "open", workflowState = "demand_published";
        Date createdAt, updatedAt;
    }

    static final class Proposition {
        String id, demandId, supplierId, roomId, state = "pending";
        int price;
        Date createdAt;
    }

    /** The user the Basic auth token password stands for: "Basic base64(token:X)". */
    private static final String TOKEN_PASSWORD = "X";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Demand> demands = new LinkedHashMap<>();
    final Map<String, Proposition> propositions = new LinkedHashMap<>();
    /** The company register the SIRET lookup reads (ApiServer.addCompany), by SIRET. */
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Media> medias = new LinkedHashMap<>();
    /** provider + ":" + third-party id -> user id. */
    private final Map<String, String> thirdPartyLinks = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    String minimumVersion = "7.0.0";
    String latestVersion = "7.25.0";
    String storeUrl = "market://details?id=com.normevio";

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
        return new Reply(200, Shapes.appLaunch(state, version, minimumVersion, latestVersion, storeUrl));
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
        return new Reply(200, profile(user, caller == user, host));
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
        requireUser(authorization);
        Demand demand = demands.get(demandId);
        if (demand == null) throw notFound("Cette demande n'existe pas.");
        return new Reply(200, Shapes.demand(demand, users.get(demand.customerId), countPropositions(demandId), host));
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

    // ---- supplier onboarding: certifications, legal status, photo, bio, identity check (jobs 74-88) ----

    /** GET /users/supplier_certifications: each type asked of the user, certified from what it holds. */
    synchronized Reply supplierCertifications(String authorization) {
        User user = requireUser(authorization);
        JsonArray list = new JsonArray();
        for (String type : user.requiredCertifications) list.add(Shapes.certification(type, isCertified(user, type)));
        return new Reply(200, list);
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
            case "iban": return user.iban;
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

    /** GET /suppliers/apply-info: no plan, no unavailability; the identity check as the user stands. */
    synchronized Reply applyInfo(String authorization) {
        User user = requireUser(authorization);
        return new Reply(200, Shapes.applyInfo(user.identityChecked ? "validated" : "required"));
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
        json.addProperty("bio", requireUser(authorization).bio);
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
        medias.put(media.id, media);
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
     * GET /identity-checks/{token}: the identity service's page, which can't be had here: once gone
     * through, the service reports the check done and the page goes on to the app's end-of-flow address.
     */
    synchronized Reply completeIdentityCheck(String token) {
        for (User user : users.values()) {
            if (token.equals(user.identityCheckToken)) {
                user.identityChecked = true;
                user.identityCheckToken = null;
                JsonObject json = new JsonObject();
                json.addProperty("redirect_url", user.identityCheckRedirect);
                return new Reply(200, json);
            }
        }
        throw notFound("Cette vérification n'existe pas.");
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
        return json;
    }

    private JsonObject proposition(Proposition proposition) {
        Demand demand = demands.get(proposition.demandId);
        return Shapes.proposition(proposition, demand.customerId, users.get(proposition.supplierId));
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

    private static Refusal form(Map<String, String> errors) {
        return new Refusal(new Reply(400, Shapes.error("Le formulaire contient des erreurs.", errors)));
    }
}
