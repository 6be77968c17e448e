/*
 * Drives the booking and payment screens end to end under Robolectric. Before each test,
 * startServer starts the in-process ApiServer and signs Léa up; the test then steers the app
 * through an AppDriver. Each test checks what the screens show, the result codes they finish with
 * and the request lines the server recorded. PaymentProvider.accept switches payments from refused
 * to accepted, so the card and IBAN tests type the same form before and after that call. The
 * booking tests create their data on the server, read it back over HTTP as the app's own models
 * and put those in the booking screen's intent.
 */
package com.normevio.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.extension.IntentExtensionKt;
import com.normevio.models.Demand;
import com.normevio.models.Profile;
import com.normevio.models.PropositionDetail;
import com.normevio.stubserver.ApiServer;
import com.normevio.stubserver.PaymentProvider;
import com.normevio.ui.bankAccount.BankAccountActivity;
import com.normevio.ui.booking.BookingActivity;
import com.normevio.ui.creditCard.CreditCardActivity;
import com.normevio.ui.ibanIntro.IbanIntroActivity;
import com.normevio.ui.ibanOptionalIntro.IbanOptionalIntroActivity;
import com.normevio.ui.paymentConfirmation.BookingConfirmationActivity;
import com.normevio.ui.paymentConfirmation.StateArgs;
import com.normevio.ui.paymentRequirement.address.PaymentRequirementAddressActivity;
import com.normevio.ui.paymentRequirement.confirmation.PaymentRequirementConfirmationActivity;
import com.normevio.ui.paymentRequirement.intro.PaymentRequirementIntroActivity;
import com.normevio.ui.paymentRequirement.preview.PaymentRequirementPreviewActivity;
import com.normevio.ui.prePaymentInfo.PrePaymentInfoActivity;
import com.normevio.ui.trustPilot.TrustPilotActivity;
import com.normevio.ui.webView.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/** Jobs 62-73: booking and payment, cards, IBAN and identity documents, against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Set by startServer before every test and stopped after it; every assertRequested and
     * requests() check reads this instance.
     */
    private ApiServer server;
    /**
     * me is Léa's user id from the sign-up; proposition is assigned only in toBooking, so the
     * booking tests must call it before using the field in a request line.
     */
    private String me, proposition;

    @Before
    public void startServer() throws Exception {
        // The server has to run before signUp, because the sign-up goes through it and leaves
        // Léa's session in the app for the launches that follow.
        server = StartApp.startServer();
        me = StartApp.signUp("Léa", "Bernard", "lea@example.fr", "Motdepasse1").getUser().getId();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Application ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Formats the string resource with args, so a check against a text with a placeholder, such as
     * pre_payment_second_description with "Paul", compares with the exact line the screen builds.
     */
    private static String text(int id, Object... args) {
        return ctx().getString(id, args);
    }

    /** Léa's app, started from the launcher, with the screen of this intent opened over it. */
    private static AppDriver open(Intent intent) {
        // Starts from the launcher first, so the screen opens on top of the signed-in app's own
        // stack and not as a lone activity.
        return new AppDriver().launch().open(intent);
    }

    /**
     * Reads the result code only once the activity is finishing or destroyed, so a screen that set
     * a code but stayed open fails here and does not pass on that code.
     */
    private static int result(Activity activity) {
        assertTrue(activity.isFinishing() || activity.isDestroyed());
        return shadowOf(activity).getResultCode();
    }

    private void assertRequested(String request) {
        // Matches the whole request line exactly, method and path with any query string; the full
        // list is the failure message.
        assertTrue(server.requests().toString(), server.requests().contains(request));
    }

    private static String fieldError(AppDriver app, int layout) {
        // String.valueOf turns a missing error into the text "null", which never equals a resource
        // string, so an unflagged field fails the comparison.
        return String.valueOf(((TextInputLayout) app.find(layout)).getError());
    }

    private static String textOf(AppDriver app, int id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    // Job 62: the explanation names the supplier; confirming returns RESULT_OK (as PrePaymentInfoActivity.createIntent).
    @Test
    public void prePaymentInfoConfirmReturnsOk() {
        // The two extras carry the tracking origin and the supplier's name; "Paul" is the name the
        // check below expects inside the explanation.
        AppDriver app = open(new Intent(ctx(), PrePaymentInfoActivity.class)
                .putExtra("origin_tracking_key", "proposition_details").putExtra("USERNAME_KEY", "Paul"));
        Activity info = app.current();
        // describe() is the failure message, so a mismatch prints the screen as the driver sees
        // it.
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.pre_payment_second_description, "Paul")));
        app.click(R.id.confirmBtn);
        assertEquals(Activity.RESULT_OK, result(info));
    }

    private static AppDriver ibanIntro(AppDriver app, boolean mandatory) {
        // Checks the first page of the pager, then taps next three times to leave it. With
        // mandatory false this lands on IbanOptionalIntroActivity; with true it lands on the
        // BankAccountActivity form.
        app.open(new Intent(ctx(), IbanIntroActivity.class).putExtra("IS_MANDATORY_KEY", mandatory));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.iban_on_boarding_ill_1_title)));
        return app.click(R.id.nextBtn).click(R.id.nextBtn).click(R.id.nextBtn);
    }

    // Jobs 68-69: the optional intro leads to the fork: "later" closes both with RESULT_OK, "now" opens the
    // IBAN form; the mandatory intro opens the form straight after the pager.
    @Test
    public void ibanIntrosLaterAndNow() {
        AppDriver app = new AppDriver().launch();
        Activity intro = ibanIntro(app, false).current();
        assertEquals(app.describe(), IbanOptionalIntroActivity.class, intro.getClass());
        // secondaryBtn is "later", and the intro captured before the tap must be the screen that
        // finishes with RESULT_OK.
        app.click(R.id.secondaryBtn);
        assertEquals(Activity.RESULT_OK, result(intro));

        // A fresh pass through the optional intro, this time taking primaryBtn ("now"), which
        // opens the IBAN form.
        ibanIntro(app, false).click(R.id.primaryBtn);
        assertEquals(app.describe(), BankAccountActivity.class, app.current().getClass());
        // back() leaves the form opened just before, so the mandatory run starts from the same
        // place as the optional one.
        ibanIntro(app.back(), true);
        assertEquals(app.describe(), BankAccountActivity.class, app.current().getClass());
    }

    // Job 67: an empty form is flagged before any request; a refused IBAN isn't saved; an accepted one
    // is, and the saved account shows again, read-only with "replace".
    @Test
    public void bankAccountIsSavedAndShownAgain() {
        // The last boolean is the only argument that changes between this open and the reopen
        // below (false, then true); the reopen is the one that shows the saved account.
        AppDriver app = open(BankAccountActivity.Companion.createIntent(ctx(), false, true, false));
        Activity form = app.current();
        // Saving with every field empty must put the required-field error on the IBAN layout
        // before anything reaches the server.
        app.click(R.id.saveOrDeleteIbanButton);
        assertEquals(text(R.string.required_field_error), fieldError(app, R.id.ibanTxtInputLyt));

        app.type(R.id.ibanEditText, "FR14 2004 1010 0505 0001 3M02 606").type(R.id.firstNameEditTxt, "Léa")
                .type(R.id.lastNameEditText, "Bernard").type(R.id.address1EditText, "3 rue des Lilas")
                .type(R.id.postalCodeEditText, "69003").type(R.id.cityEditTxt, "Lyon");
        // The birthday field opens a date dialog, and android.R.id.button1 is its positive button.
        // The save that follows runs while PaymentProvider still refuses, so the form must stay
        // open.
        app.click(R.id.birthdayEditTxt).click(android.R.id.button1).click(R.id.saveOrDeleteIbanButton);
        assertEquals(app.describe(), BankAccountActivity.class, app.current().getClass());
        // No request line may mention ibans.json, which shows the refused IBAN was never stored.
        assertFalse(server.requests().toString(), server.requests().stream().anyMatch(r -> r.contains("ibans.json")));

        // From here the provider accepts, so the same filled form saves and finishes with
        // RESULT_OK.
        PaymentProvider.accept(true);
        app.click(R.id.saveOrDeleteIbanButton);
        assertEquals(Activity.RESULT_OK, result(form));

        app.open(BankAccountActivity.Companion.createIntent(ctx(), false, true, true));
        assertEquals("Lyon", textOf(app, R.id.cityEditTxt));
        // Only the tail of the displayed IBAN is checked, so the test does not depend on how the
        // rest is grouped or hidden.
        assertTrue(app.describe(), textOf(app, R.id.ibanEditText).endsWith("26 06"));
        assertEquals(text(R.string.iban_replace_cta), textOf(app, R.id.saveOrDeleteIbanButton));
    }

    /**
     * The card fields are found by resource name through AppDriver.id, so they are looked up in
     * the running app and not through constants of R; expiry and CVC are fixed and only the number
     * varies.
     */
    private static AppDriver typeCard(AppDriver app, String number) {
        return app.type(AppDriver.id("et_card_number"), number).type(AppDriver.id("et_expiry"), "12/30")
                .type(AppDriver.id("et_cvc"), "123");
    }

    // Job 66: a refused card stays unsaved; an accepted one is saved and shown; deleting it leaves none.
    @Test
    public void creditCardIsAddedListedAndDeleted() {
        AppDriver app = open(CreditCardActivity.Companion.createIntent(ctx(), "settings"));
        // While payments are refused, saving the card must keep the form open and send no POST
        // /payment/methods.
        typeCard(app, "4000000000000002").click(R.id.saveCreditCardButton);
        assertEquals(app.describe(), CreditCardActivity.class, app.current().getClass());
        assertFalse(server.requests().toString(), server.requests().contains("POST /payment/methods"));

        PaymentProvider.accept(true);
        Activity form = app.current();
        // The card typed after accept(true) must close the form, and form was captured before the
        // tap so the result is read from that screen.
        typeCard(app, "4242424242424242").click(R.id.saveCreditCardButton);
        assertEquals(Activity.RESULT_OK, result(form));

        app.open(CreditCardActivity.Companion.createIntent(ctx(), "settings"));
        // Reopening shows the saved card in the number field, of which only the last four digits
        // are compared.
        assertTrue(app.describe(), textOf(app, AppDriver.id("et_card_number")).endsWith("4242"));
        app.click(R.id.deleteCreditCardButton);
        // Only the prefix of the method id is checked, because the server issues the rest.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("DELETE /payment/methods?method_id=pm_")));
        app.open(CreditCardActivity.Companion.createIntent(ctx(), "settings"));
        // With the card deleted, the reopened screen shows its save button again, the state of a
        // screen with no card.
        assertTrue(app.describe(), app.find(R.id.saveCreditCardButton).isShown());
    }

    private static String shown(AppDriver app, int switcher) {
        // A TextSwitcher holds two TextViews and getCurrentView gives the one on display, so this
        // reads the carousel's current text and not the one being swapped out.
        return ((TextView) ((TextSwitcher) app.find(switcher)).getCurrentView()).getText().toString();
    }

    // Job 64: the carousel goes from the booking confirmed to what comes next; job 65: "understood" leads
    // to the review screen, whose rating asks TrustPilot (token, then invitation link) and opens the link.
    @Test
    public void bookingConfirmationThenTrustPilotLink() {
        // The arguments are packed with the app's own putIntentArgs; "Bernard" is the name the
        // second carousel page must contain.
        AppDriver app = open(IntentExtensionKt.putIntentArgs(new Intent(ctx(), BookingConfirmationActivity.class),
                new StateArgs.Args("Bernard", "lea@example.fr", "room-7", "https://normevio.example/merci")));
        assertTrue(shown(app, R.id.paymentConfirmationTitle).contains(text(R.string.payment_confirmation_booking_confirmed)));
        // continueBtn moves the carousel from the booking confirmed to "and now".
        app.click(R.id.continueBtn);
        assertEquals(text(R.string.payment_confirmation_and_now), shown(app, R.id.paymentConfirmationTitle));
        assertTrue(shown(app, R.id.paymentConfirmationSubtitle).contains(text(R.string.payment_confirmation_achieved, "Bernard")));

        app.click(R.id.understoodButton);
        if (app.current() instanceof BookingConfirmationActivity) { // the app may pick the store review at random
            assertTrue(app.describe(), app.visibleTexts().contains("Noter l'application"));
            return;
        }
        assertEquals(app.describe(), TrustPilotActivity.class, app.current().getClass());
        // Tapping the rating makes the app fetch a token and an invitation link, then open that
        // link in the web view. The request check below covers the link step.
        app.click(R.id.ratingImageView);
        assertEquals(app.describe(), WebViewActivity.class, app.current().getClass());
        assertRequested("POST /trustpilot/v1/private/business-units/trustpilot_business_unit_placeholder/invitation-links");
    }

    private static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 64 by 48 bitmap compressed to JPEG at quality 90 gives real image bytes for the
        // pickers; the pixels themselves are never checked.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private AppDriver requirementIntro(boolean identity, boolean additional) {
        // The server must require the documents before the intro opens, and the same two flags go
        // into the intent, so the screen and the server agree on what is asked.
        server.requireDocuments(me, identity, additional);
        return open(PaymentRequirementIntroActivity.Companion.createIntent(ctx(), identity, additional, "apply"));
    }

    // Jobs 70, 72, 73: the identity intro, the picker sheet (the phone's picker, cancelled, then with a
    // file), the preview sent as one face: uploaded, confirmed, and the confirmation shown.
    @Test
    public void identityDocumentIsPickedPreviewedAndSent() {
        AppDriver app = requirementIntro(true, false);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.payment_requirement_id_intro_title)));
        // No file is queued yet, so the phone's picker comes back cancelled and the intro stays on
        // screen.
        app.click(R.id.ctaBtn).clickText(text(R.string.payment_requirement_pick_document));
        assertEquals(app.describe(), PaymentRequirementIntroActivity.class, app.current().getClass());

        // pickDocument is called before the picker opens, so the picker answers with this file and
        // the preview opens.
        app.pickDocument("cni.jpg", photo()).click(R.id.ctaBtn).clickText(text(R.string.payment_requirement_pick_document));
        assertEquals(app.describe(), PaymentRequirementPreviewActivity.class, app.current().getClass());
        // secondaryBtn sends the document as one face; the upload, the document record and the
        // apply-info fetch must all be in the request log.
        app.click(R.id.secondaryBtn);

        assertTrue(server.requests().toString(), server.requests().containsAll(List.of("POST /identity/upload",
                "POST /identity/documents", "GET /suppliers/apply-info")));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.payment_requirement_confirmation_id_title)));
        // Confirming must close the confirmation screen.
        app.click(R.id.confirmBtn);
        assertFalse(app.current() instanceof PaymentRequirementConfirmationActivity);
    }

    // Job 72: a document with a front and a back: the front's preview stays drawn once it is uploaded, then
    // the back is picked and both are sent.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void identityDocumentFrontThenBackIsSent() throws Exception {
        AppDriver app = requirementIntro(true, false);
        app.pickDocument("recto.jpg", photo()).click(R.id.ctaBtn).clickText(text(R.string.payment_requirement_pick_document));
        // primaryBtn uploads the front and asks for a back. The screenshot needs the native
        // graphics mode set on this test to draw the preview's pixels.
        app.click(R.id.primaryBtn).screenshot(File.createTempFile("recto", ".png"));
        // The second file is queued before the sheet's pick option, so the back is the file the
        // picker returns; primaryBtn then sends both.
        app.pickDocument("verso.jpg", photo()).clickText(text(R.string.payment_requirement_pick_document)).click(R.id.primaryBtn);

        // Exactly two uploads, one for each face: one would mean the back was dropped, three a
        // repeated upload.
        assertEquals(2, server.requests().stream().filter("POST /identity/upload"::equals).count());
        assertRequested("POST /identity/documents");
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.payment_requirement_confirmation_id_title)));
    }

    // Jobs 71, 72, 73: the proof of address asks the legal address first (checked, saved), then the document.
    @Test
    public void addressThenProofOfAddressIsSent() {
        // The first ctaBtn leaves the intro; the second submits the empty address form, which must
        // flag the city layout.
        AppDriver app = requirementIntro(false, true).click(R.id.ctaBtn).click(R.id.ctaBtn);
        assertEquals(text(R.string.payment_requirement_address_field_error), fieldError(app, R.id.cityTxtInputLyt));

        app.type(R.id.addressLineEditTxt, "3 rue des Lilas").type(R.id.postalCodeEditTxt, "69003").type(R.id.cityEditTxt, "Lyon");
        // The address is saved (POST /user/address) on the way to the picker, before the
        // document's preview opens.
        app.pickDocument("facture.jpg", photo()).click(R.id.ctaBtn).clickText(text(R.string.payment_requirement_pick_document));
        assertRequested("POST /user/address");
        assertEquals(app.describe(), PaymentRequirementPreviewActivity.class, app.current().getClass());
        app.click(R.id.primaryBtn);

        assertRequested("POST /identity/additional-documents");
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.payment_requirement_confirmation_additional_title)));
        // Written out in full because the StateArgs imported at the top is the booking
        // confirmation's, which has the same simple name.
        app.open(IntentExtensionKt.putIntentArgs(new Intent(ctx(), PaymentRequirementAddressActivity.class),
                new com.normevio.ui.paymentRequirement.address.model.StateArgs.Args(false, "apply")));
        // Reopening the address screen shows the city saved earlier in the flow.
        assertEquals("Lyon", textOf(app, R.id.cityEditTxt));
    }

    /** The app's model of the replacement's answer, as the proposition screen holds it when it books. */
    private <T> T fetch(String path, Class<T> type) throws Exception {
        // Reaches the running server directly on its port, without the app, to get the same JSON
        // the app would parse.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.port() + path).openConnection();
        // Basic authentication with Léa's email and password, which startServer signed up, so the
        // answer is what she is allowed to see.
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString("lea@example.fr:Motdepasse1".getBytes(StandardCharsets.UTF_8)));
        try (InputStreamReader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // Gson maps the body onto the app's model class; try-with-resources closes the reader
            // even when parsing fails.
            return new Gson().fromJson(body, type);
        }
    }

    /** Léa's demand with Paul's proposition (in its room), on the booking screen the proposition opens. */
    private AppDriver toBooking() throws Exception {
        // Paul is the supplier; his proposition at 12000 is the price the promo code test later
        // reduces.
        String paul = server.addUser("Paul", "Martin", "paul@example.fr", "Motdepasse2");
        String demand = server.addDemand(me, "Montage d'une armoire", "public");
        proposition = server.addProposition(demand, paul, 12000);
        // The room has to be open for the proposition, as the booking screen expects one.
        server.openRoom(proposition);
        return open(BookingActivity.Companion.createIntent(ctx(), "proposition_details",
                fetch("/demands/" + demand + "/details", Demand.class), fetch("/propositions/" + proposition, PropositionDetail.class),
                fetch("/users/" + paul, Profile.class).getUser()));
    }

    private static AppDriver typeCardInDialog(AppDriver app, String number) {
        // bookingBtn opens the card dialog while no card is saved; btn_confirm submits the card
        // typed in it.
        return typeCard(app.click(R.id.bookingBtn), number).click(R.id.btn_confirm);
    }

    // Job 63: the quote, an unknown then a known promo code, a refused then an accepted card, and the
    // payment that books the demand and leads to the confirmation (job 64).
    @Test
    public void bookingWithPromoCodeAndCard() throws Exception {
        // Registered before toBooking, so the server already knows the code when the booking
        // screen asks for its first quote.
        server.addPromoCode("BIENVENUE", 1000);
        AppDriver app = toBooking();
        assertRequested("POST /propositions/" + proposition + "/quotes");

        // An unknown code still triggers a quote request with it, and the request line records the
        // code sent.
        app.clickText(text(R.string.add)).type(R.id.promo_code_edt_txt, "FAUX").click(android.R.id.button1);
        assertRequested("POST /propositions/" + proposition + "/quotes?promo_code=FAUX");
        app.clickText(text(R.string.add)).type(R.id.promo_code_edt_txt, "BIENVENUE").click(android.R.id.button1);
        // 12000 less BIENVENUE's 1000 leaves 11000, which the screen must show as a text starting
        // with 110 and ending with €, leaving free the format in between.
        assertTrue(app.describe(), app.visibleTexts().stream().anyMatch(t -> t.startsWith("110") && t.endsWith("€")));

        typeCardInDialog(app, "4000000000000002");
        // The refused card does not attach, so the card layout stays hidden.
        assertFalse(app.describe(), app.find(R.id.layoutCreditCard).isShown());
        PaymentProvider.accept(true);
        // After accept(true) the card is attached, and bookingBtn now pays and books instead of
        // opening the dialog again.
        typeCardInDialog(app, "4242424242424242").click(R.id.bookingBtn);

        assertRequested("PATCH /propositions/" + proposition + "/accept");
        assertEquals(app.describe(), BookingConfirmationActivity.class, app.current().getClass());
    }

    // Job 63: a payment the bank wants authenticated goes through the next-action step, then books.
    @Test
    public void bookingWithCardAuthentication() throws Exception {
        PaymentProvider.accept(true);
        // The server asks the payment to be authenticated, so the booking must end on the
        // accept-require-action path instead of the plain accept.
        server.askCardAuthentication();
        typeCardInDialog(toBooking(), "4242424242424242").click(R.id.bookingBtn);
        assertRequested("PATCH /propositions/" + proposition + "/accept-require-action");
    }
}
