/*
 * Carries what a conversation row displays: a username with an optional picture URL and address
 * line, the last message or a flag that it was a picture, an optional tag, a date, and unread,
 * declined and favourite flags. equals and hashCode cover all ten fields, so rows built from the
 * same data compare equal. The Parcel constructor reads values in exactly the order writeToParcel
 * writes them, so adding, removing or reordering a field means changing both together.
 */
package com.normevio.ui.conversation.supplier.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ConversationUI(
    val profilePictureUrl: String?,
    val username: String,
    val addressLine: String?,
    val lastMessageIsPicture: Boolean,
    val lastMessage: String?,
    val tag: ConversationTagUI?,
    val date: Date,
    val isUnread: Boolean,
    val isDeclined: Boolean,
    val isFavorite: Boolean
) : Parcelable {
    override fun equals(other: Any?): Boolean = this === other || other is ConversationUI
            && profilePictureUrl == other.profilePictureUrl
            && username == other.username
            && addressLine == other.addressLine
            && lastMessageIsPicture == other.lastMessageIsPicture
            && lastMessage == other.lastMessage
            && tag == other.tag
            && date == other.date
            && isUnread == other.isUnread
            && isDeclined == other.isDeclined
            && isFavorite == other.isFavorite

    override fun hashCode(): Int {
        var result = profilePictureUrl?.hashCode() ?: 0
        result = 31 * result + username.hashCode()
        result = 31 * result + (addressLine?.hashCode() ?: 0)
        // Booleans are folded in as 1 or 0, the same ints that writeToParcel stores for them.
        result = 31 * result + (if (lastMessageIsPicture) 1 else 0)
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        result = 31 * result + (if (isUnread) 1 else 0)
        result = 31 * result + (if (isDeclined) 1 else 0)
        result = 31 * result + (if (isFavorite) 1 else 0)
        return result
    }

    override fun toString(): String =
        "ConversationUI(" +
                "profilePictureUrl=$profilePictureUrl, " +
                "username=$username, " +
                "addressLine=$addressLine, " +
                "lastMessageIsPicture=$lastMessageIsPicture, " +
                "lastMessage=$lastMessage, " +
                "tag=$tag, " +
                "date=$date, " +
                "isUnread=$isUnread, " +
                "isDeclined=$isDeclined, " +
                "isFavorite=$isFavorite" +
                ")"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(profilePictureUrl)
        dest.writeString(username)
        dest.writeString(addressLine)
        dest.writeInt(if (lastMessageIsPicture) 1 else 0)
        dest.writeString(lastMessage)
        // A marker int comes before the tag. It is 1 followed by the tag's string and two ints, or
        // a lone 0 when there is no tag, so the reader knows whether to consume tag fields.
        if (tag != null) {
            dest.writeInt(1)
            tag.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // The date is stored as a Serializable object and cast back to Date on read.
        dest.writeSerializable(date)
        dest.writeInt(if (isUnread) 1 else 0)
        dest.writeInt(if (isDeclined) 1 else 0)
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    /**
     * username is asserted non-null on read, so a parcel that holds a null in that slot throws.
     */
    constructor(parcel: Parcel) : this(
        profilePictureUrl = parcel.readString(),
        username = parcel.readString()!!,
        addressLine = parcel.readString(),
        lastMessageIsPicture = parcel.readInt() != 0,
        lastMessage = parcel.readString(),
        tag = when (parcel.readInt()) {
            // Any nonzero marker means tag fields follow. For a null tag only the 0 is read, and
            // the next value consumed is the date.
            0 -> null
            else -> ConversationTagUI(parcel)
        },
        date = parcel.readSerializable() as Date,
        isUnread = parcel.readInt() != 0,
        isDeclined = parcel.readInt() != 0,
        isFavorite = parcel.readInt() != 0
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConversationUI> {
            override fun createFromParcel(parcel: Parcel): ConversationUI = ConversationUI(parcel)

            override fun newArray(size: Int): Array<ConversationUI?> = arrayOfNulls(size)
        }
    }
}
