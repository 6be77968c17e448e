package com.normevio.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import com.normevio.ui.fieldOfExpertise.details.FieldOfExpertiseUserDetailActivity;
import com.normevio.ui.fieldOfExpertise.list.FieldOfExpertiseUserListActivity;
import com.normevio.ui.fieldOfExpertise.top.FieldOfExpertiseTopActivity;
import com.normevio.ui.landing.LandingActivity;
import com.normevio.ui.location.LocationActivity;
import com.normevio.ui.main.MainActivity;
import com.normevio.ui.profile.edit.ProfileEditActivity;
import com.normevio.ui.profile.evaluations.EvaluationsActivity;
import com.normevio.ui.supplierCategories.SupplierCategoriesActivity;
import com.normevio.ui.workingZone.WorkingZoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Jobs 89-97: profile edit, ratings, favourites, skills, categories, working zone, address search. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private ApiServer server;
    private String me, lea, paint, salon, front, leak;

    @Before
    public void start() throws Exception {
        server = StartApp.startServer();
        lea = server.addUser("Léa", "Bernard", "lea@example.fr", "motdepasse2");
        me = StartApp.signUp("Camille", "Martin", "camille@example.fr", "motdepasse1").getUser().getId();
        paint = server.addCategory("", "Peinture", true);
        salon = server.addPackage(paint, "Peinture salon");
        front = server.addPackage(paint, "Peinture façade");
        leak = server.addPackage(server.addCategory("", "Plomberie", true), "Réparation de fuite");
        server.addPlace("75011", "Paris", 48.8589, 2.3797);
    }

    @After
    public void stop() {
        server.setPhonePlace(null);
        server.stop();
    }

    // Job 89: the account's edit button; an empty first name is refused, then the new name is saved
    // and shows in the account tab.
    @Test
    public void profileEditSavesTheNameShownInTheAccount() {
        AppDriver app = edit();
        app.type(R.id.firstNameTxtVw, " ").click(R.id.actionValidate);
        assertEquals(text(R.string.profile_edit_empty), ((TextInputLayout) app.find(R.id.firstNameTxtInputLyt)).getError());
        app.type(R.id.firstNameTxtVw, "Camilla").type(R.id.lastNameTxtVw, "Durand").click(R.id.actionValidate);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains("Camilla D."));
        assertTrue(server.account(me).startsWith("Camilla Durand "));
    }

    // Job 89: leaving with changes asks first; "ignore" keeps the saved name.
    @Test
    public void profileEditAsksBeforeDroppingChanges() {
        AppDriver app = edit().type(R.id.firstNameTxtVw, "Camilla").back();
        assertEquals(ProfileEditActivity.class, app.current().getClass());
        app.clickText(text(R.string.ignore));
        assertTrue(app.describe(), app.visibleTexts().contains("Camille M."));
        assertFalse(server.requests().contains("PUT /account"));
    }

    // Job 90: the ratings given on the user's missions, newest first, five a page.
    @Test
    public void ratingsAreListedAPageAtATime() {
        for (int i = 1; i <= 6; i++) {
            String proposition = server.addProposition(server.addDemand(lea, "Mission " + i, "public"), me, 5000);
            server.setPropositionState(proposition, "achieved");
            server.addRating(proposition, 1 + i % 5, "Commentaire " + i);
        }
        AppDriver app = link("normevio://account/ratings");
        assertEquals(app.describe(), EvaluationsActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Léa B.", "Mission 6")));
        RecyclerView list = (RecyclerView) app.find(R.id.recyclerView);
        assertEquals("Commentaire 6", ((TextView) list.getChildAt(0).findViewById(R.id.descriptionTxtVw)).getText().toString());
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollToPosition(4);
        app.settle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    // Jobs 91 and 95: the favourites; one removed, another's profile opened, then his categories.
    @Test
    public void contactsRemoveOneAndOpenAnothersCategories() {
        String hugo = server.addUser("Hugo", "Petit", "hugo@example.fr", "motdepasse3");
        server.setSupplierZone(hugo, leak, "Paris", 48.86, 2.35, 20000);
        server.addSupplierCategory(hugo, "Plomberie", leak);
        server.addContact(me, lea);
        server.addContact(me, hugo);
        AppDriver app = new AppDriver().launch().click(R.id.nav_customer_account).click(R.id.contactsBannerVw);
        assertEquals(app.describe(), Arrays.asList("Mes contacts", "H", "Hugo P.", "L", "Léa B."), app.visibleTexts());
        app.clickText("Léa B.").clickText(text(R.string.contact_bottom_sheet_remove_contacts));
        assertEquals(app.describe(), Arrays.asList("Mes contacts", "H", "Hugo P."), app.visibleTexts());
        assertEquals(Arrays.asList(hugo), server.contactsOf(me));

        app.clickText("Hugo P.").clickText(text(R.string.contact_bottom_sheet_see_profile));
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
        supplier();
        AppDriver app = new AppDriver().launch().click(R.id.action_skills);
        assertEquals(app.describe(), FieldOfExpertiseTopActivity.class, app.current().getClass());
        app.click(R.id.nextBtn);
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.field_of_expertise_top_error)));

        app.clickText("Peinture").click(R.id.nextBtn);
        assertEquals(Arrays.asList(salon, front).toString(), skills());
        assertEquals(app.describe(), WorkingZoneActivity.class, app.current().getClass());
        app.click(R.id.validateBtn); // no address yet
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.working_zone_missing_address)));

        app.click(R.id.addressView).type(AppDriver.id("search_src_text"), "rivoli").clickText("12 rue de Rivoli");
        assertTrue(app.describe(), app.visibleTexts().contains("12 rue de Rivoli"));
        app.click(R.id.validateBtn);
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
        assertTrue(server.account(me).endsWith(" Paris 48.855,2.36 15000"));
    }

    // Jobs 93 and 94: the supplier's skills list; a field's packages changed, a field removed, another
    // added from all the fields.
    @Test
    public void skillsListDetailAndAllFields() {
        server.setSupplierZone(me, salon + "|" + front, "Paris", 48.86, 2.35, 20000);
        supplier();
        AppDriver app = link("normevio://skills");
        assertEquals(app.describe(), FieldOfExpertiseUserListActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Paris", "Peinture")));

        app.clickText("Peinture");
        assertEquals(app.describe(), FieldOfExpertiseUserDetailActivity.class, app.current().getClass());
        app.clickText("Peinture façade").click(R.id.validateBtn);
        assertEquals(Arrays.asList(salon).toString(), skills());

        app.click(R.id.addBtn).clickText("Plomberie").click(R.id.nextBtn);
        assertEquals(Arrays.asList(salon, leak).toString(), skills());
        assertTrue(app.describe(), app.visibleTexts().containsAll(Arrays.asList("Peinture", "Plomberie")));

        app.clickText("Plomberie").click(R.id.removeBtn);
        assertEquals(Arrays.asList(salon).toString(), skills());
        assertFalse(app.describe(), app.visibleTexts().contains("Plomberie"));
    }

    // Job 97: the phone's current place, from the supplier account's working zone (location asked first).
    @Test
    public void currentPlaceSetsTheWorkingZone() {
        server.setPhonePlace(server.addAddress("8 rue Oberkampf", "75011", "Paris", 48.865, 2.37));
        server.setSupplierZone(me, leak, "Paris", 48.86, 2.35, 20000);
        supplier();
        AppDriver app = new AppDriver().launch().click(R.id.nav_supplier_account).click(R.id.profileMapVw).click(R.id.addressView);
        assertEquals(app.describe(), LocationActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.visibleTexts().contains(text(R.string.location_disabled)));
        app.click(R.id.location_constraint_layout); // the phone asks for the location, allowed
        assertTrue(app.describe(), app.visibleTexts().contains("8 rue Oberkampf"));
        app.click(R.id.location_constraint_layout);
        ((SeekBar) app.find(R.id.seekBar)).setProgress(500); // under the 1 km the zone keeps at least
        app.click(R.id.validateBtn);
        assertTrue(server.account(me).endsWith(" Paris 48.865,2.37 1000"));
    }

    // Job 91: a favourite the server no longer holds can't be removed: its error shows, the row stays.
    @Test
    public void removingAContactTheServerDroppedShowsItsError() {
        server.addContact(me, lea);
        AppDriver app = link("normevio://contacts").clickText("Léa B.");
        server.removeContact(me, lea); // from another device, while the list shows her
        app.clickText(text(R.string.contact_bottom_sheet_remove_contacts));
        assertEquals(app.describe(), Arrays.asList("Mes contacts", "L", "Léa B.", "Ce contact n'est pas dans vos favoris."), app.visibleTexts());
    }

    // Job 89: the photo (through the photo guide and the gallery) and the legal status, saved from the edit screen.
    @Test
    public void profileEditChangesPhotoAndLegalStatus() throws Exception {
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        AppDriver app = edit();
        app.galleryPicks(app.addPhonePicture(file)).click(R.id.pictureView).click(R.id.confirmBtn);
        app.clickText("Choisir dans la galerie").click(R.id.confirmBtn);
        assertEquals(app.describe(), ProfileEditActivity.class, app.current().getClass());
        assertEquals("60x60", server.onboarding(me).get("picture"));
        app.click(R.id.statusEditButton).clickText("Particulier").click(R.id.ctaBtn);
        assertEquals("individual", server.onboarding(me).get("legalStatus"));
        assertEquals(app.describe(), MainActivity.class, app.current().getClass());
    }

    private AppDriver edit() {
        AppDriver app = new AppDriver().launch().click(R.id.nav_customer_account);
        View button = app.find(R.id.doubleCenteredButtonsVw).findViewById(R.id.centeredButtonLeft);
        button.findViewById(R.id.actionImgButton).performClick();
        return app.settle();
    }

    private String skills() {
        return server.account(me).replaceAll(".*(\\[.*]).*", "$1");
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private AppDriver link(String uri) {
        return new AppDriver().open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setClass(RuntimeEnvironment.getApplication(), LandingActivity.class));
    }

    private void supplier() {
        ((DaggerAppComponent) ((App) RuntimeEnvironment.getApplication()).appComponent).userRepository.get()
                .setSwitchMode(SwitchMode.SUPPLIER).blockingAwait();
    }
}
