/*
 * Turns a circle's radius into an integer zoom of 16 − log2(radius/150), truncated toward zero;
 * for example 1200 gives 13, and a null circle gives 5.
 */
package com.normevio.views.map;

import android.os.RemoteException;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public class UtilsMap {
    public static int calculateZoomLevel(Circle circle) {
        if (circle != null) {
            double radius;
            radius = circle.getRadius();
            return (int)(16 - Math.log(radius / 150) / Math.log(2));
        }
        return 5;
    }
}
