/*
 * Shows a static Google map inside a fragment container and passes the ready map to a listener.
 * The main constructor initializes the Maps SDK. It then reuses the fragment found under the given
 * tag, or creates a SupportMapFragment centered on the given point, zoomed for the radius and with
 * every gesture disabled, and commits it into the container. Both constructors request the map
 * asynchronously. onMapReady stores the map, makes the fragment view unclickable and forwards the
 * map to the listener.
 */
package com.normevio.views.map;

import android.content.Context;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapHandler implements OnMapReadyCallback {

    // vars
    public SupportMapFragment mapFragment;
    public GoogleMap googleMap;
    public Listener listener;

    public MapHandler(Context context, FragmentManager fm, String fragmentTag, int resId, double latitude, double longitude, int radius, Listener listener) {

        // Init Maps SDK
        MapsInitializer.initialize(context);

        // Add google map fragment, or get instance
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.target(new LatLng(latitude, longitude));
            builder.zoom(calculateZoom(radius));
            CameraPosition position = builder.build();
            GoogleMapOptions options = new GoogleMapOptions();
            options.liteMode(false);
            options.useViewLifecycleInFragment(Boolean.TRUE);
            options.mapType(1);
            Boolean disabled = Boolean.FALSE;
            options.mapToolbarEnabled(disabled);
            options.ambientEnabled(disabled);
            options.compassEnabled(disabled);
            options.rotateGesturesEnabled(disabled);
            options.scrollGesturesEnabled(disabled);
            options.tiltGesturesEnabled(disabled);
            options.zoomGesturesEnabled(disabled);
            options.camera(position);
            fragment = SupportMapFragment.newInstance(options);
            // Retaining the instance keeps the same map fragment across configuration changes, so
            // the tag lookup above finds it again.
            fragment.setRetainInstance(true);

            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(resId, fragment, fragmentTag);
            // commit() runs later, not at once; getMapAsync below still works because the fragment
            // delivers the map once it is ready.
            ft.commit();
        }

        // Whatever fragment holds the tag must be a SupportMapFragment, or this cast throws
        // ClassCastException.
        this.mapFragment = (SupportMapFragment) fragment;
        this.listener = listener;
        // Stays null until onMapReady runs, so code using googleMap must wait for that callback.
        this.googleMap = null;
        mapFragment.getMapAsync(this);
    }

    public final Float calculateZoom(int radius) {
        // Each doubling of the radius lowers zoom by one from 16 at 150: radius 300 gives 15 and
        // radius 600 gives 14; a radius of zero or less gives 4.5.
        if (radius > 0) return (float) (16.0 - Math.log((float) radius / 150.0) / Math.log(2.0));
        return 4.5f;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        // Disable clicks on the map view
        if (mapFragment.getView() != null) mapFragment.getView().setClickable(false);


        // Ok, trigger listener
        listener.onMapReady(this.googleMap);
    }

    /**
     * Attaches to a fragment the caller already has, without initializing the SDK or creating a
     * fragment.
     */
    public MapHandler(SupportMapFragment mapFragment, Listener listener) {
        this.mapFragment = mapFragment;
        this.listener = listener;
        this.googleMap = null;
        mapFragment.getMapAsync(this);
    }


    public interface Listener {
        void onMapReady(GoogleMap googleMap);
    }
}
