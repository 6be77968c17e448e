/*
 * Parcels a web deep-link target together with its string parameters. The write side emits the
 * WebTarget name, the pair count and then alternating keys and values; createFromParcel consumes
 * the same sequence, so a change to one order needs the same change in the other.
 */
package com.normevio.ui.deepLinkDispatcher.extractor.models

import android.os.Parcel
import android.os.Parcelable
import com.normevio.ui.deepLinkDispatcher.extractor.DeepLinkExtractor

data class DeepLinkTargetWeb(
    val target: DeepLinkExtractor.WebTarget,
    val params: Map<String, String>
): Parcelable {
    companion object CREATOR : Parcelable.Creator<DeepLinkTargetWeb> {
        override fun createFromParcel(parcel: Parcel): DeepLinkTargetWeb {
            val target = DeepLinkExtractor.WebTarget.valueOf(parcel.readString()!!)
            val paramsSize = parcel.readInt()
            // The stored count decides how many pairs are read; a count of 0 yields an empty map.
            val params = buildMap(paramsSize) {
                repeat(paramsSize) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
            return DeepLinkTargetWeb(target, params)
        }

        override fun newArray(size: Int): Array<DeepLinkTargetWeb?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(target.name)
        dest.writeInt(params.size)
        for ((key, value) in params) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }
}
