package com.normevio.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.demandConfirmation.DemandConfirmationActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.wizard.customer.demand.WizardCustomerActivity;
import com.normevio.ui.wizard.customer.intro.WizardCustomerIntroActivity;
import com.normevio.ui.zipCode.ZipCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Jobs 26-38: the customer's demand wizard, from a package to a published demand. */
@RunWith(RobolectricTestRunner.class)
public class WizardJobsTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
        server.addPlace("75011", "Paris", 48.8589, 2.3797);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static AppDriver openWizard(String friendlyId) {
        return new AppDriver().open(new Intent(Intent.ACTION_VIEW, Uri.parse("normevio://demands/wizard/" + friendlyId))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
    }

    private static AppDriver zipCode(AppDriver app, String zipCode) {
        int[] fields = {R.id.zipCode1, R.id.zipCode2, R.id.zipCode3, R.id.zipCode4, R.id.zipCode5};
        for (int i = 0; i < fields.length; i++) app.type(fields[i], zipCode.substring(i, i + 1));
        return app;
    }

    /** Lets the app's delayed work (the sending animation) run. */
    private static AppDriver later(AppDriver app, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return app.settle();
    }

    /** Clicks the first clickable view holding this text (a list row). */
    private static AppDriver clickText(AppDriver app, String text) {
        View view = findText(app.current().getWindow().getDecorView(), text);
        assertNotNull(text + " not on " + app.describe(), view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        return app.settle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks a view of one row of a list. */
    private static AppDriver clickInRow(AppDriver app, int listId, int position, int viewId) {
        RecyclerView list = (RecyclerView) app.find(listId);
        list.getLayoutManager().findViewByPosition(position).findViewById(viewId).performClick();
        return app.settle();
    }

    // Jobs 26, 28, 31, 34, 35: intro, zip code, questions, publication, confirmation.
    @Test
    public void customerAnswersTheWizardAndPublishesTheDemand() throws Exception {
        server.setPhoneVerified(StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId());
        server.addPackage("Montage de meubles", "montage-meubles", "monteurs", false, "text!+boolean");

        AppDriver app = openWizard("montage-meubles");
        assertEquals(app.describe() + server.requests(), WizardCustomerIntroActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains("Montage de meubles"));
        app.click(R.id.launchWizardBtn);
        assertEquals(app.describe() + server.requests(), ZipCodeActivity.class, app.current().getClass());
        zipCode(app, "75011");
        assertTrue(app.describe() + server.requests(), app.visibleTexts().contains("Paris"));
        app.click(R.id.validateBtn);
        assertEquals(app.describe(), WizardCustomerActivity.class, app.current().getClass());
        app.type(R.id.inputEditText, "Monter une armoire de deux mètres").click(R.id.ctaBtn);
        System.out.println(app.describe());
        app.click(R.id.trueChoiceSingleVw);
        System.out.println(app.describe() + server.requests());
        later(app, 4);
        System.out.println(app.describe() + server.requests() + server.demands());
        assertEquals(app.describe(), DemandConfirmationActivity.class, app.current().getClass());
    }
}
