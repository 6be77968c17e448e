/*
 * Robolectric tests that drive the supplier side of the app through AppDriver against a stub
 * ApiServer started fresh for each test. Each test seeds the server with a signed-up supplier, a
 * customer, a package and demands priced in that package. It then opens an activity from a
 * hand-built or app-built intent, taps views, and checks both the activity on top and the state
 * the server recorded. start() must run before any helper, because the demand helpers read the
 * shared supplierId, customerId and packageId, and stopServer() releases the server afterwards.
 * Small static helpers resolve strings and plurals, assert visible texts, pick dates in dialogs
 * and tap touchable views by their exact text.
 */
package com.normevio.ui.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.normevio.App;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.domain.model.switchMode.SwitchMode;
import com.normevio.extension.IntentExtensionKt;
import com.normevio.models.Demand;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.benefits.BenefitsActivity;
import com.normevio.ui.demand.DemandActivity;
import com.normevio.ui.demandLeadConfirmation.DemandLeadConfirmationActivity;
import com.normevio.ui.demandLeadRefuse.DemandLeadRefuseActivity;
import com.normevio.ui.demandPublishing.DemandPublishedRunnable;
import com.normevio.ui.demandPublishing.DemandPublishingActivity;
import com.normevio.ui.main.MainActivity;
import com.normevio.ui.phoneNumber.PhoneNumberActivity;
import com.normevio.ui.proposition.PropositionActivity;
import com.normevio.ui.propositionLeadConfirmation.PropositionLeadConfirmationActivity;
import com.normevio.ui.supplierPropositionPublished.SupplierPropositionPublishedActivity;
import com.normevio.ui.unavailability.UnavailabilityActivity;
import com.normevio.ui.webView.WebViewActivity;
import com.normevio.ui.wizard.supplier.proposition.WizardSupplierPropositionActivity;
import com.normevio.ui.wizard.supplier.proposition.intro.WizardSupplierPropositionIntroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** Jobs 54-61: a supplier answers demands, from the intents the app builds, against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class SupplierJobsTest {

    /**
     * Stub server for the current test, replaced by every start().
     */
    private ApiServer server;
    /**
     * Ids the server hands out during setup: supplierId is the user signed up through the app,
     * customerId owns the demands, and packageId is the package every demand is attached to.
     */
    private String supplierId, customerId, packageId;

    @Before
    public void start() throws Exception {
        // Started first, since signUp and the add calls below all go to this server.
        server = StartApp.startServer();
        // The user signed up through the app acts as the supplier, so proposals, credits, refusals
        // and unavailabilities are all looked up on the server with this id.
        supplierId = StartApp.signUp("Hugo", "Petit", "hugo@example.fr", "motdepasse1").getUser().getId();
        customerId = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse2");
        packageId = server.addPackage("Montage de meubles");
    }

    @After
    public void stopServer() {
        // Pairs with start(), so every test stops the server it started.
        server.stop();
    }

    private static Context context() {
        // The Robolectric application, which the demand loader casts to App to reach the Dagger
        // component.
        return RuntimeEnvironment.getApplication();
    }

    private static String text(int id) {
        // Resolves the string the screens render, so assertions compare against the same text.
        return context().getString(id);
    }

    /** A demand of the customer in the package, with its answer, loaded as the demand screen loads it. */
    private Demand demand(String title, String visibility, String unitPrice) {
        // Creates the demand on the server, attaches the package with a unit price given in euros
        // as a string, and adds a description answer before the demand is read back.
        String id = server.addDemand(customerId, title, visibility);
        server.setDemandPackage(id, packageId, unitPrice);
        server.addDemandText(id, "Description", title + " de 3 mètres");
        // Reads the demand through the app's own repository instead of building it, so the Demand
        // passed in extras carries what the screens expect.
        return demand(id);
    }

    private static Demand demand(String id) {
        // Goes through the generated component's repository field and blocks on the result, so the
        // test thread waits for the stub server's reply.
        return ((DaggerAppComponent) ((App) context()).appComponent).stootRepository.get().getDemandById(id).blockingGet();
    }

    // Job 54: the intro of a demand's proposal opens the supplier wizard of its package.
    @Test
    public void introOpensTheWizardOfTheDemandsPackage() {
        // A unit price of 120 euros, which the wizard request below carries in cents.
        Demand demand = demand("Montage d'une armoire", "public", "120");
        AppDriver app = new AppDriver().open(new Intent(context(), WizardSupplierPropositionIntroActivity.class)
                .putExtra("package_id_key", packageId).putExtra("DEMAND_KEY", demand)
                .putExtra("origin_tracking_key", "demand_details"));
        // The intro must show its title before the primary button is pressed.
        shows(app, text(R.string.wizard_supplier_intro_title));

        app.click(R.id.primaryBtn);

        assertEquals(app.describe(), WizardSupplierPropositionActivity.class, app.current().getClass());
        // 120 euros becomes demandPrice=12000 in the wizard request, so the check also covers the
        // conversion to cents.
        assertTrue(server.requests().toString(), server.requests().contains("GET /wizards/supplier/" + packageId + "?demandPrice=12000"));
        shows(app, "Quel prix proposez-vous ?");
    }

    /** The supplier answers the wizard of a demand (price in euros) and gets the draft's summary. */
    private AppDriver draft(Demand demand, String price) {
        // The intent comes from the wizard's own factory, with origin "demand_details" and session
        // "session", the same way the app opens it for a demand.
        AppDriver app = new AppDriver().open(WizardSupplierPropositionActivity.Companion.getPackageIntent(
                context(), packageId, demand, "demand_details", "session"));
        // The first step asks for the price and the second for a free text; each ctaBtn press
        // moves on, and the last one leaves the draft's summary on screen.
        app.type(R.id.priceEditTxt, price).click(R.id.ctaBtn);
        return app.type(R.id.inputEditText, "Je peux passer samedi.").click(R.id.ctaBtn);
    }

    // Jobs 55 and 56: a price under the minimum is refused; the draft is changed, then sent.
    @Test
    public void wizardMakesTheDraftThenSendsIt() {
        Demand demand = demand("Montage d'une armoire", "public", "120");
        AppDriver app = new AppDriver().open(WizardSupplierPropositionActivity.Companion.getPackageIntent(
                context(), packageId, demand, "demand_details", "session"));
        // "0,5" uses a decimal comma and is below the minimum, so the wizard stays on the price
        // question.
        app.type(R.id.priceEditTxt, "0,5").click(R.id.ctaBtn);
        shows(app, "Quel prix proposez-vous ?");

        // A new wizard for the same demand. The server records the price in cents with state
        // draft: 95 gives "draft:9500".
        app = draft(demand, "95");
        assertEquals("draft:9500", server.propositionOf(demand.getId(), supplierId));
        assertTrue(app.describe(), app.describe().contains("Brouillon à 95"));
        // The banner's secondary button reopens the price step. Typing 110 updates the same draft
        // to "draft:11000" rather than adding another.
        clickText(app, text(R.string.proposition_banner_supplier_creating_secondary_btn));
        app.type(R.id.priceEditTxt, "110").click(R.id.ctaBtn);
        assertEquals(app.describe(), "draft:11000", server.propositionOf(demand.getId(), supplierId));
        assertTrue(app.describe(), app.describe().contains("Brouillon à 110"));
        // The draft call to action publishes: the state moves from draft to pending, and the price
        // of 11000 stays.
        clickText(app, text(R.string.proposition_banner_supplier_draft_cta));

        assertEquals(app.describe(), SupplierPropositionPublishedActivity.class, app.current().getClass());
        assertEquals("pending:11000", server.propositionOf(demand.getId(), supplierId));
    }

    // Job 56: the published proposal asks to read the supplier benefits, then closes.
    @Test
    public void publishedProposalShowsTheSupplierBenefits() {
        Demand demand = demand("Montage d'une armoire", "public", "120");
        // Opened with the extras this screen reads: the demand and supplier ids, is_insured_key
        // set to false, and the origin.
        AppDriver app = new AppDriver().open(new Intent(context(), SupplierPropositionPublishedActivity.class)
                .putExtra("DEMAND_ID_KEY", demand.getId()).putExtra("USER_ID_KEY", supplierId)
                .putExtra("is_insured_key", false).putExtra("origin_tracking_key", "demand_details"));
        shows(app, text(R.string.apply_confirmation_title));
        // Kept so its finishing state can be checked once the benefits screen is confirmed.
        Activity published = app.current();

        app.click(R.id.confirm_button);
        assertEquals(app.describe(), BenefitsActivity.class, app.current().getClass());
        // With is_insured_key false, the benefits screen shows the title for insurance not being
        // available.
        shows(app, text(R.string.supplier_benefits_insurance_not_available_title));
        app.click(R.id.confirmBtn);

        // Confirming the benefits finishes the published-proposal screen underneath it as well.
        assertTrue(app.describe(), published.isFinishing());
    }

    // Job 57: a proposal on a lead costs its credits: refused without enough, then told once spent.
    @Test
    public void leadProposalSpendsCredits() {
        // A lead demand with a unit price of 800 euros; the supplier then proposes 750.
        String demandId = demand("Pose d'une cuisine", "lead", "800").getId();
        // A cost of 2 against 1 credit: the first send is refused, and the proposal stays
        // "draft:75000", which is 750 euros in cents.
        server.setLeadCost(demandId, 2);
        server.setLeadCredits(supplierId, 1);
        AppDriver app = draft(demand(demandId), "750");
        clickText(app, text(R.string.proposition_banner_supplier_draft_cta));
        assertEquals("draft:75000", server.propositionOf(demandId, supplierId));
        shows(app, "Vous n'avez pas assez de crédits pour répondre à cette demande.");

        // With 5 credits the same button succeeds and spends the cost: 5 − 2 leaves 3, compared
        // with a delta of 0.
        server.setLeadCredits(supplierId, 5);
        clickText(app, text(R.string.proposition_banner_supplier_draft_cta));

        assertEquals(app.describe(), PropositionLeadConfirmationActivity.class, app.current().getClass());
        assertEquals(3, server.leadCredits(supplierId), 0);
        // The plural form is chosen by count 2 and formatted with the text "2", as the
        // confirmation renders it.
        shows(app, plural(R.plurals.proposition_lead_confirmation_credit_usage_title, 2, "2"));
        // The confirmation button names the customer by first name.
        shows(app, context().getString(R.string.proposition_lead_confirmation_button, "Léa"));
        // Confirmed: the sent proposition, over its demand, over the main screen (a back stack).
        app.click(R.id.confirmBtn);
        // The proposition screen is on top after confirming, and back returns to the demand under
        // it.
        assertEquals(app.describe(), PropositionActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.describe().contains("Proposition envoyée à 750"));
        app.back();
        assertEquals(app.describe(), DemandActivity.class, app.current().getClass());
    }

    // Job 58: a published lead demand is confirmed; next asks for the phone number, then main.
    @Test
    public void leadDemandConfirmationAsksForThePhone() {
        // The publishing activity is only built, never started; it just serves as the host the
        // runnable needs.
        DemandPublishingActivity publishing = Robolectric.buildActivity(DemandPublishingActivity.class, new Intent()).get();
        // Running the runnable directly plays what happens once a lead demand is published;
        // settle() then lets the activity it starts come up.
        new DemandPublishedRunnable(publishing, demand("Pose d'une cuisine", "lead", "800"), 2, null, null, false).run();
        AppDriver app = new AppDriver().settle();
        assertEquals(app.describe(), DemandLeadConfirmationActivity.class, app.current().getClass());
        shows(app, context().getString(R.string.wizard_lead_confirmation_title, "Pose d'une cuisine"));

        app.click(R.id.confirmBtn);
        assertEquals(app.describe(), PhoneNumberActivity.class, app.current().getClass());
        // Back from the phone screen must land on main, so the confirmation must have left main
        // under it.
        app.back();

        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
    }

    /**
     * Opens the refuse screen from a typed StateArgs payload. The second of the two seeded reasons
     * carries "unavailability_picker", so choosing it opens the unavailability screen before
     * refusing.
     */
    private AppDriver refuse(Demand demand) {
        server.addLeadRefuseReason("far", "Trop loin", null);
        server.addLeadRefuseReason("away", "Pas disponible", "unavailability_picker");
        // The Args values are positional and passed as they stand: demand id and visibility, a
        // flag, coordinates, package id and name, supplier id, a float, more coordinates and the
        // origin.
        return new AppDriver().open(IntentExtensionKt.putIntentArgs(new Intent(context(), DemandLeadRefuseActivity.class),
                new com.normevio.ui.demandLeadRefuse.StateArgs.Args(demand.getId(), demand.getVisibility(), false,
                        48.85, 2.35, packageId, "Montage de meubles", supplierId, 3f, 48.86, 2.34, "demand_details")));
    }

    // Job 59: a chosen supplier refuses a lead from its detail with a reason, and goes back to his private demands.
    @Test
    public void supplierRefusesALead() {
        Demand demand = demand("Pose d'une cuisine", "lead", "800");
        // Placing the demand and inviting the supplier puts it among his private demands; the 5
        // credits cover the lead.
        server.placeDemand(demand.getId(), packageId, "Paris", 48.87, 2.34);
        server.inviteSupplier(demand.getId(), supplierId);
        server.setLeadCredits(supplierId, 5);
        // Only the plain reason is seeded here, so the refusal goes straight to the server.
        server.addLeadRefuseReason("far", "Trop loin", null);
        ((DaggerAppComponent) ((App) context()).appComponent).userRepository.get().setSwitchMode(SwitchMode.SUPPLIER).blockingAwait();
        AppDriver app = new AppDriver().launch();
        View tabs = app.find(R.id.tabsVw); // the user swipes to the private demands
        ((ViewPager) ((View) tabs.getParent()).findViewById(R.id.pagerVw)).setCurrentItem(1, false);
        app.settle().clickText("Pose d'une cuisine");
        // The match title greets the supplier by first name and names the customer who chose him.
        assertEquals("Hugo, Léa vous a sélectionné pour cette demande.", ((TextView) app.find(R.id.userMatchTitleTxtVw)).getText().toString());
        shows(app, text(R.string.detail_demand_lead_cta_apply));
        app.clickText(text(R.string.detail_demand_lead_cta_decline));
        shows(app, "Pourquoi refusez-vous cette demande ?");

        app.clickText("Trop loin");

        // Exactly one refusal is recorded, by this supplier.
        assertEquals(Arrays.asList(supplierId), server.leadRefusedBy(demand.getId()));
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        // The list is fetched again after the refusal, and the refused demand no longer appears in
        // it.
        assertFalse(app.describe(), app.visibleTexts().contains("Pose d'une cuisine")); // his private demands, fetched again
    }

    // Job 59: being away opens the unavailability first; a demand that is no lead is refused.
    @Test
    public void refusingForUnavailabilityThenAPublicDemandFails() {
        Demand demand = demand("Pose d'une cuisine", "public", "800");
        AppDriver app = refuse(demand);
        // This reason has the unavailability picker, so the refusal waits until the unavailability
        // screen is left.
        clickText(app, "Pas disponible");
        assertEquals(app.describe(), UnavailabilityActivity.class, app.current().getClass());

        app.back();

        // Back returns to the refuse screen, which then tries the refusal. A public demand is
        // rejected with a message, and nothing is recorded on the server.
        assertEquals(app.describe(), DemandLeadRefuseActivity.class, app.current().getClass());
        shows(app, "Cette demande ne peut pas être refusée.");
        assertTrue(server.leadRefusedBy(demand.getId()).isEmpty());
    }

    // Job 60: a range whose end precedes its begin is refused; a right one is kept, then removed.
    @Test
    public void supplierSetsThenRemovesAnUnavailability() {
        AppDriver app = new AppDriver().open(UnavailabilityActivity.Companion.newIntent(context(), true, null, null, "account"));
        // Dates are counted from today: from is today+10, and the first "to" is today+5, which
        // precedes the begin and is refused.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        pickDate(app, R.id.fromDatePickerVw, day);
        day.add(Calendar.DAY_OF_MONTH, -5);
        pickDate(app, R.id.toDatePickerVw, day);
        app.click(R.id.primaryStickyButton);
        shows(app, text(R.string.unavailability_error_anterior_date));

        // Adding 7 moves "to" to today+12; the range from today+10 to today+12 inclusive counts 3
        // days, matching the plural.
        day.add(Calendar.DAY_OF_MONTH, 7);
        pickDate(app, R.id.toDatePickerVw, day);
        shows(app, plural(R.plurals.unavailability_days_count_confirmation, 3, 3));
        app.click(R.id.primaryStickyButton);
        // The server keeps the range as "begin/end", so the check compares only the end, formatted
        // as yyyy-MM-dd.
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).format(day.getTime());
        assertTrue(server.unavailability(supplierId), server.unavailability(supplierId).endsWith("/" + end));

        app = new AppDriver().open(UnavailabilityActivity.Companion.newIntent(context(), false, null, null, "account"));
        // Toggling the unavailability off and saving removes it, and the server then returns null.
        app.click(R.id.toggleVw).click(R.id.primaryStickyButton);
        assertNull(server.unavailability(supplierId));
    }

    // Job 61: the customer's benefits, whose insurance row opens the insurance page.
    @Test
    public void customerBenefitsOpenTheInsurancePage() {
        // Opened as the customer's benefits from the demand dashboard; tapping the insurance row's
        // subtitle must open the web view.
        AppDriver app = new AppDriver().open(BenefitsActivity.Companion.createIntent(context(), "demand_dashboard", true, true));
        shows(app, text(R.string.customer_benefits_insurance_title));

        app.click(R.id.insuranceImgVwSubtitle);

        assertEquals(app.describe(), WebViewActivity.class, app.current().getClass());
    }

    private static String plural(int id, int count, Object value) {
        // The count picks the plural form and the value fills it, so a count of 2 can be formatted
        // with the text "2".
        return context().getResources().getQuantityString(id, count, value);
    }

    private static void shows(AppDriver app, String text) {
        // describe() is the failure message, so a missing text reports what the screen actually
        // held.
        assertTrue(app.describe(), app.visibleTexts().contains(text));
    }

    private static void pickDate(AppDriver app, int picker, Calendar day) {
        app.click(picker);
        // The latest dialog is the one the picker click just opened; the cast fails if no date
        // dialog appeared.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so it is passed
        // without an offset.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Tapping the positive button runs the dialog's date listener, and settle() lets the
        // screen show the new date.
        app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        app.settle();
    }

    private static void clickText(AppDriver app, String text) {
        // Scans only touchable views of the top window and taps the first one whose text matches
        // exactly.
        for (View view : app.current().getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                app.tap(view);
                return;
            }
        }
        // With no match, the test fails with the screen's description.
        throw new AssertionError("no " + text + " on " + app.describe());
    }
}
