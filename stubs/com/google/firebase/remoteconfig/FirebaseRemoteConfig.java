// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served here: only the members this app calls.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Values by key: the fetched ones once activated, else the defaults. The Remote Config backend
 * cannot be reached here: its console's values are what a test's own call (or the start command's
 * -Dstart.remoteConfig) publishes, and a fetch hands them over.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    /** The values set on the console; none unless published. */
    private static final Map<String, String> console = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are only stored. fetchAndActivate below never reads the minimum fetch
        // interval, whereas the Remote Config client keeps serving cached values until that
        // interval has passed.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads the defaults from an XML resource of entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = parser.getText();
                    else if (tag.equals("value")) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            parser.close();
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** Sets a value on the console (null removes it); the next fetch hands it over. */
    public static void publish(String key, String value) {
        synchronized (console) {
            if (value == null) console.remove(key);
            else console.put(key, value);
        }
    }

    /** The console's values become the activated ones. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (console) {
            synchronized (this) {
                activated.clear();
                activated.putAll(console);
            }
        }
        // Always true here. The Remote Config client gives false when nothing new was fetched and
        // the fetched values were already activated.
        return Tasks.forResult(true);
    }

    /** The activated value, else the default, else "". */
    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }
}
