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
    }

    static final class Demand {
        String id, customerId, title, visibility, state = "open", workflowState = "demand_published";
        Date createdAt, updatedAt;
        String packageId, answerId, city, address;
        double lat, lng;
        JsonArray answers = new JsonArray();
        final List<String> supplierIds = new ArrayList<>();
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
    final Map<String, ServicePackage> packages = new LinkedHashMap<>();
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

    // ---- demand wizard (jobs 26-38) --------------------------------------------------------

    /** A service package of the back office, with its customer wizard's questions. */
    static final class ServicePackage {
        String id, friendlyId, name, wizardId, jobPlural;
        boolean lead;
        JsonArray questions = new JsonArray();
    }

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

    /** GET /categories_and_package: one main category holding the held packages. */
    synchronized Reply categoriesAndPackages() {
        return new Reply(200, Shapes.categories(packages.values()));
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
                demand.supplierIds.add(heldSupplier(id.getAsString()).id);
            }
        } else if (!blank(supplierId)) {
            demand.supplierIds.add(heldSupplier(supplierId).id);
        }
        demand.id = newId();
        demand.answerId = newId();
        demand.customerId = customer.id;
        demand.packageId = servicePackage.id;
        demand.title = servicePackage.name;
        demand.visibility = lead ? "lead" : demand.supplierIds.isEmpty() ? "public" : "private";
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

    /** POST /picture, a multipart image: kept for the user who sends it. */
    synchronized Reply postPicture(String authorization, String body, String host) {
        User user = requireUser(authorization);
        java.util.regex.Matcher part = java.util.regex.Pattern
                .compile("filename=\"([^\"]*)\"[^\\n]*\\r?\\nContent-Type: *([^\\r\\n]+)").matcher(body);
        if (!part.find() || !part.group(2).trim().startsWith("image/")) {
            throw form(Map.of("file", "Le fichier envoyé n'est pas une image."));
        }
        String id = newId();
        pictures.put(id, new String[] {user.id, part.group(1)});
        return new Reply(201, Shapes.picture(id, "http://" + host + "/pictures/" + id + "/" + part.group(1)));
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
