/*
 * Exercises the main screen in customer, supplier and guest modes, always starting from a launched
 * app driven by AppDriver over a stub ApiServer. Before each test the server holds one other user
 * and a two-level category tree with two packages. Tests then add demands, propositions, messages,
 * zones or a Remote Config flag, sign in through customer() or supplier(), and assert on tab
 * titles, visible texts, selected items, outgoing intents and the server's own records. The
 * helpers at the end walk the shown view tree to find views by text, or toolbars by menu item, so
 * taps reach only what a user could see. The guest flag is cleared after each test because it
 * outlives the server.
 */
package com.normevio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normevio.App;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.domain.model.switchMode.SwitchMode;
import com.normevio.models.UserAddress;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.authentication.AuthenticationActivity;
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity;
import com.normevio.ui.conversation.ConversationActivity;
import com.normevio.ui.demand.DemandActivity;
import com.normevio.ui.demandListing.DemandRefusedActivity;
import com.normevio.ui.main.model.MainAction;
import com.normevio.ui.onBoarding.OnBoardingActivity;
import com.normevio.ui.profile.ProfileActivity;
import com.normevio.ui.profile.ProfileFullScreenMapActivity;
import com.normevio.ui.settings.SettingsActivity;
import com.normevio.ui.userFork.UserForkActivity;
import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 14-25: the main screen, its tabs for each mode, and profiles, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private ApiServer server;
    /**
     * lea holds the seeded other user's id; leak holds the id of the first plumbing package, used
     * below as the skill of zones and placed demands.
     */
    private String lea, leak;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
        lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        // The empty parent id makes this a top-level category; the ask-tab test taps it on launch
        // and expects its two children.
        String home = server.addCategory("", "Maison", true);
        String plumbing = server.addCategory(home, "Plomberie", false);
        server.addCategory(home, "Peinture", false);
        leak = server.addPackage(plumbing, "Réparation de fuite");
        server.addPackage(plumbing, "Pose de robinet");
    }

    @After
    public void stopServer() {
        server.stop();
        // The Remote Config value is not reset with the server, so it is published as null here;
        // otherwise guest mode would carry into the next test.
        FirebaseRemoteConfig.publish("guest_mode", null);
    }

    // Job 14: the customer's tabs; an action for the supplier side switches the mode, and unread
    // messages badge the conversations tab.
    @Test
    public void mainScreenShowsTheTabsOfEachModeAndSwitches() throws Exception {
        // The signed-up user proposes on another user's demand and then receives a customer
        // message there, which is unread on the supplier side.
        String me = customer();
        server.sendCustomerMessage(server.addProposition(server.addDemand(lea, "Fuite cuisine", "public"), me, 9000), "Bonjour !");
        AppDriver app = new AppDriver().launch();
        // Right after sign-up the main screen is in customer mode and shows the three customer
        // tabs.
        assertEquals(Arrays.asList("Demander", "Activité", "Moi"), tabs(app));

        // Opening the main screen with a supplier action switches the mode, so the bottom bar is
        // rebuilt with the five supplier tabs.
        app.open(MainActivity.Companion.createIntent(app.current(), null, MainAction.SUPPLIER_ACTIVITY_PENDING));
        assertEquals(Arrays.asList("Missions", "Messages", "Activité", "Moi", "Tableau de bord"), tabs(app));
        BottomNavigationView nav = (BottomNavigationView) app.find(R.id.bottomNavVw);
        assertEquals(R.id.nav_supplier_activity, nav.getSelectedItemId());
        // The badge comes from the unread message sent at the start of this test.
        assertTrue(nav.getBadge(R.id.nav_supplier_conversation).isVisible());
    }

    // Job 14: the account's switch banner turns the main screen to the supplier tabs.
    @Test
    public void switchBannerTurnsToTheSupplierTabs() throws Exception {
        customer();
        AppDriver app = new AppDriver().launch().click(R.id.nav_customer_account);
        // The tab titles read after back() show that confirming the switch left the main screen in
        // supplier mode.
        app.click(R.id.switchBannerVw).click(R.id.confirmSwitchCTA).back(); // past the confirmation
        assertEquals(app.describe(), Arrays.asList("Missions", "Messages", "Activité", "Moi", "Tableau de bord"), tabs(app));
    }

    // Job 14: a version the server only supports offers the update, which can be ignored.
    @Test
    public void supportedVersionOffersTheUpdate() throws Exception {
        customer();
        // Only the latest version is raised, with no minimum set, so the update is optional: the
        // main screen still opens and the ignore button is visible.
        server.setLatestVersion("99.0.0");
        AppDriver app = new AppDriver().launch();
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(app.describe(), View.VISIBLE, app.find(R.id.ignoreBtn).getVisibility());
        app.click(R.id.ignoreBtn);
        // Ignoring dismisses the dialog, so no dialog fragment is left shown.
        assertNull(app.shownDialogFragment());
    }

    // Jobs 15 and 16: a highlighted category, its sub-categories, a package, then the wizard's fork.
    @Test
    public void askTabBrowsesCategoriesToAPackage() throws Exception {
        customer();
        // tap returns the driver, so taps chain; the top-level category is visible on the ask tab
        // as soon as the app launches.
        AppDriver app = tap(new AppDriver().launch(), "Maison");
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Plomberie", "Peinture")));
        // The sub-category, then one of its packages, leads to the wizard's fork screen.
        tap(tap(app, "Plomberie"), "Pose de robinet");
        assertEquals(app.describe(), UserForkActivity.class, app.current().getClass());
    }

    // Job 16: the search lists the matching packages; with none, the row for a demand without one,
    // whose generic wizard publishes a free-text demand.
    @Test
    public void searchFindsPackagesOrSaysNone() throws Exception {
        // The phone number and the place for 75011 are seeded because the generic wizard below
        // asks for that zip code.
        server.setPhone(customer(), "+33612345678");
        server.addPlace("75011", "Paris", 48.8589, 2.3797);
        // homeButton opens BrowseAndSearchActivity, which search() casts the current activity to.
        AppDriver app = search(new AppDriver().launch().click(R.id.homeButton), "fuite");
        assertTrue(app.describe(), app.visibleTexts().contains("Réparation de fuite"));

        // No package matches this term, so the list offers the browseBITS row for a demand without
        // a package.
        search(app, "jardin");
        assertFalse(app.visibleTexts().contains("Réparation de fuite"));
        app.click(R.id.browseBITS);
        assertEquals(app.describe(), WizardCustomerIntroActivity.class, app.current().getClass());
        // zipCode fills the five digit fields before validating the place.
        zipCode(app.click(R.id.launchWizardBtn), "75011").click(R.id.validateBtn);
        app.type(R.id.inputEditText, "Tailler une haie de dix mètres").click(R.id.ctaBtn);
        // Index 0 is checked because this test adds no other demand, so the published one is the
        // only entry.
        assertTrue(server.demands().toString(), server.demands().get(0).contains("Tailler une haie"));
    }

    // Job 17: pending and booked demands; with a lead plan, the help sheet calls customer service.
    @Test
    public void activityTabListsDemandsAndCallsCustomerService() throws Exception {
        String me = customer();
        // The lead plan is what makes the help sheet offer the call row.
        server.subscribe(me, "lead");
        server.addDemand(me, "Montage d'une armoire", "public");
        // Accepting a proposition books the second demand, so the tab counts it under the booked
        // header while the first demand stays listed as pending.
        server.setPropositionState(server.addProposition(server.addDemand(me, "Peinture salon", "public"), lea, 12000), "accepted");
        AppDriver app = new AppDriver().launch().click(R.id.nav_customer_activity);
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Montage d'une armoire", "Réservées (1)")));

        // menu opens the help sheet from the tab's own toolbar; tap then looks in that shown sheet
        // first for the call row.
        tap(menu(app, R.id.action_help), text(R.string.account_overview_bottom_sheet_call));
        // The server is asked to start a customer-service call before the dialer intent is
        // recorded.
        assertTrue(server.requests().contains("POST /phone/cs/start"));
        assertEquals(Intent.ACTION_DIAL, app.outsideIntents().get(0).getAction());
        assertEquals("tel:+33184800000", app.outsideIntents().get(0).getDataString());
    }

    // Job 17: refused propositions behind the history sheet; a required document shows the banner.
    @Test
    public void supplierActivityShowsRefusedDemandsAndPaymentBanner() throws Exception {
        String me = supplier();
        // Requiring an identity document is what makes the payment requirement banner visible.
        server.requireIdDocument(me);
        server.addProposition(server.addDemand(lea, "Fuite cuisine", "public"), me, 9000);
        // A declined proposition is kept out of the main list and appears only in the refused
        // history.
        server.setPropositionState(server.addProposition(server.addDemand(lea, "Pose de parquet", "public"), me, 40000), "declined");
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_activity);
        assertTrue(app.describe(), app.visibleTexts().contains("Fuite cuisine"));
        assertFalse(app.visibleTexts().contains("Pose de parquet"));
        assertEquals(View.VISIBLE, app.find(R.id.paymentRequirementBannerVw).getVisibility());

        tap(app.click(R.id.action_more), text(R.string.activity_menu_proposition_refused)); // the overflow item, as the start command taps it
        assertEquals(DemandRefusedActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains("Pose de parquet"));
    }

    // Job 18: "Around me" lists the public demands near the place, then near a new one; a demand
    // invites the guest to become a supplier.
    @Test
    public void aroundMeListsDemandsNearThePlace() {
        // An empty skill string places the demand without a package; two of the demands are in the
        // Paris area and one is in Lyon.
        server.placeDemand(server.addDemand(lea, "Fuite cuisine", "public"), "", "Paris", 48.87, 2.34);
        server.placeDemand(server.addDemand(lea, "Tonte de pelouse", "public"), "", "Versailles", 48.80, 2.13);
        server.placeDemand(server.addDemand(lea, "Pose de parquet", "public"), "", "Lyon", 45.76, 4.84);
        AppDriver app = guest().click(R.id.nav_guest_around_me);
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Fuite cuisine", "Tonte de pelouse")));
        assertFalse(app.visibleTexts().contains("Pose de parquet"));

        // menu opens the address screen; the test sets its result and finishes it as if Lyon had
        // been chosen.
        Activity location = menu(app, R.id.action_filter).current(); // the address screen: Lyon is picked
        location.setResult(Activity.RESULT_OK, new Intent().putExtra("LOCATION_LAT_LNG", new UserAddress(45.75, 4.85, null, "69002", "Lyon")));
        location.finish();
        // settle lets the result reach the main screen and the list reload around the new place.
        app.settle();
        assertTrue(app.describe(), app.visibleTexts().contains("Pose de parquet"));
        assertFalse(app.visibleTexts().contains("Fuite cuisine"));
        // A guest who taps a demand gets the onboarding screen instead of the demand's own screen.
        assertEquals(OnBoardingActivity.class, tap(app, "Pose de parquet").current().getClass());
    }

    // Job 19: public demands by skills and working zone, private ones sent to the supplier; a
    // demand opens its screen.
    @Test
    public void applyTabListsPublicAndPrivateDemands() throws Exception {
        String me = supplier();
        // The zone is centred in Paris with the leak package as skill, so the demand in Lyon and
        // the demand without a skill both stay off the public list.
        server.setSupplierZone(me, leak, "Paris", 48.86, 2.35, 20000);
        server.placeDemand(server.addDemand(lea, "Fuite cuisine", "public"), leak, "Paris", 48.87, 2.34);
        server.placeDemand(server.addDemand(lea, "Fuite à Lyon", "public"), leak, "Lyon", 45.76, 4.84);
        server.placeDemand(server.addDemand(lea, "Peinture salon", "public"), "", "Paris", 48.87, 2.34);
        // A private demand is listed only for an invited supplier, which inviteSupplier arranges
        // below.
        String invited = server.addDemand(lea, "Fuite salle de bain", "private");
        server.placeDemand(invited, leak, "Paris", 48.85, 2.36);
        server.addDemandText(invited, "Description", "Le siphon fuit");
        server.inviteSupplier(invited, me);
        AppDriver app = new AppDriver().launch();
        List<String> texts = app.visibleTexts();
        assertTrue(app.describe(), texts.contains("Fuite cuisine") && !texts.contains("Fuite à Lyon") && !texts.contains("Peinture salon"));

        View tabs = app.find(R.id.tabsVw); // the user swipes to the private demands
        ((ViewPager) ((View) tabs.getParent()).findViewById(R.id.pagerVw)).setCurrentItem(1, false);
        tap(app.settle(), "Fuite salle de bain");
        assertEquals(app.describe(), DemandActivity.class, app.current().getClass());
    }

    // Job 20: conversations, latest message first, under the payment banner; one opens.
    @Test
    public void conversationsTabListsAndOpensConversations() throws Exception {
        String me = supplier();
        server.requireIdDocument(me);
        String paul = server.addUser("Paul", "Petit", "paul@example.fr", "motdepasse1");
        // Here leak is a local proposition id and hides the field of the same name.
        String leak = server.addProposition(server.addDemand(lea, "Fuite cuisine", "public"), me, 9000);
        // This room has no message, so its conversation is expected after the one that received a
        // message.
        server.openRoom(server.addProposition(server.addDemand(paul, "Pose de parquet", "public"), me, 40000));
        server.sendCustomerMessage(leak, "Bonjour !");
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_conversation);
        List<String> texts = app.visibleTexts();
        // A larger index means the second customer's conversation is listed below the one with the
        // latest message.
        assertTrue(app.describe(), texts.contains("Bonjour !") && texts.indexOf("Paul P.") > texts.indexOf("Léa B."));
        assertTrue(app.describe(), texts.contains("Envoyez votre pièce d'identité pour recevoir vos paiements."));
        assertEquals(ConversationActivity.class, tap(app, "Paul P.").current().getClass());
    }

    // Job 21: the month's earnings and missions from the accepted propositions; the month before has none.
    @Test
    public void dashboardShowsTheMonthsEarnings() throws Exception {
        String me = supplier();
        // The two accepted amounts add up to 9000 + 40000 = 49000, shown as 490 €, so amounts are
        // counted in hundredths; the pending 25000 is left out and the mission count is 2.
        server.setPropositionState(server.addProposition(server.addDemand(lea, "Fuite cuisine", "public"), me, 9000), "accepted");
        server.setPropositionState(server.addProposition(server.addDemand(lea, "Pose de parquet", "public"), me, 40000), "accepted");
        server.addProposition(server.addDemand(lea, "Peinture", "public"), me, 25000);
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_dashboard);
        assertTrue(app.describe(), app.describe().contains("490\u00a0€, Missions, 2,"));

        Spinner months = (Spinner) app.find(R.id.monthSpinner);
        months.setSelection(2); // reported as the spinner does once laid out
        // Calling the listener by hand delivers the selection at position 2, which setSelection
        // alone does not report before layout.
        months.getOnItemSelectedListener().onItemSelected(months, null, 2, 2);
        // settle lets the reload for the chosen month finish before the description is read.
        assertTrue(app.describe(), app.settle().describe().contains("Missions, 0,"));
    }

    // Job 22: the own account, the help sheet's call (lead plan), the settings link.
    @Test
    public void accountTabShowsTheOwnProfileAndItsLinks() throws Exception {
        // supplier() returns the user id, so the lead plan is attached to the signed-in supplier.
        server.subscribe(supplier(), "lead");
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_account);
        assertTrue(app.describe(), app.visibleTexts().contains("Camille M."));

        // On the account tab the help sheet is opened from aboutHelpTxtVw rather than from a
        // toolbar item.
        tap(app.click(R.id.aboutHelpTxtVw), text(R.string.account_overview_bottom_sheet_call));
        assertEquals("tel:+33184800000", app.outsideIntents().get(0).getDataString());
        // Settings is reached through an item in the tab's own toolbar.
        assertEquals(SettingsActivity.class, menu(app, R.id.action_settings).current().getClass());
    }

    // Jobs 22 and 24: another user's full profile; the favourite is added, then removed.
    @Test
    public void profileOfAnotherUserAddsAndRemovesTheFavourite() throws Exception {
        String me = customer();
        AppDriver app = new AppDriver().launch();
        app.open(ProfileActivity.Companion.createIntent(app.current(), lea, "profile", false, 0));
        assertTrue(app.describe(), app.visibleTexts().contains("Léa B."));

        // The image button under the left centred button takes the tap, while its text view next
        // to it carries the label that toggles.
        View favourite = app.find(R.id.centeredButtonLeft).findViewById(R.id.actionImgButton);
        TextView label = app.find(R.id.centeredButtonLeft).findViewById(R.id.actionTxtVw);
        assertEquals("Ajouter aux contacts", label.getText().toString());
        app.tap(favourite);
        // After each tap the server's contact list must follow the label: one entry after adding,
        // none after removing.
        assertEquals(Arrays.asList(lea), server.contactsOf(me));
        assertEquals("Retirer des contacts", label.getText().toString());
        app.tap(favourite);
        assertEquals(Arrays.asList(), server.contactsOf(me));
        assertEquals("Ajouter aux contacts", label.getText().toString());
    }

    // Jobs 24 and 25: a supplier's profile shows the working zone, whose map opens full screen.
    @Test
    public void supplierProfileOpensTheWorkingZoneMap() throws Exception {
        customer();
        // The other user becomes a supplier with a zone in Lyon, so the profile shows a map and
        // the full-screen map's description names the city.
        server.setSupplierZone(lea, leak, "Lyon", 45.76, 4.84, 15000);
        AppDriver app = new AppDriver().launch();
        app.open(ProfileActivity.Companion.createIntent(app.current(), lea, "profile", false, 0));
        app.click(R.id.profileMapVw);
        assertEquals(app.describe(), ProfileFullScreenMapActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.describe().contains("Léa (Lyon)"));
    }

    // Jobs 14 (guest mode) and 23: the guest tabs; the placeholders lead to browsing and signing in.
    @Test
    public void guestPlaceholdersLeadToBrowseAndSignIn() {
        AppDriver app = guest();
        // Guest mode gives four tabs, among them the around-me tab, which the other modes do not
        // show.
        assertEquals(Arrays.asList("Demander", "Activité", "Autour de moi", "Moi"), tabs(app));
        tap(app.click(R.id.nav_guest_activity), "Découvrir les services");
        assertEquals(app.describe(), BrowseAndSearchActivity.class, app.current().getClass());

        // Two back presses leave the browse screen before the guest account tab is clicked.
        tap(app.back().back().click(R.id.nav_guest_account), text(R.string.guest_cta_profile));
        assertEquals(app.describe(), AuthenticationActivity.class, app.current().getClass());
    }

    // ---- helpers ----

    private static String text(int id) {
        // Same lookup as in StartJobsTest: resource text from the running application.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String customer() throws Exception {
        // Signs up on the device and returns the new user's id; the stored session makes the next
        // launch connect.
        return StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
    }

    private String supplier() throws Exception {
        // The mode is written through the app's own user repository, taken from the Dagger
        // component, and blockingAwait waits until it is stored, so the next launch opens in
        // supplier mode; call it before launch.
        String id = customer();
        ((DaggerAppComponent) ((App) RuntimeEnvironment.getApplication()).appComponent).userRepository.get()
                .setSwitchMode(SwitchMode.SUPPLIER).blockingAwait();
        return id;
    }

    /** Remote Config's guest mode on, the customer slides lead to the guest main screen. */
    private static AppDriver guest() {
        // No one signs up here, so after the customer fork and the three slides the main screen
        // opens with the guest tabs; the flag is cleared again in stopServer.
        StartApp.publishRemoteConfig("guest_mode=enabled");
        AppDriver app = new AppDriver().launch().click(R.id.customerButton);
        return app.click(R.id.actionButton).click(R.id.actionButton).click(R.id.actionButton);
    }

    private static List<String> tabs(AppDriver app) {
        // Titles are read in menu order, the order in which the bottom bar shows them.
        Menu menu = ((BottomNavigationView) app.find(R.id.bottomNavVw)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    private static AppDriver zipCode(AppDriver app, String zipCode) {
        // Types one character per field, so "75011" becomes 7, 5, 0, 1, 1; a code shorter than
        // five characters makes substring throw.
        int[] fields = {R.id.zipCode1, R.id.zipCode2, R.id.zipCode3, R.id.zipCode4, R.id.zipCode5};
        for (int i = 0; i < fields.length; i++) app.type(fields[i], zipCode.substring(i, i + 1));
        return app;
    }

    /** Types and submits a search; the screen runs it 600 ms later. */
    private static AppDriver search(AppDriver app, String term) {
        ((BrowseAndSearchActivity) app.current()).searchView.setQuery(term, true);
        // 700 ms is past the 600 ms delay before the screen runs the search, so the results are
        // loaded when this returns.
        return app.later(Duration.ofMillis(700));
    }

    /** Taps the shown row or button with this text (in the shown sheet first). */
    private static AppDriver tap(AppDriver app, String text) {
        // The latest dialog may already be dismissed, so it is searched only while showing; its
        // matches are collected first and so win over the activity's.
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        if (sheet != null && sheet.isShowing()) collect(sheet.getWindow().getDecorView(), found, text);
        collect(app.current().getWindow().getDecorView(), found, text);
        if (found.isEmpty()) throw new AssertionError("no " + text + " on " + app.describe());
        // The first match is used when several views carry the same text.
        View view = found.get(0);
        while (!view.isClickable()) view = (View) view.getParent();
        return app.tap(view);
    }

    /** Taps an item of the shown tab's own toolbar. */
    private static AppDriver menu(AppDriver app, int item) {
        List<View> toolbars = new ArrayList<>();
        // A null text makes collect gather the shown toolbars instead of text views.
        collect(app.current().getWindow().getDecorView(), toolbars, null);
        for (View toolbar : toolbars) {
            if (((Toolbar) toolbar).getMenu().findItem(item) != null) {
                ((Toolbar) toolbar).getMenu().performIdentifierAction(item, 0);
                return app.settle();
            }
        }
        throw new AssertionError("no menu item on " + app.describe());
    }

    /** The shown views with this text, or the shown toolbars when text is null. */
    private static void collect(View view, List<View> found, String text) {
        // Views that are not shown or have no on-screen rectangle are skipped together with their
        // children, because the walk stops there.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // The whole text must be equal, so a view whose text only contains the term is not
        // matched.
        if (text == null ? view instanceof Toolbar
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) found.add(view);
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found, text);
        }
    }
}
