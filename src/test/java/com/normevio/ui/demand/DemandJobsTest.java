/*
 * Drives the app's demand screens end to end under Robolectric against a stub API server. Each
 * test seeds users, demands and propositions through ApiServer, opens a screen through AppDriver,
 * clicks through it, and then checks both what is shown and which requests reached the server.
 * start() runs before every helper: it starts the server, signs the app's user up and adds two
 * other users, and stop() ends the server after each test, so no seeded state carries over. The
 * demand helper builds the fully filled demand most tests need. open and openHistory launch the
 * main screen first and then deliver their intent on top of it.
 */
package com.normevio.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normevio.App;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.models.Demand;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.archive.ArchiveActivity;
import com.normevio.ui.blockOffer.BlockOfferActivity;
import com.normevio.ui.demand.cancel.DemandCancelActivity;
import com.normevio.ui.demand.detail.map.DemandDetailFullScreenMapActivity;
import com.normevio.ui.demandListing.DemandRefusedActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.main.MainActivity;
import com.normevio.ui.pictureZoom.PictureZoomActivity;
import com.normevio.ui.propositions.PropositionsActivity;
import com.normevio.ui.webView.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs 39-45: a customer follows up a demand (a supplier sees it too), against the API replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class DemandJobsTest {

    /**
     * Started afresh in start() and stopped in stop(); requests() records every call the app made
     * as a "METHOD path?query" string, which the tests search for exact entries or count.
     */
    private ApiServer server;
    /**
     * User ids on the server: me is the user signed up through the app, so every screen acts as
     * this user, while the other two are added on the server only and play the other party of a
     * demand, customer or supplier.
     */
    private String me, lea, hugo;

    @Before
    public void start() throws Exception {
        // Started first so that the sign-up and both addUser calls land on this fresh server.
        server = StartApp.startServer();
        me = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
        lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        hugo = server.addUser("Hugo", "Petit", "hugo@example.fr", "motdepasse1");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String text(int id) {
        // Resolves a string resource through the test application, so assertions follow whatever
        // wording the resources hold instead of hard-coding it.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A demand as the wizard publishes it: package, description, address. */
    private String demand(String customer, String title) {
        // Seeds a public demand in four server calls: a package priced "80", a Description text,
        // and a Paris address with coordinates; the map test needs a bare demand and calls
        // server.addDemand itself instead.
        String demand = server.addDemand(customer, title, "public");
        server.setDemandPackage(demand, server.addPackage("Montage de meubles"), "80");
        // The description is the title plus a fixed suffix, which
        // customerSeesPropositionsDetailAndPhotos looks for on the detail screen.
        server.addDemandText(demand, "Description", title + " de 2 mètres");
        server.setDemandAddress(demand, "12 rue de Rivoli", "Paris", 48.8556, 2.3522);
        return demand;
    }

    /** Opens a demand from the main screen, with the intent the Activity tab builds. */
    private static AppDriver open(String demand) {
        // Launching the main screen first gives the intent an activity to be built from and leaves
        // MainActivity underneath, which the cancel test relies on when it lands back there.
        AppDriver app = new AppDriver().launch();
        return app.open(DemandActivity.Companion.createNewTaskIntent(app.current(), demand, false, "activity"));
    }

    /** Follows the app's history link from its start. */
    private static AppDriver openHistory() {
        AppDriver app = new AppDriver().launch();
        // The VIEW intent is aimed explicitly at LandingActivity, so the app's own link handling
        // decides which screen opens; archiveListsClosedDemands expects ArchiveActivity.
        return app.open(new Intent(Intent.ACTION_VIEW, Uri.parse("normevio://history")).setClass(app.current(), LandingActivity.class));
    }

    private static void assertShows(AppDriver app, String... texts) {
        // Non-breaking and narrow no-break spaces become plain spaces first, since a formatted
        // price such as "80 €" may carry one before the currency sign and an expected text typed
        // with a plain space would then miss.
        String shown = app.describe().replaceAll("[\u00a0\u202f]", " ");
        for (String text : texts) {
            // Each expected text is a substring match against the whole screen dump, and the
            // failure message holds the dump so a miss shows what was on screen.
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
    }

    // Job 39: the customer's demand opens on the propositions received, then its detail, share and photos.
    @Test
    public void customerSeesPropositionsDetailAndPhotos() {
        String demand = demand(me, "Montage d'une armoire");
        server.addDemandPhoto(demand, "http://localhost:8089/media/armoire.jpg");
        // Amounts are given in cents: 8000 and 9500 are expected on screen as "80 €" and "95 €",
        // each proposer shown as first name plus initial.
        server.addProposition(demand, lea, 8000);
        server.addProposition(demand, hugo, 9500);

        AppDriver app = open(demand);
        assertShows(app, text(R.string.dashboard_propositions), "Léa B.", "80 €", "Hugo P.", "95 €");
        // The first page of propositions is asked with page=1 and per_page=10, the same paging
        // customerPagesThroughAllPropositions follows to page 2.
        assertTrue(server.requests().contains("GET /demands/" + demand + "/propositions?page=1&per_page=10"));

        app.click(R.id.demandDetailBtn);
        assertShows(app, "Montage d'une armoire", "Paris", "Montage d'une armoire de 2 mètres", "2 propositions reçues");
        app.click(R.id.actionShare);
        // Sharing goes out as a chooser: the first intent leaving the app wraps the real share
        // intent in EXTRA_INTENT, and that inner intent's text must end with the demand's path.
        Intent share = app.outsideIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/demands/" + demand));
        app.click(R.id.pictureOneImgVw);
        assertEquals(PictureZoomActivity.class, app.current().getClass());
    }

    // Jobs 39 and 41: the sheet's delete asks why, cancels the demand and closes it.
    @Test
    public void customerCancelsHisDemand() {
        String demand = demand(me, "Montage d'une armoire");
        server.addProposition(demand, lea, 8000);

        // The delete entry of the overflow sheet opens the cancel-reason screen rather than
        // cancelling at once.
        AppDriver app = open(demand).click(R.id.demandDetailBtn).click(R.id.actionMore).clickText(text(R.string.delete));
        assertEquals(app.describe(), DemandCancelActivity.class, app.current().getClass());
        assertShows(app, "J'ai trouvé un prestataire ailleurs", "Je n'ai plus besoin de ce service");
        app.back(); // changed his mind: the demand stays
        // Checked on the server itself, so a screen that merely looks unchanged is not enough to
        // pass.
        assertEquals("open", server.demandState(demand));

        // Picking a reason is what sends the cancellation: the app then returns to the main screen
        // with the success toast, and the server reports the demand cancelled.
        app.click(R.id.actionMore).clickText(text(R.string.delete)).clickText("Je n'ai plus besoin de ce service");
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertEquals(text(R.string.detail_demand_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", server.demandState(demand));
    }

    // Job 39: a demand that no longer exists shows the error, with a retry.
    @Test
    public void unknownDemandShowsTheError() {
        // An id the server does not know makes the details request fail with Not Found, which the
        // screen shows under its error title.
        AppDriver app = open("999999");
        assertShows(app, "Oups !", "Not Found");
        app.click(R.id.retryBtn);
        // Exactly two details requests prove the retry button fetched again once; any other count
        // means no retry or extra reloads.
        assertEquals(2, server.requests().stream().filter(r -> r.equals("GET /demands/999999/details")).count());
    }

    // Job 39: a supplier whose proposition was declined unfollows the demand, then reports it.
    @Test
    public void supplierUnfollowsThenReportsADemand() {
        String demand = demand(lea, "Peinture d'un salon");
        // Here the signed-in user is the supplier: the demand belongs to another user, and this
        // user's own proposition is set to declined before the screen opens.
        server.setPropositionState(server.addProposition(demand, me, 30000), "declined");

        AppDriver app = open(demand).click(R.id.demandDetailBtn).click(R.id.actionMore);
        app.clickText(text(R.string.detail_demand_un_follow_title));
        assertEquals(text(R.string.detail_demand_un_follow_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("PATCH /demands/" + demand + "/unfollow"));

        app.click(R.id.actionMore);
        // Once unfollowed, the sheet opened again must no longer offer the unfollow entry; the
        // screen dump is the failure message.
        assertFalse(app.describe(), app.visibleTexts().contains(text(R.string.detail_demand_un_follow_title)));
        // Reporting takes two clicks, the entry and then its confirmation, before the report PATCH
        // is sent.
        app.clickText(text(R.string.report_title)).clickText(text(R.string.report_report));
        assertEquals(text(R.string.report_stoot_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("PATCH /demands/" + demand + "/report"));
    }

    // Job 39: a supplier is told once what his proposition cost in lead credits.
    @Test
    public void supplierIsToldWhatHisPropositionCost() {
        String demand = demand(lea, "Peinture d'un salon");
        String proposition = server.addProposition(demand, me, 30000);
        // A credits transaction of 3, tied to the proposition, is what the detail screen reports;
        // its label is the text asserted next.
        server.addCreditsTransaction(proposition, 3, "Proposition envoyée");

        AppDriver app = open(demand).click(R.id.demandDetailBtn);
        assertShows(app, "Proposition envoyée");
        // Showing the notice marks it notified on the server, seen both as a PATCH request and as
        // a notified time that is no longer null.
        assertTrue(server.requests().contains("PATCH /credits-transaction/" + proposition + "/mark-as-notified"));
        assertNotNull(server.creditsNotifiedAt(proposition));

        app.back().click(R.id.demandDetailBtn);
        // Opening the detail a second time must not mark it again: exactly one credits-transaction
        // PATCH over the whole test.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("PATCH /credits-transaction/")).count());
    }

    // Job 40: all the propositions of a demand, ten a page, the next page on scrolling down.
    @Test
    public void customerPagesThroughAllPropositions() {
        String demand = demand(me, "Montage d'une armoire");
        for (int i = 1; i <= 12; i++) {
            // Twelve propositions alternate between the two other users, with amounts from 1000 to
            // 12000, so ten fill page 1 and two are left for page 2.
            server.addProposition(demand, i % 2 == 0 ? lea : hugo, i * 1000);
        }

        AppDriver app = open(demand).clickText(text(R.string.uid_show_more));
        assertEquals(app.describe(), PropositionsActivity.class, app.current().getClass());
        RecyclerView list = (RecyclerView) app.find(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());

        // Position 9 is the tenth and last loaded item; reaching it asks for the next page, and
        // settle lets the request and the list update finish, so the count becomes 10 + 2 = 12.
        list.scrollToPosition(9);
        app.settle();
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(server.requests().contains("GET /demands/" + demand + "/propositions?page=2&per_page=10"));
    }

    // Jobs 39 and 42: the detail's map opens full screen on the itinerary (cities until booked).
    @Test
    public void demandMapOpensFullScreen() {
        // Built without the demand helper, so the itinerary's two addresses are the only places on
        // the demand and its map.
        String demand = server.addDemand(lea, "Déménagement d'un studio", "public");
        server.setDemandItinerary(demand, "3 rue Oberkampf", "Paris", 48.86, 2.37, "8 quai Saint-Vincent", "Lyon", 45.77, 4.82);

        AppDriver app = open(demand).click(R.id.detailInfoMapVw);
        assertEquals(app.describe(), DemandDetailFullScreenMapActivity.class, app.current().getClass());
        assertShows(app, "Paris", "Lyon");

        app.click(R.id.closeFullScreenMapBtn);
        // Closing the full-screen map returns to the demand screen underneath it, not to the main
        // screen.
        assertEquals(DemandActivity.class, app.current().getClass());
    }

    // Job 43: the demands whose customer refused the supplier's proposition, as the Activity tab hands them over.
    @Test
    public void supplierSeesHisRefusedPropositions() {
        String salon = server.addDemand(lea, "Peinture d'un salon", "public");
        String cuisine = server.addDemand(hugo, "Pose d'une cuisine", "public");
        server.setPropositionState(server.addProposition(salon, me, 30000), "declined");
        server.setPropositionState(server.addProposition(cuisine, me, 90000), "declined");
        // Both demands are fetched through the app's repository before the kitchen description is
        // added, so the JSON handed to the list holds no description while the detail loaded later
        // has one.
        List<Demand> refused = Arrays.asList(fetch(salon), fetch(cuisine));
        server.addDemandText(cuisine, "Description", "Une cuisine équipée"); // the detail's answer (the list's demands carry none)

        AppDriver app = new AppDriver().launch();
        // The refused list takes its type as the enum constant's name and its demands as the Gson
        // JSON of the list, both as string extras.
        app.open(new Intent(app.current(), DemandRefusedActivity.class)
                .putExtra("listing_type_key", DemandRefusedActivity.TYPE.PROPOSITION_REFUSED.name())
                .putExtra("listing_demand_key", new Gson().toJson(refused)));
        assertShows(app, text(R.string.propositions_refused_title), "Peinture d'un salon", "Pose d'une cuisine");

        app.clickText("Pose d'une cuisine");
        assertEquals(DemandActivity.class, app.current().getClass());
        // Tapping a row opens that demand's screen, which asks the server for the first page of
        // its propositions.
        assertTrue(server.requests().contains("GET /demands/" + cuisine + "/propositions?page=1&per_page=10"));
    }

    private static Demand fetch(String demand) { // as the app loads it
        // The app's Dagger component supplies the repository; the cast to DaggerAppComponent
        // reaches its stootRepository provider, and blockingGet waits on the test thread for the
        // single result.
        App app = (App) RuntimeEnvironment.getApplication();
        return ((DaggerAppComponent) app.appComponent).stootRepository.get().getDemandById(demand).blockingGet();
    }

    // Job 44: the history link opens the archive: the closed demands the user made or answered.
    @Test
    public void archiveListsClosedDemands() {
        // Three demands: the user's own wardrobe demand, cancelled below through the screens;
        // another user's living-room demand, where the user's proposition is set to achieved; and
        // the user's lawn demand, which stays open and must not be listed.
        String armoire = demand(me, "Montage d'une armoire"), salon = demand(lea, "Peinture d'un salon");
        server.setPropositionState(server.addProposition(salon, me, 30000), "achieved");
        demand(me, "Tonte de pelouse");
        // The cancellation goes through the same screens as customerCancelsHisDemand, so the
        // archive sees a demand the app itself cancelled.
        open(armoire).click(R.id.demandDetailBtn).click(R.id.actionMore).clickText(text(R.string.delete))
                .clickText("Je n'ai plus besoin de ce service");

        AppDriver app = openHistory();
        assertEquals(app.describe(), ArchiveActivity.class, app.current().getClass());
        assertShows(app, "Montage d'une armoire", "Peinture d'un salon");
        assertFalse(app.visibleTexts().contains("Tonte de pelouse"));
        app.clickText("Montage d'une armoire");
        // Opening the cancelled demand from the archive shows the text for a demand the customer
        // cancelled.
        assertShows(app, text(R.string.demand_cancelled_customer));
    }

    // Job 44: with nothing closed yet, the archive says so.
    @Test
    public void emptyArchiveSaysSo() {
        // An open demand exists but nothing is closed, so the archive must show its empty text
        // rather than list the open one.
        demand(me, "Tonte de pelouse");
        assertShows(openHistory(), text(R.string.archive_empty));
    }

    // Job 45: a supplier who may not apply is told why, and offered the subscription page.
    @Test
    public void blockedSupplierIsOfferedTheSubscription() {
        // Block rooms are switched on and the user is blocked from applying with a message, so
        // tapping apply opens the block offer screen showing that message.
        server.setBlockRoomOn(true);
        server.blockApply(me, "Un abonnement est nécessaire pour répondre à cette demande.");
        String demand = demand(lea, "Peinture d'un salon");

        AppDriver app = open(demand).clickText(text(R.string.detail_demand_cta_apply));
        assertEquals(app.describe(), BlockOfferActivity.class, app.current().getClass());
        assertShows(app, "Un abonnement est nécessaire pour répondre à cette demande.", "Découvrir l'abonnement");

        app.click(R.id.discoverBtn);
        assertEquals(WebViewActivity.class, app.current().getClass());
        // The subscription button opens the web view with the subscription page's address in the
        // url_key extra.
        assertEquals("http://localhost:8089/abonnement-zen", app.current().getIntent().getStringExtra("url_key"));
    }
}
