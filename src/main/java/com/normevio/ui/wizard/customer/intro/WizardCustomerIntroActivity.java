/*
 * Intro screen of the customer wizard: it loads a wizard for a package, shows its title and
 * description, and then sends the user through a postal code screen into the next step. onCreate
 * injects and binds, fills the state fields from the Intent on a fresh start, and calls
 * requestPackage. The presenter drives the screen through showLoading, showIntro and
 * onNetworkError. The launch button starts the presenter's lead check, and the postal code
 * screen's result goes back to presenter.navigateNext. Fields are public because the presenter
 * reads them directly.
 */
package com.normevio.ui.wizard.customer.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import dialogs.DialogDismissListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.models.User;
import com.normevio.models.UserAddress;
import com.normevio.models.servicepackaged.PackageCategory;
import com.normevio.modelsView.DemandType;
import com.normevio.views.atoms.buttons.PrimaryStickyButton;
import com.normevio.views.base.BaseActivity;
import com.normevio.views.listeners.OnSingleClickListener;

import icepick.State;

/*
    Gathers the information needed to start the Wizard. It handles these entry paths:

    -> package ID
    -> package friendly ID
    -> PRIVATE demand with a supplier
*/
public class WizardCustomerIntroActivity extends BaseActivity implements WizardIntroView {

    public static final int NO_FLAGS = 0;

    @BindView(R.id.wizardIntroMainLyt) public ScrollView wizardIntroMainLyt;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.normevioLogoImgVw) public ImageView normevioLogoImgVw;
    @BindView(R.id.categoryTxtVw) public TextView categoryTxtVw;
    @BindView(R.id.progressBar) public ProgressBar progressBar;
    @BindView(R.id.descriptionTxtVw) public TextView descriptionTxtVw;
    @BindView(R.id.launchWizardBtn) public PrimaryStickyButton launchWizardBtn;

    /**
     * Used right after Injector.inject(this), so that call has to assign it; every lifecycle step
     * and click below goes through it.
     */
    public WizardIntroPresenter presenter;

    // Parametros necesarios de tracking
    @State public boolean isDeeplink;
    @State public String wizardSessionId;
    @State public String trackingOrigin;

    /**
     * On a fresh start this comes from the Intent. When isDeeplink is set, showIntro overwrites it
     * with the loaded wizard's package id, which navigateNext then passes on.
     */
    @State public String packageId;
    @State public String packageFriendlyId;
    /**
     * A supplier with a non-empty short name switches the description to the private text, and
     * navigateNext then marks the demand as PRIVATE.
     */
    @State public User supplier;
    @State public DemandType demandType;
    @State public boolean isGuest;


    /**
     * Sets only the session, origin and guest extras, so requestPackage ends in
     * startWizardById(null).
     */
    public static Intent createIntent(Context context, String wizardSessionId, String trackingOrigin, boolean isGuest) {
        Intent intent = new Intent(context, WizardCustomerIntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("wizard_session_id_key", wizardSessionId);
        intent.putExtra("origin_tracking_key", trackingOrigin);
        intent.putExtra("is_guest", isGuest);
        return intent;
    }

    // ------------------------------------------------------------------
    // ACTIVITY
    // ------------------------------------------------------------------
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
        // Runs before requestPackage, so if the bundle restores the presenter's wizard, the start
        // methods show the intro without a new request.
        presenter.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_intro);
        // Must follow setContentView: each view is looked up in the inflated layout, and a missing
        // one fails the bind.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Toolbar localToolbar = toolbar;
            localToolbar.setNavigationIcon(getDrawable(R.drawable.ic_close));
        }
        // showLoading disables the button and showIntro enables it, so taps during a wizard
        // request don't start the lead check.
        launchWizardBtn.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                presenter.checkLeadPackage();
            }
        });

        //TRACKING***********************************************
        analyticsManager.trackScreenDisplayed("demand_wizard_start", null);

        // After recreation the fields come from saved state instead. isDeeplink is not among the
        // extras read, and a missing is_guest extra gives false.
        if (savedInstanceState == null) {
            packageFriendlyId = getIntent().getStringExtra("package_friendly_id_key");
            supplier = (User) getIntent().getSerializableExtra("supplier_key");
            wizardSessionId = getIntent().getStringExtra("wizard_session_id_key");
            trackingOrigin = getIntent().getStringExtra("origin_tracking_key");
            packageId = getIntent().getStringExtra("package_id_key");
            demandType = (DemandType) getIntent().getSerializableExtra("demand_type_key");
            isGuest = getIntent().getBooleanExtra("is_guest", false);
        }
        requestPackage();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 146: request code of the postal code screen
        if (resultCode == RESULT_OK && requestCode == 146) {
            // A cancelled result, another request code or a missing data Intent leaves the screen
            // open with nothing started.
            if (data != null) {
                UserAddress address = (UserAddress) data.getSerializableExtra("customer_address_result_key");
                // Passes the demandType from the Intent or saved state; a supplier overrides it
                // only inside navigateNext.
                presenter.navigateNext(address, demandType);
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Every item counts as handled, but only home, the close icon, finishes the screen.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The presenter is disposed on destroy. A lead check or wizard request still pending when the
     * screen is destroyed is dropped.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }

    // ------------------------------------------------------------------
    // CUSTOM
    // ------------------------------------------------------------------
    public final void requestPackage() {
        // An empty id counts as absent. packageId "" with packageFriendlyId "abc" calls
        // startWizardByFriendlyId("abc"), and with both empty startWizardById gets null.
        if (packageId != null && !packageId.isEmpty()) {
            presenter.startWizardById(packageId);
        } else if (packageFriendlyId != null && !packageFriendlyId.isEmpty()) {
            presenter.startWizardByFriendlyId(packageFriendlyId);
        } else presenter.startWizardById(null);
    }

    public void showIntro() {
        String deliveryText;
        progressBar.setVisibility(View.GONE);
        // getShortname() must not return null here, as isEmpty is called on it.
        if (supplier != null && !supplier.getShortname().isEmpty()) {
            deliveryText = getString(R.string.wizard_intro_private_description, supplier.getShortname());
        } else deliveryText = getString(R.string.wizard_intro_description);
        descriptionTxtVw.setText(deliveryText);

        categoryTxtVw.setText(presenter.getTitle());

        normevioLogoImgVw.setVisibility(View.VISIBLE);
        categoryTxtVw.setVisibility(View.VISIBLE);
        descriptionTxtVw.setVisibility(View.VISIBLE);

        launchWizardBtn.setText(R.string.lets_go);
        launchWizardBtn.setEnabled(true);

        //TRACKING*****************************************************
        if (isDeeplink) {
            // The wizard is loaded here, and getName is called without a check, so the wizard's
            // package must be non-null.
            packageId = presenter.getPackageId();
            PackageCategory packageCategory = presenter.getPackageCategory();
            analyticsManager.trackAskerWizardStart(trackingOrigin, wizardSessionId, packageId, packageCategory.getName(), packageCategory.getWizardId());
        }
    }

    // ------------------------------------------------------------------
    // VIEW
    // ------------------------------------------------------------------
    public void showLoading(boolean loading) {
        // Whatever the argument, the bar is shown and the button disabled. showIntro and
        // onNetworkError hide the bar again, but only showIntro re-enables the button.
        progressBar.setVisibility(View.VISIBLE);
        launchWizardBtn.setEnabled(false);
    }

    @Override public void onNetworkError() {
        String message = getString(R.string.network_error_description);
        progressBar.setVisibility(View.GONE);
        // After a network error the button stays disabled; the dialog gets a dismiss listener
        // built on this activity.
        showMessageWithCallback(message, new DialogDismissListener(this));
    }
}
