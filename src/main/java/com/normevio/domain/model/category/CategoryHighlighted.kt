/*
 * Parcelable summary of a highlighted category, written and read as four strings in field order.
 */
package com.normevio.domain.model.category

import android.os.Parcel
import android.os.Parcelable

data class CategoryHighlighted(
  val title: String,
  val subtitle: String?,
  val friendlyId: String,
  val iconUrl: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order must match createFromParcel, and only subtitle may be written as null.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(title)
      writeString(subtitle)
      writeString(friendlyId)
      writeString(iconUrl)
    }
  }

  companion object CREATOR : Parcelable.Creator<CategoryHighlighted> {

    /**
     * Reads strings in write order; the !! calls throw if title, friendlyId or iconUrl come back
     * null.
     */
    override fun createFromParcel(parcel: Parcel): CategoryHighlighted {
      return CategoryHighlighted(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<CategoryHighlighted?> {
      return arrayOfNulls(size)
    }

  }
}
