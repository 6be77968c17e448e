/*
 * Handles map events for a detail map view. Once the map has loaded, the camera is framed on the
 * view's two stored points. Clicks are forwarded to the view's static click handler.
 */
package app.map.listeners;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.normevio.utils.UtilsView;
import com.normevio.views.atoms.DetailInfoMapView;

public final class DetailMapCallbacks implements GoogleMap.OnMapLoadedCallback, GoogleMap.OnMapClickListener {

    public final DetailInfoMapView mapView;

    public DetailMapCallbacks(DetailInfoMapView view, int mode) {
        mapView = view;
    }

    @Override
    public void onMapLoaded() {
        // Fit the camera on both points, padded by a dp value converted to pixels
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // newLatLngBounds with padding needs the map to already have a size, which is why the
        // framing waits for onMapLoaded.
        builder.include(mapView.fromLatLng);
        builder.include(mapView.toLatLng);
        LatLngBounds bounds = builder.build();
        // The same pixel padding applies on every side, keeping both points clear of the map's
        // edges.
        int padding = UtilsView.dpToPx(mapView.getContext(), mapView.boundsPaddingDp);
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        mapView.googleMap.moveCamera(update);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        DetailInfoMapView.performMapClick(mapView, latLng);
    }
}
