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
        String applyBlockedReason; // jobs 39-45: why this supplier can't apply (null: he can)
    }

    static final class Demand {
        String id, customerId, title, visibility, state = "open", workflowState = "demand_published";
        Date createdAt, updatedAt;
        // jobs 39-45: the package, the answered wizard questions, who unfollowed or reported it
        String packageId;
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
    }

    /** The user the Basic auth token password stands for: "Basic base64(token:X)". */
    private static final String TOKEN_PASSWORD = "X";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Demand> demands = new LinkedHashMap<>();
    final Map<String, Proposition> propositions = new LinkedHashMap<>();
    /** provider + ":" + third-party id -> user id. */
    private final Map<String, String> thirdPartyLinks = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    String minimumVersion = "7.0.0";
    String latestVersion = "7.25.0";
    String storeUrl = "market://details?id=com.normevio";
    /** jobs 39-45: applaunch's blockRoomOn, under which a supplier may apply only where his apply is authorized. */
    boolean blockRoomOn;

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
        User caller = requireUser(authorization);
        Demand demand = demands.get(demandId);
        if (demand == null) throw notFound("Cette demande n'existe pas.");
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

    /** GET /archives: the closed demands the caller made or answered, last changed first. */
    synchronized Reply getArchives(String authorization, String host) {
        User caller = requireUser(authorization);
        List<Demand> archived = new ArrayList<>();
        for (Demand demand : demands.values()) {
            if ("open".equals(demand.state)) continue;
            boolean mine = demand.customerId.equals(caller.id);
            for (Proposition proposition : propositions.values()) {
                mine |= proposition.demandId.equals(demand.id) && proposition.supplierId.equals(caller.id);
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

    private static Refusal form(Map<String, String> errors) {
        return new Refusal(new Reply(400, Shapes.error("Le formulaire contient des erreurs.", errors)));
    }
}
