package com.normevio.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.normevio.App;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.domain.model.switchMode.SwitchMode;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.bankAccount.BankAccountActivity;
import com.normevio.ui.creditCard.CreditCardActivity;
import com.normevio.ui.fieldOfExpertise.details.FieldOfExpertiseUserDetailActivity;
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListActivity;
import com.normevio.ui.fieldOfExpertise.top.FieldOfExpertiseTopActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.launchScreen.LauncherForkActivity;
import com.normevio.ui.location.LocationActivity;
import com.normevio.ui.main.MainActivity;
import com.normevio.ui.notificationActivation.NotificationActivationActivity;
import com.normevio.ui.phoneNumber.PhoneNumberActivity;
import com.normevio.ui.profile.edit.ProfileEditActivity;
import com.normevio.ui.profile.evaluations.EvaluationsActivity;
import com.normevio.ui.settings.SettingsActivity;
import com.normevio.ui.share.ShareFacebookActivity;
import com.normevio.ui.supplierCategories.SupplierCategoriesActivity;
import com.normevio.ui.userCredentials.CredentialActivity;
import com.normevio.ui.webView.WebViewActivity;
import com.normevio.ui.workingZone.WorkingZoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;

/**
 * Jobs 89-105: profile edit, ratings, favourites, skills, categories, working zone, address search,
 * settings, notifications, sponsorship, sharing, legal notices, FAQ, web view, help sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Created in start and stopped in stop; the ids below are the ones start receives from it.
     */
    private ApiServer server;
    /**
     * me is Camille, the signed-in user; lea is only a second user; paint and the three package
     * ids are the catalogue the skill tests compare against.
     */
    private String me, lea, paint, salon, front, leak;

    @Before
    public void start() throws Exception {
        server = StartApp.startServer();
        // Léa goes in directly on the server, while Camille signs up through the app so that the
        // app holds her session.
        lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse2");
        me = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
        // Both categories are added with an empty first argument and true; the tests read only the
        // returned ids and the category names.
        paint = server.addCategory("", "Peinture", true);
        salon = server.addPackage(paint, "Peinture salon");
        front = server.addPackage(paint, "Peinture façade");
        leak = server.addPackage(server.addCategory("", "Plomberie", true), "Réparation de fuite");
        // A place for the postal code 75011, for the tests that search places.
        server.addPlace("75011", "Paris", 48.8589, 2.3797);
    }

    @After
    public void stop() {
        // Clears the place that currentPlaceSetsTheWorkingZone gives the phone; it runs after
        // every test, set or not, before the server stops.
        server.setPhonePlace(null);
        server.stop();
    }

    // Job 89: the account's edit button; an empty first name is refused, then the new name is saved
    // and shows in the account tab.
    @Test
    public void profileEditSavesTheNameShownInTheAccount() {
        AppDriver app = edit();
        // A first name of a single space must count as empty and get the profile_edit_empty error.
        app.type(R.id.firstNameTxtVw, " ").click(R.id.actionValidate);
        assertEquals(text(R.string.profile_edit_empty), ((TextInputLayout) app.find(R.id.firstNameTxtInputLyt)).getError());
        app.type(R.id.firstNameTxtVw, "Camilla").type(R.id.lastNameTxtVw, "Durand").click(R.id.actionValidate);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        // The account tab shows the first name and the last name's initial, so "Camilla Durand"
        // shows as "Camilla D.".
        assertTrue(app.describe(), app.visibleTexts().contains("Camilla D."));
        // The server's account string starts with the first and last names, so this confirms the
        // save reached it.
        assertTrue(server.account(me).startsWith("Camilla Durand "));
    }

    // Job 89: leaving with changes asks first; "ignore" keeps the saved name.
    @Test
    public void profileEditAsksBeforeDroppingChanges() {
        // back() with an unsaved change must leave the edit screen open and show the discard
        // question.
        AppDriver app = edit().type(R.id.firstNameTxtVw, "Camilla").back();
        assertEquals(ProfileEditActivity.class, app.current().getClass());
        app.clickText(text(R.string.ignore));
        assertTrue(app.describe(), app.visibleTexts().contains("Camille M."));
        // "ignore" drops the change without any PUT /account, so the tab still shows the name from
        // sign-up.
        assertFalse(server.requests().contains("PUT /account"));
    }

    // Job 90: the ratings given on the user's missions, newest first, five a page.
    @Test
    public void ratingsAreListedAPageAtATime() {
        // Six missions by Léa with Camille as supplier, each achieved and rated. The grade 1 + i %
        // 5 runs 2, 3, 4, 5, 1, 2 for i from 1 to 6, so every value stays within 1 to 5.
        for (int i = 1; i <= 6; i++) {
            String proposition = server.addProposition(server.addDemand(lea, "Mission " + i, "public"), me, 5000);
            server.setPropositionState(proposition, "achieved");
            server.addRating(proposition, 1 + i % 5, "Commentaire " + i);
        }
        AppDriver app = link("normevio://account/ratings");
        assertEquals(app.describe(), EvaluationsActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Léa B.", "Mission 6")));
        RecyclerView list = (RecyclerView) app.find(R.id.recyclerView);
        // The first row holds comment 6, the last one added, which shows the list is newest first.
        assertEquals("Commentaire 6", ((TextView) list.getChildAt(0).findViewById(R.id.descriptionTxtVw)).getText().toString());
        // Only the first page is loaded, five items out of six.
        assertEquals(5, list.getAdapter().getItemCount());
        // Scrolling to the fifth row, the last loaded, makes the list fetch the next page; settle
        // waits for it, and the sixth rating appears.
        list.scrollToPosition(4);
        app.settle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    // Jobs 91 and 95: the favourites; one removed, another's profile opened, then his categories.
    @Test
    public void contactsRemoveOneAndOpenAnothersCategories() {
        String hugo = server.addUser("Hugo", "Petit", "hugo@example.fr", "motdepasse3");
        // Hugo gets a zone and the plumbing package so that his profile has a category to open.
        server.setSupplierZone(hugo, leak, "Paris", 48.86, 2.35, 20000);
        server.addSupplierCategory(hugo, "Plomberie", leak);
        server.addContact(me, lea);
        server.addContact(me, hugo);
        AppDriver app = new AppDriver().launch().click(R.id.nav_customer_account).click(R.id.contactsBannerVw);
        // The list is sorted by name with a letter header for each initial, so Hugo's H section
        // comes before Léa's L.
        assertEquals(app.describe(), Arrays.asList("Mes contacts", "H", "Hugo P.", "L", "Léa B."), app.visibleTexts());
        // Tapping a row opens its bottom sheet; the remove option drops Léa on screen and on the
        // server.
        app.clickText("Léa B.").clickText(text(R.string.contact_bottom_sheet_remove_contacts));
        assertEquals(app.describe(), Arrays.asList("Mes contacts", "H", "Hugo P."), app.visibleTexts());
        assertEquals(Arrays.asList(hugo), server.contactsOf(me));

        app.clickText("Hugo P.").clickText(text(R.string.contact_bottom_sheet_see_profile));
        // The sheet's see-profile option opens the supplier's ProfileActivity, where his category
        // is listed.
        assertEquals(app.describe(), ProfileActivity.class, app.current().getClass());
        app.clickText("Plomberie");
        assertEquals(app.describe(), SupplierCategoriesActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Plomberie", "Réparation de fuite")));
    }

    // Jobs 92, 96 and 97: a supplier without skills picks his main ones from the apply tab, then his
    // working zone through the address search.
    @Test
    public void mainSkillsThenWorkingZoneFromTheApplyTab() {
        server.addAddress("12 rue de Rivoli", "75004", "Paris", 48.855, 2.36);
        // Switches the app to supplier mode before the launch, so the tab bar has the skills
        // action.
        supplier();
        AppDriver app = new AppDriver().launch().click(R.id.action_skills);
        assertEquals(app.describe(), FieldOfExpertiseTopActivity.class, app.current().getClass());
        app.click(R.id.nextBtn);
        // Going on with nothing chosen keeps the screen and shows the top-skills error.
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.field_of_expertise_top_error)));

        app.clickText("Peinture").click(R.id.nextBtn);
        // Choosing the paint field stores both its packages, so skills() reads back [salon, front]
        // in that order.
        assertEquals(Arrays.asList(salon, front).toString(), skills());
        assertEquals(app.describe(), WorkingZoneActivity.class, app.current().getClass());
        app.click(R.id.validateBtn); // no address yet
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.working_zone_missing_address)));

        // The address view opens a search screen; its query field is the SearchView's
        // search_src_text, and the result row picked fills the zone address.
        app.click(R.id.addressView).type(AppDriver.id("search_src_text"), "rivoli").clickText("12 rue de Rivoli");
        assertTrue(app.describe(), app.visibleTexts().contains("12 rue de Rivoli"));
        app.click(R.id.validateBtn);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        // The account string ends with the city, the coordinates and the radius. 15000 is not set
        // anywhere in this test, so it is the radius the zone starts with when the address is
        // picked.
        assertTrue(server.account(me).endsWith(" Paris 48.855,2.36 15000"));
    }

    // Jobs 93 and 94: the supplier's skills list; a field's packages changed, a field removed, another
    // added from all the fields.
    @Test
    public void skillsListDetailAndAllFields() {
        // Several skills are given as package ids joined by "|", here both paint packages.
        server.setSupplierZone(me, salon + "|" + front, "Paris", 48.86, 2.35, 20000);
        supplier();
        AppDriver app = link("normevio://skills");
        assertEquals(app.describe(), FieldOfExpertiseUserListActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Paris", "Peinture")));

        app.clickText("Peinture");
        assertEquals(app.describe(), FieldOfExpertiseUserDetailActivity.class, app.current().getClass());
        // Unchecking one package and validating keeps the other, so the stored list becomes
        // [salon].
        app.clickText("Peinture façade").click(R.id.validateBtn);
        assertEquals(Arrays.asList(salon).toString(), skills());

        // addBtn opens the list of all fields; picking plumbing adds its single package after the
        // existing one.
        app.click(R.id.addBtn).clickText("Plomberie").click(R.id.nextBtn);
        assertEquals(Arrays.asList(salon, leak).toString(), skills());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Peinture", "Plomberie")));

        // Opening the plumbing field and removing it takes its package out and the row off the
        // list.
        app.clickText("Plomberie").click(R.id.removeBtn);
        assertEquals(Arrays.asList(salon).toString(), skills());
        assertFalse(app.describe(), app.visibleTexts().contains("Plomberie"));
    }

    // Job 97: the phone's current place, from the supplier account's working zone (location asked first).
    @Test
    public void currentPlaceSetsTheWorkingZone() {
        // The phone's location is the Oberkampf address, which the location screen shows once
        // location is allowed.
        server.setPhonePlace(server.addAddress("8 rue Oberkampf", "75011", "Paris", 48.865, 2.37));
        server.setSupplierZone(me, leak, "Paris", 48.86, 2.35, 20000);
        supplier();
        // The supplier account's map opens the working zone, whose address view leads to the
        // location screen.
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_account).click(R.id.profileMapVw).click(R.id.addressView);
        assertEquals(app.describe(), LocationActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.location_disabled)));
        app.click(R.id.location_constraint_layout); // the phone asks for the location, allowed
        assertTrue(app.describe(), app.visibleTexts().contains("8 rue Oberkampf"));
        // The second tap takes the shown current place as the zone address.
        app.click(R.id.location_constraint_layout);
        ((SeekBar) app.find(R.id.seekBar)).setProgress(500); // under the 1 km the zone keeps at least
        app.click(R.id.validateBtn);
        // The seek bar was set to 500, and the saved radius is 1000, the minimum the zone keeps.
        assertTrue(server.account(me).endsWith(" Paris 48.865,2.37 1000"));
    }

    // Job 91: a favourite the server no longer holds can't be removed: its error shows, the row stays.
    @Test
    public void removingAContactTheServerDroppedShowsItsError() {
        server.addContact(me, lea);
        // The row's bottom sheet is opened while the server still holds Léa as a contact.
        AppDriver app = link("normevio://contacts").clickText("Léa B.");
        server.removeContact(me, lea); // from another device, while the list shows her
        app.clickText(text(R.string.contact_bottom_sheet_remove_contacts));
        // The removal fails, so the row stays and the server's message is added below the list.
        assertEquals(app.describe(), Arrays.asList("Mes contacts", "L", "Léa B.", "Ce contact n'est pas dans vos favoris."), app.visibleTexts());
    }

    // Job 89: the photo (through the photo guide and the gallery) and the legal status, saved from the edit screen.
    @Test
    public void profileEditChangesPhotoAndLegalStatus() throws Exception {
        File file = File.createTempFile("photo", ".png");
        // An 80 by 60 PNG, which the phone's gallery hands back when the edit screen asks for a
        // picture.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        AppDriver app = edit();
        // galleryPicks queues the file before the picture view opens the photo guide, whose
        // confirm leads on to the choice of source.
        app.galleryPicks(app.addPhonePicture(file)).click(R.id.pictureView).click(R.id.confirmBtn);
        app.clickText("Choisir dans la galerie").click(R.id.confirmBtn);
        assertEquals(app.describe(), ProfileEditActivity.class, app.current().getClass());
        // The server records the uploaded picture as 60x60, a square of the 80 by 60 picture's
        // shorter side.
        assertEquals("60x60", server.onboarding(me).get("picture"));
        // The status option "Particulier" is stored as the value individual, and saving it ends on
        // MainActivity.
        app.click(R.id.statusEditButton).clickText("Particulier").click(R.id.ctaBtn);
        assertEquals("individual", server.onboarding(me).get("legalStatus"));
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
    }

    private AppDriver edit() {
        AppDriver app = new AppDriver().launch().click(R.id.nav_customer_account);
        // The edit action is the image button inside the left one of the two centred buttons, so
        // it is reached through views, not by a single id.
        View button = app.find(R.id.doubleCenteredButtonsVw).findViewById(R.id.centeredButtonLeft);
        return app.tap(button.findViewById(R.id.actionImgButton));
    }

    private String skills() {
        // The greedy patterns keep only the text between the last "[" and the last "]" on a line,
        // with its brackets. For example "Camille Martin [a, b] Paris" gives "[a, b]", which the
        // callers compare with a List's toString. A string with no brackets comes back unchanged.
        return server.account(me).replaceAll(".*(\\[.*]).*", "$1");
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private AppDriver link(String uri) {
        // The link goes to LandingActivity as an ACTION_VIEW intent, the way the phone delivers a
        // deep link, and that screen routes it.
        return new AppDriver().open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
    }

    /**
     * Sets the stored mode through the app's own Dagger component and waits for it with
     * blockingAwait, so the next launch already starts in supplier mode; it has no effect on
     * screens already open.
     */
    private void supplier() {
        ((DaggerAppComponent) ((App) RuntimeEnvironment.getApplication()).appComponent).userRepository.get()
                .setSwitchMode(SwitchMode.SUPPLIER).blockingAwait();
    }

    // Job 98: from the account tab, the settings show the email and each entry opens its screen.
    @Test
    public void settingsEntriesOpenTheirScreens() {
        AppDriver app = settings();
        assertTrue(app.describe(), app.visibleTexts().contains("camille@example.fr"));
        // Each entry opens its screen, and back() returns to the settings list before the next
        // tap.
        assertEquals(CreditCardActivity.class, app.click(R.id.paymentTxtVw).current().getClass());
        assertEquals(PhoneNumberActivity.class, app.back().click(R.id.phoneNumberTxtVw).current().getClass());
        assertEquals(CredentialActivity.class, app.back().click(R.id.passwordTxtVw).current().getClass());
        assertEquals(BankAccountActivity.class, app.back().click(R.id.bankTxtVw).current().getClass());
    }

    // Job 98: log out leads to the fork screen, without a session.
    @Test
    public void logOutLeadsToTheFork() {
        // android.R.id.button1 is the positive button of the log-out dialog.
        AppDriver app = settings().click(R.id.disconnectTxtVw).click(android.R.id.button1);
        assertEquals(app.describe(), LauncherForkActivity.class, app.current().getClass());
        // A fresh launch also lands on the fork, which shows no session was left in the app.
        assertEquals(LauncherForkActivity.class, new AppDriver().launch().current().getClass());
    }

    // Job 98: the deleted account leads to the fork and can't sign in again.
    @Test
    public void deletedAccountCannotSignInAgain() {
        AppDriver app = settings().click(R.id.deleteAccountTxtVw).click(android.R.id.button1);
        assertEquals(app.describe(), LauncherForkActivity.class, app.current().getClass());
        // The account is deleted through DELETE /users/<id>.json.
        assertTrue(server.requests().contains("DELETE /users/" + me + ".json"));
        // Walks from the fork, through its pager, to the sign-in form, then signs in with the
        // deleted account's email and password.
        app.click(R.id.customerButton).click(R.id.actionButton).click(R.id.actionButton).click(R.id.actionButton)
                .click(R.id.rightTextVw).type(R.id.emailEditTxt, "camille@example.fr")
                .type(R.id.passwordEditTxt, "motdepasse1").click(R.id.validateBtn);
        // waits for the notice: on a loaded host it once came after the settle
        app.settleUntil(() -> app.describe().contains("supprimé"), 10_000);
        assertTrue(app.describe(), app.describe().contains("supprimé"));
    }

    // Job 98: with a subscription, the deletion warns of it first; "no" keeps the account.
    @Test
    public void subscriberIsWarnedBeforeTheDeletion() {
        // A lead subscription makes the deletion warn first; with it, the help sheet below would
        // also offer a call.
        server.subscribe(me, "lead");
        AppDriver app = settings().click(R.id.deleteAccountTxtVw);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.remove_account_with_subscription_dialog_message)));
        // android.R.id.button2 is the dialog's negative button, which keeps the settings open and
        // sends no DELETE.
        app.click(android.R.id.button2);
        assertEquals(SettingsActivity.class, app.current().getClass());
        assertFalse(server.requests().toString().contains("DELETE /users/"));
    }

    // Job 99: notifications turned on in the phone's settings are saved, and the screen closes.
    @Test
    public void notificationsTurnedOnAreSaved() {
        // true asks for the customer's version of the screen, whose text is about published
        // demands.
        AppDriver app = notificationActivation(true);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.notification_activation_demand_published_detail_title)));
        app.click(R.id.activateBtn);
        // Activation is stored as TRUE; declining in the next test leaves the value null, not
        // false.
        assertEquals(Boolean.TRUE, server.notificationsActive(me));
        assertFalse(app.describe(), app.current() instanceof NotificationActivationActivity);
    }

    // Job 99: the supplier's text; declining closes the screen and saves nothing.
    @Test
    public void declinedNotificationsAreNotSaved() {
        AppDriver app = notificationActivation(false);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.notification_activation_apply_title)));
        app.click(R.id.declineBtn);
        assertNull(server.notificationsActive(me));
        assertFalse(app.describe(), app.current() instanceof NotificationActivationActivity);
    }

    // Job 100: the referral code from the account tab, copied, and shared with the link.
    @Test
    public void sponsorshipShowsCopiesAndSharesTheCode() {
        AppDriver app = account();
        // The right one of the two centred buttons opens the sponsorship screen.
        app.tap(app.find(R.id.centeredButtonRight).findViewById(R.id.actionImgButton)); // "Parrainage"
        String code = ((TextView) app.find(R.id.promoCodeTextView)).getText().toString();
        // The code is the first name in capitals followed by four digits.
        assertTrue(app.describe(), code.matches("CAMILLE[0-9]{4}"));
        app.click(R.id.sponsorCtaCopyCode);
        ClipboardManager clipboard = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy goes to the system clipboard as the first item of its primary clip.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        app.click(R.id.sponsorCta);
        // The share goes out as a chooser whose EXTRA_INTENT is the send intent holding the
        // message.
        Intent shared = app.outsideIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        String message = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The message must hold the code and the referral link with Camille's id followed by a
        // query string.
        assertTrue(message, message.contains(code) && message.contains("http://localhost:8089/p/parrain-" + me + "?"));
        // The terms button opens the web view.
        assertEquals(WebViewActivity.class, app.click(R.id.termOfUseBtn).current().getClass());
    }

    // Job 101: the Facebook share screen hands the link and the message to Facebook's share dialog, then closes.
    @Test
    public void facebookShareHandsTheLinkToFacebook() {
        AppDriver app = new AppDriver().launch();
        app.open(ShareFacebookActivity.Companion.createIntent(app.current(), "http://localhost:8089/p/parrain-" + me, "Mon code"));
        // The Facebook SDK's intent carries its arguments in the METHOD_ARGS bundle, whose
        // "params" bundle holds the link and the quote.
        Bundle feed = app.outsideIntents().get(0).getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals("http://localhost:8089/p/parrain-" + me, feed.getString("link"));
        assertEquals("Mon code", feed.getString("quote"));
        // The share screen closes right after handing the intent over.
        assertFalse(app.describe(), app.current() instanceof ShareFacebookActivity);
    }

    // Jobs 102 and 104: the legal documents, each opening its link in the web view.
    @Test
    public void legalNoticesOpenInTheWebView() {
        server.addLegalNotice("Conditions générales", "http://localhost:8089/cgu");
        server.addLegalNotice("Politique de confidentialité", "http://localhost:8089/confidentialite");
        // The legal notices come from the server and are listed by their titles.
        AppDriver app = account().click(R.id.aboutLegalNoticesTxtVw);
        assertTrue(app.describe(), app.visibleTexts().contains("Conditions générales"));
        app.clickText("Politique de confidentialité");
        // Each title loads its own address in the web view, and back() returns to the list.
        assertEquals("http://localhost:8089/confidentialite", loaded(app));
        app.back().clickText("Conditions générales");
        assertEquals("http://localhost:8089/cgu", loaded(app));
    }

    // Job 104: a page that asks for authentication gets the user's temporary token.
    @Test
    public void authenticatedPageGetsTheTemporaryToken() {
        AppDriver app = new AppDriver().launch();
        // true asks the web view to authenticate the page, so it fetches a temporary token before
        // loading.
        app.open(WebViewActivity.Companion.newIntent(app.current(), "https://www.normevio.fr/abonnement-zen", true));
        Uri page = Uri.parse(loaded(app));
        assertEquals("/abonnement-zen", page.getPath());
        // The token added to the page is looked up on the server and must belong to Camille.
        assertEquals(me, server.userOfTemporaryToken(page.getQueryParameter("utoken")));

        String signed = "https://www.normevio.fr/abonnement-zen?utoken=abc"; // already signed: loaded as it is
        assertEquals(signed, loaded(app.open(WebViewActivity.Companion.newIntent(app.current(), signed, true))));
        // Only the first open fetched a token; the already signed address did not ask again.
        assertEquals(1, server.requests().stream().filter(r -> r.equals("GET /users/temporary-token")).count());
    }

    // Job 105: the help sheet of the account tab: Intercom's chat, the mail, the FAQ (no call without a lead plan).
    @Test
    public void helpSheetOffersChatMailAndFaq() {
        AppDriver app = account().click(R.id.aboutHelpTxtVw);
        // No call option without a lead subscription.
        assertFalse(app.describe(), app.visibleTexts().contains(text(R.string.account_overview_bottom_sheet_call)));
        // Counted before the tap, because log items from earlier setup may already be in the log.
        int intercomCalls = intercomCalls();
        app.clickText(text(R.string.account_overview_bottom_sheet_chat));
        // The chat option makes exactly one call to Intercom.
        assertEquals(intercomCalls + 1, intercomCalls());
        app.click(R.id.aboutHelpTxtVw).clickText(text(R.string.account_overview_bottom_sheet_email));
        Intent mail = app.outsideIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail's body contains the user's id.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(me));
        app.click(R.id.aboutHelpTxtVw).clickText(text(R.string.account_overview_bottom_sheet_faq));
        assertEquals("https://faq.example", loaded(app));
    }

    // Job 103: the FAQ of a pending proposition, whose help button opens the help sheet.
    @Test
    public void faqOfAPropositionOffersHelp() {
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse2");
        String demand = server.addDemand(me, "Montage d'une armoire", "public");
        String proposition = server.addProposition(demand, lea, 12000);
        server.openRoom(proposition);
        AppDriver app = new AppDriver().open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("normevio://demands/" + demand + "/propositions/" + proposition))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
        // The proposition's FAQ button opens its help page in the web view.
        app.click(R.id.faqActionBtn);
        assertEquals("https://faq.helpcenter.example", loaded(app));
        // The web view's confirm button opens the help sheet, which offers the chat.
        app.click(R.id.confirmBtn);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.account_overview_bottom_sheet_chat)));
    }

    // ---- helpers ----


    private static AppDriver account() {
        // Opens the launcher and then the customer account tab, the starting point of several
        // tests.
        return new AppDriver().launch().click(R.id.nav_customer_account);
    }

    private AppDriver notificationActivation(boolean customer) {
        Context context = RuntimeEnvironment.getApplication();
        // Notifications are turned off in the shadow manager first, so the activation screen has
        // something to turn on.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppDriver app = new AppDriver().launch();
        // customer picks the customer's or the supplier's text; "demand_published" is the origin
        // passed to the screen.
        return app.open(NotificationActivationActivity.newIntent(app.current(), customer, "demand_published"));
    }

    /**
     * The calls that reached Intercom's SDK: without the app's Intercom keys (not given here) the SDK
     * stands as its invalid client, which logs each call instead of reaching Intercom's servers.
     */
    private static int intercomCalls() {
        int calls = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each matching log line is one call the SDK received, whatever its arguments.
            if (item.msg.startsWith("Intercom has been initialized incorrectly")) calls++;
        }
        return calls;
    }

    /** The address the shown web view loaded. */
    private static String loaded(AppDriver app) {
        // The last URL the shown WebView loaded, read from Robolectric's shadow; asking for it
        // does not reload the page.
        return shadowOf((WebView) app.find(R.id.webView)).getLastLoadedUrl();
    }

    private static AppDriver settings() {
        // The settings are opened from the account tab's settings action.
        return account().click(R.id.action_settings);
    }
}
