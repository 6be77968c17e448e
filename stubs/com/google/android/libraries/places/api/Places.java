// Stand-in for the old Google Places SDK API (com.google.android.libraries.places 2.x), which is not served here: only the members this app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest;
import com.google.android.libraries.places.api.net.FindCurrentPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Entry point of the Places API. Google's Places service cannot be reached here, so the client
 * answers from the addresses this stand-in holds (added through {@link #addAddress}): autocomplete
 * finds those whose text holds every word typed, fetchPlace gives one with its coordinates and
 * address parts. findCurrentPlace gives the held address where the phone stands ({@link #setCurrentPlace}),
 * and fails while that is unknown.
 */
public final class Places {
    private static String apiKey;
    /** Place id -> the held place, with all its fields. */
    private static final Map<String, Place> HELD = new LinkedHashMap<>();
    /** The id of the held place where the phone stands, or null. */
    private static String currentPlaceId;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("API key must not be empty");
        apiKey = key;
    }

    /** Holds one more address (the street line, its postal code and town). Returns its place id. */
    public static synchronized String addAddress(String address, String postalCode, String locality, double lat, double lng) {
        String id = "place-" + (HELD.size() + 1);
        AddressComponents parts = new AddressComponents(Arrays.asList(
                new AddressComponent(postalCode, Arrays.asList("postal_code")),
                new AddressComponent(locality, Arrays.asList("locality", "political"))));
        HELD.put(id, new Place(id, address, parts, new LatLng(lat, lng)));
        return id;
    }

    /** The phone stands at this held place (null: unknown). */
    public static synchronized void setCurrentPlace(String placeId) {
        currentPlaceId = placeId;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first");
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                // Only the query is read here, whereas Google also applies the request's filters,
                // location bias and session token.
                String query = request.getQuery() == null ? "" : request.getQuery().toLowerCase(Locale.FRANCE);
                synchronized (Places.class) {
                    for (Place place : HELD.values()) {
                        String text = (place.getAddress() + " " + place.getAddressComponents().asList().get(0).getName()
                                + " " + place.getAddressComponents().asList().get(1).getName() + " france").toLowerCase(Locale.FRANCE);
                        boolean found = !query.trim().isEmpty();
                        for (String word : query.split("[\\s,]+")) found &= text.contains(word);
                        if (found) {
                            // A single highlight span marks where the whole trimmed query starts
                            // in the street line, or 0 to 0 when it does not appear there, whereas
                            // Google marks each matched part.
                            int start = place.getAddress().toLowerCase(Locale.FRANCE).indexOf(query.trim());
                            predictions.add(new AutocompletePrediction(place.getId(), place.getAddress(),
                                    Math.max(start, 0), start < 0 ? 0 : start + query.trim().length()));
                        }
                    }
                }
                return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                Place place;
                synchronized (Places.class) {
                    place = HELD.get(request.getPlaceId());
                }
                if (place == null) {
                    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Unknown place " + request.getPlaceId())));
                }
                List<Place.Field> fields = request.getPlaceFields();
                return Tasks.forResult(new FetchPlaceResponse(new Place(place.getId(),
                        fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                        fields.contains(Place.Field.ADDRESS_COMPONENTS) ? place.getAddressComponents() : null,
                        fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null)));
            }

            @Override
            public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
                synchronized (Places.class) {
                    Place place = currentPlaceId == null ? null : HELD.get(currentPlaceId);
                    if (place != null) {
                        // The request's fields are ignored and only the id and address are filled,
                        // for one place at likelihood 1.0, whereas Google returns the requested
                        // fields for several likely places.
                        return Tasks.forResult(new FindCurrentPlaceResponse(Arrays.asList(new PlaceLikelihood(
                                new Place(place.getId(), place.getAddress(), null, null), 1.0))));
                    }
                }
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, "Places cannot be reached")));
            }
        };
    }
}
