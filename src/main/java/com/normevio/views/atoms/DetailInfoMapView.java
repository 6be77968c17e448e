/*
 * A card showing a destination address, an optional start address and a map with circles around
 * one or two points. Callers use bindFromFragment or bindFromActivity. Each stores the
 * coordinates, fills the texts and the edit button, then adds a SupportMapFragment to the
 * mapFragment container and requests the map asynchronously. onMapReady configures gestures and
 * calls drawRoute, which clears the map and draws the circles. After that it hands the map-loaded
 * event to a callback holding this view. googleMap, mapFragment, the coordinates, the colors and
 * circleRadius are shared across these steps.
 */
package com.normevio.views.atoms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.normevio.utils.UtilsTypeface;
import com.normevio.utils.UtilsView;
import com.normevio.views.atoms.buttons.BorderlessButton;

import app.map.listeners.DetailMapCallbacks;

import callbacks.CircleLoadedCallback;

public class DetailInfoMapView extends ConstraintLayout implements OnMapReadyCallback {

	@BindView(R.id.mapTitleTxtVw)
	public TextView titleTxtVw;
	@BindView(R.id.editBtn)
	public BorderlessButton editBtn;
	@BindView(R.id.fromAddressTxtVw)
	public TextView fromAddressTxtVw;
	@BindView(R.id.addressNotDisplayedTxtVw)
	public TextView addressNotDisplayedTxtVw;
	@BindView(R.id.locationFromImgVw)
	public ImageView locationFromImgVw;
	@BindView(R.id.pointImgVw)
	public ImageView pointImgVw;
	@BindView(R.id.pointTwoImgVw)
	public ImageView pointTwoImgVw;
	@BindView(R.id.pointThreeImgVw)
	public ImageView pointThreeImgVw;
	@BindView(R.id.addressTxtVw)
	public TextView addressTxtVw;
	@BindView(R.id.mapCard)
	public CardView mapCard;
	@BindView(R.id.detailAddressLyt)
	public ConstraintLayout detailLyt;

	/**
	 * Created once, on the first bind that has destination coordinates, and reused by later binds.
	 */
	public SupportMapFragment mapFragment;

	/**
	 * Null until onMapReady; later binds redraw directly instead of requesting the map again.
	 */
	public GoogleMap googleMap;
	
	public LatLng fromLatLng;

	public LatLng toLatLng;

	public AddressListener listener;

	public Coordinates fromCoordinates;

	public Coordinates toCoordinates;
	/**
	 * Stroke color of the circles; lightColor is the same color at low alpha and serves as their
	 * fill.
	 */
	public int primaryColor;
	public int lightColor;
	/**
	 * Radius in meters for CircleOptions. It starts at 500, is recomputed for two points, and is
	 * reused unchanged for a single point.
	 */
	public int circleRadius = 500;
	/**
	 * Margin kept around both points when the camera is fitted on them, in dp.
	 */
	public int boundsPaddingDp = 40;

	/**
	 * Set only by bindFromActivity; onMapReady enables scroll and zoom gestures only when this is
	 * true.
	 */
	public boolean isFromActivity;
	public boolean fromDemand;

	public int collapsedHeight;

	public DetailInfoMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

		primaryColor = -1;

		inflate(context, R.layout.view_detail_infos_map, this);
		ButterKnife.bind(this);
		// Nothing between these lines changes primaryColor, so the accent color always becomes the
		// default; setColor can replace it later.
		if (primaryColor == -1) {
			primaryColor = UtilsTheme.getAccentColor(context);
			setColorLight(primaryColor);
		}
		// This default title is replaced by the itinerary title when setFromCoordinates receives
		// start coordinates.
		setTitle(context.getString(R.string.detail_map_address_title));
		collapsedHeight = 56;
	}

	// Public methods
	public void setColor(@ColorRes int color) {
		primaryColor = ContextCompat.getColor(getContext(), color);
		setColorLight(primaryColor);
	}

	public void setListener(AddressListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleTxtVw.setText(title);
	}

	/**
	 * Start coordinates and destination must be stored before setMapFragment, which hides the view
	 * when the destination is null and draws from both fields. isFromActivity is left untouched
	 * here, so map gestures stay off on this path unless an earlier bindFromActivity set it.
	 */
	public void bindFromFragment(@NonNull Fragment fragment, boolean canEdit, boolean isCustomColor,
                                 String fromAddress, String toAddress, Coordinates fromCoordinates,
                                 Coordinates toCoordinates, boolean fromDemand) {
		setFromCoordinates(fromCoordinates, fromAddress, fromDemand);

		this.toCoordinates = toCoordinates;

		setAddress(toAddress);
		updateEditButton(canEdit, isCustomColor);
        setMapFragment(fragment);
	}

	/**
	 * isFromActivity is set before the map is created so that onMapReady enables gestures. Unlike
	 * the fragment path, a null destination does not hide the view; it is made visible regardless.
	 */
	public void bindFromActivity(boolean canEdit, boolean isCustomColor, String fromAddress,
                                 String toAddress, Coordinates fromCoordinates, Coordinates
                                         toCoordinates, FragmentManager fragmentManager, boolean
                                         fromDemand) {
		setFromCoordinates(fromCoordinates, fromAddress, fromDemand);

		this.toCoordinates = toCoordinates;
		isFromActivity = true;

		setAddress(toAddress);

		updateEditButton(canEdit, isCustomColor);
        this.setMapActivity(fragmentManager);
		setVisibility(VISIBLE);
	}

	public void setFromCoordinates(Coordinates coordinates, String fromAddress,
                                   boolean fromDemand) {
		// A null start leaves any previously stored start, its text and the itinerary title in
		// place; only fromDemand is always overwritten.
		if (coordinates != null) {
			fromCoordinates = coordinates;
			setFromAddressTxtVw(fromAddress);
			setTitle(getContext().getString(R.string.detail_demand_map_itinerary_title));
		}

		this.fromDemand = fromDemand;
	}

	// A click on the map acts as a click on the whole view
	public static void performMapClick(DetailInfoMapView view, LatLng latLng) {
		view.callOnClick();
	}

	//	Listeners
	@Override
	public void onMapReady(GoogleMap googleMap) {
		DetailMapCallbacks callback = new DetailMapCallbacks(this, 1);

		this.googleMap = googleMap;
		this.googleMap.getUiSettings().setScrollGesturesEnabled(isFromActivity);
		this.googleMap.getUiSettings().setZoomGesturesEnabled(isFromActivity);
		this.googleMap.getUiSettings().setMapToolbarEnabled(false);

		this.googleMap.setOnMapClickListener(callback);

		drawRoute();
	}

	@OnClick(R.id.editBtn)
	public void onClickEditMap() {
        // Without a listener, clicks on the edit button do nothing.
        if (listener != null) {
            listener.onEditAddress();
        }
    }

	public interface AddressListener {
		void onEditAddress();
	}

	/**
	 * With isCustomColor set, the button keeps whatever text color it already has.
	 */
	public final void updateEditButton(boolean canEdit, boolean isCustomColor) {
		if (canEdit) {
			editBtn.setVisibility(VISIBLE);
			if (!isCustomColor) {
				editBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
			}
		} else {
			editBtn.setVisibility(GONE);
		}
	}

	// Private methods
	private void setMapFragment(Fragment fragment) {
		if (toCoordinates != null) {
			if (mapFragment == null) {
				CameraPosition.Builder builder = new CameraPosition.Builder();
				builder.target(new LatLng(46.52863469527167, 2.43896484375));
				builder.zoom(5f);
				CameraPosition position = builder.build();

                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                GoogleMapOptions googleMapOptions = new GoogleMapOptions();
                googleMapOptions.camera(position);
                mapFragment = SupportMapFragment.newInstance(googleMapOptions);
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.mapFragment, mapFragment, null);
				// Allowing state loss lets the commit happen even after the host saved its state,
				// at the cost of the transaction being lost if that state is restored.
				fragmentTransaction.commitAllowingStateLoss();
                // A retained instance survives configuration changes of its host instead of being
                // recreated.
                mapFragment.setRetainInstance(true);
            }

			if (googleMap == null) {
				mapFragment.getMapAsync(this);
			} else {
				drawRoute();
			}
		} else {
			setVisibility(GONE);
		}
	}

	/**
	 * Suppression covers the map fragment transaction.
	 */
	@SuppressLint("RestrictedApi")
	private void setMapActivity(FragmentManager fragmentManager) {
		if (toCoordinates != null) {
			if (mapFragment == null) {
				CameraPosition.Builder builder = new CameraPosition.Builder();
				builder.target(new LatLng(46.52863469527167, 2.43896484375));
				builder.zoom(5f);
				CameraPosition position = builder.build();

                GoogleMapOptions googleMapOptions = new GoogleMapOptions();
                googleMapOptions.camera(position);
				mapFragment = SupportMapFragment.newInstance(googleMapOptions);
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.mapFragment, mapFragment, null);
                fragmentTransaction.commitAllowingStateLoss();
                mapFragment.setRetainInstance(true);
            }

			if (googleMap == null) {
				mapFragment.getMapAsync(this);
			} else {
				drawRoute();
			}
		}
	}

	private void setAddress(String address) {
		addressTxtVw.setText(address);
	}

	private void setColorLight(@ColorInt int color) {
		// 40 of 255 is about 16% opacity; for example, 0xFF2196F3 becomes 0x282196F3.
		lightColor = ColorUtils.setAlphaComponent(color, 40);
	}

	/**
	 * Besides setting the text, this reveals the start row, its icon and the three point images,
	 * which are otherwise left as the layout defines them.
	 */
	private void setFromAddressTxtVw(String fromAddress) {
		UtilsTypeface.setTypefaceToViews(getContext(),
                "fonts/Roboto-Light.ttf",
                fromAddressTxtVw);
		fromAddressTxtVw.setText(fromAddress);
		fromAddressTxtVw.setVisibility(VISIBLE);
		locationFromImgVw.setVisibility(VISIBLE);
		pointImgVw.setVisibility(VISIBLE);
		pointTwoImgVw.setVisibility(VISIBLE);
		pointThreeImgVw.setVisibility(VISIBLE);
	}

	/**
	 * googleMap must already be set. Clearing first removes earlier circles and listeners' shapes,
	 * so repeated calls redraw rather than stack circles.
	 */
	public final void drawRoute() {
		googleMap.clear();

		CircleOptions circleOptionsFrom;
		Circle circle;

		if (fromCoordinates != null) {
			if (googleMap == null) {
				mapFragment.getMapAsync(this);
			} else {
				// The radius is a tenth of the distance with a floor of 100, except that distances
				// up to 100 m use 1000. For example, 5000 m gives 500, 800 m gives 100, and 50 m
				// gives 1000. The last override must come after the floor for the 1000 to win.
				int distance = getDistance();

				circleRadius = distance / 10;

				circleRadius = circleRadius < 100 ? 100 : circleRadius;

				circleRadius = distance <= 100 ? 1000 : circleRadius;

				fromLatLng = new LatLng(fromCoordinates.getLatitude(),
                        fromCoordinates.getLongitude());
				toLatLng = new LatLng(toCoordinates.getLatitude(),
                        toCoordinates.getLongitude());

				circleOptionsFrom = new CircleOptions();
                circleOptionsFrom.center(fromLatLng);
                circleOptionsFrom.radius(circleRadius);
                circleOptionsFrom.strokeWidth(UtilsView.dpToPx(getContext(), 2));
                circleOptionsFrom.strokeColor(primaryColor);
                circleOptionsFrom.fillColor(lightColor);
				googleMap.addCircle(circleOptionsFrom);


				CircleOptions circleOptionsTo = new CircleOptions();
                circleOptionsTo.center(toLatLng);
                circleOptionsTo.radius(circleRadius);
                circleOptionsTo.strokeWidth(UtilsView.dpToPx(getContext(), 2));
                circleOptionsTo.strokeColor(primaryColor);
                circleOptionsTo.fillColor(lightColor);
				googleMap.addCircle(circleOptionsTo);

				// Both circles share the same radius and colors; handling of the loaded map is
				// handed to DetailMapCallbacks with this view.
				googleMap.setOnMapLoadedCallback(new DetailMapCallbacks(this, 0));
			}
		} else {
			// This local shadows the field, so toLatLng and fromLatLng keep their previous values
			// when only the destination is drawn.
			LatLng toLatLng = new LatLng(toCoordinates.getLatitude(),
                    toCoordinates.getLongitude());

			circleOptionsFrom = new CircleOptions();
            circleOptionsFrom.center(toLatLng);
            circleOptionsFrom.radius(circleRadius);
            circleOptionsFrom.strokeWidth(UtilsView.dpToPx(getContext(), 2));
            circleOptionsFrom.strokeColor(primaryColor);
            circleOptionsFrom.fillColor(lightColor);
			circle = googleMap.addCircle(circleOptionsFrom);
			// The single circle uses the current circleRadius, which is 500 unless a two-point
			// draw changed it, and is passed to the loaded-map callback together with this view.
			googleMap.setOnMapLoadedCallback(new CircleLoadedCallback(this, circle));
		}
	}

	/**
	 * The provider names are only labels. distanceTo returns meters as a float, and the cast
	 * truncates it, so 812.9 m becomes 812.
	 */
	private int getDistance() {
		Location locationFrom = new Location("From");
		locationFrom.setLatitude(fromCoordinates.getLatitude());
		locationFrom.setLongitude(fromCoordinates.getLongitude());

		Location locationTo = new Location("To");
		locationTo.setLatitude(toCoordinates.getLatitude());
		locationTo.setLongitude(toCoordinates.getLongitude());

		return (int) locationFrom.distanceTo(locationTo);
	}
}
