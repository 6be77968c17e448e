// Stand-in for the app's REST API server, which can't be had here: the data it holds in memory and
// the answer to each endpoint the app calls, worked out from the request and that data.
package com.normevio.stubserver;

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
    }

    static final class Demand {
        String id, customerId, title, visibility, state = "open", workflowState = "demand_published";
        Date createdAt, updatedAt;
        boolean evaluated; // jobs 46-53
    }

    static final class Proposition {
        String id, demandId, supplierId, roomId, state = "pending";
        int price;
        Date createdAt;
        // jobs 46-49
        String message, conversationState = "pending";
        boolean priceClaimed, paymentClaimed;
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
    }

    /** The user the Basic auth token password stands for: "Basic base64(token:X)". */
    private static final String TOKEN_PASSWORD = "X";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Demand> demands = new LinkedHashMap<>();
    final Map<String, Proposition> propositions = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, String> pictures = new LinkedHashMap<>();
    final List<Report> reports = new ArrayList<>();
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
        if (mediaId != null && !pictures.containsKey(mediaId)) throw form(Map.of("mediaId", "Photo inconnue."));
        if ("declined".equals(proposition.conversationState)) throw forbidden("Cette conversation est fermée.");
        Message message = new Message();
        message.id = newId();
        message.roomId = roomId;
        message.ownerId = user.id;
        message.content = blank(content) ? null : content.trim();
        message.mediaId = mediaId;
        message.createdAt = new Date();
        messages.add(message);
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

    /** POST /picture (multipart): keeps the picture and answers its media with a URL of this server. */
    synchronized Reply postPicture(String authorization, String body, String host) {
        requireUser(authorization);
        if (body == null || !body.contains("filename=")) throw form(Map.of("file", "Aucune photo reçue."));
        String id = newId();
        pictures.put(id, "http://" + host + "/pictures/" + id + ".jpg");
        return new Reply(201, Shapes.media(id, pictures.get(id)));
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

    /** POST /phone/cs/start: the customer-service line, with the caller's code. */
    synchronized Reply callCustomerService(String authorization) {
        User user = requireUser(authorization);
        return new Reply(200, Shapes.phoneNumber("+33 1 70 00 00 00,," + user.id));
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
            array.add(Shapes.message(message, users.get(message.ownerId), message.mediaId == null ? null : pictures.get(message.mediaId)));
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

    static Refusal forbidden(String message) {
        return new Refusal(new Reply(403, Shapes.error(message, null)));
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
