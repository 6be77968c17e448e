/*
 * Holds a URL and a redirect deeplink as a Parcelable value. It is written to a Parcel as two
 * strings and read back in the same order.
 */
package com.normevio.domain.model.identitycheck

import android.os.Parcel
import android.os.Parcelable

data class IdentityCheck(
    val url: String,
    val redirectDeeplink: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IdentityCheck> = Creator()
    }

    class Creator : Parcelable.Creator<IdentityCheck> {

        override fun createFromParcel(`in`: Parcel): IdentityCheck {
            // Reads url and then redirectDeeplink, in the order writeToParcel writes them. A null
            // string fails the !! and throws.
            return IdentityCheck(`in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<IdentityCheck?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(url)
            writeString(redirectDeeplink)
        }
}
