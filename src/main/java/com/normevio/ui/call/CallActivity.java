/*
 * Screen for phoning a recipient: it shows the recipient's avatar and name from the starting
 * Intent, then asks the CallPresenter to load call details for the recipient, demand and room ids.
 * The presenter answers through the CallView methods: showError swaps the information text and
 * phone button for an error, and callPhone dials a number. Tapping the phone button goes to
 * presenter.placeCall; when CALL_PHONE is not yet granted, the result comes back through
 * onRequestPermissionsResult, which reads the number from the presenter and dials again. The
 * presenter is disposed in onStop.
 */
package com.normevio.ui.call;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.utils.picture.UtilsPicture;
import com.normevio.views.base.BaseActivity;

public class CallActivity extends BaseActivity implements CallView {

    @Inject public CallPresenter presenter;

    // Views
    @BindView(R.id.rootConstraintLyt) public ConstraintLayout rootConstraintLyt;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.recipientProfileImgVw) public ImageView recipientProfileImgVw;
    @BindView(R.id.recipientNameTxtVw) public TextView recipientNameTxtVw;
    @BindView(R.id.phoneImgBtn) public ImageButton phoneImgBtn;
    @BindView(R.id.informationTxtVw) public TextView informationTxtVw;
    @BindView(R.id.titleErrorTxtVw) public TextView titleErrorTxtVw;
    @BindView(R.id.errorTxtVw) public TextView errorTxtVw;

    /**
     * Request code echoed back to onRequestPermissionsResult to tell this permission request apart
     * from others.
     */
    private static final int REQUEST_CALL_PERMISSION = 911;

    // Bundle keys
    private static final String RECIPIENT_ID_KEY = "recipient_id_key";
    private static final String DEMAND_ID_KEY = "demand_id_key";
    private static final String RECIPIENT_NAME_KEY = "recipient_name_key";
    private static final String RECIPIENT_PROFILE_URL_KEY = "recipient_profile_url_key";
    private static final String ROOM_ID_KEY = "room_id_key";

    /**
     * Create Intent to the call screen
     *
     * @param context context
     * @param recipientId recipient id
     * @param recipientName recipient name
     * @param profileUrl recipient profile url
     * @param demandId demand id
     * @param roomId room id
     *
     * @return intent to start activity
     */
    public static Intent createIntent(final Context context, final String recipientId, final String recipientName, final String profileUrl, final String demandId, String roomId) {
        // Every key is put even when its value is null, so hasExtra reports true for each of them
        // and getStringExtra then returns null.
        final Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(RECIPIENT_ID_KEY, recipientId);
        intent.putExtra(RECIPIENT_NAME_KEY, recipientName);
        intent.putExtra(RECIPIENT_PROFILE_URL_KEY, profileUrl);
        intent.putExtra(DEMAND_ID_KEY, demandId);
        intent.putExtra(ROOM_ID_KEY, roomId);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the presenter is used below, and ButterKnife.bind must follow
        // setContentView so the views it looks up exist.
        Injector.inject(this);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up arrow is replaced by a close icon; its tap arrives as android.R.id.home in
            // onOptionsItemSelected.
            toolbar.setNavigationIcon(getDrawable(R.drawable.ic_close));
        }

        // Only on first creation the root stays invisible until the first global layout pass,
        // where the listener removes itself so it fires once; after a recreation the layout is
        // shown at once.
        if (savedInstanceState == null) {
            // Add a listener to show the layout once it is aligned
            rootConstraintLyt.setVisibility(View.INVISIBLE);
            ViewTreeObserver viewTreeObserver = rootConstraintLyt.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rootConstraintLyt.setVisibility(View.VISIBLE);
                        rootConstraintLyt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }

        // From API 24 fromHtml takes a mode flag; older releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            informationTxtVw.setText(Html.fromHtml(getString(R.string.room_call_information), Html.FROM_HTML_MODE_LEGACY));
        } else {
            informationTxtVw.setText(Html.fromHtml(getString(R.string.room_call_information)));
        }

        if (getIntent() != null) {
            // Avatar and name are set only when the profile url key is present; a null or empty
            // name leaves the layout's own text in place.
            if (getIntent().hasExtra(RECIPIENT_PROFILE_URL_KEY)) {
                String recipientProfileUrl = getIntent().getStringExtra(RECIPIENT_PROFILE_URL_KEY);
                UtilsPicture.postLoadImageFit(recipientProfileImgVw, recipientProfileUrl, "avatar");
                Animation alphaAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
                recipientProfileImgVw.startAnimation(alphaAnimation);

                String recipientName = getIntent().getStringExtra(RECIPIENT_NAME_KEY);
                if (recipientName != null && !recipientName.isEmpty()) {
                    recipientNameTxtVw.setText(recipientName);
                }
            }
            // Runs whenever an Intent is present, including after recreation, so call details are
            // loaded again each time onCreate runs.
            presenter.loadCallInfo(getIntent().getStringExtra(RECIPIENT_ID_KEY), getIntent().getStringExtra(DEMAND_ID_KEY), getIntent().getStringExtra(ROOM_ID_KEY));
        }

        analyticsManager.trackScreenDisplayed("phone_call", null);
    }

    @OnClick(R.id.phoneImgBtn)
    public void onClickPhone() {
        presenter.placeCall();
    }

    @Override
    public void showError(String message) {
        informationTxtVw.setVisibility(View.GONE);
        // INVISIBLE keeps the button's space in the layout, while GONE on the information text
        // frees it.
        phoneImgBtn.setVisibility(View.INVISIBLE);
        titleErrorTxtVw.setVisibility(View.VISIBLE);
        errorTxtVw.setVisibility(View.VISIBLE);
        errorTxtVw.setText(message);
    }

    @Override
    public void onStop() {
        // The presenter is disposed on every stop; a restart without recreation does not call
        // loadCallInfo again, since that only happens in onCreate.
        presenter.dispose();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Home still passes to super after onBackPressed has handled it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void callPhone(final String phoneNumber) {
        // Without the permission this only asks for it and returns; dialing resumes in
        // onRequestPermissionsResult if it is granted, and nothing happens on refusal.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[] { Manifest.permission.CALL_PHONE},
                    REQUEST_CALL_PERMISSION);
        } else {
            // ACTION_CALL dials directly instead of opening the dialer, which is why CALL_PHONE is
            // required; surrounding whitespace is trimmed from the number, and the screen closes
            // once the call is started.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.trim())));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, so the length is checked
        // before reading index 0; a refusal leaves the screen open.
        if (requestCode == REQUEST_CALL_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // The number is fetched again from the presenter because the permission dialog
            // interrupted the first callPhone; this second call takes the granted branch.
            String phoneNumber = presenter.getPhoneNumber();
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                callPhone(phoneNumber);
            } else {
                // No number to dial after the grant: a generic retry error is shown and the screen
                // closes.
                Toast.makeText(getApplicationContext(), R.string.error_unknown_retry, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
