/*
 * Parcels a list of slides plus a button background int. It writes the slide count, then each
 * slide's fields, then the background, and rebuilds the object by reading the same sequence back
 * in that order.
 */
package com.normevio.ui.launchScreen.slider

import android.os.Parcel
import android.os.Parcelable

data class LauncherSliderUi(val slides: ArrayList<SliderUi>, val buttonBackground: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many slides to read; two slides write
        // 1 + 6 + 1 = 8 ints.
        dest.writeInt(slides.size)
        slides.forEach {
            it.writeToParcel(dest, 0)
        }
        dest.writeInt(buttonBackground)
    }
    companion object CREATOR : Parcelable.Creator<LauncherSliderUi> {
        override fun createFromParcel(source: Parcel): LauncherSliderUi {
            val temp = mutableListOf<SliderUi>()
            val size = source.readInt()
            (0 until size).forEach { _ ->
                temp.add(SliderUi.CREATOR.createFromParcel(source))
            }
            val buttonBackground = source.readInt()
            return LauncherSliderUi(ArrayList(temp), buttonBackground)
        }

        override fun newArray(size: Int): Array<LauncherSliderUi?> {
            return Array(size) { null }
        }
    }
}
