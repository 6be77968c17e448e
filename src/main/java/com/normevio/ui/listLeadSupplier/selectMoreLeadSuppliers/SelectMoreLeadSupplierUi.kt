/*
 * Parcels the content of the dialog for choosing more lead suppliers: an optional supplier list
 * and four strings. writeListToParcel writes the list through an iterator, and the loop below
 * writes each element as a Serializable. The reader expects one size int, that many serialized
 * suppliers, then title, description and the two button texts in that order.
 */
package com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers

import android.os.Parcel
import android.os.Parcelable
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import parceling.writeListToParcel
import java.util.ArrayList

data class SelectMoreLeadSupplierUi(
        val selectedSuppliers: List<LeadSupplierUi>?,
        val title: String,
        val description: String,
        val primaryButtonText: String,
        val secondaryButtonText: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The loop serializes each element the returned iterator still yields, casting it to
        // LeadSupplierUi.
        val iterator = writeListToParcel(selectedSuppliers, this)
        while (iterator.hasNext()) {
            writeSerializable(iterator.next() as LeadSupplierUi)
        }
        writeString(title)
        writeString(description)
        writeString(primaryButtonText)
        writeString(secondaryButtonText)
    }

    companion object CREATOR : android.os.Parcelable.Creator<SelectMoreLeadSupplierUi> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // No presence flag is read here, so the list always comes back as a non-null
            // ArrayList, and a size of 0 gives an empty one.
            var size = readInt()
            val selectedSuppliers = ArrayList<LeadSupplierUi>(size)
            while (size != 0) {
                selectedSuppliers.add(readSerializable() as LeadSupplierUi)
                size--
            }
            // The four strings are read in write order, and !! throws NullPointerException if any
            // of them is null in the parcel.
            SelectMoreLeadSupplierUi(selectedSuppliers, readString()!!, readString()!!, readString()!!, readString()!!)
        }

        override fun newArray(size: Int): Array<SelectMoreLeadSupplierUi?> = arrayOfNulls(size)
    }
}
