/*
 * Wizard step that asks for a zone: an address plus a radius, both kept in the question's
 * AnswerZone. setupInput wires the address input, builds a SearchAddress bound to the RecyclerView
 * and requests the map. onMapReady then locks the map's gestures, centres it through
 * updateMapLocation and seeds the seek bar, whose changes flow into updateRadius. Address
 * callbacks write the address and coordinates into the answer, redraw the map and re-run
 * checkAnswer, while the clear and edit callbacks toggle the Next button through the listener.
 * currentRadius and radiusCircle are shared by updateMapLocation, which recreates the circle, and
 * updateRadius, which resizes it and zooms to fit.
 */
package com.normevio.ui.wizard.questionFragment;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.normevio.R;
import com.normevio.models.UserAddress;
import com.normevio.models.wizard.answer.AnswerZone;
import com.normevio.models.wizard.question.QuestionZone;
import com.normevio.module.location.SearchAddress;
import com.normevio.utils.UtilsTheme;
import com.normevio.utils.UtilsView;
import com.normevio.views.atoms.AddressInputView;
import com.normevio.views.map.UtilsMap;

public class ZoneFragment extends WizardFragment<AnswerZone, QuestionZone> implements
        AddressInputView.AddressEditListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, SeekBar.OnSeekBarChangeListener,
        SearchAddress.ResultListener {

    /**
     * Starting radius until onMapReady supplies the answer's or the default radius; a circle drawn
     * with it has zero size.
     */
    public static final int INITIAL_VALUE = 0;

    @BindView(R.id.addressInputView)
    public AddressInputView addressInputView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    @BindView(R.id.radiusTxtVw)
    public TextView radiusTxtVw;

    /**
     * Looked up from the child fragment manager in setupInput and kept, since that lookup only
     * runs while this field is null.
     */
    public SupportMapFragment mapFragment;

    /**
     * Fixed zoom that updateMapLocation applies when it recentres; updateRadius then animates to a
     * zoom computed from the circle.
     */
    public int zoomLevel = 12;
    public GoogleMap googleMap;
    /**
     * Mirrors the radius that updateRadius writes into the answer, and is the size
     * updateMapLocation gives each new circle.
     */
    public int currentRadius = INITIAL_VALUE;
    /**
     * Replaced on every updateMapLocation call because googleMap.clear() removes the previous
     * circle; stays null until the map is ready.
     */
    public Circle radiusCircle;

    public SearchAddress searchAddress;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_wizard_zone;
    }

    @Override
    public void setupInput() {

        // Only the first call looks up and configures the map; its view starts hidden and
        // unclickable, and updateMapLocation makes it visible once centred.
        if (mapFragment == null) {
            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.mapFragment);
            if (mapFragment != null && mapFragment.getView() != null) {
                mapFragment.getView().setClickable(false);
                mapFragment.getView().setVisibility(View.INVISIBLE);
                mapFragment.setRetainInstance(true);
            }
            // A map already held is recentred at once; otherwise setup continues asynchronously in
            // onMapReady.
            if (googleMap == null) {
                mapFragment.getMapAsync(this);
            } else {
                updateMapLocation();
            }
        }
        addressInputView.setAddressEditListener(this);

        if (getActivity() != null) {
            // Rebuilt on each setupInput, with this fragment as the ResultListener that receives
            // search outcomes.
            searchAddress = new SearchAddress(getActivity().getApplicationContext(), false, recyclerView, this);
        }

        // Prefills the input from an existing answer, together with that answer's own validity
        // flag.
        if (question.hasAnswer()) {
            addressInputView.setAddress(question.getAnswer().getAddress(), question.getAnswer().isValid());
        }
    }

    @Override
    public void onCleared() {
        if (searchAddress != null) {
            searchAddress.clearPredictions();
        }
        // Clearing the text drops the whole answer, radius included, and checkAnswer re-evaluates
        // the step with no answer.
        question.removeAnswer();
        checkAnswer();
    }

    @Override
    public void onAddressSelected(UserAddress address) {
        // A picked suggestion carries coordinates, so it is marked valid and the map is recentred
        // on it before the answer is checked.
        addressInputView.setAddress(address.getAddressLine(), true);
        question.getAnswer().setAddress(address.getAddressLine(), address.getLatitude(), address.getLongitude());
        updateMapLocation();
        checkAnswer();
    }

    @Override
    public void onAddressSelected(String address) {
        // Typed text has no coordinates yet; storing 0,0 makes updateMapLocation treat them as
        // unknown and fall back to the user's address.
        question.getAnswer().setAddress(address, 0, 0);

        // Null or empty text skips the search, leaving only the coordinate-less answer.
        if (searchAddress != null && address != null && !address.isEmpty()) {
            searchAddress.search(address, -1);
        }
    }

    @Override
    public void onCleared2() {
        if (listener != null) {
            // Next stays disabled while the field is cleared; onEditActivated enables it again.
            listener.setNextEnabled(false);
        }
    }

    @Override
    public void onEditActivated() {
        if (listener != null) {
            listener.setNextEnabled(true);
            // Next is enabled at once and checkAnswer runs 500 ms later through the view's message
            // queue; without a listener neither happens.
            addressInputView.postDelayed(this::checkAnswer, 500);
        }
    }

    @Override
    public void onCameraIdle() {
        //Intentionally left blank.
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (getActivity() != null) {

            // Pan and zoom gestures and the map toolbar are turned off, so the camera moves only
            // through code.
            MapsInitializer.initialize(getActivity().getApplicationContext());
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
            googleMap.getUiSettings().setZoomGesturesEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.setOnCameraIdleListener(this);
            this.googleMap = googleMap;

            // Centring comes before updateRadius because updateMapLocation creates radiusCircle,
            // which updateRadius resizes and uses to compute the zoom.
            updateMapLocation();

            int initialRadius;
            // A stored radius wins over the question default, and either is raised to the minimum:
            // with min 1000 and default 500, the bar starts at 1000.
            if (question.hasAnswer()) {
                initialRadius = question.getAnswer().getRadius();
            } else {
                initialRadius = question.getRadiusDefault();
            }
            if (initialRadius < question.getRadiusMin()) {
                initialRadius = question.getRadiusMin();
            }

            // The bar spans 0 to the maximum; values below the minimum are turned away in
            // onProgressChanged, not by the bar.
            seekBar.setMax(question.getRadiusMax());
            seekBar.setProgress(initialRadius);
            // The listener is attached after setProgress, so the initial value does not pass
            // through onProgressChanged; updateRadius applies it directly below.
            seekBar.setOnSeekBarChangeListener(this);

            updateRadius(initialRadius);
        }


    }

    /**
     * Applies a radius in metres everywhere it appears: the label in whole kilometres by integer
     * division (2500 shows 2), the circle size, a 500 ms animated zoom computed from the circle,
     * and the answer's radius.
     */
    public final void updateRadius(int radius) {
        currentRadius = radius;
        radiusTxtVw.setText(getString(R.string.wizard_supplier_radius, radius / 1000));
        if (radiusCircle != null) {
            radiusCircle.setRadius((double) radius);
        }
        if (googleMap != null) {
            CameraUpdate cu = CameraUpdateFactory.zoomTo(UtilsMap.calculateZoomLevel(radiusCircle));
            googleMap.animateCamera(cu, 500, null);
        }
        question.getAnswer().setRadius(radius);
    }

    /**
     * Redraws the zone at the best known centre: answer coordinates, then the listener's user
     * address, then fixed fallback coordinates, with 0,0 counting as unknown at each stage. The
     * circle uses currentRadius and the accent colour with fill alpha 40 of 255, and the camera
     * jumps without animation to zoomLevel around the centre.
     */
    public final void updateMapLocation() {
        if (googleMap != null) {
            // Removes the previous circle so circles do not pile up across calls.
            googleMap.clear();
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        double lat = 0, lng = 0;

        if (question.hasAnswer() && question.getAnswer().getCoordinates() != null) {
            lat = question.getAnswer().getCoordinates().getLatitude();
            lng = question.getAnswer().getCoordinates().getLongitude();
        }

        if (lat == 0 && lng == 0) {
            UserAddress userAddress = listener.getUserAddress();
            if (userAddress != null) {
                lat = userAddress.getLatitude();
                lng = userAddress.getLongitude();
            }
        }

        if (lat == 0 && lng == 0) {
            lat = 48.853425;
            lng = 2.348777;
        }

        LatLng latLng = new LatLng(lat, lng);
        if (googleMap != null && getContext() != null) {
            int accentColor = UtilsTheme.getAccentColor(getContext());
            int fillInColor = ColorUtils.setAlphaComponent(accentColor, 40);


            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(latLng);
            circleOptions.radius(currentRadius);
            circleOptions.strokeWidth(UtilsView.dpToPx(getContext(), 2));
            circleOptions.strokeColor(accentColor);
            circleOptions.fillColor(fillInColor);

            radiusCircle = googleMap.addCircle(circleOptions);
        }

        builder.include(latLng);

        // Reveals the map view that setupInput hid.
        if (mapFragment != null && mapFragment.getView() != null) {
            mapFragment.getView().setVisibility(View.VISIBLE);
        }
        if (googleMap != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress below the minimum leaves currentRadius and the answer unchanged: with min 1000,
        // dragging to 600 keeps the last accepted radius.
        if (progress < question.getRadiusMin()) {
            return;
        }
        updateRadius(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //Not Used
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //Not Used
    }

    @Override
    public void onStop() {
        super.onStop();
        seekBar.requestFocus();
    }

    @Override
    public void onSearchComplete() {
        //Intentionally left blank.
    }

    @Override
    public void onNetworkError() {
        //Intentionally left blank.
    }

    @Override
    public void onError2() {
        //Intentionally left blank.
    }
}
