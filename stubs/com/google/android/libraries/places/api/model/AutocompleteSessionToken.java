// Stand-in for the old Google Places SDK API (com.google.android.libraries.places 2.x), which is not served here: only the members this app calls.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

/** Groups the requests of one search session. */
public final class AutocompleteSessionToken {
    private final String token;

    private AutocompleteSessionToken(String token) {
        this.token = token;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return token;
    }
}
