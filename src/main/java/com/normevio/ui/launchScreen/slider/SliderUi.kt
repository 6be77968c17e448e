/*
 * Holds three resource ids for one slide and parcels them as three ints, so LauncherSliderUi can
 * write slides inline in its own parcel.
 */
package com.normevio.ui.launchScreen.slider

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SliderUi(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val description: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(image)
        dest.writeInt(title)
        dest.writeInt(description)
    }
    companion object CREATOR : Parcelable.Creator<SliderUi> {
        override fun createFromParcel(source: Parcel): SliderUi {
            // Kotlin evaluates arguments left to right, so the reads land in image, title,
            // description order, matching writeToParcel.
            return SliderUi(source.readInt(), source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<SliderUi?> {
            return Array(size) { null }
        }
    }
}
