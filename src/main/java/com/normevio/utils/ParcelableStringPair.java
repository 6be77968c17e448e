/*
 * Holds two nullable strings that compare by value and can travel through a Parcel. writeToParcel
 * and the Parcel constructor must keep the same first-then-second order, because the Parcel is
 * read back in sequence.
 */
package com.normevio.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableStringPair implements Parcelable {

    public String first;
    public String second;

    public ParcelableStringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParcelableStringPair)){
            return false;
        }
        ParcelableStringPair that = (ParcelableStringPair) o;
        // The comparison is null-safe: two nulls in the same slot count as equal, so ("a", null)
        // equals ("a", null).
        return (that.first == this.first || (that.first != null && that.first.equals(this.first)))
                && (that.second == this.second || (that.second != null && that.second.equals(this.second)));
    }

    @Override
    public int hashCode() {
        // A null part contributes 0 to the hash, so equal pairs always get equal hashes.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first);
        dest.writeString(second);
    }

    /**
     * CREATOR is what Android uses to rebuild single pairs and arrays of pairs from a Parcel.
     */
    public static final Creator<ParcelableStringPair> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return new ParcelableStringPair(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new ParcelableStringPair[size];
        }
    };

    public ParcelableStringPair(Parcel in) {
        this.first = in.readString();
        this.second = in.readString();
    }
}
