package com.normevio.ui.hubAndSpoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.stubserver.ApiServer;
import com.normevio.stubserver.PaymentProvider;
import com.normevio.ui.bankAccount.BankAccountActivity;
import com.normevio.ui.bio.BioPickerActivity;
import com.normevio.ui.certification.CertificationActivity;
import com.normevio.ui.hubAndSpoke.main.HubAndSpokeMainActivity;
import com.normevio.ui.ibanOptionalIntro.IbanOptionalIntroActivity;
import com.normevio.ui.identityCheck.confirmation.IdentityCheckConfirmationActivity;
import com.normevio.ui.identityCheck.intro.IdentityCheckIntroActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.main.MainActivity;
import com.normevio.ui.pictureGuide.PictureGuideActivity;
import com.normevio.ui.picturePicker.PicturePickerActivity;
import com.normevio.utils.pickPicture.PictureIntentHelper;
import com.normevio.ui.switcher.intro.SwitcherIntroActivity;
import com.normevio.ui.webViewUbble.WebViewUbbleActivity;
import com.normevio.ui.legalStatus.dispatcher.LegalStatusDispatcherActivity;
import com.normevio.ui.legalStatus.individual.IndividualStatusActivity;
import com.normevio.ui.legalStatus.professional.ProfessionalStatusActivity;
import com.normevio.ui.switcher.confirmation.SwitcherConfirmationActivity;

import com.normevio.ui.hubAndSpoke.confirmation.HubAndSpokeConfirmationActivity;
import com.normevio.ui.pictureCropping.PictureCroppingActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 74-88: supplier onboarding, certifications, legal status, photo, bio, identity check, mode switch. */
@RunWith(RobolectricTestRunner.class)
public class SupplierOnboardingJobsTest {

    /**
     * Long enough for the bio screen to accept it, unlike the "Trop court." text typed before it;
     * the server is expected to store it unchanged.
     */
    private static final String BIO = "Menuisier depuis dix ans, je monte vos meubles avec soin et ponctualité.";

    /**
     * Label of the picture chooser's gallery entry, matched as text because the entry is reached
     * through clickText.
     */
    private static final String GALLERY = "Choisir dans la galerie";

    private ApiServer server;
    /**
     * The user signed up through the app; every onboarding assertion reads the server's record for
     * this id.
     */
    private String me;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
        me = StartApp.signUp("Léa", "Bernard", "lea@example.fr", "Motdepasse1").getUser().getId();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A normevio:// link, as a push or a mail opens it, from the app's start. */
    private static AppDriver link(String path) {
        // The intent is aimed at LandingActivity from the application context, with no activity
        // launched beforehand, so AppDriver.open starts the app from the link.
        return new AppDriver().open(new Intent(Intent.ACTION_VIEW, Uri.parse("normevio://" + path))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
    }

    /** The hub-and-spoke link: the switch to supplier mode is confirmed, then the intro's primary button. */
    private AppDriver toHub() {
        AppDriver app = link("hub-and-spoke");
        // Which screen is current here depends on timing, so both paths have to reach the intro;
        // the assertion below fails with the screen dump if neither did.
        if (app.current() instanceof SwitcherConfirmationActivity) {
            app.back(); // else it has closed itself (after 3 s) while a loaded host settled
        }
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.hub_and_spoke_intro_title)));
        // The primary button leads to the hub list, or straight to the picture guide when the
        // photo is the only step left, as photoAloneIsAskedByTheIntro checks.
        return app.click(R.id.primaryBtn);
    }

    /** Whether the hub's row of this title shows its tick. */
    private static boolean ticked(AppDriver app, String title) {
        // Only rows currently laid out are children of the RecyclerView, so a row scrolled out of
        // view raises the AssertionError instead of reading as unticked; a row counts as done only
        // when its imgVw is VISIBLE.
        RecyclerView list = (RecyclerView) app.find(R.id.recyclerVw);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.titleTxtVw)).getText().toString())) {
                return row.findViewById(R.id.imgVw).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError("no row " + title + " on " + app.describe());
    }

    // Jobs 74, 75, 84, 81, 82, 76: the hub lists what the server asks and the user lacks (the bio; the photo,
    // which the app adds); a short bio is refused, a long one saved; the photo is picked, cropped and
    // uploaded; each row comes back ticked, then the confirmation follows.
    @Test
    public void hubStepsAreDoneOneByOneThenConfirmed() throws Exception {
        // The server requires only the bio, yet the hub starts with two unticked rows, the bio and
        // the photo.
        server.setRequiredCertifications(me, "bio");
        AppDriver app = toHub();
        assertEquals(app.describe(), HubAndSpokeMainActivity.class, app.current().getClass());
        String bio = text(R.string.hub_and_spoke_main_bio_title), photo = text(R.string.hub_and_spoke_main_profile_picture_title);
        assertFalse(ticked(app, bio));
        assertFalse(ticked(app, photo));

        app.clickText(bio);
        assertEquals(app.describe(), BioPickerActivity.class, app.current().getClass());
        assertTrue(server.requests().contains("GET /user/bio"));
        // Opening the bio screen fetches GET /user/bio; with nothing stored yet, that must not
        // surface as the unknown-error message.
        assertFalse(app.describe(), app.visibleTexts().contains(text(R.string.error_unknown))); // no bio yet
        app.type(R.id.inputEditText, "Trop court.");
        // With the short text the save button stays disabled, so nothing can be sent.
        assertFalse(app.find(R.id.primaryButton).isEnabled());
        // Typing replaces the short text; saving returns to the hub, stores the bio on the server
        // and ticks its row.
        app.type(R.id.inputEditText, BIO).click(R.id.primaryButton);
        assertEquals(app.describe(), HubAndSpokeMainActivity.class, app.current().getClass());
        assertEquals(BIO, server.onboarding(me).get("bio"));
        assertTrue(app.describe(), ticked(app, bio));

        // The 120x90 picture is added to the phone's pictures and queued as the gallery's answer
        // before the chooser opens, so choosing the gallery returns it straight away.
        app.galleryPicks(app.addPhonePicture(picture(120, 90)));
        app.clickText(photo).click(R.id.confirmBtn).clickText(GALLERY);
        assertEquals(app.describe(), PictureCroppingActivity.class, app.current().getClass());
        app.click(R.id.confirmBtn);
        // The square crop keeps the shorter side: 120x90 becomes 90x90, as the server's record of
        // the uploaded picture shows.
        assertEquals("90x90", server.onboarding(me).get("picture"));
        // Idling the main looper one second lets the hub's delayed step run, and settle completes
        // what that step started; without both, the confirmation would not be current yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the hub ticks the row, then moves on
        app.settle();
        assertEquals(app.describe(), HubAndSpokeConfirmationActivity.class, app.current().getClass());
    }

    /** A picture file, as the phone's camera left it. */
    private static File picture(int width, int height) throws Exception {
        // An RGB image with one coloured pixel in its centre is written as a temporary PNG; its
        // width and height are what each test checks the cropped size against.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(width / 2, height / 2, 0xff8800);
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    // Job 77: each certification shows the server's wording; validating needs the box, then is stored.
    @Test
    public void certificationsAreAcceptedAndStored() {
        // Two certifications are required, given as one comma-separated string; each opens
        // CertificationActivity with the server's own wording.
        server.setRequiredCertifications(me, "code_of_conduct,legal_responsibilities");
        AppDriver app = toHub();

        app.clickText(text(R.string.hub_and_spoke_main_certification_code_of_conduct_title));
        assertEquals(app.describe(), CertificationActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains("Notre charte de bonne conduite"));
        // Next stays disabled until the checkbox is ticked; validating returns to the hub and sets
        // codeOfConduct to true on the server.
        assertFalse(app.find(R.id.nextBtn).isEnabled());
        app.click(R.id.chkBx).click(R.id.nextBtn);
        assertEquals(app.describe(), HubAndSpokeMainActivity.class, app.current().getClass());
        assertEquals(true, server.onboarding(me).get("codeOfConduct"));

        // The second certification's row is matched by its literal title.
        app.clickText("Responsabilités légales");
        assertTrue(app.describe(), app.visibleTexts().contains("Vos responsabilités légales"));
        app.click(R.id.chkBx).click(R.id.nextBtn);
        assertEquals(true, server.onboarding(me).get("legalResponsibilities"));
    }

    // Jobs 78, 79: the legal-status link offers both statuses; the individual one is stored.
    @Test
    public void individualStatusIsStored() {
        AppDriver app = link("legal-status");
        // Back is pressed once after the link, before the status titles are clicked.
        app.back();
        app.clickText(text(R.string.legal_status_individual_title));
        assertEquals(app.describe(), IndividualStatusActivity.class, app.current().getClass());

        app.click(R.id.ctaBtn);
        // Confirming stores individual as legalStatus and also leaves the dispatcher behind.
        assertEquals("individual", server.onboarding(me).get("legalStatus"));
        assertFalse(app.current() instanceof LegalStatusDispatcherActivity);
    }

    // Job 80: an unknown SIRET is refused (its dialog), a registered one shows its company; with the VAT
    // choice and the box ticked, the professional status is stored with the SIRET.
    @Test
    public void professionalStatusLooksTheCompanyUp() {
        // The company is registered on the stub server under its SIRET with its name and details;
        // any other SIRET is unknown to it.
        server.addCompany("81234567800017", "Bernard Menuiserie", "4332A", "12 rue des Lilas, Lyon", "2019-03-01");
        AppDriver app = link("legal-status");
        app.back();
        app.clickText(text(R.string.legal_status_professional_1_title));
        assertEquals(app.describe(), ProfessionalStatusActivity.class, app.current().getClass());
        app.click(R.id.ctaBtn);

        // An unknown SIRET opens a dialog with the input error message; its negative button
        // (button2) closes it so the field can be typed again.
        app.type(R.id.siretEditTxt, "99999999900099").click(R.id.ctaBtn);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.legal_status_professional_input_error_message)));
        app.click(android.R.id.button2);

        // A known SIRET shows the company's name, but the call-to-action stays disabled until the
        // VAT choice is made and the box is ticked.
        app.type(R.id.siretEditTxt, "81234567800017").click(R.id.ctaBtn);
        assertTrue(app.describe(), app.visibleTexts().contains("Bernard Menuiserie"));
        assertFalse(app.find(R.id.ctaBtn).isEnabled());
        app.click(R.id.tvaRadioButtonSelected).click(R.id.checkBox).click(R.id.ctaBtn);

        // Both the professional status and the typed SIRET reach the server's record, and the
        // professional screen has closed.
        assertEquals("professional", server.onboarding(me).get("legalStatus"));
        assertEquals("81234567800017", server.onboarding(me).get("siret"));
        assertFalse(app.describe(), app.current() instanceof ProfessionalStatusActivity);
    }

    // Jobs 81, 82, 74: with nothing else to do, the intro opens the photo guide itself; a gallery left
    // without a picture leaves the guide; the picked one is cropped square and becomes the profile's.
    @Test
    public void photoAloneIsAskedByTheIntro() throws Exception {
        // An empty requirement string leaves only the photo, so the intro's button opens the
        // picture guide itself instead of the hub list.
        server.setRequiredCertifications(me, "");
        AppDriver app = toHub();
        assertEquals(app.describe(), PictureGuideActivity.class, app.current().getClass());

        // No gallery answer is queued yet, so the gallery comes back with nothing: the guide stays
        // current and no picture is stored.
        app.click(R.id.confirmBtn).clickText(GALLERY);
        assertEquals(PictureGuideActivity.class, app.current().getClass());
        assertEquals(null, server.onboarding(me).get("picture"));

        // A 60x100 picture is queued this time, and the same confirm and gallery steps reach the
        // cropper.
        app.galleryPicks(app.addPhonePicture(picture(60, 100))).click(R.id.confirmBtn).clickText(GALLERY);
        assertEquals(app.describe(), PictureCroppingActivity.class, app.current().getClass());
        app.click(R.id.confirmBtn);
        assertTrue(server.requests().toString(), server.requests().contains("POST /picture"));
        // The square crop keeps the shorter side, 60x60, and with the photo being the last step
        // the hub's confirmation follows at once.
        assertEquals("60x60", server.onboarding(me).get("picture"));
        assertEquals(app.describe(), HubAndSpokeConfirmationActivity.class, app.current().getClass());
    }

    // Job 83: the app's own gallery (first choice of the picture chooser the app builds when it takes several
    // pictures) lists the phone's pictures once storage is allowed, picks up to its maximum, and hands the
    // picked paths back.
    @Test
    public void pickerListsThePhonesPicturesAndPicksUpToItsMaximum() throws Exception {
        AppDriver app = new AppDriver().launch();
        List<String> paths = new ArrayList<>();
        // Three pictures of widths 40, 41 and 42 are added, and each path is inserted at the
        // front, so paths ends up newest first, the order the grid is expected to show.
        for (int i = 0; i < 3; i++) {
            File file = picture(40 + i, 40);
            app.addPhonePicture(file);
            paths.add(0, file.getAbsolutePath());
        }
        // Asks for at most 2 pictures with none preselected; the chooser's first initial intent is
        // the app's own picker, opened directly here.
        Intent chooser = PictureIntentHelper.INSTANCE.createPictureIntent(app.current(), null, 2, new ArrayList<>());
        Activity picker = app.open((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).current();
        assertEquals(app.describe(), PicturePickerActivity.class, picker.getClass());
        RecyclerView grid = (RecyclerView) app.find(R.id.picturePickerRecyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());

        // All three cells are tapped but only two can be picked, so the result holds the first two
        // in grid order, the two newest.
        for (int i = 0; i < 3; i++) {
            app.tap(grid.findViewHolderForAdapterPosition(i).itemView);
        }
        app.click(R.id.validPicturesBtn);
        assertEquals(paths.subList(0, 2), shadowOf(picker).getResultIntent().getStringArrayListExtra("pictures_picked"));
    }

    // Jobs 85, 86: the identity check's page comes from POST /user/init-identity-check; once the service's
    // page reaches its end address, the confirmation shows, then the hub's row is ticked.
    @Test
    public void identityCheckRunsInTheWebViewThenConfirms() throws Exception {
        // The bio is required as well, so more than one step is open and toHub ends on the hub
        // list, as in the other hub tests.
        server.setRequiredCertifications(me, "identity_check,bio");
        AppDriver app = toHub();
        String identity = text(R.string.hub_and_spoke_main_identity_title);
        app.clickText(identity);
        assertEquals(app.describe(), IdentityCheckIntroActivity.class, app.current().getClass());
        // Start stays disabled until consent is ticked; starting posts the init request with a
        // redirect_url query, and the page it returns opens in the web view.
        assertFalse(app.find(R.id.startBtn).isEnabled());

        app.click(R.id.consentChkBox).click(R.id.startBtn);
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("POST /user/init-identity-check?redirect_url=")));
        assertEquals(app.describe(), WebViewUbbleActivity.class, app.current().getClass());
        // Until the web flow ends, the server still has identityChecked set to false.
        assertEquals(false, server.onboarding(me).get("identityChecked"));

        // The web view is driven to its end address, after which the server marks the identity
        // checked and the app shows its confirmation.
        app.webFlowEnds();
        assertEquals(true, server.onboarding(me).get("identityChecked"));
        assertEquals(app.describe(), IdentityCheckConfirmationActivity.class, app.current().getClass());
        app.click(R.id.primaryBtn);
        assertEquals(app.describe(), HubAndSpokeMainActivity.class, app.current().getClass());
        assertTrue(ticked(app, identity));
    }

    // Jobs 68, 69 from the checklist: an IBAN the back office marks optional opens the optional intro; once
    // saved (a German one), the checklist opened again no longer asks it, and it shows masked as it is.
    @Test
    public void optionalIbanIsSavedAndNoLongerAsked() {
        // The IBAN is required but marked optional, so its row carries the optional title;
        // PaymentProvider.accept(true) lets the stub payment provider accept the account when it
        // is saved.
        server.setRequiredCertifications(me, "iban,bio");
        server.setOptionalCertification(me, "iban");
        PaymentProvider.accept(true);
        String iban = text(R.string.hub_and_spoke_main_certification_iban_title_optional);
        // The three next clicks pass the screens between the IBAN row and the optional intro.
        AppDriver app = toHub().clickText(iban).click(R.id.nextBtn).click(R.id.nextBtn).click(R.id.nextBtn);
        assertEquals(app.describe(), IbanOptionalIntroActivity.class, app.current().getClass());
        // The holder's details are typed after the German IBAN; the birthday field opens a date
        // dialog, which is confirmed with its positive button (button1) before saving.
        app.click(R.id.primaryBtn).type(R.id.ibanEditText, "DE89 3704 0044 0532 0130 00").type(R.id.firstNameEditTxt, "Léa")
                .type(R.id.lastNameEditText, "Bernard").type(R.id.address1EditText, "3 rue des Lilas")
                .type(R.id.postalCodeEditText, "69003").type(R.id.cityEditTxt, "Lyon");
        app.click(R.id.birthdayEditTxt).click(android.R.id.button1).click(R.id.saveOrDeleteIbanButton);

        // The hub is reached again through its link, and the optional IBAN row must be gone from
        // it.
        app = toHub();
        assertFalse(app.describe(), app.visibleTexts().contains(iban));
        app.open(BankAccountActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false, true, true));
        // Only the leading country letters are checked, as the rest of the stored IBAN is shown
        // masked.
        assertTrue(app.describe(), ((TextView) app.find(R.id.ibanEditText)).getText().toString().startsWith("DE"));
    }

    // Jobs 87, 88: from the customer's main screen, the switcher explains the supplier mode; confirming shows
    // the confirmation, then the main screen has the supplier's tabs; cancelling the way back keeps them.
    @Test
    public void switchBetweenCustomerAndSupplier() {
        AppDriver app = new AppDriver().launch();
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        // tabs reads the bottom navigation's item titles; the customer's tabs are there at first.
        assertTrue(tabs(app).contains(text(R.string.main_tab_customer_ask)));

        app.open(SwitcherIntroActivity.Companion.createIntent(app.current(), "profile"));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.switch_to_supplier_title)));
        // The confirmation closes itself after 3 s: its timer waits here until the test has looked.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        // Every computation scheduler becomes a TestScheduler whose clock is never advanced here,
        // so the confirmation's 3-second close never fires; finally puts the default handler back
        // even when an assertion fails, or later tests would keep the frozen scheduler.
        try {
            app.click(R.id.confirmSwitchCTA);
            assertEquals(app.describe(), SwitcherConfirmationActivity.class, app.current().getClass());
            assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.switch_to_supplier_confirmation)));
            // Back leaves the confirmation by hand, since its own timer is frozen.
            app.back();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        // After the switch, the main screen carries the supplier's tabs; the tab list itself is
        // the failure message.
        assertTrue(tabs(app).toString(), tabs(app).contains(text(R.string.main_tab_supplier_apply)));

        app.open(SwitcherIntroActivity.Companion.createIntent(app.current(), "profile"));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.switch_to_customer_title)));
        // The intro now offers the switch back to customer; cancelling it must keep the supplier's
        // tabs.
        app.click(R.id.cancelSwitchCTA);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertTrue(tabs(app).contains(text(R.string.main_tab_supplier_apply)));
    }

    private static List<String> tabs(AppDriver app) {
        Menu menu = ((BottomNavigationView) app.find(R.id.bottomNavVw)).getMenu();
        List<String> titles = new ArrayList<>();
        // String.valueOf turns each CharSequence title, or null, into a String, so List.contains
        // compares plain text in menu order.
        for (int i = 0; i < menu.size(); i++) titles.add(String.valueOf(menu.getItem(i).getTitle()));
        return titles;
    }
}
