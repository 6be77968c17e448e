/*
 * Writes a ParcelableStringPair whose second value is null to a Parcel, reads it back through
 * CREATOR and checks it equals the original but not the pair with its sides swapped.
 */
package com.normevio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The browse screen keeps its category pairs across a saved state through this Parcelable. */
@RunWith(RobolectricTestRunner.class)
public class ParcelableStringPairTest {

    @Test
    public void pairSurvivesAParcelWithANullSide() {
        ParcelableStringPair pair = new ParcelableStringPair("root_category_id", null);
        Parcel parcel = Parcel.obtain();
        pair.writeToParcel(parcel, 0);
        // Rewinds the read position so createFromParcel starts at the first value written.
        parcel.setDataPosition(0);

        ParcelableStringPair read = ParcelableStringPair.CREATOR.createFromParcel(parcel);

        assertEquals(pair, read);
        // The swapped pair must differ, so the order of the two values survives.
        assertNotEquals(new ParcelableStringPair(null, "root_category_id"), read);
    }
}
