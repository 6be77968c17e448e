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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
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
        PaymentProvider.reset();
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        if (realtime != null) realtime.stop();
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
            heldDemand(demandId);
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
            Backend.Proposition proposition = heldProposition(propositionId);
            if (proposition.roomId == null) proposition.roomId = backend.newId();
            return proposition.roomId;
        }
    }

    /** The user verified this phone number before (the wizard then publishes without asking it). */
    public void setPhone(String userId, String phone) {
        synchronized (backend) {
            heldUser(userId).phone = phone;
        }
    }

    /** A company of the register the SIRET lookup reads (creation date as yyyy-MM-dd). Returns its SIRET. */
    public String addCompany(String siret, String name, String nafCode, String address, String creationDate) {
        synchronized (backend) {
            Backend.Company company = new Backend.Company();
            company.siret = siret;
            company.name = name;
            company.nafCode = nafCode;
            company.address = address;
            company.creationDate = creationDate;
            backend.companies.put(siret, company);
            return siret;
        }
    }

    /** The certification types the back office asks of this supplier, comma-separated (e.g. "bio,phone"). */
    public void setRequiredCertifications(String userId, String types) {
        synchronized (backend) {
            heldUser(userId).requiredCertifications = types.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(types.split(",")));
        }
    }

    /** Marks one of the certifications asked of this supplier optional (e.g. "iban"). */
    public void setOptionalCertification(String userId, String type) {
        synchronized (backend) {
            heldUser(userId).optionalCertifications.add(type);
        }
    }

    /** What the server holds of a user's onboarding: bio, photo, legal status, SIRET, identity checked. */
    public Map<String, Object> onboarding(String userId) {
        synchronized (backend) {
            Backend.User user = heldUser(userId);
            Map<String, Object> held = new LinkedHashMap<>();
            held.put("bio", user.bio);
            held.put("picture", user.pictureId == null ? null : backend.medias.get(user.pictureId).width + "x"
                    + backend.medias.get(user.pictureId).height);
            held.put("legalStatus", user.legalStatus);
            held.put("siret", user.siret);
            held.put("identityChecked", user.identityChecked);
            held.put("codeOfConduct", user.codeOfConduct);
            held.put("legalResponsibilities", user.legalResponsibilities);
            return held;
        }
    }

    // ---- jobs 39-45: what the wizard, other users and the back office make -------------------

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

    /** The lead credits a held proposition cost its supplier, not yet shown to him. */
    public void addCreditsTransaction(String propositionId, double credits, String reason) {
        synchronized (backend) {
            Backend.Proposition proposition = heldProposition(propositionId);
            proposition.credits = (float) credits;
            proposition.creditsReason = reason;
            proposition.creditsNotifiedAt = null;
            backend.creditsTransactionCreated(proposition);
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

    /** While on, POST /picture stores nothing and answers 503, so the app's upload fails. */
    public void setPicturesRefused(boolean on) {
        synchronized (backend) {
            backend.picturesRefused = on;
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

    /** The payment provider asks the card holder to authenticate each payment (3-D Secure). */
    public void askCardAuthentication() {
        PaymentProvider.askAuthentication(true);
    }

    /** A promo code the back office made: amount in cents off the quote. */
    public void addPromoCode(String code, int amount) {
        synchronized (backend) {
            backend.promoCodes.put(code.toUpperCase(java.util.Locale.ROOT), amount);
        }
    }

    /** The back office asks this user for an identity document and/or a proof of address before payouts. */
    public void requireDocuments(String userId, boolean identity, boolean additional) {
        synchronized (backend) {
            if (identity) heldUser(userId).identityDocument = "required";
            if (additional) heldUser(userId).additionalDocument = "required";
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
            Backend.Proposition proposition = heldProposition(propositionId);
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
            Backend.Demand demand = heldDemand(demandId);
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
            Backend.Demand demand = heldDemand(demandId);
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
            backend.messageReceived(roomId, backend.demands.get(proposition.demandId).customerId);
            return roomId;
        }
    }

    /**
     * A service package of the back office and its customer wizard (jobs 26-38). questions lists
     * question types joined by "+" (text, boolean, single_choice, multiple_choices, date, datetime,
     * time, itinerary, location, photos, price, zone), "!" after a type making it mandatory; each
     * question's tips are those of addTip(friendlyId + "-conseils", ...). It is listed under Services >
     * Tous les services. Returns the package id.
     */
    public String addPackage(String name, String friendlyId, String jobPlural, boolean lead, String questions) {
        synchronized (backend) {
            Backend.ServicePackage servicePackage = new Backend.ServicePackage();
            servicePackage.id = backend.newId();
            servicePackage.wizardId = backend.newId();
            for (Backend.Category category : backend.categories.values()) {
                if ("Tous les services".equals(category.name)) servicePackage.categoryId = category.id;
            }
            if (servicePackage.categoryId == null) {
                servicePackage.categoryId = addCategory(addCategory("", "Services", false), "Tous les services", false);
            }
            servicePackage.name = name;
            servicePackage.friendlyId = friendlyId;
            servicePackage.jobPlural = jobPlural;
            servicePackage.lead = lead;
            for (String type : questions.split("\\+")) {
                boolean mandatory = type.endsWith("!");
                servicePackage.questions.add(Shapes.question(mandatory ? type.substring(0, type.length() - 1) : type,
                        mandatory, friendlyId + "-conseils"));
            }
            backend.packages.put(servicePackage.id, servicePackage);
            return servicePackage.id;
        }
    }

    /** A city that GET /location finds by its zip code. */
    public void addPlace(String zipCode, String city, double lat, double lng) {
        synchronized (backend) {
            Backend.Place place = new Backend.Place();
            place.zipCode = zipCode;
            place.city = city;
            place.lat = lat;
            place.lng = lng;
            backend.places.put(zipCode, place);
        }
    }

    /**
     * An address that Google's Places service finds (held by the Places stand-in in stubs/, for the
     * address, itinerary and zone questions). Returns its place id.
     */
    public String addAddress(String address, String postalCode, String locality, double lat, double lng) {
        return com.google.android.libraries.places.api.Places.addAddress(address, postalCode, locality, lat, lng);
    }

    /** One more tip in the tips list tipsId (GET /wizards/tips/{tipsId}). */
    public void addTip(String tipsId, String title, String description) {
        synchronized (backend) {
            backend.tips.computeIfAbsent(tipsId, id -> new ArrayList<>()).add(new String[] {title, description});
        }
    }

    /** The supplier offers these packages (ids joined by "+") under a category of his profile. */
    public void addSupplierCategory(String supplierId, String category, String packageIds) {
        synchronized (backend) {
            heldUser(supplierId);
            List<String> offered = backend.supplierCategories.computeIfAbsent(supplierId, id -> new LinkedHashMap<>())
                    .computeIfAbsent(category, name -> new ArrayList<>());
            for (String packageId : packageIds.split("\\+")) {
                if (!backend.packages.containsKey(packageId)) throw new IllegalArgumentException("no package " + packageId);
                offered.add(packageId);
            }
        }
    }

    /** The supplier works within radiusKm of this point (lead draws, POST /lead-demands/suppliers). */
    public void setSupplierZone(String supplierId, double lat, double lng, double radiusKm) {
        synchronized (backend) {
            heldUser(supplierId);
            backend.supplierZones.put(supplierId, new double[] {lat, lng, radiusKm});
        }
    }

    /** The demands held, as the app sent them: the demand JSON with its package and answers. */
    public List<String> demands() {
        synchronized (backend) {
            List<String> list = new ArrayList<>();
            for (Backend.Demand demand : backend.demands.values()) {
                com.google.gson.JsonObject json = backend.wizardDemand(demand, "localhost");
                json.add("answers", demand.answers);
                list.add(GSON.toJson(json));
            }
            return list;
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
            backend.messageReceived(roomId, userId);
            return message.id;
        }
    }

    /** A picture userId sent in a room from elsewhere, served under this server's URL. Returns the message id. */
    public String addPicture(String roomId, String userId) {
        synchronized (backend) {
            String id = addMessage(roomId, userId, null);
            Backend.Message message = backend.messages.get(backend.messages.size() - 1);
            message.mediaId = backend.newId();
            backend.roomPictures.put(message.mediaId, Shapes.pictureUrl(message.mediaId, "localhost:" + port()));
            return id;
        }
    }

    /** The room's messages as "sender id: content" (or ": picture url"), "(reported)" appended. */
    public List<String> messages(String roomId) {
        synchronized (backend) {
            List<String> list = new ArrayList<>();
            for (Backend.Message message : backend.messages) {
                if (!message.roomId.equals(roomId)) continue;
                list.add(message.ownerId + ": " + (message.mediaId != null ? backend.roomPictures.get(message.mediaId) : message.content)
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

    // ---- jobs 106-109: the realtime websocket -----------------------------------------------

    private Realtime realtime;

    /**
     * Starts the realtime websocket server (wss, on 127.0.0.1:port; R.string.normevio_webSocket_url
     * names it), which sends each user the events of what others do here.
     */
    public void startRealtime(int port) throws IOException {
        realtime = new Realtime(port, backend::realtimeUser);
        synchronized (backend) {
            backend.realtime = realtime::send;
        }
    }

    /** The root certificate the realtime server's certificate is signed by. */
    public static java.security.cert.X509Certificate realtimeRoot() {
        return Realtime.root();
    }

    /** The realtime sockets open for the user. */
    public int realtimeSockets(String userId) {
        return realtime.openSockets(userId);
    }

    /** The realtime server drops the user's sockets (a network change, a restart of the server). */
    public void dropRealtime(String userId) {
        realtime.drop(userId);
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

    // ---- jobs 98-105: settings, notifications, sponsorship, legal notices, web view ----------

    /** A legal document the back office publishes (GET /legal-notices), opened at its link. */
    public void addLegalNotice(String title, String link) {
        synchronized (backend) {
            backend.legalNotices.add(new String[] {title, link});
        }
    }

    /** The notifications setting the app last sent for this user (null: none sent). */
    public Boolean notificationsActive(String userId) {
        synchronized (backend) {
            return backend.notifications.get(userId);
        }
    }

    /** The user a temporary token (GET /users/temporary-token) stands for, else null. */
    public String userOfTemporaryToken(String token) {
        synchronized (backend) {
            return backend.temporaryTokens.get(token);
        }
    }

    // ---- jobs 89-97 -------------------------------------------------------------------------

    /** The customer of an achieved proposition rates its supplier (as the rating of job 46 does). */
    public void addRating(String propositionId, int note, String comment) {
        synchronized (backend) {
            Backend.Proposition proposition = heldProposition(propositionId);
            Backend.Report report = new Backend.Report();
            report.kind = "rating";
            report.propositionId = propositionId;
            report.userId = backend.demands.get(proposition.demandId).customerId;
            report.typeIds.add(Integer.toString(note));
            report.comment = comment;
            backend.reports.add(report);
        }
    }

    /** The user keeps another as a favourite (as the profile's follow button does). */
    public void addContact(String userId, String contactId) {
        synchronized (backend) {
            heldUser(contactId);
            heldUser(userId).contacts.add(contactId);
        }
    }

    /** The user drops a favourite elsewhere (another device, the web site). */
    public void removeContact(String userId, String contactId) {
        synchronized (backend) {
            heldUser(userId).contacts.remove(contactId);
        }
    }

    /** The phone stands at this address of the Places stand-in (addAddress's id): its current place. */
    public void setPhonePlace(String placeId) {
        com.google.android.libraries.places.api.Places.setCurrentPlace(placeId);
    }

    /** A user's name, skills (package ids) and working zone, as the app last saved them. */
    public String account(String userId) {
        synchronized (backend) {
            Backend.User user = heldUser(userId);
            return user.firstName + " " + user.lastName + " " + user.skillPackageIds + " " + user.zoneCity + " "
                    + user.zoneLat + "," + user.zoneLng + " " + user.zoneRadius;
        }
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
                    new String(exchange.getRequestBody().readAllBytes(), multipart(exchange) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8),
                    exchange.getRequestHeaders().getFirst("Host"));
        } catch (Backend.Refusal refusal) {
            reply = refusal.reply;
        } catch (RuntimeException bug) {
            bug.printStackTrace();
            reply = new Backend.Reply(500, Shapes.error("An error occured", null));
        }
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if (reply.image != null) {
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(reply.image));
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(reply.status, reply.image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.image);
            }
        } else if (reply.body == null) {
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
        // Jobs 98-105: settings, notifications, sponsorship, legal notices, web view
        if ((at = match(method, path, "DELETE /users/*")) != null && at[0].endsWith(".json")) {
            return backend.deleteAccount(authorization, at[0].substring(0, at[0].length() - 5));
        }
        if ((at = match(method, path, "PUT /users/notifications")) != null) return backend.setNotifications(authorization, query);
        if ((at = match(method, path, "GET /users/temporary-token")) != null) return backend.temporaryToken(authorization);
        if ((at = match(method, path, "GET /sponsorship/code")) != null) return backend.sponsorship(authorization);
        if ((at = match(method, path, "GET /legal-notices")) != null) return backend.legalNotices();
        // jobs 89-97: ratings, favourites, fields of expertise, working zone
        if ((at = match(method, path, "GET /users/*/ratings")) != null) return backend.getRatings(authorization, at[0], query);
        if ((at = match(method, path, "GET /contacts")) != null) return backend.getContacts(authorization, host);
        if ((at = match(method, path, "GET /user/fields-of-expertise")) != null) return backend.getFieldsOfExpertise(authorization);
        if ((at = match(method, path, "PUT /user/fields-of-expertise")) != null) return backend.updateFieldsOfExpertise(authorization, body);
        if ((at = match(method, path, "POST /users/*/working_radius")) != null) return backend.updateWorkingZone(authorization, at[0], body);
        // jobs 106-109: push messages, notification taps, the realtime websocket, the install referrer
        if ((at = match(method, path, "POST /notification-realtime/generate-token")) != null) {
            return backend.realtimeToken(authorization);
        }
        // Jobs 74-88: supplier onboarding, certifications, legal status, profile photo, bio, identity check
        if ((at = match(method, path, "GET /users/supplier_certifications")) != null) {
            return backend.supplierCertifications(authorization);
        }
        if ((at = match(method, path, "POST /users/certifications/*")) != null) return backend.certify(authorization, at[0], query);
        if ((at = match(method, path, "GET /company/*")) != null) return backend.company(authorization, at[0]);
        if ((at = match(method, path, "PUT /account/legalStatus/*")) != null) {
            return backend.setLegalStatus(authorization, at[0], body);
        }
        if ((at = match(method, path, "GET /user/bio")) != null) return backend.getBio(authorization);
        if ((at = match(method, path, "PUT /user/bio")) != null) return backend.updateBio(authorization, body);
        if ((at = match(method, path, "GET /pictures/*")) != null) return backend.getPicture(at[0]);
        if ((at = match(method, path, "POST /picture")) != null) return backend.postPicture(authorization, filePart(body), host);
        if ((at = match(method, path, "PUT /account")) != null) return backend.updateAccount(authorization, query, host);
        if ((at = match(method, path, "POST /user/init-identity-check")) != null) {
            return backend.initIdentityCheck(authorization, query, host);
        }
        if ((at = match(method, path, "GET /identity-checks/*")) != null) return backend.completeIdentityCheck(at[0]);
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
        // jobs 26-38: the customer's demand wizard
        if ((at = match(method, path, "GET /packages/*/wizard")) != null) return backend.getWizard(at[0], false);
        if ((at = match(method, path, "GET /packages/friendly_id/*/wizard")) != null) return backend.getWizard(at[0], true);
        if ((at = match(method, path, "GET /location")) != null) return backend.location(query);
        if ((at = match(method, path, "POST /demands")) != null) return backend.createDemand(authorization, body, host, false);
        if ((at = match(method, path, "POST /lead-demands/suppliers")) != null) return backend.drawLeadSuppliers(body);
        if ((at = match(method, path, "POST /lead-demands")) != null) return backend.createDemand(authorization, body, host, true);
        if ((at = match(method, path, "PUT /demands/*")) != null) return backend.updateDemand(authorization, at[0], body, host);
        if ((at = match(method, path, "GET /wizards/tips/*")) != null) return backend.getTips(at[0]);
        if ((at = match(method, path, "DELETE /picture")) != null) return backend.deletePicture(authorization, query);
        if ((at = match(method, path, "GET /users/*/supplier_categories")) != null) {
            return backend.getSupplierCategories(at[0]);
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
        // Jobs 62-73: booking and payment, cards, IBAN, identity documents.
        if ((at = match(method, path, "GET /payment/methods")) != null) return backend.getCards(authorization);
        if ((at = match(method, path, "POST /payment/methods")) != null) return backend.addCard(authorization, body);
        if ((at = match(method, path, "DELETE /payment/methods")) != null) return backend.deleteCard(authorization, query);
        if ((at = match(method, path, "GET /users/*/ibans.json")) != null) return backend.getBankAccounts(authorization, at[0]);
        if ((at = match(method, path, "POST /users/*/ibans.json")) != null) {
            return backend.addBankAccount(authorization, at[0], body);
        }
        if ((at = match(method, path, "GET /user/address")) != null) return backend.getAddress(authorization);
        if ((at = match(method, path, "POST /user/address")) != null) return backend.setAddress(authorization, body);
        if ((at = match(method, path, "POST /propositions/*/quotes")) != null) return backend.quote(authorization, at[0], query);
        if ((at = match(method, path, "PATCH /propositions/*/accept")) != null) return backend.accept(authorization, at[0], body);
        if ((at = match(method, path, "PATCH /propositions/*/accept-require-action")) != null) {
            return backend.acceptAfterAction(authorization, at[0], body);
        }
        if ((at = match(method, path, "POST /identity/upload")) != null) return backend.uploadIdentityFile(authorization, body);
        if ((at = match(method, path, "POST /identity/documents")) != null) {
            return backend.confirmIdentityFiles(authorization, body, false);
        }
        if ((at = match(method, path, "POST /identity/additional-documents")) != null) {
            return backend.confirmIdentityFiles(authorization, body, true);
        }
        if ((at = match(method, path, "POST /trustpilot/v1/oauth/oauth-business-users-for-applications/accesstoken")) != null) {
            return backend.trustPilotToken(body);
        }
        if ((at = match(method, path, "POST /trustpilot/v1/private/business-units/*/invitation-links")) != null) {
            return backend.trustPilotInvitation(authorization, at[0], body, host);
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

    private static boolean multipart(HttpExchange exchange) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        return type != null && type.startsWith("multipart/");
    }

    /** The bytes of the first part of a multipart body (read as ISO-8859-1) that carries a file. */
    private static byte[] filePart(String body) {
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) return null;
        String boundary = "\r\n" + body.substring(0, eol);
        for (int at = eol + 2; at < body.length(); ) {
            int headersEnd = body.indexOf("\r\n\r\n", at);
            int end = headersEnd < 0 ? -1 : body.indexOf(boundary, headersEnd);
            if (end < 0) return null;
            if (body.substring(at, headersEnd).contains("filename=")) {
                return body.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = end + boundary.length() + 2;
        }
        return null;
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
