/*
 * Carries the LocationView that the presenter factory passes to LocationPresenterImpl.
 */
package com.normevio.dependencies.ui.location;

import com.normevio.ui.location.LocationView;

public class LocationModule {

    public LocationView view;

    public LocationModule(LocationView view) {
        this.view = view;
    }

}
