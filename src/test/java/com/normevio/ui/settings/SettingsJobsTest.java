package com.normevio.ui.settings;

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
import android.widget.TextView;
import android.webkit.WebView;

import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.bankAccount.BankAccountActivity;
import com.normevio.ui.creditCard.CreditCardActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.launchScreen.LauncherForkActivity;
import com.normevio.ui.notificationActivation.NotificationActivationActivity;
import com.normevio.ui.phoneNumber.PhoneNumberActivity;
import com.normevio.ui.share.ShareFacebookActivity;
import com.normevio.ui.userCredentials.CredentialActivity;
import com.normevio.ui.webView.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Jobs 98-105: settings, notifications, sponsorship, sharing, legal notices, FAQ, web view, help sheet. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private ApiServer server;
    private String me;

    @Before
    public void signUp() throws Exception {
        server = StartApp.startServer();
        me = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Job 98: from the account tab, the settings show the email and each entry opens its screen.
    @Test
    public void settingsEntriesOpenTheirScreens() {
        AppDriver app = settings();
        assertTrue(app.describe(), app.visibleTexts().contains("camille@example.fr"));
        assertEquals(CreditCardActivity.class, app.click(R.id.paymentTxtVw).current().getClass());
        assertEquals(PhoneNumberActivity.class, app.back().click(R.id.phoneNumberTxtVw).current().getClass());
        assertEquals(CredentialActivity.class, app.back().click(R.id.passwordTxtVw).current().getClass());
        assertEquals(BankAccountActivity.class, app.back().click(R.id.bankTxtVw).current().getClass());
    }

    // Job 98: log out leads to the fork screen, without a session.
    @Test
    public void logOutLeadsToTheFork() {
        AppDriver app = settings().click(R.id.disconnectTxtVw).click(android.R.id.button1);
        assertEquals(app.describe(), LauncherForkActivity.class, app.current().getClass());
        assertEquals(LauncherForkActivity.class, new AppDriver().launch().current().getClass());
    }

    // Job 98: the deleted account leads to the fork and can't sign in again.
    @Test
    public void deletedAccountCannotSignInAgain() {
        AppDriver app = settings().click(R.id.deleteAccountTxtVw).click(android.R.id.button1);
        assertEquals(app.describe(), LauncherForkActivity.class, app.current().getClass());
        assertTrue(server.requests().contains("DELETE /users/" + me + ".json"));
        app.click(R.id.customerButton).click(R.id.actionButton).click(R.id.actionButton).click(R.id.actionButton)
                .click(R.id.rightTextVw).type(R.id.emailEditTxt, "camille@example.fr")
                .type(R.id.passwordEditTxt, "motdepasse1").click(R.id.validateBtn);
        assertTrue(app.describe(), app.describe().contains("supprimé"));
    }

    // Job 98: with a subscription, the deletion warns of it first; "no" keeps the account.
    @Test
    public void subscriberIsWarnedBeforeTheDeletion() {
        server.subscribe(me, "lead");
        AppDriver app = settings().click(R.id.deleteAccountTxtVw);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.remove_account_with_subscription_dialog_message)));
        app.click(android.R.id.button2);
        assertEquals(SettingsActivity.class, app.current().getClass());
        assertFalse(server.requests().toString().contains("DELETE /users/"));
    }

    // Job 99: notifications turned on in the phone's settings are saved, and the screen closes.
    @Test
    public void notificationsTurnedOnAreSaved() {
        AppDriver app = notificationActivation(true);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.notification_activation_demand_published_detail_title)));
        app.click(R.id.activateBtn);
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
        app.find(R.id.centeredButtonRight).findViewById(R.id.actionImgButton).performClick(); // "Parrainage"
        String code = ((TextView) app.settle().find(R.id.promoCodeTextView)).getText().toString();
        assertTrue(app.describe(), code.matches("CAMILLE[0-9]{4}"));
        app.click(R.id.sponsorCtaCopyCode);
        ClipboardManager clipboard = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        app.click(R.id.sponsorCta);
        Intent shared = app.outsideIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        String message = shared.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains(code) && message.contains("http://localhost:8089/p/parrain-" + me + "?"));
        assertEquals(WebViewActivity.class, app.click(R.id.termOfUseBtn).current().getClass());
    }

    // Job 101: the Facebook share screen hands the link and the message to Facebook's share dialog, then closes.
    @Test
    public void facebookShareHandsTheLinkToFacebook() {
        AppDriver app = new AppDriver().launch();
        app.open(ShareFacebookActivity.Companion.createIntent(app.current(), "http://localhost:8089/p/parrain-" + me, "Mon code"));
        Bundle feed = app.outsideIntents().get(0).getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals("http://localhost:8089/p/parrain-" + me, feed.getString("link"));
        assertEquals("Mon code", feed.getString("quote"));
        assertFalse(app.describe(), app.current() instanceof ShareFacebookActivity);
    }

    // Jobs 102 and 104: the legal documents, each opening its link in the web view.
    @Test
    public void legalNoticesOpenInTheWebView() {
        server.addLegalNotice("Conditions générales", "http://localhost:8089/cgu");
        server.addLegalNotice("Politique de confidentialité", "http://localhost:8089/confidentialite");
        AppDriver app = account().click(R.id.aboutLegalNoticesTxtVw);
        assertTrue(app.describe(), app.visibleTexts().contains("Conditions générales"));
        app.clickText("Politique de confidentialité");
        assertEquals("http://localhost:8089/confidentialite", loaded(app));
        app.back().clickText("Conditions générales");
        assertEquals("http://localhost:8089/cgu", loaded(app));
    }

    // Job 104: a page that asks for authentication gets the user's temporary token.
    @Test
    public void authenticatedPageGetsTheTemporaryToken() {
        AppDriver app = new AppDriver().launch();
        app.open(WebViewActivity.Companion.newIntent(app.current(), "https://www.normevio.fr/abonnement-zen", true));
        Uri page = Uri.parse(loaded(app));
        assertEquals("/abonnement-zen", page.getPath());
        assertEquals(me, server.userOfTemporaryToken(page.getQueryParameter("utoken")));

        String signed = "https://www.normevio.fr/abonnement-zen?utoken=abc"; // already signed: loaded as it is
        assertEquals(signed, loaded(app.open(WebViewActivity.Companion.newIntent(app.current(), signed, true))));
        assertEquals(1, server.requests().stream().filter(r -> r.equals("GET /users/temporary-token")).count());
    }

    // Job 105: the help sheet of the account tab: Intercom's chat, the mail, the FAQ (no call without a lead plan).
    @Test
    public void helpSheetOffersChatMailAndFaq() {
        AppDriver app = account().click(R.id.aboutHelpTxtVw);
        assertFalse(app.describe(), app.visibleTexts().contains(text(R.string.account_overview_bottom_sheet_call)));
        int intercomCalls = intercomCalls();
        app.clickText(text(R.string.account_overview_bottom_sheet_chat));
        assertEquals(intercomCalls + 1, intercomCalls());
        app.click(R.id.aboutHelpTxtVw).clickText(text(R.string.account_overview_bottom_sheet_email));
        Intent mail = app.outsideIntents().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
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
        app.click(R.id.faqActionBtn);
        assertEquals("https://faq.helpcenter.example", loaded(app));
        app.click(R.id.confirmBtn);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.account_overview_bottom_sheet_chat)));
    }

    // ---- helpers ----

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static AppDriver account() {
        return new AppDriver().launch().click(R.id.nav_customer_account);
    }

    private AppDriver notificationActivation(boolean customer) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppDriver app = new AppDriver().launch();
        return app.open(NotificationActivationActivity.newIntent(app.current(), customer, "demand_published"));
    }

    /**
     * The calls that reached Intercom's SDK: without the app's Intercom keys (not given here) the SDK
     * stands as its invalid client, which logs each call instead of reaching Intercom's servers.
     */
    private static int intercomCalls() {
        int calls = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("Intercom has been initialized incorrectly")) calls++;
        }
        return calls;
    }

    /** The address the shown web view loaded. */
    private static String loaded(AppDriver app) {
        return shadowOf((WebView) app.find(R.id.webView)).getLastLoadedUrl();
    }

    private static AppDriver settings() {
        return account().click(R.id.action_settings);
    }
}
