/*
 * Writes an int and then an Integer as two ints, so a reader must read two ints in that order.
 */
package app.parcel.util;

import android.os.Parcel;

public final class ParcelWriter {

    public static void writeIntegerPair(Parcel parcel, int xInt, Integer yInt) {
        parcel.writeInt(xInt);
        parcel.writeInt(yInt);
    }
}
