/*
 * getInstance creates the single instance on the first call and returns it afterwards. openMedia
 * needs that instance, while vibrate is static and can be called alone.
 */
package com.normevio.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * Sound and vibration cues for events the user should notice while the app is open.
 */
public class UtilsMedia {

    private static UtilsMedia instance;

    public static UtilsMedia getInstance() {
        if (instance == null) {
            instance = new UtilsMedia();
        }
        return instance;
    }

    /**
     * Plays the system notification sound and, when asked, vibrates as well.
     */
    public void openMedia(Context context, boolean withVibration) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null when no notification sound can be loaded; then only the
        // vibration, if asked for, happens.
        if (ringtone != null) {
            ringtone.play();
        }
        if (withVibration) {
            vibrate(context);
        }
    }

    /**
     * Short vibration; does nothing on devices without a vibrator.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // The vibration lasts 300 milliseconds.
            vibrator.vibrate(300);
        }
    }
}
