/*
 * Records two values on a Segment Analytics properties object and then sends a tracking event.
 * trackSteps writes the list size under the key held in cityName, and the radius under the key
 * held in workingZoneRadius, into properties, then tracks event with userProperties.
 */
package analytics.util;

import android.app.Application;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

public final class AnalyticsTracker {

    public static void trackSteps(int listSize,
                                  Properties properties,
                                  String cityName,
                                  int radius,
                                  String workingZoneRadius,
                                  Application application,
                                  String event,
                                  Properties userProperties) {
        properties.putValue(cityName, listSize);
        properties.putValue(workingZoneRadius, radius);
        // The event is sent with userProperties, not with the properties object filled on the two
        // lines above.
        Analytics.with(application).track(event, userProperties);
    }
}
