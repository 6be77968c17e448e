/*
 * Saved state of the contacts screen, built by the presenter's getState and read back in
 * onRestoreState. It is written to a Parcel as the restore flag, a contact count, each contact
 * through Java serialization, and finally the selected contact, which may be null.
 */
package com.normevio.ui.contacts.models

import android.os.Parcel
import android.os.Parcelable
import com.normevio.domain.model.contact.Contact
import com.normevio.views.base2.BaseState

data class State(
    val hasContactSaved: Boolean,
    val contacts: List<Contact>,
    val lastContactSeen: Contact?

) : BaseState {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(
            if (hasContactSaved) 1 else 0
        )

        parcel.writeInt(
            contacts.size
        )

        for (contact in contacts) {
            // Each contact goes through writeSerializable, so Contact has to be Serializable; an
            // empty list writes only the count 0.
            parcel.writeSerializable(contact)
        }

        parcel.writeSerializable(lastContactSeen)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<State> {
        override fun createFromParcel(parcel: Parcel): State {

            val hasContactSaved = parcel.readInt() != 0
            val contacts = mutableListOf<Contact>()
            // The count written first sets how many serialized contacts are read before the
            // trailing selected contact; a count of 3 reads three contacts, then one more value
            // for lastContactSeen.
            var size = parcel.readInt()
            while (size != 0) {
                val contact = parcel.readSerializable() as Contact
                contacts.add(contact)
                size--
            }

            return State(
                hasContactSaved,
                contacts,
                parcel.readSerializable() as Contact?
            )
        }

        override fun newArray(size: Int): Array<State?> {
            return arrayOfNulls(size)
        }
    }

}
