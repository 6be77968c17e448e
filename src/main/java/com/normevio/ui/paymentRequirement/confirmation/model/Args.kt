/*
 * Carries a document type and an origin string to the confirmation screen. It is written into a
 * Parcel as the enum constant's name followed by the origin, and read back in that same order.
 */
package com.normevio.ui.paymentRequirement.confirmation.model

import android.os.Parcel
import android.os.Parcelable
import com.normevio.ui.paymentRequirement.DocumentType
import com.normevio.views.base2.BaseArgs

data class Args(val documentType: DocumentType, val origin: String) : BaseArgs, Parcelable {

  /**
   * Reads the two strings in the order writeToParcel writes them. Swapping either side would pass
   * the origin to DocumentType.valueOf. Renaming an enum constant stops older parcels from
   * restoring.
   */
  constructor(parcel: Parcel) : this(
      DocumentType.valueOf(parcel.readString()),
      parcel.readString())

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(documentType.name)
      writeString(origin)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Args> {
    override fun createFromParcel(parcel: Parcel): Args {
      return Args(parcel)
    }

    override fun newArray(size: Int): Array<Args?> {
      return arrayOfNulls(size)
    }
  }
}
