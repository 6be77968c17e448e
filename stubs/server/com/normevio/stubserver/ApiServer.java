// Stand-in for the app's REST API server, which can't be had here: an in-memory HTTP server answering
// the endpoints the app calls, from the requests it got and the data it holds.
package com.normevio.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

    // ---- jobs 39-45: what the wizard, other users and the back office make -------------------

    /** The package a held demand was made from (the cancel screen needs one). */
    public void setDemandPackage(String demandId, String packageId) {
        synchronized (backend) {
            heldDemand(demandId).packageId = packageId;
        }
    }

    /** A text answer of a held demand (its description), as the wizard publishes it. */
    public void addDemandText(String demandId, String title, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("value", text);
        addQuestion(demandId, Shapes.question("text", title, answer));
    }

    /** The address of a held demand (a location question). */
    public void setDemandAddress(String demandId, String address, String city, double lat, double lng) {
        JsonObject answer = new JsonObject();
        answer.add("to", Shapes.place(address, city, lat, lng));
        addQuestion(demandId, Shapes.question("location", "Adresse", answer));
    }

    /** The itinerary of a held demand (an itinerary question: from, to). */
    public void setDemandItinerary(String demandId, String fromAddress, String fromCity, double fromLat, double fromLng,
                                   String toAddress, String toCity, double toLat, double toLng) {
        JsonObject answer = new JsonObject();
        answer.add("from", Shapes.place(fromAddress, fromCity, fromLat, fromLng));
        answer.add("to", Shapes.place(toAddress, toCity, toLat, toLng));
        addQuestion(demandId, Shapes.question("itinerary", "Itinéraire", answer));
    }

    /** A photo of a held demand (the photos question, made on first call). Returns the media id. */
    public String addDemandPhoto(String demandId, String url) {
        synchronized (backend) {
            Backend.Demand demand = heldDemand(demandId);
            JsonObject photos = null;
            for (JsonElement question : demand.questions) {
                if ("photos".equals(question.getAsJsonObject().get("type").getAsString())) photos = question.getAsJsonObject();
            }
            if (photos == null) {
                JsonObject answer = new JsonObject();
                answer.add("photos", new JsonArray());
                photos = Shapes.question("photos", "Photos", answer);
                demand.questions.add(photos);
            }
            String mediaId = backend.newId();
            photos.getAsJsonObject("answer").getAsJsonArray("photos").add(Shapes.photo(mediaId, url));
            return mediaId;
        }
    }

    /** The customer's answer to a held proposition: "accepted", "declined", "achieved"... */
    public void setPropositionState(String propositionId, String state) {
        synchronized (backend) {
            Backend.Proposition proposition = backend.propositions.get(propositionId);
            if (proposition == null) throw new IllegalArgumentException("no proposition " + propositionId);
            proposition.state = state;
            if ("accepted".equals(state)) backend.demands.get(proposition.demandId).state = "booked";
            if ("achieved".equals(state)) backend.demands.get(proposition.demandId).state = "achieved";
            backend.demands.get(proposition.demandId).updatedAt = new Date();
        }
    }

    /** The lead credits a held proposition cost its supplier, not yet shown to him. */
    public void addCreditsTransaction(String propositionId, double credits, String reason) {
        synchronized (backend) {
            Backend.Proposition proposition = backend.propositions.get(propositionId);
            if (proposition == null) throw new IllegalArgumentException("no proposition " + propositionId);
            proposition.credits = (float) credits;
            proposition.creditsReason = reason;
            proposition.creditsNotifiedAt = null;
        }
    }

    /** A supplier who may not apply to others' demands, and why (null lets him apply again). */
    public void blockApply(String userId, String reason) {
        synchronized (backend) {
            heldUser(userId).applyBlockedReason = reason;
        }
    }

    /** applaunch's blockRoomOn: suppliers apply only where their apply is authorized. */
    public void setBlockRoomOn(boolean on) {
        synchronized (backend) {
            backend.blockRoomOn = on;
        }
    }

    /** When the held credits transaction of a proposition was marked as notified (null: not yet). */
    public Date creditsNotifiedAt(String propositionId) {
        synchronized (backend) {
            return backend.propositions.get(propositionId).creditsNotifiedAt;
        }
    }

    /** The state of a held demand ("open", "cancelled"...). */
    public String demandState(String demandId) {
        synchronized (backend) {
            return heldDemand(demandId).state;
        }
    }

    private void addQuestion(String demandId, JsonObject question) {
        synchronized (backend) {
            heldDemand(demandId).questions.add(question);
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
        // jobs 39-45: a customer follows up a demand (detail, propositions, cancel, archive, credits)
        if ((at = match(method, path, "GET /demands/cancel_reasons")) != null) return backend.getCancelReasons(authorization);
        if ((at = match(method, path, "GET /demands/*/propositions")) != null) {
            return backend.getDemandPropositions(authorization, at[0], query);
        }
        if ((at = match(method, path, "DELETE /demands/*")) != null) return backend.cancelDemand(authorization, at[0]);
        if ((at = match(method, path, "PATCH /demands/*/unfollow")) != null) return backend.unfollowDemand(authorization, at[0]);
        if ((at = match(method, path, "PATCH /demands/*/report")) != null) return backend.reportDemand(authorization, at[0]);
        if ((at = match(method, path, "PATCH /credits-transaction/*/mark-as-notified")) != null) {
            return backend.markCreditsNotified(authorization, at[0]);
        }
        if ((at = match(method, path, "GET /archives")) != null) return backend.getArchives(authorization, host);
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
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
