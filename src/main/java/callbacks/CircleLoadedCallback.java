/*
 * Waits until the map reports that it has loaded, then frames the held circle with the zoom level
 * that UtilsMap works out from it.
 */
package callbacks;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.normevio.views.atoms.DetailInfoMapView;
import com.normevio.views.map.UtilsMap;

/**
 * Once the map of a DetailInfoMapView has loaded, centres the camera on its single circle, zoomed
 * so the circle fits.
 */
public final class CircleLoadedCallback implements GoogleMap.OnMapLoadedCallback {

    public final DetailInfoMapView mapView;
    public final Circle circle;

    public CircleLoadedCallback(DetailInfoMapView view, Circle circle) {
        this.mapView = view;
        this.circle = circle;
    }

    @Override
    public void onMapLoaded() {
        // moveCamera jumps without animation. googleMap is read from the view only when the
        // callback fires, so it has to be set by then.
        mapView.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(circle.getCenter(), UtilsMap.calculateZoomLevel(circle)));
    }
}
