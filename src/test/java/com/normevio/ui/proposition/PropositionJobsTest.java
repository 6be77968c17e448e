package com.normevio.ui.proposition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.normevio.App;
import com.normevio.AppDriver;
import com.normevio.R;
import com.normevio.StartApp;
import com.normevio.di.component.DaggerAppComponent;
import com.normevio.models.Demand;
import com.normevio.models.Picture;
import com.normevio.stubserver.ApiServer;
import com.normevio.ui.call.CallActivity;
import com.normevio.ui.commentPicker.CommentPickerActivity;
import com.normevio.ui.conversation.ConversationActivity;
import com.normevio.ui.wizard.moderation.WizardModerationActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.phoneNumber.PhoneNumberActivity;
import com.normevio.ui.pictureZoom.PictureZoomActivity;
import com.normevio.ui.pictureZoom.PictureZoomFragment;
import com.normevio.ui.multipleChoiceSurvey.MultipleChoiceSurveyActivity;
import com.normevio.ui.proposition.confirmation.ServiceDoneConfirmationActivity;
import com.normevio.ui.rating.RatingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/** Jobs 46-53: a proposition, its conversation, calls, moderation, survey, comment, photos, service done. */
@RunWith(RobolectricTestRunner.class)
public class PropositionJobsTest {

    private ApiServer server;
    private String me, other, demand, proposition, room;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static void on(AppDriver app, Class<?> screen) {
        assertEquals(app.describe(), screen, app.current().getClass());
    }

    /**
     * The signed-in user is the customer (or the supplier) of a proposition of 120 EUR in this state.
     * The customer opens its link; a supplier's link passes through the supplier's main screen
     * (other jobs), so the supplier gets the intent the demand detail screen builds.
     */
    private AppDriver open(boolean customer, String state) throws Exception {
        given(customer, state);
        return open(customer);
    }

    private void given(boolean customer, String state) throws Exception {
        me = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
        other = server.addUser("Léo", "Petit", "leo@example.fr", "motdepasse2");
        demand = server.addDemand(customer ? me : other, "Montage d'une armoire", "public");
        proposition = server.addProposition(demand, customer ? other : me, 12000);
        room = server.openRoom(proposition);
        server.setPropositionState(proposition, state);
    }

    private AppDriver open(boolean customer) {
        if (!customer) {
            App application = (App) RuntimeEnvironment.getApplication();
            Demand loaded = ((DaggerAppComponent) application.appComponent).stootRepository.get().getDemandById(demand).blockingGet();
            return new AppDriver().open(PropositionActivity.Companion.createIntent(application, loaded, proposition, false, "demand_details"));
        }
        return new AppDriver().open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("normevio://demands/" + demand + "/propositions/" + proposition))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
    }

    /** Clicks the row or button that shows this text (a list row, a dialog button). */
    private static AppDriver clickText(AppDriver app, String text) {
        View view = app.shownDialogFragment() == null ? null : findText(app.shownDialogFragment().getDialog().getWindow().getDecorView(), text);
        if (view == null) view = findText(app.current().getWindow().getDecorView(), text);
        while (view != null && !view.isClickable()) view = (View) view.getParent();
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + app.describe());
        return app.tap(view);
    }

    /** The call (left) or message (right) button of the contact row; its round button takes the click. */
    private static AppDriver contact(AppDriver app, int side) {
        return app.tap(app.find(side).findViewById(R.id.actionImgButton));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    // Jobs 46 and 50: the customer declines a pending proposition with a reason from the survey.
    @Test
    public void customerDeclinesWithTheSurveyReason() throws Exception {
        AppDriver app = open(true, "pending").click(R.id.secondaryBtn);
        on(app, MultipleChoiceSurveyActivity.class);
        assertTrue(app.describe(), app.visibleTexts().contains("Pourquoi refusez-vous cette proposition ?"));

        clickText(app, "Le prix est trop élevé").click(R.id.ctaBtn);

        assertEquals("declined", server.propositionState(proposition));
        assertTrue(server.requests().contains("PATCH /propositions/" + proposition + "/decline?reason=too_expensive"));
    }

    // Jobs 46 and 51: the supplier cancels a pending proposition, with a comment of 15 characters at least.
    @Test
    public void supplierCancelsWithAComment() throws Exception {
        AppDriver app = open(false, "pending");
        app.click(R.id.cancelActionBtn).click(android.R.id.button1);
        on(app, CommentPickerActivity.class);

        app.type(R.id.inputEditText, "Indisponible").click(R.id.primaryStickyButton);
        on(app, CommentPickerActivity.class);
        app.type(R.id.inputEditText, "Je ne suis plus disponible ce mois-ci").click(R.id.primaryStickyButton);

        on(app, PropositionActivity.class);
        assertEquals("cancelled", server.propositionState(proposition));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.proposition_banner_supplier_cancelled_cta)));
    }

    // Jobs 46 and 53: the customer confirms the service is done, then rates the supplier.
    @Test
    public void customerConfirmsTheServiceDoneThenRates() throws Exception {
        AppDriver app = open(true, "accepted").click(R.id.primaryBtn);
        on(app, ServiceDoneConfirmationActivity.class);
        app.click(R.id.confirmBtn);
        assertEquals("achieved", server.propositionState(proposition));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.proposition_banner_customer_achieved_cta)));

        app.click(R.id.primaryBtn);
        on(app, RatingActivity.class);
        ((RatingBar) app.find(R.id.ratingBar)).setRating(4);
        app.type(R.id.commentEditTxt, "Travail soigné").click(R.id.validateBtn);

        assertEquals(server.reports().toString(), "rating " + proposition + " " + me + " [4] Travail soigné", server.reports().get(0));
        on(app, PropositionActivity.class);
    }

    // Job 46: the supplier of an accepted proposition asks for the payment, once.
    @Test
    public void supplierClaimsThePayment() throws Exception {
        AppDriver app = open(false, "accepted").click(R.id.primaryBtn);

        assertTrue(server.requests().contains("PATCH /propositions/" + proposition + "/claim_payment"));
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.proposition_solicit_payment, "Léo")));
        assertFalse(app.find(R.id.primaryBtn).isEnabled());
    }

    // Job 47: the room's messages load from the replacement, a sent message reaches it, the other's shows on reload.
    @Test
    public void conversationShowsAndSendsMessages() throws Exception {
        given(true, "pending");
        server.addMessage(room, other, "Bonjour, je peux venir samedi.");
        AppDriver app = contact(open(true), R.id.centeredButtonRight);
        on(app, ConversationActivity.class);
        assertTrue(app.describe(), app.visibleTexts().contains("Bonjour, je peux venir samedi."));

        app.type(R.id.messageEditTxt, "Parfait, à samedi !").click(R.id.sendMessageImgBtn);
        assertEquals(other + ": Bonjour, je peux venir samedi.", server.messages(room).get(0));
        assertEquals(me + ": Parfait, à samedi !", server.messages(room).get(1));
        assertTrue(app.describe(), app.visibleTexts().contains("Parfait, à samedi !"));
        server.addMessage(room, other, "Entendu.");
        contact(app.back(), R.id.centeredButtonRight);
        assertTrue(app.describe(), app.visibleTexts().contains("Entendu."));
    }

    // Job 47: a photo of the phone's media store picked in the gallery is uploaded, then sent as a message of the room.
    @Test
    public void conversationSendsAPhoto() throws Exception {
        AppDriver app = contact(open(true, "pending"), R.id.centeredButtonRight);
        app.type(R.id.messageEditTxt, "x").type(R.id.messageEditTxt, "").click(R.id.selectPictureImgBtn);
        app.galleryPicks(app.addPhonePicture(photo()));
        clickText(app, "Choisir dans la galerie"); // AppDriver allows the permission
        app.click(R.id.sendMessageImgBtn);

        assertTrue(server.requests().contains("POST /picture"));
        assertTrue(server.messages(room).toString(), server.messages(room).get(0).matches(me + ": http://.*/pictures/\\d+\\.jpg"));
    }

    // Job 47: a picture whose upload failed stays, to be sent later, when the uploaded one is sent.
    @Test
    public void conversationKeepsAFailedPictureWhenSendingTheOthers() throws Exception {
        AppDriver app = contact(open(true, "pending"), R.id.centeredButtonRight);
        app.type(R.id.messageEditTxt, "x").type(R.id.messageEditTxt, "");
        server.setPicturesRefused(true);
        clickText(app.click(R.id.selectPictureImgBtn).galleryPicks(app.addPhonePicture(photo())), "Choisir dans la galerie");
        server.setPicturesRefused(false);
        clickText(app.click(R.id.selectPictureImgBtn).galleryPicks(app.addPhonePicture(photo())), "Choisir dans la galerie");
        app.click(R.id.sendMessageImgBtn);

        assertEquals(server.messages(room).toString(), 1, server.messages(room).size());
        Picture kept = ((ConversationActivity) app.current()).presenter.getPicture(0);
        assertEquals(Picture.State.UPLOAD_ERROR, kept == null ? null : kept.getState());
    }

    private static File photo() throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream jpeg = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
        return photo;
    }

    // Jobs 47 and 50: the customer reports the supplier's message, then declines in the conversation.
    @Test
    public void conversationReportsAMessageAndDeclines() throws Exception {
        given(true, "pending");
        String message = server.addMessage(room, other, "Payez-moi en liquide.");
        AppDriver app = contact(open(true), R.id.centeredButtonRight).click(R.id.reportButton).click(android.R.id.button1);
        assertEquals(other + ": Payez-moi en liquide. (reported)", server.messages(room).get(0));
        assertTrue(server.requests().contains("PATCH /messages/" + message + "/report"));

        clickText(app.click(R.id.secondaryBtn), "Le prix est trop élevé").click(R.id.ctaBtn);
        on(app, ConversationActivity.class);
        assertEquals("declined", server.propositionState(proposition));
    }

    // Job 52: the photos of the conversation open full screen; swiping shows the next; saving goes to the download manager.
    @Test
    public void photosOpenFullScreenAndSave() throws Exception {
        given(true, "accepted");
        server.addPicture(room, other);
        server.addPicture(room, other);
        AppDriver app = contact(open(true), R.id.centeredButtonRight).click(R.id.messageImageView);
        on(app, PictureZoomActivity.class);
        ViewPager pager = (ViewPager) app.find(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        app.settle().click(R.id.btn_menu);
        Field popup = PictureZoomFragment.class.getDeclaredField("popupMenu"); // the menu the button shows
        popup.setAccessible(true);
        Fragment shown = ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments().get(1);
        ((PopupMenu) popup.get(shown)).getMenu().performIdentifierAction(R.id.action_download, 0);
        app.settle(); // AppDriver allows the storage permission

        DownloadManager downloads = (DownloadManager) app.current().getSystemService(Context.DOWNLOAD_SERVICE);
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        assertTrue(url, server.messages(room).get(1).endsWith(url));
    }

    // Job 48: once the proposition is accepted, the call screen checks the room, gets a relay number and dials it.
    @Test
    public void callDialsTheRelayNumber() throws Exception {
        given(true, "accepted");
        server.verifyPhone(me, "+33612345678");
        AppDriver app = contact(open(true), R.id.centeredButtonLeft);
        on(app, CallActivity.class);
        app.click(R.id.phoneImgBtn); // AppDriver allows the permission

        Intent dial = app.outsideIntents().get(app.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:+33"));
        assertTrue(server.requests().contains("POST /rooms/" + room + "/call"));
    }

    // Job 48: before the proposition is accepted the replacement refuses the call check: the screen says why, with no call button.
    @Test
    public void callIsRefusedBeforeAcceptance() throws Exception {
        given(true, "pending");
        server.verifyPhone(me, "+33612345678");
        AppDriver app = contact(open(true), R.id.centeredButtonLeft);
        assertFalse(app.find(R.id.phoneImgBtn).isShown());

        assertTrue(app.describe(), app.visibleTexts().contains("Vous pourrez appeler une fois la proposition acceptée."));
        assertTrue(app.outsideIntents().isEmpty());
    }

    // Jobs 46 and 49: the customer disputes an accepted proposition (a type for customers, a comment), then reports the supplier.
    @Test
    public void customerOpensADispute() throws Exception {
        AppDriver app = open(true, "accepted").click(R.id.disputeActionBtn);
        on(app, WizardModerationActivity.class);
        assertTrue(app.describe(), app.visibleTexts().contains("Le prestataire n'est pas venu"));
        clickText(app, "La prestation n'est pas terminée");

        app.type(R.id.inputEditText, "Non").click(R.id.ctaBtn);
        on(app, WizardModerationActivity.class);
        assertEquals("accepted", server.propositionState(proposition));
        app.type(R.id.inputEditText, "Il manque deux portes à l'armoire").click(R.id.ctaBtn);

        on(app, PropositionActivity.class);
        assertEquals("disputed", server.propositionState(proposition));
        assertEquals("dispute " + proposition + " " + me + " [2] Il manque deux portes à l'armoire", server.reports().get(0));

        clickText(app.click(R.id.reportActionBtn), "Propos insultants").click(R.id.ctaBtn);
        app.type(R.id.inputEditText, "Il m'a insulté").click(R.id.ctaBtn);
        assertEquals("abuse " + proposition + " " + me + " [5] Il m'a insulté", server.reports().get(1));
    }
}
