// Stand-in for Icepick (frankiesardo:icepick), which is not served here: only the members this app calls.
package icepick;

import android.os.Bundle;

/** Writes and reads one value of a type that Bundle does not hold by itself. */
public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
