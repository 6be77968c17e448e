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
        float leadCredits;
        String unavailableFrom, unavailableTo;
    }

    static final class Demand {
        String id, customerId, title, visibility, state = "open", workflowState = "demand_published";
        Date createdAt, updatedAt;
        String packageId, unitPrice, answerId;
        float leadCreditsCost;
        final List<String> refusedBy = new ArrayList<>();
    }

    static final class Proposition {
        String id, demandId, supplierId, roomId, state = "pending";
        int price;
        Date createdAt;
        String answerId, wizardId;
        JsonArray answers = new JsonArray();
    }

    /** The user the Basic auth token password stands for: "Basic base64(token:X)". */
    private static final String TOKEN_PASSWORD = "X";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Demand> demands = new LinkedHashMap<>();
    final Map<String, Proposition> propositions = new LinkedHashMap<>();
    /** Service packages (id -> name), whose supplier wizard GET /wizards/supplier/{id} answers. */
    final Map<String, String> packages = new LinkedHashMap<>();
    /** Reasons a supplier may give to refuse a lead: {key, reason, action}. */
    final List<String[]> leadRefuseReasons = new ArrayList<>();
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
        JsonObject json = Shapes.demand(demand, users.get(demand.customerId), countPropositions(demandId), host);
        if (demand.answerId == null) demand.answerId = newId();
        Shapes.supplierSide(json, demand, packages.get(String.valueOf(demand.packageId)), identify(authorization));
        return new Reply(200, json);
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

    // ---- jobs 54-61: a supplier answers demands ---------------------------------------------

    /** GET /wizards/supplier/{packageId}?demandPrice: the questions of a proposition on that package. */
    synchronized Reply getSupplierWizard(String authorization, String packageId, Map<String, String> query) {
        requireUser(authorization);
        String name = packages.get(packageId);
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
                demand.packageId == null ? null : packages.get(demand.packageId)));
        return json;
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
        return Shapes.profile(user, withPrivateData, achieved, booked, cancelled, host);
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
