/*
 * Screen shown while a wizard's demand is published. createIntent packs the wizard id, the answers
 * and the tracking strings. onCreate checks the required extras and picks a loader or a
 * confirmation layout, depending on whether the user has just authenticated. It then fills in the
 * description and supplier avatar, asks the presenter to publish a lead or regular demand, and in
 * the confirmation case attaches a lite-mode map. A weakly held Handler schedules the follow-up
 * runnables, and onDestroy clears them and disposes the presenter.
 */
package com.normevio.ui.demandPublishing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.models.Demand;
import com.normevio.models.User;
import com.normevio.models.wizard.answer.Answer;
import com.normevio.modelsView.DemandType;
import com.normevio.views.base.BaseActivity;
import com.normevio.views.map.MapHandler;

import app.listeners.UiActionRunnable;

import maps.MapReadyCallback;

import app.picture.loading.ResizedImageLoader;

import icepick.State;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import timber.log.Timber;

public class DemandPublishingActivity extends BaseActivity implements DemandPublishingView {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Only a result carrying this request code together with RESULT_OK relaunches the screen after
     * login; see onActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = 100;

    /**
     * All four are assigned from the launch intent in onCreate and written to instance state by
     * the companion Icepick class.
     */
    @State public String packageKey;
    @State public String packageName;
    @State public String wizardId;
    @State public String wizardSessionId;

    public DemandPublishingPresenter presenter;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.descriptionTxtVw) public TextView descriptionTxtVw;
    @BindView(R.id.user_image_view) public ImageView userImageView;
    @BindView(R.id.filter_view) public View filterView;
    @BindView(R.id.dotsVw) public LottieAnimationView dotsVw;
    @BindView(R.id.animatedLogoImgVw) public LottieAnimationView animatedLogoImgVw;

    /**
     * Held weakly; ensureHandler creates a fresh Handler whenever the reference is unset or has
     * been cleared.
     */
    public WeakReference<Handler> handlerRef;
    public MapHandler mapHandler;

    public static Intent createIntent(Context context, boolean isPostAuthentication,
            String wizardId, ArrayList<Answer> answers, String demandPackageId, String packageName,
            String wizardSessionId, Boolean isGuestAuthenticatedAfterPublishing, String originTrackingKey) {
        Intent intent = new Intent(context, DemandPublishingActivity.class);
        intent.putExtra("post_authentication", isPostAuthentication);
        intent.putExtra("EXTRA_WIZARD_ID", wizardId);
        // The answers travel in a separate Bundle merged in with putExtras. This supplies the
        // EXTRA_ANSWER key that onCreate requires alongside EXTRA_WIZARD_ID.
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_ANSWER", answers);
        intent.putExtras(bundle);
        intent.putExtra("package_id_tracking_key", demandPackageId);
        intent.putExtra("package_name_key", packageName);
        intent.putExtra("wizard_session_id_key", wizardSessionId);
        // Read back with getBooleanExtra and a default of false, so a missing value counts as
        // false.
        intent.putExtra("isGuestAuthenticatedAfterPublishing",
                isGuestAuthenticatedAfterPublishing);
        intent.putExtra("origin_tracking_key", originTrackingKey);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        // Without both required extras the activity exits at once. super.onCreate still runs
        // first, because Android throws if an activity's onCreate returns without calling through
        // to it.
        if (!intent.hasExtra("EXTRA_WIZARD_ID") || !intent.hasExtra("EXTRA_ANSWER")) {
            Timber.d("EXTRA_WIZARD_ID or/and EXTRA_ANSWER is missing");
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // Injection comes before any use of presenter or analyticsManager further down.
        Injector.inject(this);
        boolean isPostAuth = isPostAuthentication();
        // The chosen layout may lack the description, avatar and dots views. That is why those
        // bindings are optional and each use of them is null-checked.
        setContentView(
                isPostAuth ? R.layout.activity_loader : R.layout.activity_wizard_confirmation);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        analyticsManager.trackScreenDisplayed("demand_sending", null);

        wizardId = intent.getStringExtra("EXTRA_WIZARD_ID");
        Bundle b = intent.getExtras();
        ArrayList<Answer> answers = null;
        if (b != null) {
            //noinspection unchecked
            answers = (ArrayList<Answer>) b.getSerializable("EXTRA_ANSWER");
        }
        packageKey = intent.getStringExtra("package_id_tracking_key");
        packageName = intent.getStringExtra("package_name_key");
        wizardSessionId = intent.getStringExtra("wizard_session_id_key");
        // Like supplier_key, supplier_ids_key, not_selected_supplier_ids_key and draw_id_key, this
        // key is not put by createIntent.
        DemandType demandType =
                (DemandType) intent.getSerializableExtra("demand_type_key");

        User user = null;
        if (!isPostAuth) {
            user = (User) intent.getSerializableExtra("supplier_key");
            if (descriptionTxtVw != null) {
                String description;
                // DEFAULT and any unlisted type get the generic text. PRIVATE names the supplier
                // only when a user with a non-empty first name is present, and otherwise falls
                // back to the generic text too.
                switch (demandType) {
                    case DEFAULT:
                    default:
                        description = getString(R.string.wizard_confirmation_description);
                        break;
                    case PRIVATE:
                        if (null != user && !user.getFirstName().isEmpty()) {
                            description = getString(R.string.wizard_confirmation_private_description,
                                    user.getFirstName());
                        } else {
                            description = getString(R.string.wizard_confirmation_description);
                        }
                        break;
                    case LEAD:
                        description = getString(R.string.wizard_confirmation_lead_description);
                        break;
                }
                descriptionTxtVw.setText(description);
            }

            // With a supplier, its avatar is loaded. Without one, the waiting dots play and the
            // presenter is told there is no supplier.
            if (user != null) {
                loadUserAvatar(user.getProfilePictureUrl());
            } else {
                if (dotsVw != null) {
                    dotsVw.playAnimation();
                }
                presenter.handleNoSupplier();
            }
        }

        // Each list stays null when its extra is absent, and that null is handed to
        // publishLeadDemand as is.
        ArrayList<String> supplierIds = null;
        if (intent.hasExtra("supplier_ids_key")) {
            supplierIds = intent.getStringArrayListExtra("supplier_ids_key");
        }
        ArrayList<String> notSelectedSupplierIds = null;
        if (intent.hasExtra("not_selected_supplier_ids_key")) {
            notSelectedSupplierIds = intent.getStringArrayListExtra("not_selected_supplier_ids_key");
        }
        String drawId = intent.getStringExtra("draw_id_key");

        Boolean isGuestAuthenticatedAfterPublishing = intent.getBooleanExtra(
                "isGuestAuthenticatedAfterPublishing", false);

        // Only LEAD goes through publishLeadDemand with the supplier lists and draw id. Every
        // other type, including a null one, calls publishDemand with the supplier's id. That id is
        // null in post-authentication mode, because user is only read otherwise.
        if (demandType == DemandType.LEAD) {
            presenter.publishLeadDemand(wizardId, answers, supplierIds, notSelectedSupplierIds,
                    drawId, isGuestAuthenticatedAfterPublishing);
        } else {
            presenter.publishDemand(wizardId, answers, user != null ? user.getId() : null,
                    isGuestAuthenticatedAfterPublishing);
        }

        if (!isPostAuth) {
            MapsInitializer.initialize(this);
            // Looking the fragment up by tag first keeps a retained fragment from being added a
            // second time when the activity is recreated.
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentByTag(
                    "tag_fragment_map");

            if (fragment == null) {
                GoogleMapOptions options = new GoogleMapOptions();
                // Lite mode shows a static map image rather than an interactive map.
                options.liteMode(true);

                fragment = SupportMapFragment.newInstance(options);
                fragment.setRetainInstance(true);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mapFrameLayout, fragment, "tag_fragment_map");
                fragmentTransaction.commit();
            }

            mapHandler = new MapHandler(fragment, new MapReadyCallback(this));
        }
    }

    @Override public void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending runnable and message on that
        // handler, including those posted by publishDemandDelayed and showAnonymousUserError.
        if (handlerRef != null && handlerRef.get() != null) {
            handlerRef.get().removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.dispose();
        }
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Back navigation is disabled while the demand is being published
    @Override public void onBackPressed() {
    }

    public final boolean isPostAuthentication() {
        // False when there is no intent or the flag is absent; onActivityResult sets the flag to
        // true before relaunching.
        return this.getIntent() != null && this.getIntent()
                .getBooleanExtra("post_authentication", false);
    }

    public final void loadUserAvatar(String pictureUrl) {
        // Without the avatar view the call does nothing. The loader is posted to the view's
        // message queue rather than run inline, while the fade-in starts straight away.
        final ImageView imageView = userImageView;
        if (imageView != null) {
            ResizedImageLoader imgLoader =
                    new ResizedImageLoader(pictureUrl, imageView, "avatar", 1);
            imageView.post(new UiActionRunnable(imgLoader));
            userImageView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
        }
    }

    /**
     * Rounds half up to the given number of decimal places and throws for a negative count. The
     * exact binary value of d is what gets rounded, not its printed form. For example, 1.25 at one
     * place gives 1.3, and 3.14159 at two places gives 3.14.
     */
    public static double roundToScale(double d, int decimalPlace) {
        if (decimalPlace < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(d);
        bd = bd.setScale(decimalPlace, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public void publishDemandDelayed(Demand demand, int leadType, ArrayList<String> supplierIds,
            ArrayList<String> notSelectedSupplierIds,
            Boolean isGuestAuthenticatedAfterPublishing) {
        ensureHandler();
        // The wait is 800 ms after authentication and 3000 ms otherwise, counted from this call.
        handlerRef.get().postDelayed(
                new DemandPublishedRunnable(this,
                        demand,
                        leadType,
                        supplierIds,
                        notSelectedSupplierIds,
                        isGuestAuthenticatedAfterPublishing), isPostAuthentication() ? 800 : 3000);
    }

    @Override public void showAnonymousUserError() {
        ensureHandler();
        // Fires three seconds later on the same handler, so onDestroy cancels it if it is still
        // pending.
        handlerRef.get().postDelayed(new UiActionRunnable(this), 3000);
    }

    public final void ensureHandler() {
        if (handlerRef == null || handlerRef.get() == null) {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, normally the UI thread.
            handlerRef = new WeakReference<>(new Handler());
        }
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login for REQUEST_CODE_LOGIN relaunches the same intent with
        // post_authentication set, which shows the loader layout and publishes again. Any other
        // result, including a cancel, just closes the screen.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOGIN) {
            Intent newIntent = getIntent();
            newIntent.putExtra("post_authentication", true);
            startActivity(newIntent);
            finish();
        } else finish();
    }
}
