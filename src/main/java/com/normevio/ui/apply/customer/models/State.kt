/*
 * Holds a screen's coordinates, next page number and cell list, and writes the list by hand so
 * each cell is restored through CellUI's own creator.
 */
package com.normevio.ui.apply.customer.models

import android.os.Parcel
import android.os.Parcelable

import com.normevio.views.base2.BaseState

data class State(
    val latitude: Double,
    val longitude: Double,
    val nextPage: Int,
    val cells: List<CellUI>
) : BaseState {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(latitude)
        writeDouble(longitude)
        writeInt(nextPage)
        // The count comes first, so two cells are written as 2 followed by two cell records, and
        // an empty list writes only 0.
        writeInt(cells.size)
        for (cell in cells) cell.writeToParcel(parcel, 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<State> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            State(
                readDouble(),
                readDouble(),
                readInt(),
                mutableListOf<CellUI>().apply {
                    repeat(readInt()) { add(CellUI.CREATOR.createFromParcel(parcel)) }
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<State>(size)
    }
}
