/*
 * Parcelable holders for the picker: Args carries the maximum picture count and the picked paths,
 * and State wraps optional Args for saving across recreation. Each writeToParcel must write fields
 * in the order its CREATOR reads them.
 */
package com.normevio.ui.picturePicker

import android.os.Parcel
import android.os.Parcelable
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs {
    data class State(
        var args: Args? = null
    ) : BaseState {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(`in`: Parcel): State {
                    // A leading int flag tells the reader whether Args follows. Zero means null
                    // args, and any other value reads an Args from the same parcel, matching
                    // writeToParcel below.
                    return State(`in`.readInt().takeIf { it != 0 }?.let {
                        Args.CREATOR.createFromParcel(`in`)
                    })
                }

                override fun newArray(size: Int): Array<out State?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            args?.let {
                parcel.writeInt(1)
                // Args is written inline with no class name, so the reader must call Args.CREATOR
                // directly.
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class Args(
        val maxPictureCount: Int,
        val picturePickedPaths: ArrayList<String>
    ) : BaseArgs {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(`in`: Parcel): Args {
                    val maxPictureCount = `in`.readInt()
                    // The list is prefixed with its length. For example, two paths write the count
                    // 2 and then two strings, and reading consumes exactly two strings.
                    val sizeList = `in`.readInt()
                    val picturePickedPaths = ArrayList<String>(sizeList)
                    for (i in 0 until sizeList) {
                        picturePickedPaths.add(`in`.readString())
                    }
                    return Args(maxPictureCount, picturePickedPaths)
                }

                override fun newArray(size: Int): Array<out Args?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(maxPictureCount)
            parcel.writeInt(picturePickedPaths.size)
            picturePickedPaths.forEach { parcel.writeString(it) }
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
