/*
 * Robolectric tests that walk the customer's demand wizard end to end through AppDriver, against a
 * stub ApiServer started per test with a single known place, 75011. Each test signs up a customer,
 * usually with a phone number on the server, and seeds a package whose last argument lists its
 * questions joined by "+". It then enters the wizard through a deep link, the cross-sell, a
 * supplier's services, the user fork or an edit intent. The test answers each step in the listed
 * order and checks the JSON of the demand the server received, or the requests it logged. Helpers
 * type a five-digit zip code one digit per field, open the wizard link through LandingActivity,
 * and tap a view inside a list row.
 */
package com.normevio.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevio.App;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.extension.IntentExtensionKt;
import com.normevio.models.User;
import com.normevio.models.wizard.Wizard;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.apply.customer.privateDemandIntro.PrivateDemandIntroActivity;
import com.normevio.ui.crossSell.CrossSellActivity;
import com.normevio.ui.demandConfirmation.DemandConfirmationActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.listLeadSupplier.ListLeadSupplierActivity;
import com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers.SelectMoreLeadSuppliersActivity;
import com.normevio.ui.phoneNumber.PhoneNumberActivity;
import com.normevio.ui.requestService.RequestServiceActivity;
import com.normevio.ui.userFork.UserForkActivity;
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity;
import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity;
import com.normevio.ui.wizard.tips.TipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** Jobs 26-38: the customer's demand wizard, from a package to a published demand. */
@RunWith(RobolectricTestRunner.class)
public class WizardJobsTest {

    /**
     * Stub server for the current test, replaced in every startServer().
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
        // 75011 is the only zip code the server knows, so every zip code step types it; 69002 in
        // the cross-sell is not found.
        server.addPlace("75011", "Paris", 48.8589, 2.3797);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static AppDriver openWizard(String friendlyId) {
        // A VIEW intent handled by LandingActivity, with the package's friendly id as the last
        // path segment.
        return new AppDriver().open(new Intent(Intent.ACTION_VIEW, Uri.parse("normevio://demands/wizard/" + friendlyId))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
    }

    private static AppDriver zipCode(AppDriver app, String zipCode) {
        // One field per digit, so zipCode needs at least five characters or substring throws.
        int[] fields = {R.id.zipCode1, R.id.zipCode2, R.id.zipCode3, R.id.zipCode4, R.id.zipCode5};
        for (int i = 0; i < fields.length; i++) app.type(fields[i], zipCode.substring(i, i + 1));
        return app;
    }

    /** Clicks a view of one row of a list. */
    private static AppDriver clickInRow(AppDriver app, int listId, int position, int viewId) {
        RecyclerView list = (RecyclerView) app.find(listId);
        // findViewByPosition returns only rows that are laid out, so a row off screen gives null
        // and the tap fails.
        return app.tap(list.getLayoutManager().findViewByPosition(position).findViewById(viewId));
    }

    // Jobs 26, 28, 31, 34, 35: a package link, its intro, the zip code, the answers, the publication.
    @Test
    public void customerAnswersTheWizardAndPublishesTheDemand() throws Exception {
        // The phone is set on the server so publishing does not stop at the phone number screen,
        // as it does in the user fork test.
        server.setPhone(StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId(), "+33612345678");
        // "text!+boolean" gives a text step followed by a yes/no step.
        server.addPackage("Montage de meubles", "montage-meubles", "monteurs", false, "text!+boolean");

        AppDriver app = openWizard("montage-meubles");
        assertEquals(app.describe(), WizardCustomerIntroActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains("Montage de meubles"));
        // The launch button opens the zip code step, and 75011 resolves to the seeded Paris place.
        zipCode(app.click(R.id.launchWizardBtn), "75011");
        assertTrue(app.describe(), app.visibleTexts().contains("Paris"));
        app.click(R.id.validateBtn).type(R.id.inputEditText, "Monter une armoire de deux mètres").click(R.id.ctaBtn);
        // Choosing true answers the last question, which publishes the demand and opens its
        // confirmation.
        app.click(R.id.trueChoiceSingleVw);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.wizard_confirmation_description)));
        // After 4 seconds the confirmation offers a survey; back dismisses it and leaves the
        // confirmation on top.
        app.later(Duration.ofSeconds(4)).back(); // the survey the confirmation offers
        assertEquals(app.describe(), DemandConfirmationActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.demand_confirmation_title)));
        // The server keeps each posted demand as a JSON string, and index 0 is the only one here.
        String demand = server.demands().get(0);
        assertTrue(demand, demand.contains("\"visibility\":\"public\"") && demand.contains("Monter une armoire"));

        // Job 36: at the carousel's end, the cross-sell; one of its services opens its wizard.
        server.addPackage("Ménage", "c212ae", "agents d'entretien", false, "text!");
        // Six presses of next run through the carousel, and the press after its end opens the
        // cross-sell.
        for (int i = 0; i < 6; i++) app.click(R.id.nextBtn);
        assertEquals(app.describe(), CrossSellActivity.class, app.current().getClass());
        // The cross-sell package asks for a zip code; 69002 was never seeded with addPlace, so the
        // not-found text shows, and retyping 75011 into the same fields then validates.
        zipCode(app.clickText("Ménage"), "69002"); // a zip code the server doesn't know
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.zip_code_not_found)));
        zipCode(app, "75011").click(R.id.validateBtn);
        assertEquals(app.describe(), WizardCustomerActivity.class, app.current().getClass());
    }

    // Jobs 31, 33: every question type, the tips; a required answer, a price out of bounds, back keeps the answers.
    @Test
    public void everyQuestionTypeIsAnsweredAndKept() throws Exception {
        server.setPhone(StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId(), "+33612345678");
        // Every question type in order; the steps below answer them in exactly this order.
        server.addPackage("Déménagement", "demenagement", "déménageurs", false,
                "text!+boolean+single_choice+multiple_choices+date+datetime+time+itinerary+zone+price!");
        // The two addresses feed the itinerary and zone autocompletes.
        server.addAddress("12 rue Oberkampf, 75011 Paris", "75011", "Paris", 48.8649, 2.3713);
        server.addAddress("3 place Bellecour, 69002 Lyon", "69002", "Lyon", 45.7578, 4.8320);
        server.addTip("demenagement-conseils", "Videz les placards", "Les meubles vides se portent mieux.");
        server.addTip("demenagement-conseils", "Réservez l'ascenseur", "Prévenez le syndic une semaine avant.");
        AppDriver app = zipCode(openWizard("demenagement").click(R.id.launchWizardBtn), "75011").click(R.id.validateBtn);

        app.click(R.id.tipsBtn); // job 33
        assertEquals(app.describe(), TipsActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Videz les placards", "Réservez l'ascenseur")));
        // Back from the tips returns to the text step; pressing on with no text is refused with
        // the 10-character minimum.
        app.back().click(R.id.ctaBtn);
        assertTrue(app.describe(), app.visibleTexts().contains("10 caractères minimum"));
        app.type(R.id.inputEditText, "Deux pièces au troisième étage").click(R.id.ctaBtn);
        app.click(R.id.falseChoiceSingleVw);
        app.clickText("Moyen");
        app.clickText("Salon").clickText("Cuisine").click(R.id.ctaBtn);
        ((DatePicker) app.find(R.id.datePicker)).updateDate(2027, 0, 15);
        // The datetime question opens a date dialog and a time dialog from its two fields, and
        // each is confirmed with its positive button.
        app.settle().click(R.id.ctaBtn).click(R.id.dateEdtTxt);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 0, 16);
        app.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle().click(R.id.timeEdtTxt);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        app.tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle().click(R.id.ctaBtn);
        ((TimePicker) app.find(R.id.timePicker)).setHour(14);
        app.settle().click(R.id.ctaBtn);
        // The address search answers after a delay, so later(1s) lets suggestions load before one
        // is clicked.
        app.type(R.id.locationFromEdtTxt, "oberkampf").later(Duration.ofSeconds(1)).clickText("12 rue Oberkampf, 75011 Paris");
        app.type(R.id.locationToEdtTxt, "bellecour").later(Duration.ofSeconds(1)).clickText("3 place Bellecour, 69002 Lyon").click(R.id.ctaBtn);
        app.type(R.id.locationEdtTxt, "lyon").later(Duration.ofSeconds(1)).clickText("3 place Bellecour, 69002 Lyon").click(R.id.ctaBtn);
        // Back from the price step returns to the zone step, which must still show the chosen
        // address.
        app.back();
        assertTrue(app.describe(), app.visibleTexts().contains("3 place Bellecour, 69002 Lyon"));
        // 5 is below the minimum of 10 and is refused. 120 is then accepted and publishes, and it
        // is sent as 12000.
        app.click(R.id.ctaBtn).type(R.id.priceEditTxt, "5").click(R.id.ctaBtn);
        assertTrue(app.describe(), app.describe().contains("Le prix minimum est de 10"));
        app.type(R.id.priceEditTxt, "120").click(R.id.ctaBtn);

        String demand = server.demands().get(0);
        // Each fragment must appear in the posted JSON: the text, false for the boolean, the
        // choices, the date, the datetime, the time, the origin's latitude, the zone's address and
        // the price in cents.
        for (String answer : new String[] {"Deux pièces", "\"value\":false", "Moyen", "Cuisine", "2027-01-15", "2027-01-16 09:30",
                "14:30", "\"lat\":48.8649", "\"zone\":{\"location\":{\"address\":\"3 place Bellecour", "\"value\":12000"}) {
            assertTrue(answer + " in " + demand, demand.contains(answer));
        }
    }

    // Jobs 31, 34: the location (from the zip code's address) and an optional price go back in their places.
    @Test
    public void locationAndOptionalPriceAreSentInTheirPlaces() throws Exception {
        server.setPhone(StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId(), "+33612345678");
        // Only the text is marked with "!", and pressing on after it publishes; the location and
        // price answers still appear after the text.
        server.addPackage("Ménage", "menage", "femmes de ménage", false, "text!+location+price");
        AppDriver app = zipCode(openWizard("menage").click(R.id.launchWizardBtn), "75011").click(R.id.validateBtn);
        app.type(R.id.inputEditText, "Trois pièces à nettoyer").click(R.id.ctaBtn);
        String demand = server.demands().get(0);
        // The answers array must start with the text answer, followed directly by an object typed
        // "location", with no nested array between them.
        assertTrue(demand, demand.matches(".*\\[\\{[^\\[]*Trois pièces[^\\[]*},\\{[^\\[]*\"type\":\"location\".*"));
    }

    // Jobs 29, 30, 34: a lead package in Paris lists the suppliers who work there; the chosen ones get the lead demand.
    @Test
    public void leadCustomerChoosesSuppliersAndSendsTheLeadDemand() throws Exception {
        server.setPhone(StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId(), "+33612345678");
        // The true flag marks a lead package, so after the zip code the customer gets a list of
        // suppliers instead of questions.
        String menage = server.addPackage("Ménage", "menage", "agents d'entretien", true, "text!");
        String[] suppliers = {server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1"),
                server.addUser("Paul", "Durand", "paul@example.fr", "motdepasse1"),
                server.addUser("Marc", "Petit", "marc@example.fr", "motdepasse1")};
        for (String supplier : suppliers) server.addSupplierCategory(supplier, "Maison", menage);
        // The first two zones are centred near the seeded Paris place, while the third is centred
        // far away, so only the first two suppliers are listed.
        server.setSupplierZone(suppliers[0], 48.86, 2.35, 10);
        server.setSupplierZone(suppliers[1], 48.85, 2.30, 20);
        server.setSupplierZone(suppliers[2], 45.76, 4.83, 20); // Lyon: too far

        AppDriver app = zipCode(openWizard("menage").click(R.id.launchWizardBtn), "75011").click(R.id.validateBtn);
        assertEquals(app.describe(), ListLeadSupplierActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Léa", "Paul")));
        assertFalse(app.describe(), app.visibleTexts().contains("Marc"));
        // Selecting row 0 and sending opens the screen offering more suppliers. Its primary button
        // returns to the list, where row 1 is added before sending again.
        clickInRow(app, R.id.leadSupplierRecyclerView, 0, R.id.selectBtn).click(R.id.sendButton);
        assertEquals(app.describe(), SelectMoreLeadSuppliersActivity.class, app.current().getClass());
        app.click(R.id.primaryButton);
        clickInRow(app, R.id.leadSupplierRecyclerView, 1, R.id.selectBtn).click(R.id.sendButton);
        app.type(R.id.inputEditText, "Ménage d'un appartement de 40 m²").click(R.id.ctaBtn);

        String demand = server.demands().get(0);
        // Both ids are expected in the order they were selected.
        assertTrue(demand, demand.contains("\"visibility\":\"lead\"")
                && demand.contains("\"lead_suppliers_ids\":[\"" + suppliers[0] + "\",\"" + suppliers[1] + "\"]"));
    }

    // Jobs 37, 38, 34: from a supplier's profile, one of his services, the private intro, a private demand to him.
    @Test
    public void customerRequestsAServiceFromASupplier() throws Exception {
        server.setPhone(StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId(), "+33612345678");
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        // The category is given its two packages as their ids joined by "+".
        server.addSupplierCategory(lea, "Musique", server.addPackage("Cours de guitare", "cours-guitare", "professeurs", false, "text!")
                + "+" + server.addPackage("Cours de piano", "cours-piano", "professeurs", false, "text!"));
        // A locally built User carries the supplier's id and display name; the other constructor
        // values are passed as they stand.
        User supplier = new User(lea, "Bernard", "Léa B.", "Léa", null, 0f, 0, false);

        AppDriver app = new AppDriver().launch().open(IntentExtensionKt.putIntentArgs(new Intent(RuntimeEnvironment.getApplication(),
                RequestServiceActivity.class), new com.normevio.ui.requestService.StateArgs.Args(supplier, "profile", false)));
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Musique", "Cours de guitare", "Cours de piano")));
        app.clickText("Cours de piano");
        assertEquals(app.describe(), PrivateDemandIntroActivity.class, app.current().getClass());
        // The private intro shows the supplier's display name.
        assertTrue(app.describe(), app.describe().contains("Léa B."));
        app.click(R.id.validateButton);
        assertTrue(app.describe(), app.visibleTexts().contains("Cours de piano"));
        zipCode(app.click(R.id.launchWizardBtn), "75011").click(R.id.validateBtn);
        // Publishing leads to the same delayed survey as the first test, dismissed with back.
        app.type(R.id.inputEditText, "Deux heures de cours par semaine").click(R.id.ctaBtn).later(Duration.ofSeconds(4)).back(); // the survey

        String demand = server.demands().get(0);
        assertTrue(demand, demand.contains("\"visibility\":\"private\"") && demand.contains("\"lead_suppliers_ids\":[\"" + lea + "\"]"));

        // Job 31: the demand's edit form (as its detail screen opens it) sends the new answers.
        JsonObject published = JsonParser.parseString(demand).getAsJsonObject();
        // The wizard is loaded through the app's repository by friendly id and passed whole in the
        // intent, as the detail screen does.
        Wizard wizard = ((DaggerAppComponent) ((App) RuntimeEnvironment.getApplication()).appComponent).stootRepository.get()
                .getWizard("cours-piano").blockingGet();
        app.open(new Intent(RuntimeEnvironment.getApplication(), WizardCustomerActivity.class).putExtra("wizard", wizard)
                .putExtra("index", 0).putExtra("stoot_id_key", published.get("id").getAsString())
                .putExtra("answer_id_key", published.get("answer_id").getAsString()).putExtra("wizard_session_id_key", "edit"));
        app.type(R.id.inputEditText, "Une heure de cours le samedi").click(R.id.ctaBtn);
        // The edit is sent as a PUT on the existing demand, not a new post, so index 0 now holds
        // the new text.
        assertTrue(server.requests().toString(), server.requests().contains("PUT /demands/" + published.get("id").getAsString()));
        assertTrue(server.demands().get(0), server.demands().get(0).contains("Une heure de cours le samedi"));
    }

    // Jobs 27, 31: a package picked in the search asks whether the customer needs it done, then the wizard.
    @Test
    public void userForkLeadsTheCustomerToTheWizard() throws Exception {
        // No phone is set this time, so publishing must ask for it.
        StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1");
        String packageId = server.addPackage("Peinture", "peinture", "peintres", false, "text!");

        AppDriver app = new AppDriver().launch().open(UserForkActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                "session", "search", packageId, "Peinture", null, "peintres", false, false));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.user_fork_option_supplier)));
        zipCode(app.clickText(text(R.string.yes)), "75011").click(R.id.validateBtn);
        assertEquals(app.describe(), WizardCustomerActivity.class, app.current().getClass());
        // Here the wizard is fetched by package id rather than by friendly id.
        assertTrue(server.requests().toString(), server.requests().contains("GET /packages/" + packageId + "/wizard"));
        // Job 31: a customer without a verified phone is asked for it before the publication.
        app.type(R.id.inputEditText, "Repeindre une chambre de 12 m²").click(R.id.ctaBtn);
        assertEquals(app.describe(), PhoneNumberActivity.class, app.current().getClass());
        // Nothing is posted while the phone number is missing.
        assertTrue(server.demands().isEmpty());
    }

    // Job 32: photos of the phone's media store picked in the gallery are uploaded; one removed, the other published.
    @Test
    public void photosArePickedUploadedAndPublished() throws Exception {
        server.setPhone(StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId(), "+33612345678");
        server.addPackage("Réparation", "reparation", "réparateurs", false, "photos!+text");
        // Granted ahead so the gallery pick does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // allowed before
        AppDriver app = zipCode(openWizard("reparation").click(R.id.launchWizardBtn), "75011").click(R.id.validateBtn);

        for (int i = 0; i < 2; i++) {
            // Each picture is a real 40×30 PNG in a temp file, registered in the phone's media
            // store for the gallery to return.
            File picture = File.createTempFile("photo", ".png");
            try (FileOutputStream png = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            app.galleryPicks(app.addPhonePicture(picture));
            // The i-th tile opens the picture dialog, whose gallery option returns the registered
            // picture; 2 seconds let its upload finish.
            app.tap(((RecyclerView) app.find(R.id.recyclerVw)).getChildAt(i));
            app.clickText(text(R.string.picture_dialog_gallery));
            app.later(Duration.ofSeconds(2));
        }
        // Exactly one upload request per picture.
        assertEquals(server.requests().toString(), 2, server.requests().stream().filter("POST /picture"::equals).count());
        // Removing a picture also deletes it on the server.
        app.click(R.id.deletePictureImgVw);
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("DELETE /picture?"))); // on the server too
        // Two presses, one for the photos step and one for the optional text left empty, which
        // publishes the demand.
        app.click(R.id.ctaBtn).click(R.id.ctaBtn);
        String demand = server.demands().get(0);
        // The photos answer must hold exactly one media id, the picture that was not removed.
        assertTrue(demand, demand.matches(".*\\{\"photos\":\\[\\{\"value\":\"\\d+\",\"type\":\"media_id\"}],.*"));
    }
}
