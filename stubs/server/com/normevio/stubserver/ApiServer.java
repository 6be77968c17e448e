// Stand-in for the app's REST API server, which can't be had here: an in-memory HTTP server answering
// the endpoints the app calls, from the requests it got and the data it holds.
package com.normevio.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Started by a test (or the start command) in the app's JVM; the app reaches it through its base
 * URL, R.string.normevio_base_url = http://localhost:8089/. The setters and adders stand for what
 * the back office does; users are made through the app's own sign-up (POST /users).
 */
public final class ApiServer {

    public static final int DEFAULT_PORT = 8089;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Backend backend = new Backend();
    private final List<String> requests = new ArrayList<>();

    private ApiServer(HttpServer http) {
        this.http = http;
    }

    /** Listens on 127.0.0.1:port (0 picks a free port, see {@link #port()}). */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Versions below this one get versionState "invalid" (the forced update). */
    public void setMinimumVersion(String version) {
        synchronized (backend) {
            backend.minimumVersion = version;
        }
    }

    /** Versions below this one (and not below the minimum) get "supported" (the update offer). */
    public void setLatestVersion(String version) {
        synchronized (backend) {
            backend.latestVersion = version;
        }
    }

    /** Connect and authenticated calls of this user answer 401 "... usage abusif" (USER_BANNED). */
    public void banUser(String userId) {
        synchronized (backend) {
            heldUser(userId).banned = true;
        }
    }

    /** Connect and authenticated calls answer 401 "... supprimé" (USER_DELETED); GET /users/{id} 404. */
    public void deleteUser(String userId) {
        synchronized (backend) {
            heldUser(userId).deleted = true;
        }
    }

    /** Another user, signed up elsewhere (a supplier, another customer). Returns its id. */
    public String addUser(String firstName, String lastName, String email, String password) {
        synchronized (backend) {
            return backend.newUser(firstName, lastName, email, password).id;
        }
    }

    /** A demand of customerId; visibility is "public", "private", "lead" or "restricted". Returns its id. */
    public String addDemand(String customerId, String title, String visibility) {
        synchronized (backend) {
            heldUser(customerId);
            Backend.Demand demand = new Backend.Demand();
            demand.id = backend.newId();
            demand.customerId = customerId;
            demand.title = title;
            demand.visibility = visibility;
            demand.createdAt = new Date();
            demand.updatedAt = demand.createdAt;
            backend.demands.put(demand.id, demand);
            return demand.id;
        }
    }

    /** A proposition of supplierId on a held demand, price in cents. Returns its id. */
    public String addProposition(String demandId, String supplierId, int price) {
        synchronized (backend) {
            heldUser(supplierId);
            if (!backend.demands.containsKey(demandId)) throw new IllegalArgumentException("no demand " + demandId);
            Backend.Proposition proposition = new Backend.Proposition();
            proposition.id = backend.newId();
            proposition.demandId = demandId;
            proposition.supplierId = supplierId;
            proposition.price = price;
            proposition.createdAt = new Date();
            backend.propositions.put(proposition.id, proposition);
            return proposition.id;
        }
    }

    /** The conversation room of a held proposition (made on first call). Returns the room id. */
    public String openRoom(String propositionId) {
        synchronized (backend) {
            Backend.Proposition proposition = backend.propositions.get(propositionId);
            if (proposition == null) throw new IllegalArgumentException("no proposition " + propositionId);
            if (proposition.roomId == null) proposition.roomId = backend.newId();
            return proposition.roomId;
        }
    }

    /** A category of services under parentId ("" for a main category); highlighted ones show on the home tab. */
    public String addCategory(String parentId, String name, boolean highlighted) {
        synchronized (backend) {
            Backend.Category category = new Backend.Category();
            category.id = backend.newId();
            category.parentId = parentId == null || parentId.isEmpty() ? null : parentId;
            if (category.parentId != null && !backend.categories.containsKey(parentId)) {
                throw new IllegalArgumentException("no category " + parentId);
            }
            category.name = name;
            category.friendlyId = Backend.slug(name);
            category.subtitle = highlighted ? "Des professionnels près de chez vous" : null;
            category.highlighted = highlighted;
            backend.categories.put(category.id, category);
            return category.id;
        }
    }

    /** A service package of a held category. Returns its id. */
    public String addPackage(String categoryId, String name) {
        synchronized (backend) {
            if (!backend.categories.containsKey(categoryId)) throw new IllegalArgumentException("no category " + categoryId);
            Backend.ServicePackage pack = new Backend.ServicePackage();
            pack.id = backend.newId();
            pack.categoryId = categoryId;
            pack.name = name;
            pack.friendlyId = Backend.slug(name);
            pack.wizardId = backend.newId();
            backend.packages.put(pack.id, pack);
            return pack.id;
        }
    }

    /** The state of a held proposition: "pending", "accepted", "declined", ... */
    public void setPropositionState(String propositionId, String state) {
        synchronized (backend) {
            Backend.Proposition proposition = backend.propositions.get(propositionId);
            if (proposition == null) throw new IllegalArgumentException("no proposition " + propositionId);
            proposition.state = state;
        }
    }

    /** The back office asks this user for an identity document before the next payout (apply-info). */
    public void requireIdDocument(String userId) {
        synchronized (backend) {
            heldUser(userId).identityDocument = "required";
        }
    }

    /** The ids of the users this user keeps as favourites. */
    public List<String> contactsOf(String userId) {
        synchronized (backend) {
            return new ArrayList<>(heldUser(userId).contacts);
        }
    }

    /** What a held demand asks for (a held package, or "" for none) and where: a city and its coordinates. */
    public void placeDemand(String demandId, String packageId, String city, double lat, double lng) {
        synchronized (backend) {
            Backend.Demand demand = backend.demands.get(demandId);
            if (demand == null) throw new IllegalArgumentException("no demand " + demandId);
            if (!packageId.isEmpty() && !backend.packages.containsKey(packageId)) throw new IllegalArgumentException("no package " + packageId);
            demand.packageId = packageId.isEmpty() ? null : packageId;
            demand.city = city;
            demand.lat = lat;
            demand.lng = lng;
        }
    }

    /** A held private or lead demand is sent to this supplier. */
    public void inviteSupplier(String demandId, String supplierId) {
        synchronized (backend) {
            heldUser(supplierId);
            Backend.Demand demand = backend.demands.get(demandId);
            if (demand == null) throw new IllegalArgumentException("no demand " + demandId);
            demand.invitedSupplierIds.add(supplierId);
        }
    }

    /** The customer writes in the room of a held proposition (opened if need be); unread until the supplier reads it. */
    public String sendCustomerMessage(String propositionId, String text) {
        String roomId = openRoom(propositionId);
        synchronized (backend) {
            Backend.Proposition proposition = backend.propositions.get(propositionId);
            proposition.lastMessage = text;
            proposition.lastMessageAt = new Date();
            proposition.unreadBySupplier++;
            return roomId;
        }
    }

    /**
     * A supplier's fields of expertise (held package ids, separated by "|") and working zone:
     * a city, its coordinates and a radius in metres.
     */
    public void setSupplierZone(String userId, String packageIds, String city, double lat, double lng, int radius) {
        synchronized (backend) {
            Backend.User user = heldUser(userId);
            user.skillPackageIds.clear();
            for (String id : packageIds.split("\\|")) {
                if (!backend.packages.containsKey(id)) throw new IllegalArgumentException("no package " + id);
                user.skillPackageIds.add(id);
            }
            user.zoneCity = city;
            user.zoneLat = lat;
            user.zoneLng = lng;
            user.zoneRadius = radius;
        }
    }

    /** The user's subscription plan: "none", "regular" or "lead". */
    public void subscribe(String userId, String plan) {
        synchronized (backend) {
            heldUser(userId).plan = plan;
        }
    }

    // ---- jobs 54-61: a supplier answers demands ---------------------------------------------

    /** A service package, whose supplier wizard (price and message) GET /wizards/supplier/{id} gives. Returns its id. */
    public String addPackage(String name) {
        synchronized (backend) {
            Backend.ServicePackage pack = new Backend.ServicePackage();
            pack.id = backend.newId();
            pack.name = name;
            pack.friendlyId = Backend.slug(name);
            pack.wizardId = backend.newId();
            backend.packages.put(pack.id, pack);
            return pack.id;
        }
    }

    /** Puts a held demand in a package, with the customer's price per unit ("120" euros, or null). */
    public void setDemandPackage(String demandId, String packageId, String unitPrice) {
        synchronized (backend) {
            if (!backend.packages.containsKey(packageId)) throw new IllegalArgumentException("no package " + packageId);
            heldDemand(demandId).packageId = packageId;
            heldDemand(demandId).unitPrice = unitPrice;
        }
    }

    /** The lead credits that answering a held lead demand costs. */
    public void setLeadCost(String demandId, double credits) {
        synchronized (backend) {
            heldDemand(demandId).leadCreditsCost = (float) credits;
        }
    }

    /** A supplier's balance of lead credits (his subscription). */
    public void setLeadCredits(String userId, double credits) {
        synchronized (backend) {
            heldUser(userId).leadCredits = (float) credits;
        }
    }

    public double leadCredits(String userId) {
        synchronized (backend) {
            return heldUser(userId).leadCredits;
        }
    }

    /** A reason a supplier may give to refuse a lead; action is null, "text_input" or "unavailability_picker". */
    public void addLeadRefuseReason(String key, String reason, String action) {
        synchronized (backend) {
            backend.leadRefuseReasons.add(new String[] {key, reason, action});
        }
    }

    /** The suppliers who refused a held lead demand. */
    public List<String> leadRefusedBy(String demandId) {
        synchronized (backend) {
            return new ArrayList<>(heldDemand(demandId).refusedBy);
        }
    }

    /** A supplier's unavailable days as "from/to" (yyyy-MM-dd), or null. */
    public String unavailability(String userId) {
        synchronized (backend) {
            Backend.User user = heldUser(userId);
            return user.unavailableFrom == null ? null : user.unavailableFrom + "/" + user.unavailableTo;
        }
    }

    /** The state and price (cents) of a supplier's proposition on a demand, as "state:price", or null. */
    public String propositionOf(String demandId, String supplierId) {
        synchronized (backend) {
            for (Backend.Proposition proposition : backend.propositions.values()) {
                if (proposition.demandId.equals(demandId) && proposition.supplierId.equals(supplierId)) {
                    return proposition.state + ":" + proposition.price;
                }
            }
            return null;
        }
    }

    private Backend.Demand heldDemand(String demandId) {
        Backend.Demand demand = backend.demands.get(demandId);
        if (demand == null) throw new IllegalArgumentException("no demand " + demandId);
        return demand;
    }

    /** The codes of the SMS waiting to be typed (SMS can't be sent here), by phone number. */
    public Map<String, String> smsCodes() {
        synchronized (backend) {
            Map<String, String> codes = new LinkedHashMap<>();
            for (Backend.User user : backend.users.values()) {
                if (user.pendingPhone != null) codes.put(user.pendingPhone, user.smsCode);
            }
            return codes;
        }
    }

    /** The requests answered so far, as "METHOD /path?query", oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---- jobs 46-53 -------------------------------------------------------------------------

    /** The user verified this phone number earlier (the phone verification screen, jobs 7-13). */
    public void verifyPhone(String userId, String number) {
        synchronized (backend) {
            heldUser(userId).phone = number;
        }
    }

    public String propositionState(String propositionId) {
        synchronized (backend) {
            return heldProposition(propositionId).state;
        }
    }

    /** A message userId sent in a room from elsewhere (the web, another phone). Returns its id. */
    public String addMessage(String roomId, String userId, String content) {
        synchronized (backend) {
            heldUser(userId);
            Backend.Message message = new Backend.Message();
            message.id = backend.newId();
            message.roomId = roomId;
            message.ownerId = userId;
            message.content = content;
            message.createdAt = new Date();
            backend.messages.add(message);
            return message.id;
        }
    }

    /** A picture userId sent in a room from elsewhere, served under this server's URL. Returns the message id. */
    public String addPicture(String roomId, String userId) {
        synchronized (backend) {
            String id = addMessage(roomId, userId, null);
            Backend.Message message = backend.messages.get(backend.messages.size() - 1);
            message.mediaId = backend.newId();
            backend.pictures.put(message.mediaId, "http://localhost:" + port() + "/pictures/" + message.mediaId + ".jpg");
            return id;
        }
    }

    /** The room's messages as "sender id: content" (or ": picture url"), "(reported)" appended. */
    public List<String> messages(String roomId) {
        synchronized (backend) {
            List<String> list = new ArrayList<>();
            for (Backend.Message message : backend.messages) {
                if (!message.roomId.equals(roomId)) continue;
                list.add(message.ownerId + ": " + (message.mediaId != null ? backend.pictures.get(message.mediaId) : message.content)
                        + (message.reported ? " (reported)" : ""));
            }
            return list;
        }
    }

    /** Ratings, disputes and abuse reports made, as "kind proposition user [type ids] comment". */
    public List<String> reports() {
        synchronized (backend) {
            List<String> list = new ArrayList<>();
            for (Backend.Report report : backend.reports) {
                list.add(report.kind + " " + report.propositionId + " " + report.userId + " " + report.typeIds + " " + report.comment);
            }
            return list;
        }
    }

    private Backend.Proposition heldProposition(String propositionId) {
        Backend.Proposition proposition = backend.propositions.get(propositionId);
        if (proposition == null) throw new IllegalArgumentException("no proposition " + propositionId);
        return proposition;
    }

    private Backend.User heldUser(String userId) {
        Backend.User user = backend.users.get(userId);
        if (user == null) throw new IllegalArgumentException("no user " + userId);
        return user;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        synchronized (requests) {
            requests.add(method + " " + exchange.getRequestURI().getRawPath() + (rawQuery == null ? "" : "?" + rawQuery));
        }
        Backend.Reply reply;
        try {
            reply = route(method, path, query(rawQuery),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    exchange.getRequestHeaders().getFirst("Host"));
        } catch (Backend.Refusal refusal) {
            reply = refusal.reply;
        } catch (RuntimeException bug) {
            bug.printStackTrace();
            reply = new Backend.Reply(500, Shapes.error("An error occured", null));
        }
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Backend.Reply route(String method, String path, Map<String, String> query, String authorization,
                                String body, String host) {
        String[] at;
        if ((at = match(method, path, "GET /applaunch")) != null) return backend.appLaunch(query);
        if ((at = match(method, path, "POST /users/connect")) != null) return backend.connect(authorization, body, host);
        if ((at = match(method, path, "POST /users")) != null) return backend.createAccount(query, body, host);
        if ((at = match(method, path, "GET /users/*")) != null) return backend.getUser(authorization, at[0], host);
        if ((at = match(method, path, "POST /auth/*")) != null) return backend.connectThirdParty(at[0], body, host);
        if ((at = match(method, path, "PUT /account/contracts/5/validate.json")) != null) {
            return backend.registerToNewsletter(authorization);
        }
        if ((at = match(method, path, "POST /account/passwordRecovery")) != null) return backend.passwordRecovery(query);
        if ((at = match(method, path, "PUT /account/updatePassword")) != null) {
            return backend.updatePassword(authorization, query);
        }
        if ((at = match(method, path, "POST /account/phoneNumber")) != null) return backend.sendPhoneNumber(authorization, body);
        if ((at = match(method, path, "POST /account/phoneNumber/verify")) != null) {
            return backend.verifyPhoneNumber(authorization, body);
        }
        if ((at = match(method, path, "GET /demands/*/details")) != null) return backend.getDemand(authorization, at[0], host);
        if ((at = match(method, path, "GET /propositions/*")) != null) return backend.getProposition(authorization, at[0]);
        if ((at = match(method, path, "GET /rooms/*/proposition")) != null) {
            return backend.getRoomProposition(authorization, at[0]);
        }
        // jobs 46-53: a proposition, its conversation, calls, moderation
        if ((at = match(method, path, "GET /propositions/*/details")) != null) return backend.getPropositionDetail(authorization, at[0]);
        if ((at = match(method, path, "PATCH /propositions/*/*")) != null) {
            if (at[1].equals("rate")) return backend.rateProposition(authorization, at[0], query);
            if (at[1].startsWith("claim_")) return backend.claimProposition(authorization, at[0], at[1]);
            if (at[1].matches("decline|cancel|achieve")) return backend.changeProposition(authorization, at[0], at[1], query);
        }
        if ((at = match(method, path, "GET /*/types/*")) != null && at[0].matches("dispute|abuse")) {
            return backend.moderationTypes(authorization, at[0], at[1]);
        }
        if ((at = match(method, path, "POST /*")) != null && at[0].matches("dispute|abuse")) {
            return backend.moderate(authorization, at[0], query);
        }
        if ((at = match(method, path, "GET /rooms/*/messages")) != null) return backend.roomMessages(authorization, at[0], query);
        if ((at = match(method, path, "POST /rooms/*/message")) != null) return backend.postMessage(authorization, at[0], body);
        if ((at = match(method, path, "PATCH /messages/*/report")) != null) return backend.reportMessage(authorization, at[0]);
        if ((at = match(method, path, "PATCH /conversations/*/*")) != null && at[1].matches("accept|decline")) {
            return backend.answerConversation(authorization, at[0], at[1]);
        }
        if ((at = match(method, path, "POST /picture")) != null) return backend.postPicture(authorization, body, host);
        if ((at = match(method, path, "POST /rooms/*/call/check")) != null) return backend.checkCall(authorization, at[0]);
        if ((at = match(method, path, "POST /rooms/*/call")) != null) return backend.call(authorization, at[0]);
        // jobs 14-25: main screen tabs and profiles
        if ((at = match(method, path, "GET /categories_and_package")) != null) return backend.categoriesAndPackages();
        if ((at = match(method, path, "GET /home-categories")) != null) return backend.homeCategories();
        if ((at = match(method, path, "GET /wizards/search")) != null) return backend.searchPackages(query);
        if ((at = match(method, path, "GET /timeline")) != null) return backend.timeline(authorization, host);
        if ((at = match(method, path, "GET /suppliers/apply-info")) != null) return backend.applyInfo(authorization);
        if ((at = match(method, path, "POST /contacts")) != null) return backend.addContact(authorization, query);
        if ((at = match(method, path, "DELETE /contacts/*")) != null) return backend.deleteContact(authorization, at[0]);
        if ((at = match(method, path, "POST /phone/cs/start")) != null) return backend.startCustomerServiceCall(authorization);
        if ((at = match(method, path, "POST /demands/filter")) != null) return backend.filterDemands(body, host);
        if ((at = match(method, path, "POST /user/demands/public/filter")) != null) {
            return backend.filterPublicDemands(authorization, body, host);
        }
        if ((at = match(method, path, "POST /user/demands/private/filter")) != null) {
            return backend.filterPrivateDemands(authorization, body, host);
        }
        if ((at = match(method, path, "GET /conversations/supplier")) != null) return backend.supplierConversations(authorization, query);
        if ((at = match(method, path, "GET /user/supplier/dashboard")) != null) return backend.supplierDashboard(authorization, query);
        // jobs 54-61: a supplier answers demands
        if ((at = match(method, path, "GET /wizards/supplier/*")) != null) {
            return backend.getSupplierWizard(authorization, at[0], query);
        }
        if ((at = match(method, path, "POST /propositions/draft")) != null) return backend.createPropositionDraft(authorization, body);
        if ((at = match(method, path, "PUT /propositions/draft/*")) != null) {
            return backend.updatePropositionDraft(authorization, at[0], body);
        }
        if ((at = match(method, path, "POST /propositions")) != null) return backend.createProposition(authorization, body);
        if ((at = match(method, path, "PUT /propositions/*")) != null) return backend.updateProposition(authorization, at[0], body);
        if ((at = match(method, path, "GET /lead-demands/refuse/reasons")) != null) return backend.leadRefuseReasons(authorization);
        if ((at = match(method, path, "PUT /lead-demands/*/refuse")) != null) return backend.refuseLead(authorization, at[0]);
        if ((at = match(method, path, "GET /suppliers/unavailabilities")) != null) return backend.getUnavailability(authorization);
        if ((at = match(method, path, "POST /suppliers/unavailabilities")) != null) return backend.setUnavailability(authorization, body);
        if ((at = match(method, path, "DELETE /suppliers/unavailabilities")) != null) return backend.deleteUnavailability(authorization);
        throw Backend.notFound("Ressource introuvable : " + method + " " + path);
    }

    /** The path segments standing at the pattern's "*", or null when method or path differ. */
    private static String[] match(String method, String path, String pattern) {
        String[] wanted = pattern.substring(pattern.indexOf(' ') + 1).split("/");
        String[] got = path.split("/");
        if (!pattern.startsWith(method + " ") || wanted.length != got.length) return null;
        List<String> captured = new ArrayList<>();
        for (int i = 0; i < wanted.length; i++) {
            if (wanted[i].equals("*") && !got[i].isEmpty()) captured.add(got[i]);
            else if (!wanted[i].equals(got[i])) return null;
        }
        return captured.toArray(new String[0]);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            // a repeated key (abuse_type_ids[]) keeps its values, one a line
            query.merge(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8),
                    (a, b) -> a + "\n" + b);
        }
        return query;
    }
}
