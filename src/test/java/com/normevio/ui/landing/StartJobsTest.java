package com.normevio.ui.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.domain.model.user.Profile;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.authentication.AuthenticationActivity;
import com.normevio.ui.demand.DemandActivity;
import com.normevio.ui.forceUpdate.ForceUpdateDialogFragment;
import com.normevio.ui.launchScreen.LauncherForkActivity;
import com.normevio.ui.launchScreen.slider.LauncherSliderActivity;
import com.normevio.ui.main.MainActivity;
import com.normevio.ui.onBoarding.OnBoardingActivity;
import com.normevio.ui.onBoarding.OnBoardingUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Jobs 1-6: the app's start and its routing, from LandingActivity against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // Job 1: a new user checks the version, then is anonymous and gets the fork screen.
    @Test
    public void newUserGetsTheForkScreen() {
        AppDriver app = new AppDriver().launch();

        assertEquals(app.describe(), LauncherForkActivity.class, app.current().getClass());
        List<String> calls = server.requests();
        calls.remove("POST /notification-realtime/generate-token"); // the socket's token, asked right after, may come first
        assertTrue(calls.toString(), calls.get(0).startsWith("GET /applaunch?device=android&version="));
    }

    // Job 1: a user who signed up on this phone opens the session and gets the main screen.
    @Test
    public void connectedUserGetsTheMainScreen() throws Exception {
        StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1");

        AppDriver app = new AppDriver().launch();

        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertTrue(server.requests().toString(), server.requests().contains("POST /users/connect"));
    }

    // Job 1: the phone turning while the session opens doesn't stop it: the rebuilt screen opens it again.
    @Test
    public void sessionOpensWhenThePhoneTurnsMeanwhile() throws Exception {
        StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1");

        AppDriver app = new AppDriver().launchTurning();

        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
    }

    // Job 1: a banned user stays on the landing screen with the banned message.
    @Test
    public void bannedUserGetsTheBannedMessage() throws Exception {
        Profile profile = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1");
        server.banUser(profile.getUser().getId());

        AppDriver app = new AppDriver().launch();

        assertEquals(LandingActivity.class, app.current().getClass());
        assertTrue(app.describe() + server.requests(), app.visibleTexts().contains(text(R.string.error_user_banned)));
    }

    // Jobs 1 and 6: a version the server rejects shows the forced update, whose button opens the store.
    @Test
    public void rejectedVersionForcesTheUpdate() {
        server.setMinimumVersion("99.0.0");

        AppDriver app = new AppDriver().launch();
        ForceUpdateDialogFragment dialog = (ForceUpdateDialogFragment) app.shownDialogFragment();
        assertNotNull(app.describe(), dialog);
        assertEquals(android.view.View.GONE, app.find(R.id.ignoreBtn).getVisibility());
        app.click(R.id.updateBtn);

        Intent store = app.outsideIntents().get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(LandingActivity.class, app.current().getClass());
    }

    // Jobs 2 and 3: the customer path shows the customer slides; their last page asks to sign in,
    // then the main screen opens as a customer's.
    @Test
    public void customerForkLeadsThroughTheSlidesToSignIn() {
        server.addUser("Léa", "Bernard", "lea@example.fr", "Motdepasse1");
        AppDriver app = new AppDriver().launch().click(R.id.customerButton);
        assertEquals(LauncherSliderActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.lancher_slider_customer_slide1_title)));

        app.click(R.id.actionButton).click(R.id.actionButton).click(R.id.actionButton);

        assertEquals(app.describe(), AuthenticationActivity.class, app.current().getClass());
        app.click(R.id.rightTextVw).type(R.id.emailEditTxt, "lea@example.fr").type(R.id.passwordEditTxt, "Motdepasse1").click(R.id.validateBtn);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertNotNull(app.describe(), app.find(R.id.nav_customer_ask));
    }

    // Job 4: the onboarding slides given by the caller, then sign-in.
    @Test
    public void onBoardingShowsTheGivenSlidesThenSignIn() {
        AppDriver app = new AppDriver().launch();
        app.open(OnBoardingActivity.Companion.createIntent(app.current(), Arrays.asList(
                new OnBoardingUi(R.drawable.ill_onboarding_supplier_pic1, R.string.on_boarding_supplier_title1, R.string.on_boarding_supplier_description1),
                new OnBoardingUi(R.drawable.ill_onboarding_supplier_pic2, R.string.on_boarding_supplier_title2, R.string.on_boarding_supplier_description2)),
                text(R.string.next), text(R.string.next)));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.on_boarding_supplier_title1)));

        app.click(R.id.actionButton).click(R.id.actionButton);

        assertEquals(app.describe(), AuthenticationActivity.class, app.current().getClass());
    }

    // Job 5: a link to a demand, opened through the landing screen, loads it and shows it.
    @Test
    public void demandLinkOpensTheDemand() throws Exception {
        Profile profile = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1");
        String demandId = server.addDemand(profile.getUser().getId(), "Montage d'une armoire", "public");

        AppDriver app = new AppDriver().open(new Intent(Intent.ACTION_VIEW, Uri.parse("normevio://demands/" + demandId))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));

        assertEquals(app.describe() + server.requests(), DemandActivity.class, app.current().getClass());
        assertTrue(server.requests().toString(), server.requests().contains("GET /demands/" + demandId + "/details"));
    }
}
