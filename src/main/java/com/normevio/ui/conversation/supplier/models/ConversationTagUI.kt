/*
 * Holds a conversation tag's label text with a foreground and a background colour int, compared by
 * value and able to pass through a Parcel. The fields are written as string, int, int and read
 * back in that same order. ConversationUI writes this object inline inside its own parcel and
 * reads it back through the Parcel constructor, so this layout is also part of ConversationUI's
 * parcel format.
 */
package com.normevio.ui.conversation.supplier.models

import android.os.Parcel
import android.os.Parcelable

class ConversationTagUI(
    val state: String,
    val color: Int,
    val backgroundColor: Int
) : Parcelable {
    override fun equals(other: Any?): Boolean = this === other || other is ConversationTagUI
            && state == other.state
            && color == other.color
            && backgroundColor == other.backgroundColor

    override fun hashCode(): Int {
        var result = state.hashCode()
        // Colour ints are folded in directly, with no hashCode call needed.
        result = 31 * result + color
        result = 31 * result + backgroundColor
        return result
    }

    override fun toString(): String = "ConversationTagUI(state=$state, color=$color, backgroundColor=$backgroundColor)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(state)
        dest.writeInt(color)
        dest.writeInt(backgroundColor)
    }

    constructor(parcel: Parcel) : this(
        state = parcel.readString()!!,
        color = parcel.readInt(),
        backgroundColor = parcel.readInt()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConversationTagUI> {
            override fun createFromParcel(parcel: Parcel): ConversationTagUI = ConversationTagUI(parcel)

            override fun newArray(size: Int): Array<ConversationTagUI?> = arrayOfNulls(size)
        }
    }
}
