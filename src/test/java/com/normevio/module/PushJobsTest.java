/*
 * Checks how the app handles push messages, notification taps and deletes, the realtime websocket
 * and the install referrer broadcast. Before each test a fresh ApiServer starts and the app's user
 * signs up. The server then gets a second user, a public demand owned by the app's user, the
 * second user's proposition on it and a room opened on that proposition; after the test the server
 * stops. Tests feed pushes and links through AppDriver and change data on the server. They then
 * check the notifications posted through Robolectric's NotificationManager shadow, the current
 * activity, the visible texts and the server's request log.
 */
package com.normevio.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.normevio.App;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.domain.model.switchMode.SwitchMode;
import com.normevio.module.bus.ApplicationForegroundEvent;
import com.normevio.module.bus.RxBus;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.conversation.ConversationActivity;
import com.normevio.ui.demand.DemandActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Jobs 106-109: push messages, notification taps, the realtime websocket, the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private ApiServer server;
    /**
     * Ids returned by the setup calls: the app's user, the second user, the demand, the
     * proposition and its room.
     */
    private String me, leo, demand, proposition, room;

    @Before
    public void start() throws Exception {
        // The order matters: me is needed for the demand, the demand for the proposition, and the
        // proposition for the room.
        server = StartApp.startServer();
        me = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
        leo = server.addUser("Léo", "Petit", "leo@example.fr", "motdepasse2");
        demand = server.addDemand(me, "Montage d'une armoire", "public");
        proposition = server.addProposition(demand, leo, 12000);
        room = server.openRoom(proposition);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** An app push as Braze delivers it: title, text and the target under the custom payload. */
    private static Map<String, String> push(String title, String text, String target) {
        // Map.of rejects null values, so a missing target leaves custom_payload out and extra
        // becomes "{}". The target goes in as raw text, so it must already be JSON.
        JsonObject extra = new JsonObject();
        if (target != null) extra.addProperty("custom_payload", "{\"target\":" + target + "}");
        return Map.of("_ab", "true", "t", title, "a", text, "extra", extra.toString());
    }

    private String messageTarget() {
        // The stoot title matches the demand's title, which the merged notification's text
        // repeats.
        return "{\"type\":\"message\",\"room\":{\"id\":\"" + room + "\",\"stoot\":{\"id\":\"" + demand
                + "\",\"title\":\"Montage d'une armoire\"}}}";
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String titleOf(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String textOf(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * settleUntil gets a limit of 30_000. The assert afterwards fails the test if the condition
     * still doesn't hold when settleUntil returns.
     */
    private static void await(AppDriver app, BooleanSupplier done) {
        app.settleUntil(done, 30_000);
        assertTrue(done.getAsBoolean());
    }

    /**
     * The explicit class delivers the link to LandingActivity, the activity that takes the app's
     * links.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(context(), LandingActivity.class);
    }

    /**
     * The expected title is computed from the same plural resource, so the checks follow the count
     * rather than a fixed text.
     */
    private static String messages(int count) {
        return context().getResources().getQuantityString(R.plurals.push_title_message, count);
    }

    // Job 106: the app's own push shows a notification; its tap opens the conversation (job 107).
    @Test
    public void appPushShowsTheMessageAndOpensTheConversation() {
        // The message is put on the server first so that the conversation opened by the tap can
        // load it; the visible-text check below relies on that.
        server.addMessage(room, leo, "Bonjour !");
        AppDriver app = new AppDriver().receivePush(push("Léo", "Bonjour !", messageTarget()));
        assertEquals(messages(1), titleOf(notifications().get(0)));

        app.tapNotification("Bonjour !");

        assertEquals(app.describe(), ConversationActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains("Bonjour !"));
    }

    // Job 106: Intercom's push goes to Intercom's client, not to the app's notifications (Intercom stays
    // inactive here: its keys are left unset, res/values/di_values.xml).
    @Test
    public void intercomPushIsLeftToIntercom() {
        // This data has no title or text keys, and its "_ab" is "false", unlike the maps that push
        // builds.
        new AppDriver().receivePush(Map.of("receiver", "intercom_sdk", "conversation_id", "42",
                "message", "Notre équipe vous a répondu", "_ab", "false"));

        assertTrue(notifications().isEmpty());
    }

    // Job 107: messages of one room merge in one notification; once dismissed, the count starts again.
    @Test
    public void dismissedMessagesStartTheirCountAgain() throws Exception {
        // Both pushes target the same room, so the second one updates the first notification
        // instead of adding another.
        AppDriver app = new AppDriver().receivePush(push("Léo", "Bonjour !", messageTarget()))
                .receivePush(push("Léo", "Vous êtes là ?", messageTarget()));
        assertEquals(1, notifications().size());
        Notification merged = notifications().get(0);
        assertEquals(messages(2), titleOf(merged));
        assertEquals(context().getString(R.string.push_messages, 2, "Montage d'une armoire"), textOf(merged));

        // deleteIntent is what the system fires when the notification is swiped away. settle lets
        // the app handle it before the next push.
        merged.deleteIntent.send();
        app.settle().receivePush(push("Léo", "Je passe demain.", messageTarget()));

        // anyMatch is used because the list may still hold the earlier notification next to the
        // new one.
        assertTrue(notifications().stream().anyMatch(n -> textOf(n).equals("Je passe demain.") && titleOf(n).equals(messages(1))));
    }

    // Job 107: an offer push opens the demand; a Braze campaign push without target opens the app.
    @Test
    public void offerPushOpensTheDemandAndCampaignPushTheApp() {
        // The offer target carries the pending state and no title.
        String offer = "{\"type\":\"offer\",\"state\":\"pending\",\"room\":{\"id\":\"" + room + "\",\"stoot\":{\"id\":\"" + demand + "\"}}}";
        AppDriver app = new AppDriver().receivePush(push("Léo", "Léo vous a fait une proposition", offer));
        assertEquals(context().getString(R.string.push_title_offer_new), titleOf(notifications().get(0)));
        app.tapNotification("Léo vous a fait une proposition");
        assertEquals(app.describe(), DemandActivity.class, app.current().getClass());
        // The details request shows that the demand screen loaded the demand named in the target.
        assertTrue(server.requests().contains("GET /demands/" + demand + "/details"));

        // A new driver, and with no target this push has an empty extra.
        app = new AppDriver().receivePush(push("Printemps", "-20 % sur le ménage", null)).tapNotification("Printemps");

        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
    }

    // Job 107: while the app is open, a push reaches the open screen; the conversation of its room takes it in place.
    @Test
    public void pushWhileOpenGoesToTheOpenScreen() {
        AppDriver app = new AppDriver().launch().receivePush(push("Léo", "Bonjour !", messageTarget()));
        // The open app stays on its screen: the push becomes a notification and opens nothing.
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertEquals(1, notifications().size());
        app.open(link("https://marketplace.example/mes-demandes/" + demand + "/propositions/" + room + "/messages"));
        assertEquals(app.describe(), ConversationActivity.class, app.current().getClass());
        // Added before the push so that the conversation's reload finds it.
        server.addMessage(room, leo, "Je passe demain.");

        app.receivePush(push("Léo", "Je passe demain.", messageTarget()));

        // Still one notification: the open conversation of that room takes the push without
        // posting a second.
        assertEquals(1, notifications().size());
        // The conversation reloads asynchronously, so the text is awaited rather than checked at
        // once.
        await(app, () -> app.visibleTexts().contains("Je passe demain."));
    }

    // Job 108: the signed-in app opens its realtime socket; another user's message refreshes the open conversation.
    @Test
    public void realtimeMessageRefreshesTheOpenConversation() {
        AppDriver app = new AppDriver().launch();
        // The token request comes before the socket, as the next assert checks.
        await(app, () -> server.realtimeSockets(me) == 1);
        assertTrue(server.requests().contains("POST /notification-realtime/generate-token"));
        app.open(link("https://marketplace.example/mes-demandes/" + demand + "/propositions/" + room + "/messages"));
        assertEquals(app.describe(), ConversationActivity.class, app.current().getClass());

        server.addMessage(room, leo, "Vous êtes libre samedi ?");
        await(app, () -> app.visibleTexts().contains("Vous êtes libre samedi ?"));

        // A second message checks that the socket keeps delivering after the first refresh.
        server.addMessage(room, leo, "Ou dimanche ?");
        await(app, () -> app.visibleTexts().contains("Ou dimanche ?"));
    }

    // Job 108: a customer's message refreshes the supplier's open conversations list.
    @Test
    public void realtimeMessageRefreshesTheConversationsList() {
        String mine = server.addProposition(server.addDemand(leo, "Pose de parquet", "public"), me, 40000);
        server.openRoom(mine);
        ((DaggerAppComponent) ((App) context()).appComponent).userRepository.get().setSwitchMode(SwitchMode.SUPPLIER).blockingAwait();
        // The supplier mode is saved before launch, so the app starts with the supplier navigation
        // that holds nav_supplier_conversation.
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_conversation);
        await(app, () -> server.realtimeSockets(me) == 1);

        // The message comes on the proposition where the app's user is the supplier.
        server.sendCustomerMessage(mine, "Le parquet est livré.");

        await(app, () -> app.visibleTexts().contains("Le parquet est livré."));
    }

    // Job 108: what a supplier's proposition cost reaches him on the open demand.
    @Test
    public void realtimeCreditsShowOnTheOpenDemand() {
        String cuisine = server.addDemand(leo, "Pose d'une cuisine", "public");
        String mine = server.addProposition(cuisine, me, 30000);
        AppDriver app = new AppDriver().launch();
        await(app, () -> server.realtimeSockets(me) == 1);
        app.open(DemandActivity.Companion.createNewTaskIntent(app.current(), cuisine, false, "activity")).click(R.id.demandDetailBtn);

        // The credits go to the app's user's proposition on the open demand, and the label is what
        // that demand must show.
        server.addCreditsTransaction(mine, 3, "Proposition envoyée");

        await(app, () -> app.visibleTexts().contains("Proposition envoyée"));
    }

    // Job 108: a dropped socket opens again when the app comes back to the foreground.
    @Test
    public void realtimeReconnectsWhenTheAppComesBack() {
        AppDriver app = new AppDriver().launch();
        await(app, () -> server.realtimeSockets(me) == 1);
        // settle lets the app see the closed socket before the foreground event arrives.
        server.dropRealtime(me);
        app.settle();

        // Posting the foreground event on the bus triggers the app's reconnection, as a return to
        // the foreground would.
        RxBus.INSTANCE.post(new ApplicationForegroundEvent());

        await(app, () -> server.realtimeSockets(me) == 1);
        // Two token requests, the first connection's and the reconnection's, so each connection
        // asks for a new token.
        assertEquals(2, server.requests().stream().filter("POST /notification-realtime/generate-token"::equals).count());
    }

    // Job 108: a user whose session is refused gets no token, so no socket.
    @Test
    public void refusedSessionOpensNoSocket() {
        // The ban is placed before launch, so the session is refused from the first request.
        server.banUser(me);

        AppDriver app = new AppDriver().launch();

        assertTrue(server.requests().contains("POST /notification-realtime/generate-token"));
        // Checked right after launch, with no wait.
        assertEquals(app.describe(), 0, server.realtimeSockets(me));
    }

    // Job 109: the install referrer goes to Google Analytics' campaign tracking.
    @Test
    public void installReferrerGoesToCampaignTracking() {
        // setPackage limits the broadcast to this app's receivers. Idling the main looper runs the
        // receiver before the preferences are read.
        context().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context().getPackageName())
                .putExtra("referrer", "utm_source=partenaire&utm_campaign=printemps"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source=partenaire&utm_campaign=printemps", context().getSharedPreferences(
                "com.google.android.gms.analytics.campaign", Context.MODE_PRIVATE).getString("referrer", null));
    }
}
