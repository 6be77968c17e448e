/*
 * Holds the state and arguments for the screen that picks more lead suppliers, as hand-written
 * Parcelables so they can be saved and restored. State wraps an optional UI model and optional
 * Args, each behind a presence flag. Args writes its two lists as count-prefixed runs, then its
 * scalar fields. Each createFromParcel must read fields in exactly the order writeToParcel wrote
 * them, or every later field is misread.
 */
package com.normevio.ui.listLeadSupplier.selectMoreLeadSuppliers

import android.os.Parcel
import android.os.Parcelable
import com.normevio.models.UserAddress
import com.normevio.models.wizard.Wizard
import com.normevio.ui.listLeadSupplier.shared.LeadSupplierUi
import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState

/**
 * Only groups the two nested types; it has no members of its own.
 */
class StateArgs {

    data class State(
        var selectMoreLeadSupplierUi: SelectMoreLeadSupplierUi?,
        var args: Args?
    ) : Parcelable, BaseState {

        /**
         * Each nullable part is written as 1 followed by its own parcel data, or as a lone 0.
         * createFromParcel checks that flag before reading a body, so the two methods must stay in
         * step.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            selectMoreLeadSupplierUi?.apply {
                dest.writeInt(1)
                writeToParcel(dest, 0)
            } ?: dest.writeInt(0)

            args?.apply {
                dest.writeInt(1)
                writeToParcel(dest, 0)
            } ?: dest.writeInt(0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(source: Parcel): State {
                    // Mirrors writeToParcel: the UI flag and body come first, then the Args flag
                    // and body.
                    val selectMoreLeadSupplierUi =
                        if (source.readInt() != 0) SelectMoreLeadSupplierUi.CREATOR.createFromParcel(
                            source
                        ) else null

                    // Here CREATOR is Args' companion object, which is itself named CREATOR.
                    val args = if (source.readInt() != 0) Args.CREATOR.createFromParcel(
                        source
                    ) else null

                    return State(selectMoreLeadSupplierUi = selectMoreLeadSupplierUi, args = args)
                }

                override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Both lists are copied element by element into and out of the parcel, so a restored Args
     * holds new lists.
     */
    data class Args(
        val selectedSuppliers: ArrayList<LeadSupplierUi>,
        val notSelectedSupplierIds: ArrayList<String>,
        val drawId: String,
        val userAddress: UserAddress?,
        val wizardSessionId: String,
        val wizard: Wizard?,
        val origin: String,
        val isGuest: Boolean
    ) : Parcelable, BaseArgs {

        /**
         * For example, 2 selected suppliers and no ids are written as int 2, two serializables and
         * int 0. After those come drawId, userAddress, wizardSessionId, wizard, origin and the
         * guest flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(selectedSuppliers.size)
            selectedSuppliers.forEach {
                dest.writeSerializable(it)
            }

            dest.writeInt(notSelectedSupplierIds.size)
            notSelectedSupplierIds.forEach {
                dest.writeString(it)
            }

            dest.writeString(drawId)
            // userAddress and wizard may be null; readSerializable then returns null, and the
            // nullable casts accept it.
            dest.writeSerializable(userAddress)
            dest.writeString(wizardSessionId)
            dest.writeSerializable(wizard)
            dest.writeString(origin)
            dest.writeInt(if (isGuest) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(source: Parcel): Args {
                val count = source.readInt()
                val selectedSuppliers = arrayListOf<LeadSupplierUi>()
                for (i in 0 until count) {
                    // The cast assumes each entry was written as a LeadSupplierUi; any other
                    // object throws ClassCastException.
                    selectedSuppliers.add(source.readSerializable() as LeadSupplierUi)
                }

                val countIds = source.readInt()
                val notSelectedIds = arrayListOf<String>()
                for (i in 0 until countIds) {
                    // readString can return null, which becomes an empty string so the list holds
                    // only non-null values.
                    notSelectedIds.add(source.readString() ?: "")
                }

                // The same empty-string fallback covers drawId, wizardSessionId and origin.
                val drawId = source.readString() ?: ""
                val userAddress = source.readSerializable() as UserAddress?
                val wizardSessionId = source.readString() ?: ""
                val wizard = source.readSerializable() as Wizard?
                val origin = source.readString() ?: ""
                // Any non-zero int reads as true, matching the 1 or 0 that writeToParcel wrote.
                val isGuest = source.readInt().let { if (it != 0) true else false }

                return Args(
                    selectedSuppliers,
                    notSelectedIds,
                    drawId,
                    userAddress,
                    wizardSessionId,
                    wizard,
                    origin,
                    isGuest
                )
            }

            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }

    }
}
