/*
 * MapHandler calls onMapReady once the GoogleMap is ready. The callback reads the demand's
 * coordinates from the activity's presenter and rounds them. moveCamera then jumps straight to
 * that point at zoom 13, with no animation.
 */
package maps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.normevio.ui.demandPublishing.DemandPublishingActivity;
import com.normevio.views.map.MapHandler;

/**
 * Once the map behind the publishing animation is ready, centres it on the demand's position,
 * rounded to two decimals so that the area is shown rather than the exact address.
 */
public final class MapReadyCallback implements MapHandler.Listener {

    public final DemandPublishingActivity activity;

    public MapReadyCallback(DemandPublishingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Two decimals of a degree of latitude is about 1.1 km, so the marker-free camera centre
        // lands within about a kilometre of the demand.
        LatLng position = new LatLng(
                DemandPublishingActivity.roundToScale(activity.presenter.getLatitude(), 2),
                DemandPublishingActivity.roundToScale(activity.presenter.getLongitude(), 2));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13f));
    }
}
