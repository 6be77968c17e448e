/*
 * Holds one onboarding slide as three Android resource ids and parcels them by hand. The parcel
 * constructor must read image, title and description in the same order writeToParcel writes them,
 * or the ids come back swapped.
 */
package com.normevio.ui.onBoarding

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnBoardingUi(@DrawableRes val image: Int,
                        @StringRes val title: Int,
                        @StringRes val description: Int) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(image)
        parcel.writeInt(title)
        parcel.writeInt(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnBoardingUi> {
        override fun createFromParcel(parcel: Parcel): OnBoardingUi {
            return OnBoardingUi(parcel)
        }

        /**
         * Returns a null-filled array of the requested size, as the Parcelable creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<OnBoardingUi?> {
            return arrayOfNulls(size)
        }
    }

}
