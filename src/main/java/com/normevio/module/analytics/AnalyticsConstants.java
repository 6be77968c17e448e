/*
 * Answer values whose lowercase constant names are sent as strings in events.
 */
package com.normevio.module.analytics;

public class AnalyticsConstants {
    public enum ANSWER {
        yes,
        no
    }
}
