/*
 * Walks the sign-in, sign-up, password, credentials and phone-verification screens by clicking and
 * typing on view ids through AppDriver, against a fresh ApiServer for each test. Tests that need a
 * signed-in user call StartApp.signUp, which keeps a connected session, before launching. The
 * others reach the authentication screen from the landing fork through toAuthentication. Each
 * check reads the current activity, a field's error, the visible texts or the server's request
 * log. The log proves that a call was made, or, as with POST /users, that none was.
 */
package com.normevio.ui.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.demand.DemandActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.main.MainActivity;
import com.normevio.ui.password.PasswordActivity;
import com.normevio.ui.phoneNumber.PhoneNumberActivity;
import com.normevio.ui.phoneNumberIntro.PhoneNumberIntroActivity;
import com.normevio.ui.userCredentials.CredentialActivity;
import com.normevio.views.atoms.FieldValidationView;
import com.normevio.views.base2.Error;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.ResponseBody;

/** Jobs 7-13: sign in, sign up, password, credentials and phone verification, against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // The screens' refusals: one with a message and no field errors shows the message; a 401 without a body is a signed-out user.
    @Test
    public void refusalsAreReadWithoutFieldErrorsOrBody() {
        // ResponseBody.create with a null media type only wraps the text. A 400 whose body has
        // just a message becomes an Error of type MESSAGE with that message.
        Error refusal = Error.Companion.invoke(400, ResponseBody.create(null, "{\"message\":\"Code postal inconnu\"}"));
        assertEquals(new Error(Error.Type.MESSAGE, "Code postal inconnu"), refusal);
        // A 401 with an empty body yields the anonymous-user type, with no body to parse.
        assertEquals(Error.Type.USER_ANONYMOUS, Error.Companion.invoke(401, ResponseBody.create(null, "")).getType());
    }

    /**
     * Formats the app's own string resource with args, so the expectations follow the resources.
     */
    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** From the start: the fork, the customer slides, then the authentication screen they ask for (request 100). */
    private static AppDriver toAuthentication() {
        // customerButton takes the customer path, and the three actionButton clicks go through the
        // slides. The assert stops a test early if the flow no longer ends on the authentication
        // screen.
        AppDriver app = new AppDriver().launch().click(R.id.customerButton);
        app.click(R.id.actionButton).click(R.id.actionButton).click(R.id.actionButton);
        assertEquals(app.describe(), AuthenticationActivity.class, app.current().getClass());
        return app;
    }

    private static CharSequence error(AppDriver app, int layoutId) {
        // getError is null when the field shows no error, and String.valueOf turns that into
        // "null".
        return ((TextInputLayout) app.find(layoutId)).getError();
    }

    private static AppDriver signIn(AppDriver app, String email, String password) {
        // Each call returns the driver, so a sign-in chains onto any screen that holds these
        // fields.
        return app.type(R.id.emailEditTxt, email).type(R.id.passwordEditTxt, password).click(R.id.validateBtn);
    }

    /** Sign-up form, with the password typed on the password screen it opens. */
    private static AppDriver signUp(AppDriver app, String email, String password) {
        app.click(R.id.signUpBtn).type(R.id.firstNameEditTxt, "Léa").type(R.id.lastNameEditTxt, "Bernard")
                .type(R.id.emailEditTxt, email).click(R.id.passwordEditTxt);
        assertEquals(app.describe(), PasswordActivity.class, app.current().getClass());
        return app.type(R.id.passwordEditTxt, password).click(R.id.ctaBtn);
    }

    // Job 7: the hub offers sign-up and sign-in; a cancelled Facebook sign-in leaves it as it is, an account
    // signs in (POST /auth/facebook) and the slider that asked gets RESULT_OK: the main screen follows.
    @Test
    public void socialSignInReturnsToTheCallerAndTheSessionGoesOn() {
        AppDriver app = toAuthentication();
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.sign_up_already_registered)));

        // No service account is set up yet, so this attempt is cancelled and the hub stays.
        app.click(R.id.facebookBtn);
        assertEquals(AuthenticationActivity.class, app.current().getClass());

        // signInServiceAccount sets up the account that the next sign-in returns, so the second
        // click succeeds.
        app.signInServiceAccount("facebook", "10001", "fb-token").click(R.id.facebookBtn);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertTrue(server.requests().toString(), server.requests().contains("POST /auth/facebook"));
    }

    // Job 7: Google's account picker, cancelled then with an account, through its own result (request 112).
    @Test
    public void googleSignInUsesTheAccountsToken() {
        // The same two-step pattern as above: the first click is cancelled, then one with an
        // account succeeds.
        AppDriver app = toAuthentication().click(R.id.googleBtn);
        assertEquals(AuthenticationActivity.class, app.current().getClass());

        app.signInServiceAccount("google", "lea@example.fr", "google-token").click(R.id.googleBtn);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertTrue(server.requests().toString(), server.requests().contains("POST /auth/gplus"));
    }

    // Job 7: a link that needs a session asks for it (request 120), then opens its screen.
    @Test
    public void deepLinkAsksForTheSessionThenGoesOn() {
        // addUser returns the user's id, which becomes the demand's owner.
        String customer = server.addUser("Léa", "Bernard", "lea@example.fr", "Motdepasse1");
        String demand = server.addDemand(customer, "Montage d'une armoire", "public");
        // Opened with no session, the link's destination waits behind the authentication screen.
        AppDriver app = new AppDriver().open(new Intent(Intent.ACTION_VIEW, Uri.parse("normevio://demands/" + demand))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
        assertEquals(app.describe(), AuthenticationActivity.class, app.current().getClass());

        // rightTextVw leads to the sign-in form, as in the email tests below.
        signIn(app.click(R.id.rightTextVw), "lea@example.fr", "Motdepasse1");

        assertEquals(app.describe(), DemandActivity.class, app.current().getClass());
        assertTrue(server.requests().toString(), server.requests().contains("GET /demands/" + demand + "/details"));
    }

    // Job 8: a wrong password shows the server's error on the form; the right one opens the session.
    @Test
    public void signInWithEmailAndPassword() {
        server.addUser("Léa", "Bernard", "lea@example.fr", "Motdepasse1");
        AppDriver app = toAuthentication().click(R.id.rightTextVw);

        // The server's message for a wrong password lands on the password field's layout.
        signIn(app, "lea@example.fr", "mauvais");
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        assertEquals("Email ou mot de passe incorrect.", String.valueOf(error(app, R.id.passwordTxtInputLyt)));

        signIn(app, "lea@example.fr", "Motdepasse1");
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
    }

    // Job 8: the forgot-password dialog sends the recovery mail for a known email only.
    @Test
    public void forgotPasswordSendsTheRecoveryMail() {
        server.addUser("Léa", "Bernard", "lea@example.fr", "Motdepasse1");
        AppDriver app = toAuthentication().click(R.id.rightTextVw);

        // android.R.id.button1 is the dialog's positive button. An unknown email gets the
        // not-found message and no recovery request.
        app.type(R.id.emailEditTxt, "personne@example.fr").click(R.id.forgotPasswordBtn).click(android.R.id.button1);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.sign_in_forgot_password_email_unknown, "personne@example.fr")));

        app.type(R.id.emailEditTxt, "lea@example.fr").click(R.id.forgotPasswordBtn).click(android.R.id.button1);
        // The email goes as a query parameter, with its at sign percent-encoded.
        assertTrue(server.requests().toString(), server.requests().contains("POST /account/passwordRecovery?email=lea%40example.fr"));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.sign_in_forgot_password_email_sent, "lea@example.fr")));
    }

    // Job 9: names, email, the password screen's password and the newsletter make the account.
    @Test
    public void signUpCreatesTheAccount() {
        AppDriver app = signUp(toAuthentication(), "lea@example.fr", "Motdepasse1");
        // signUp leaves the app back on the form, with the password filled in from the password
        // screen.
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        assertEquals("Motdepasse1", ((TextView) app.find(R.id.passwordEditTxt)).getText().toString());

        // The newsletter box is ticked before validating, and the contract validation request
        // follows the successful sign-up.
        app.click(R.id.newsletterChkBox).click(R.id.validateBtn);

        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertTrue(server.requests().toString(), server.requests().contains("PUT /account/contracts/5/validate.json"));
    }

    // Job 9: missing fields are flagged before any request; a known email is not signed up again: the form
    // signs in with it, which only its own password passes.
    @Test
    public void signUpChecksItsFieldsAndKnownEmails() {
        server.addUser("Léa", "Bernard", "lea@example.fr", "Motdepasse1");
        // Validating an empty form flags the first name as required.
        AppDriver app = toAuthentication().click(R.id.signUpBtn).click(R.id.validateBtn);
        assertEquals(text(R.string.required_field_error), String.valueOf(error(app, R.id.firstNameTxtInputLyt)));
        // No request starting with POST /users was made, so the check ran before any call.
        assertFalse(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("POST /users")));

        // back returns to the hub, whose sign-up button signUp clicks.
        app.back();
        // A known email with another password goes to POST /users/connect, which fails, so the
        // form stays.
        signUp(app, "lea@example.fr", "Autrepasse1").click(R.id.validateBtn);
        assertEquals(app.describe(), AuthenticationActivity.class, app.current().getClass());
        assertTrue(server.requests().toString(), server.requests().contains("POST /users/connect"));

        app.back();
        // The account's own password signs in, and the main screen follows.
        signUp(app, "lea@example.fr", "Motdepasse1").click(R.id.validateBtn);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
    }

    // Job 10: the rules show as the password is typed and on submit; only a valid password goes back.
    @Test
    public void passwordScreenShowsItsRulesAndReturnsThePassword() {
        AppDriver app = toAuthentication().click(R.id.signUpBtn).click(R.id.passwordEditTxt);

        // "motdepasse" has lower-case letters and ten characters, but no capital and no digit or
        // special character. Two rules pass, two fail, and the screen stays.
        app.type(R.id.passwordEditTxt, "motdepasse").click(R.id.ctaBtn);
        assertEquals(PasswordActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Une lettre minuscule",
                "Une lettre majuscule", "Un chiffre ou un caractère spécial", "8 caractères minimum")));
        assertEquals(FieldValidationView.STATE.VALID, rule(app, R.id.lowerCaseValidationView));
        assertEquals(FieldValidationView.STATE.VALID, rule(app, R.id.lengthValidationView));
        assertEquals(FieldValidationView.STATE.INVALID, rule(app, R.id.upperCaseValidationView));
        assertEquals(FieldValidationView.STATE.INVALID, rule(app, R.id.specialCharacterValidationView));

        // "Motdepasse!" meets all four rules, so the screen closes and the form holds the
        // password.
        app.type(R.id.passwordEditTxt, "Motdepasse!").click(R.id.ctaBtn);
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        assertEquals("Motdepasse!", ((TextView) app.find(R.id.passwordEditTxt)).getText().toString());
    }

    private static FieldValidationView.STATE rule(AppDriver app, int id) {
        return ((FieldValidationView) app.find(id)).getCurrentState();
    }

    // Job 11: a wrong current password is refused on its field; the change then holds: the new password
    // signs in, the old one doesn't.
    @Test
    public void credentialsChangeThePassword() throws Exception {
        // Signed up before launch, so the app opens on the main screen with a session.
        StartApp.signUp("Léa", "Bernard", "lea@example.fr", "Motdepasse1");
        AppDriver app = new AppDriver().launch();
        app.open(new Intent(app.current(), CredentialActivity.class));
        // newPasswordEditTxt opens the password screen, whose ctaBtn brings the new password back,
        // and the confirmation must then match it.
        app.type(R.id.actualPasswordEditTxt, "mauvais").click(R.id.newPasswordEditTxt)
                .type(R.id.passwordEditTxt, "Nouveau2pass").click(R.id.ctaBtn)
                .type(R.id.confirmPasswordEditTxt, "Nouveau2pass").click(R.id.saveBtn);
        assertEquals("Le mot de passe actuel est incorrect.", String.valueOf(error(app, R.id.actualPasswordTxtInputLyt)));

        // Only the current password is retyped; the new password and its confirmation stay in
        // their fields from the first attempt.
        app.type(R.id.actualPasswordEditTxt, "Motdepasse1").click(R.id.saveBtn);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());

        // After the change, the old password must fail against the server and the new one must
        // succeed.
        app.open(AuthenticationActivity.Companion.createIntent(app.current(), 101, 3, "deeplink"));
        signIn(app, "lea@example.fr", "Motdepasse1");
        assertEquals(AuthenticationActivity.class, app.current().getClass());
        signIn(app, "lea@example.fr", "Nouveau2pass");
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
    }

    // Job 12: the intro explains, then opens the phone number screen.
    @Test
    public void phoneIntroOpensThePhoneNumberScreen() throws Exception {
        StartApp.signUp("Léa", "Bernard", "lea@example.fr", "Motdepasse1");
        AppDriver app = new AppDriver().launch();
        app.open(new Intent(app.current(), PhoneNumberIntroActivity.class));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.phone_intro_title)));

        app.click(R.id.primaryBtn);

        assertEquals(app.describe(), PhoneNumberActivity.class, app.current().getClass());
    }

    // Job 13: an invalid number sends nothing; the number gets its SMS code, a wrong code is refused, the
    // right one verifies the number and the intro closes confirmed.
    @Test
    public void phoneNumberIsVerifiedWithItsSmsCode() throws Exception {
        StartApp.signUp("Léa", "Bernard", "lea@example.fr", "Motdepasse1");
        AppDriver app = new AppDriver().launch();
        // The intro activity is kept so the end of the test can check that it finishes once the
        // number is verified.
        Activity intro = app.open(new Intent(app.current(), PhoneNumberIntroActivity.class)).current();
        app.click(R.id.primaryBtn);
        // "06123" is too short, so nothing is sent to the server.
        app.type(R.id.phoneTxtInputEdtTxt, "06123").click(R.id.ctaBtn);
        assertFalse(server.requests().contains("POST /account/phoneNumber"));

        app.type(R.id.phoneTxtInputEdtTxt, "0612345678").click(R.id.ctaBtn);
        // The server keys the codes it sends by the number in international form, with +33 in
        // place of the leading 0.
        String code = server.smsCodes().get("+33612345678");
        // Picks a code that surely differs from the real one: "1111" if the real one is "0000",
        // and "0000" otherwise.
        typeCode(app, code.equals("0000") ? "1111" : "0000");
        assertTrue(app.describe(), app.visibleTexts().contains("Le code saisi n'est pas valide."));

        typeCode(app, code);
        assertTrue(server.requests().toString(), server.requests().contains("POST /account/phoneNumber/verify"));
        // The phone number screen has closed after the verification.
        assertFalse(app.describe(), app.current() instanceof PhoneNumberActivity);
        assertTrue(intro.isFinishing());
    }

    private static void typeCode(AppDriver app, String code) {
        ViewGroup digits = (ViewGroup) app.find(R.id.codeInputVw);
        // One digit goes into each child of codeInputVw, in order; a code shorter than the child
        // count makes substring throw.
        for (int i = 0; i < digits.getChildCount(); i++) {
            ((TextView) digits.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // settle lets the app react to the last digit typed.
        app.settle();
    }
}
