/*
 * A card that shows a working zone as a circle on a Google map, with a title and an address line.
 * The constructor inflates and binds the views, then takes the theme accent as the stroke color
 * and a translucent version of it as the fill. setWorkingZone stores the coordinates, radius and
 * interactivity, writes the address text, and on first use adds a SupportMapFragment to the given
 * FragmentManager. onMapReady configures the gestures and draws the circle; once the map exists,
 * later calls redraw the circle directly. Without coordinates the whole view is hidden.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.normevio.R;
import com.normevio.models.wizard.answer.Coordinates;
import com.normevio.utils.UtilsTheme;
import com.normevio.utils.UtilsView;

public class ProfileMapView extends ConstraintLayout implements OnMapReadyCallback {


  @BindView(R.id.mainCstLyt)
  public ConstraintLayout mainCstLyt;

  @BindView(R.id.mapTitleTxtVw)
  public TextView titleTxtVw;

  @BindView(R.id.addressTxtVw)
  public TextView addressTxtVw;

  @BindView(R.id.mapCard)
  public CardView mapCard;

  @BindView(R.id.errorTxtVw)
  public TextView errorTxtVw;

  /**
   * The accent color with alpha 40 of 255, used to fill the circle.
   */
  public int fillColor;
  /**
   * Circle radius in meters, kept at 500 unless setWorkingZone receives a positive value.
   */
  public int radius = 500;

  public boolean interactive;
  /**
   * -1 marks that no color has been chosen yet.
   */
  public int color = -1;
  /**
   * Null until onMapReady runs; redrawCircle requires it to be set.
   */
  public GoogleMap googleMap;

  public Coordinates coordinates;
  public SupportMapFragment mapFragment;

  public ProfileMapView(Context context, AttributeSet attrs) {
    super(context, attrs);

    ViewGroup.inflate(context, R.layout.view_profile_map, this);
    ButterKnife.bind(this);

    // color still holds its initial -1 at this point, so this branch runs for every construction.
    if (color == -1) setColor(context);
    setTitle(context.getString(R.string.profile_working_zone_title));
  }

  /***********************************************************
   * Setters
   ***********************************************************/

  private void setColorLight(int color) {

    // For example, an opaque accent keeps its RGB and gets alpha 40, about 16% opaque.
    fillColor = ColorUtils.setAlphaComponent(color, 40);
  }

  public void setColor(Context context) {
    this.color = UtilsTheme.getAccentColor(context);
    setColorLight(color);
  }

  public void setTitle(String title) {
    titleTxtVw.setText(title);
  }

  private void setMapActivity(FragmentManager fragmentManager) {

    if (coordinates != null) {
      // The fragment is created once and reused on later calls; its initial camera is a fixed
      // position at zoom 5.
      if (mapFragment == null) {
        CameraPosition cameraPosition = new CameraPosition.Builder().
                target(new LatLng(46.52863469527167, 2.43896484375)).
                zoom(5).
                build();

        mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().camera(cameraPosition));

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mapFragment, mapFragment, null);
        // commitAllowingStateLoss lets the transaction go through even after the host has saved
        // its state.
        transaction.commitAllowingStateLoss();
        mapFragment.setRetainInstance(true);
      }

      // On the first call the map is requested asynchronously; once the map exists, the circle is
      // redrawn immediately with the new values.
      if (googleMap == null) {
        mapFragment.getMapAsync(this);
      } else redrawCircle();
    } else {
      // Without coordinates the view is hidden rather than showing an empty map.
      setVisibility(GONE);
    }
  }

  public void setWorkingZone(String countryCode, Coordinates coordinates, String zoneName, int radius, boolean interactive, FragmentManager fragmentManager) {

    errorTxtVw.setVisibility(GONE);

    this.coordinates = coordinates;
    // A zero or negative radius keeps the previous value, which is 500 at first.
    if (radius > 0) {
      this.radius = radius;
    }
    this.interactive = interactive;

    // Integer division: 500 m shows 0 and 1500 m shows 1.
    addressTxtVw.setText(getContext().getString(R.string.profile_working_zone_radius, zoneName, (this.radius / 1000), countryCode));

    setMapActivity(fragmentManager);
  }

  /***********************************************************
   * Google map implementation
   ***********************************************************/

  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;

    // Scroll and zoom follow interactive, while the map toolbar is always off.
    this.googleMap.getUiSettings().setScrollGesturesEnabled(interactive);
    this.googleMap.getUiSettings().setZoomGesturesEnabled(interactive);
    this.googleMap.getUiSettings().setMapToolbarEnabled(false);

    // Map taps are forwarded as a click on this view, so an OnClickListener set on the view
    // receives them.
    this.googleMap.setOnMapClickListener(latLng -> callOnClickFromMap(this, latLng));

    redrawCircle();

  }

  public static void callOnClickFromMap(ProfileMapView profileMapView, LatLng latLng) {
    profileMapView.callOnClick();

  }

  public final void redrawCircle() {
    // Clears earlier circles so that only the current zone is drawn.
    googleMap.clear();

    LatLng center = new LatLng(coordinates.getLatitude(), coordinates.getLongitude());
    Circle circle = googleMap.addCircle(new CircleOptions()
      .center(center)
            .radius(radius)
            .strokeWidth(UtilsView.dpToPx(getContext(), 2))
      .strokeColor(color)
            .fillColor(fillColor));
    // The camera is centered on the circle only after the map has finished loading.
    googleMap.setOnMapLoadedCallback(() -> googleMap.moveCamera(CameraUpdateFactory.newLatLng(circle.getCenter())));

  }
}
