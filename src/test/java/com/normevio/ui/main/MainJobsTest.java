package com.normevio.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.normevio.App;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.domain.model.switchMode.SwitchMode;
import com.normevio.stubserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevio.models.UserAddress;
import com.normevio.ui.onBoarding.OnBoardingActivity;
import com.normevio.ui.profile.ProfileActivity;
import com.normevio.ui.profile.ProfileFullScreenMapActivity;
import com.normevio.ui.settings.SettingsActivity;
import com.normevio.ui.authentication.AuthenticationActivity;
import com.normevio.ui.browseAndSearch.BrowseAndSearchActivity;
import com.normevio.ui.conversation.ConversationActivity;
import com.normevio.ui.demand.DemandActivity;
import com.normevio.ui.demandListing.DemandRefusedActivity;
import com.normevio.ui.main.model.MainAction;
import com.normevio.ui.userFork.UserForkActivity;
import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14-25: the main screen, its tabs for each mode, and profiles, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        FirebaseRemoteConfig.publish("guest_mode", null);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private String customer() throws Exception {
        return StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
    }

    private String supplier() throws Exception {
        String id = customer();
        ((DaggerAppComponent) ((App) RuntimeEnvironment.getApplication()).appComponent).userRepository.get()
                .setSwitchMode(SwitchMode.SUPPLIER).blockingAwait();
        return id;
    }

    private static List<String> tabs(AppDriver app) {
        Menu menu = ((BottomNavigationView) app.find(R.id.bottomNavVw)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    // Job 14: a customer gets the customer tabs; an action for the supplier side switches the mode,
    // and the supplier's unread messages put a badge on the conversations tab.
    @Test
    public void mainScreenShowsTheTabsOfEachModeAndSwitches() throws Exception {
        String me = customer();
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        String demand = server.addDemand(lea, "Fuite cuisine", "public");
        server.sendCustomerMessage(server.addProposition(demand, me, 9000), "Bonjour !");
        AppDriver app = new AppDriver().launch();
        assertEquals(Arrays.asList("Demander", "Activité", "Moi"), tabs(app));

        app.open(MainActivity.Companion.createIntent(app.current(), null, MainAction.SUPPLIER_ACTIVITY_PENDING));

        assertEquals(app.describe(), Arrays.asList("Missions", "Messages", "Activité", "Moi", "Tableau de bord"), tabs(app));
        BottomNavigationView nav = (BottomNavigationView) app.find(R.id.bottomNavVw);
        assertEquals(R.id.nav_supplier_activity, nav.getSelectedItemId());
        assertTrue(nav.getBadge(R.id.nav_supplier_conversation).isVisible());
    }

    // Jobs 14 and 3: with Remote Config's guest mode on, the customer slides end on the guest tabs.
    @Test
    public void guestModeGivesTheGuestTabs() {
        StartApp.publishRemoteConfig("guest_mode=enabled");
        AppDriver app = new AppDriver().launch().click(R.id.customerButton);
        app.click(R.id.actionButton).click(R.id.actionButton).click(R.id.actionButton);

        assertEquals(app.describe(), Arrays.asList("Demander", "Activité", "Autour de moi", "Moi"), tabs(app));
    }

    // Job 14: a version the server only supports offers the update, which can be ignored.
    @Test
    public void supportedVersionOffersTheUpdate() throws Exception {
        customer();
        server.setLatestVersion("99.0.0");
        AppDriver app = new AppDriver().launch();

        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(app.describe(), View.VISIBLE, app.find(R.id.ignoreBtn).getVisibility());
        app.click(R.id.ignoreBtn);
        assertNull(app.shownDialogFragment());
    }

    /** Taps the list row (or button) showing this text, as a user does. */
    private static AppDriver tap(AppDriver app, String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View view = sheet == null || !sheet.isShowing() ? null : find(sheet.getWindow().getDecorView(), text);
        if (view == null) view = find(app.current().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " on " + app.describe());
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        return app.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()
                && view.getGlobalVisibleRect(new android.graphics.Rect())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Types and submits a search; the screen runs it 600 ms later. */
    private static void search(AppDriver app, String term) {
        ((BrowseAndSearchActivity) app.current()).searchView.setQuery(term, true);
        wait(app, 700);
    }

    private static void wait(AppDriver app, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        app.settle();
    }

    private String catalogue() {
        String home = server.addCategory("", "Maison", true);
        String plumbing = server.addCategory(home, "Plomberie", false);
        server.addCategory(home, "Peinture", false);
        server.addPackage(plumbing, "Réparation de fuite");
        server.addPackage(plumbing, "Pose de robinet");
        return plumbing;
    }

    // Jobs 15 and 16: a highlighted category opens its sub-categories, then packages; a package
    // goes on to the demand wizard's fork.
    @Test
    public void askTabBrowsesCategoriesToAPackage() throws Exception {
        customer();
        catalogue();
        AppDriver app = new AppDriver().launch();
        assertTrue(app.describe(), app.visibleTexts().contains("Maison"));

        tap(app, "Maison");
        assertEquals(BrowseAndSearchActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Plomberie", "Peinture")));
        tap(app, "Plomberie");
        tap(app, "Pose de robinet");

        assertEquals(app.describe(), UserForkActivity.class, app.current().getClass());
    }

    // Job 16: the search lists the packages matching the term; with none, the row for a demand without a package.
    @Test
    public void searchFindsPackagesOrSaysNone() throws Exception {
        customer();
        catalogue();
        AppDriver app = new AppDriver().launch().click(R.id.homeButton);
        search(app, "fuite");
        assertTrue(app.describe() + server.requests(), app.visibleTexts().contains("Réparation de fuite"));
        assertTrue(server.requests().contains("GET /wizards/search?term=fuite"));

        search(app, "jardin");
        assertFalse(app.visibleTexts().contains("Réparation de fuite"));
        app.click(R.id.browseBITS); // the row offering to describe the need without a package
        assertEquals(app.describe(), WizardCustomerIntroActivity.class, app.current().getClass());
    }

    /** Taps an item of the shown tab's toolbar (each tab has its own). */
    private static AppDriver menu(AppDriver app, int item) {
        List<View> toolbars = new ArrayList<>();
        collect(app.current().getWindow().getDecorView(), toolbars);
        for (View toolbar : toolbars) {
            Menu menu = ((Toolbar) toolbar).getMenu();
            if (toolbar.getGlobalVisibleRect(new android.graphics.Rect()) && menu.findItem(item) != null) {
                menu.performIdentifierAction(item, 0);
                return app.settle();
            }
        }
        throw new AssertionError("no menu item on " + app.describe());
    }

    private static void collect(View view, List<View> toolbars) {
        if (view instanceof Toolbar && view.isShown()) toolbars.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), toolbars);
        }
    }

    // Job 17: the customer's pending and booked demands; with a lead plan, the help sheet calls
    // customer service through the dialer.
    @Test
    public void activityTabListsDemandsAndCallsCustomerService() throws Exception {
        String me = customer();
        server.subscribe(me, "lead");
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        server.addDemand(me, "Montage d'une armoire", "public");
        String booked = server.addDemand(me, "Peinture salon", "public");
        server.setPropositionState(server.addProposition(booked, lea, 12000), "accepted");
        AppDriver app = new AppDriver().launch().click(R.id.nav_customer_activity);
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Montage d'une armoire", "Réservées (1)")));

        menu(app, R.id.action_help);
        tap(app, text(R.string.account_overview_bottom_sheet_call));

        assertTrue(server.requests().contains("POST /phone/cs/start"));
        Intent dial = app.outsideIntents().get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+33184800000", dial.getDataString());
    }

    // Job 17: a supplier's refused propositions are behind the history sheet; a required identity
    // document shows the payment-requirement banner.
    @Test
    public void supplierActivityShowsRefusedDemandsAndPaymentBanner() throws Exception {
        String me = supplier();
        server.requireIdDocument(me);
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        server.addProposition(server.addDemand(lea, "Fuite cuisine", "public"), me, 9000);
        server.setPropositionState(server.addProposition(server.addDemand(lea, "Pose de parquet", "public"), me, 40000), "declined");
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_activity);
        assertTrue(app.describe(), app.visibleTexts().contains("Fuite cuisine"));
        assertFalse(app.visibleTexts().contains("Pose de parquet"));
        assertEquals(View.VISIBLE, app.find(R.id.paymentRequirementBannerVw).getVisibility());

        menu(app, R.id.action_more);
        tap(app, text(R.string.activity_menu_proposition_refused));

        assertEquals(DemandRefusedActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains("Pose de parquet"));
    }

    private AppDriver guest() {
        StartApp.publishRemoteConfig("guest_mode=enabled");
        AppDriver app = new AppDriver().launch().click(R.id.customerButton);
        return app.click(R.id.actionButton).click(R.id.actionButton).click(R.id.actionButton);
    }

    // Job 18: the guest's "Around me" lists the public demands near the place, again for a new
    // place; a demand invites to become a supplier.
    @Test
    public void aroundMeListsDemandsNearThePlace() {
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        server.placeDemand(server.addDemand(lea, "Fuite cuisine", "public"), "", "Paris", 48.87, 2.34);
        server.placeDemand(server.addDemand(lea, "Tonte de pelouse", "public"), "", "Versailles", 48.80, 2.13);
        server.placeDemand(server.addDemand(lea, "Pose de parquet", "public"), "", "Lyon", 45.76, 4.84);
        AppDriver app = guest().click(R.id.nav_guest_around_me);
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Fuite cuisine", "Tonte de pelouse")));
        assertFalse(app.visibleTexts().contains("Pose de parquet"));

        menu(app, R.id.action_filter);
        Activity location = app.current(); // the address screen plays its part: the user picks Lyon
        location.setResult(Activity.RESULT_OK, new Intent().putExtra("LOCATION_LAT_LNG", new UserAddress(45.75, 4.85, null, "69002", "Lyon")));
        location.finish();
        app.settle();
        assertTrue(app.describe(), app.visibleTexts().contains("Pose de parquet"));
        assertFalse(app.visibleTexts().contains("Fuite cuisine"));

        tap(app, "Pose de parquet");
        assertEquals(app.describe(), OnBoardingActivity.class, app.current().getClass());
    }

    // Job 19: the supplier's public demands follow the skills and working zone; private ones are
    // those sent to the supplier; a demand opens its screen.
    @Test
    public void applyTabListsPublicAndPrivateDemands() throws Exception {
        String me = supplier();
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        String leak = server.addPackage(server.addCategory(server.addCategory("", "Maison", true), "Plomberie", false), "Réparation de fuite");
        server.setSupplierZone(me, leak, "Paris", 48.86, 2.35, 20000);
        server.placeDemand(server.addDemand(lea, "Fuite cuisine", "public"), leak, "Paris", 48.87, 2.34);
        server.placeDemand(server.addDemand(lea, "Fuite à Lyon", "public"), leak, "Lyon", 45.76, 4.84);
        server.placeDemand(server.addDemand(lea, "Peinture salon", "public"), "", "Paris", 48.87, 2.34);
        String invited = server.addDemand(lea, "Fuite salle de bain", "private");
        server.placeDemand(invited, leak, "Paris", 48.85, 2.36);
        server.inviteSupplier(invited, me);
        AppDriver app = new AppDriver().launch();
        assertTrue(app.describe(), app.visibleTexts().contains("Fuite cuisine"));
        assertFalse(app.visibleTexts().contains("Fuite à Lyon"));
        assertFalse(app.visibleTexts().contains("Peinture salon"));

        View tabs = app.find(R.id.tabsVw); // the user swipes to the private demands
        ((ViewPager) ((View) tabs.getParent()).findViewById(R.id.pagerVw)).setCurrentItem(1, false);
        app.settle();
        assertTrue(app.describe(), app.visibleTexts().contains("Fuite salle de bain"));
        tap(app, "Fuite salle de bain");
        assertEquals(app.describe(), DemandActivity.class, app.current().getClass());
    }

    // Job 20: the supplier's conversations, newest message first, under the payment-requirement
    // banner; one opens its conversation.
    @Test
    public void conversationsTabListsAndOpensConversations() throws Exception {
        String me = supplier();
        server.requireIdDocument(me);
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        String paul = server.addUser("Paul", "Petit", "paul@example.fr", "motdepasse1");
        String leak = server.addProposition(server.addDemand(lea, "Fuite cuisine", "public"), me, 9000);
        server.openRoom(server.addProposition(server.addDemand(paul, "Pose de parquet", "public"), me, 40000));
        server.sendCustomerMessage(leak, "Bonjour !");
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_conversation);
        List<String> texts = app.visibleTexts();
        assertTrue(app.describe(), texts.contains("Bonjour !"));
        assertTrue(app.describe(), texts.indexOf("Léa B.") >= 0 && texts.indexOf("Paul P.") > texts.indexOf("Léa B."));
        assertTrue(app.describe(), texts.contains("Envoyez votre pièce d'identité pour recevoir vos paiements."));

        tap(app, "Paul P.");
        assertEquals(app.describe(), ConversationActivity.class, app.current().getClass());
    }

    // Job 21: the month's earnings and missions, from the supplier's accepted propositions; another
    // month has none.
    @Test
    public void dashboardShowsTheMonthsEarnings() throws Exception {
        String me = supplier();
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        server.setPropositionState(server.addProposition(server.addDemand(lea, "Fuite cuisine", "public"), me, 9000), "accepted");
        server.setPropositionState(server.addProposition(server.addDemand(lea, "Pose de parquet", "public"), me, 40000), "accepted");
        server.addProposition(server.addDemand(lea, "Peinture", "public"), me, 25000);
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_dashboard);
        assertTrue(app.describe(), app.describe().contains("490\u00a0€, Missions, 2,"));

        Spinner months = (Spinner) app.find(R.id.monthSpinner);
        months.setSelection(2); // the month before, as the spinner reports it once laid out
        months.getOnItemSelectedListener().onItemSelected(months, null, 2, 2);
        app.settle();
        assertTrue(app.describe(), app.describe().contains("Missions, 0,") && !app.describe().contains("490"));
    }

    // Job 22: the own account, its settings link, and (lead plan) the help sheet's call to customer service.
    @Test
    public void accountTabShowsTheOwnProfileAndItsLinks() throws Exception {
        String me = supplier();
        server.subscribe(me, "lead");
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_account);
        assertTrue(app.describe(), app.visibleTexts().contains("Camille M."));

        app.click(R.id.aboutHelpTxtVw);
        tap(app, text(R.string.account_overview_bottom_sheet_call));
        assertEquals("tel:+33184800000", app.outsideIntents().get(0).getDataString());

        menu(app, R.id.action_settings);
        assertEquals(app.describe(), SettingsActivity.class, app.current().getClass());
    }

    // Jobs 22 and 24: another user's full profile; the favourite is added, then removed.
    @Test
    public void profileOfAnotherUserAddsAndRemovesTheFavourite() throws Exception {
        String me = customer();
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        AppDriver app = new AppDriver().launch();
        app.open(ProfileActivity.Companion.createIntent(app.current(), lea, "profile", false, 0));
        assertTrue(app.describe(), app.visibleTexts().contains("Léa B."));

        View favourite = app.find(R.id.centeredButtonLeft).findViewById(R.id.actionImgButton);
        favourite.performClick();
        wait(app, 1000);
        assertEquals(server.requests().toString(), Arrays.asList(lea), server.contactsOf(me));
        favourite.performClick();
        app.settle();
        assertEquals(Arrays.asList(), server.contactsOf(me));
        assertTrue(server.requests().contains("DELETE /contacts/" + lea));
    }

    // Jobs 24 and 25: a supplier's profile shows the working zone, whose map opens full screen.
    @Test
    public void supplierProfileOpensTheWorkingZoneMap() throws Exception {
        customer();
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        String leak = server.addPackage(server.addCategory(server.addCategory("", "Maison", true), "Plomberie", false), "Réparation de fuite");
        server.setSupplierZone(lea, leak, "Lyon", 45.76, 4.84, 15000);
        AppDriver app = new AppDriver().launch();
        app.open(ProfileActivity.Companion.createIntent(app.current(), lea, "profile", false, 0));
        assertTrue(app.describe(), app.visibleTexts().contains("Lyon"));

        app.click(R.id.profileMapVw);
        assertEquals(app.describe(), ProfileFullScreenMapActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.describe().contains("Léa (Lyon)"));
    }

    // Job 23: the guest's placeholders lead to browsing services and to signing in.
    @Test
    public void guestPlaceholdersLeadToBrowseAndSignIn() {
        AppDriver app = guest().click(R.id.nav_guest_activity);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.guest_title_activity)));
        tap(app, text(R.string.guest_cta_activity));
        assertEquals(app.describe(), BrowseAndSearchActivity.class, app.current().getClass());

        app.back().back().click(R.id.nav_guest_account);
        tap(app, text(R.string.guest_cta_profile));
        assertEquals(app.describe(), AuthenticationActivity.class, app.current().getClass());
    }
}
