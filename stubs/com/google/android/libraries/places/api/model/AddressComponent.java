// Stand-in for the old Google Places SDK API (com.google.android.libraries.places 2.x), which is not served here: only the members this app calls.
package com.google.android.libraries.places.api.model;

import java.util.List;

/** One part of an address, such as its postal code, with its types. */
public final class AddressComponent {
    private final String name;
    private final List<String> types;

    public AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }
}
