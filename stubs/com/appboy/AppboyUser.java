// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy;

import java.util.HashMap;
import java.util.Map;

/** The attributes set on one user. */
public class AppboyUser {
    private final String userId;
    private final Map<String, String> attributes = new HashMap<>();
    private boolean flushed;

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean setEmail(String email) {
        // This stores any value and returns true, whereas Braze checks the address and returns
        // false for an invalid one.
        return set("email", email);
    }

    public boolean setFirstName(String firstName) {
        return set("first_name", firstName);
    }

    public boolean setLastName(String lastName) {
        return set("last_name", lastName);
    }

    public boolean setCustomUserAttribute(String key, String value) {
        if (key == null || key.isEmpty()) return false;
        return set(key, value);
    }

    synchronized void markFlushed() {
        flushed = true;
    }

    private synchronized boolean set(String key, String value) {
        attributes.put(key, value);
        flushed = false;
        return true;
    }
}
