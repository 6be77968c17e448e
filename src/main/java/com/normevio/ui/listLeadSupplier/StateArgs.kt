/*
 * Carries the lead supplier list screen's state and its launch arguments across Android parcels.
 * State writes each nullable list as a presence flag (1 or 0), then a size, then each supplier as
 * a Serializable, followed by drawId and an optional Args. Args is written inline on the same
 * parcel, after its own presence flag. Each createFromParcel reads fields in exactly the order its
 * writeToParcel writes them, so reordering either side without the other shifts every later field.
 */
package com.normevio.ui.listLeadSupplier

import android.os.Parcel
import android.os.Parcelable
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

class StateArgs {
    /**
     * Fields are var, so holders of the state can replace them in place; all four can be null.
     */
    data class State(
            var selectedSuppliers: ArrayList<LeadSupplierUi>?,
            var listSuppliers: List<LeadSupplierUi>?,
            var drawId: String?,
            var args: Args?
    ) : BaseState {
        override fun describeContents() = 0

        /**
         * Example: two selected suppliers are written as 1, 2, supplier, supplier, while a null
         * list is the single int 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            val selected = selectedSuppliers
            if (selected != null) {
                writeInt(1)
                writeInt(selected.size)
                for (supplier in selected) writeSerializable(supplier)
            } else writeInt(0)

            val suppliers = listSuppliers
            if (suppliers != null) {
                writeInt(1)
                writeInt(suppliers.size)
                for (supplier in suppliers) writeSerializable(supplier)
            } else writeInt(0)

            writeString(drawId)
            val stateArgs = args
            if (stateArgs != null) {
                writeInt(1)
                // Args is written directly instead of through writeParcelable, so the reader has
                // to call Args.CREATOR at this same position.
                stateArgs.writeToParcel(dest, 0)
            } else writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State = with(parcel) {
                // A nonzero flag means the list was present; flag 1 with size 0 gives an empty
                // list rather than null.
                val selectedSuppliers = if (readInt() != 0) {
                    var size = readInt()
                    val list = ArrayList<LeadSupplierUi>(size)
                    while (size != 0) {
                        list.add(readSerializable() as LeadSupplierUi)
                        size--
                    }
                    list
                } else null
                val listSuppliers = if (readInt() != 0) {
                    var size = readInt()
                    val list = ArrayList<LeadSupplierUi>(size)
                    while (size != 0) {
                        list.add(readSerializable() as LeadSupplierUi)
                        size--
                    }
                    list
                } else null
                val drawId = readString()
                // This matches the flag and inline Args write in writeToParcel.
                val args = if (readInt() != 0) Args.CREATOR.createFromParcel(this) else null

                return State(selectedSuppliers, listSuppliers, drawId, args)
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    data class Args(
            val origin: String,
            val wizardSessionId: String,
            val packageId: String?,
            val userAddress: UserAddress?,
            val wizard: Wizard?,
            val isGuest: Boolean
    ) : BaseArgs {

        override fun describeContents() = 0

        /**
         * The write order is origin, wizardSessionId, packageId, userAddress, wizard, then isGuest
         * as 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(origin)
            writeString(wizardSessionId)
            writeString(packageId)
            writeSerializable(userAddress)
            writeSerializable(wizard)
            writeInt(if (isGuest) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Args> {
            /**
             * Kotlin evaluates these arguments left to right, matching the write order; a null
             * origin or wizardSessionId in the parcel makes the !! throw NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel) = Args(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as UserAddress?,
                    parcel.readSerializable() as Wizard?,
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }
}
