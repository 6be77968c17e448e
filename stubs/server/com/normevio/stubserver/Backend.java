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
        /** Jobs 62-73: saved card payment methods, the bank account and the legal address. */
        final List<String> paymentMethods = new ArrayList<>();
        JsonObject bank, address;
        /** Payout requirements: "not_required", "required", "pending" (sent), "validated", "rejected". */
        String identityDocument = "not_required", additionalDocument = "not_required";
        /** Uploaded identity files: file id -> purpose. */
        final Map<String, String> identityFiles = new LinkedHashMap<>();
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

    /** GET /suppliers/apply-info: the supplier's plan, unavailability and payout requirements. */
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
