package com.normevio.ui.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/** Jobs 39-45: a customer follows up a demand (and a supplier sees it), against the API replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class DemandJobsTest {

    private ApiServer server;
    private String me, lea, hugo;

    @Before
    public void start() throws Exception {
        server = StartApp.startServer();
        me = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
        lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        hugo = server.addUser("Hugo", "Petit", "hugo@example.fr", "motdepasse1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A demand as the wizard publishes it: package, description, address, photo. */
    private String demand(String customer, String title) {
        String demand = server.addDemand(customer, title, "public");
        server.setDemandPackage(demand, "montage-meubles");
        server.addDemandText(demand, "Description", title + " de 2 mètres");
        server.setDemandAddress(demand, "12 rue de Rivoli", "Paris", 48.8556, 2.3522);
        return demand;
    }

    /** Opens a demand from the main screen, with the intent the Activity tab builds. */
    private static AppDriver open(String demand) {
        AppDriver app = new AppDriver().launch();
        return app.open(DemandActivity.Companion.createNewTaskIntent(app.current(), demand, false, "activity"));
    }

    private static void assertShows(AppDriver app, String... texts) {
        String shown = app.describe().replaceAll("[\u00a0\u202f]", " ");
        for (String text : texts) {
            assertTrue(text + " not in " + shown, shown.contains(text));
        }
    }

    // Job 39: the customer's demand opens on the propositions received, then its detail, photos and map.
    @Test
    public void customerSeesPropositionsDetailAndPhotos() {
        String demand = demand(me, "Montage d'une armoire");
        server.addDemandPhoto(demand, "http://localhost:8089/media/armoire.jpg");
        server.addProposition(demand, lea, 8000);
        server.addProposition(demand, hugo, 9500);

        AppDriver app = open(demand);
        assertShows(app, text(R.string.dashboard_propositions), "Léa B.", "80 €", "Hugo P.", "95 €");
        assertTrue(server.requests().contains("GET /demands/" + demand + "/propositions?page=1&per_page=10"));

        app.click(R.id.demandDetailBtn);
        assertShows(app, "Montage d'une armoire", "Paris", "Montage d'une armoire de 2 mètres", "2 propositions reçues");
        app.click(R.id.pictureOneImgVw);
        assertEquals(PictureZoomActivity.class, app.current().getClass());
    }

    // Jobs 39 and 41: the sheet's delete asks why, cancels the demand and closes it.
    @Test
    public void customerCancelsHisDemand() {
        String demand = demand(me, "Montage d'une armoire");
        server.addProposition(demand, lea, 8000);

        AppDriver app = open(demand).click(R.id.demandDetailBtn).click(R.id.actionMore).clickText(text(R.string.delete));
        assertEquals(app.describe(), DemandCancelActivity.class, app.current().getClass());
        assertShows(app, "J'ai trouvé un prestataire ailleurs", "Je n'ai plus besoin de ce service");

        app.clickText("Je n'ai plus besoin de ce service");
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertEquals(text(R.string.detail_demand_delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", server.demandState(demand));
        assertTrue(server.requests().contains("DELETE /demands/" + demand));
    }
}
