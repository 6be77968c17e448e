package com.normevio.ui.main;

import static org.junit.Assert.assertEquals;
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

import android.view.Menu;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevio.ui.main.model.MainAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void exploreCustomer() throws Exception {
        String me = customer();
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        String home = server.addCategory("", "Maison", true);
        String plumbing = server.addCategory(home, "Plomberie", false);
        server.addPackage(plumbing, "Réparation de fuite");
        server.addPackage(plumbing, "Pose de robinet");
        String d1 = server.addDemand(me, "Montage d'une armoire", "public");
        String d2 = server.addDemand(me, "Peinture salon", "public");
        server.setPropositionState(server.addProposition(d2, lea, 12000), "accepted");
        AppDriver app = new AppDriver().launch();
        System.out.println("CUSTOMER " + app.describe() + "\n" + server.requests());
        app.click(R.id.nav_customer_activity);
        System.out.println("CUSTOMER-ACT " + app.describe() + "\n" + server.requests());
        app.click(R.id.nav_customer_account);
        System.out.println("CUSTOMER-ACC " + app.describe() + "\n" + server.requests());
    }

    @Test
    public void exploreSupplier() throws Exception {
        String me = supplier();
        String lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse1");
        String home = server.addCategory("", "Maison", true);
        String plumbing = server.addCategory(home, "Plomberie", false);
        String p1 = server.addPackage(plumbing, "Réparation de fuite");
        server.setSupplierZone(me, p1, "Paris", 48.86, 2.35, 20000);
        String d1 = server.addDemand(lea, "Fuite cuisine", "public");
        server.placeDemand(d1, p1, "Paris", 48.87, 2.34);
        String d2 = server.addDemand(lea, "Fuite salle de bain", "private");
        server.inviteSupplier(d2, me);
        String pr = server.addProposition(d1, me, 9000);
        server.sendCustomerMessage(pr, "Bonjour, êtes-vous disponible ?");
        server.setPropositionState(pr, "accepted");
        AppDriver app = new AppDriver().launch();
        System.out.println("SUPPLIER " + app.describe() + "\n" + server.requests());
        ((com.google.android.material.tabs.TabLayout) app.find(R.id.tabsVw)).getTabAt(1).select();
        app.settle();
        System.out.println("SUPPLIER-PRIV " + app.describe());
        for (int id : new int[] {R.id.nav_supplier_conversation, R.id.nav_supplier_activity, R.id.nav_supplier_dashboard, R.id.nav_supplier_account}) {
            app.click(id);
            System.out.println("SUPPLIER-TAB " + app.describe() + "\n" + server.requests());
        }
    }
}
