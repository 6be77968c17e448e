/*
 * Holds a city entry read from JSON (codes, names, optional misc text and coordinates), with Gson
 * mapping the snake_case keys onto the fields, and lets it pass between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel are a pair: they must write and read the
 * same fields in the same order.
 */
package com.normevio.data.model.remote.wizard.answer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ZipCodeLocationRemoteData(
    @SerializedName("city_code")
    val cityCode: String,

    @SerializedName("city_name")
    val cityName: String,

    @SerializedName("zip_code")
    val zipCode: String,

    @SerializedName("city_name_bis")
    val cityNameBis: String,

    val misc: String?,

    val coordinates: CoordinatesRemoteData
                                ) : Parcelable
{
    override fun describeContents(): Int
    {
        return 0
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.writeString(this.cityCode)
        parcel.writeString(this.cityName)
        parcel.writeString(this.zipCode)
        parcel.writeString(this.cityNameBis)
        parcel.writeString(this.misc)
        // Coordinates go through Java serialization, so CoordinatesRemoteData has to be
        // Serializable.
        parcel.writeSerializable(this.coordinates)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZipCodeLocationRemoteData> = Creator()
    }

    class Creator : Parcelable.Creator<ZipCodeLocationRemoteData> {
        override fun createFromParcel(parcel: Parcel): ZipCodeLocationRemoteData
        {
            // The first four strings are non-null properties, so !! throws if the parcel holds
            // null in any of those slots.
            return ZipCodeLocationRemoteData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as CoordinatesRemoteData
            )
        }
        override fun newArray(size: Int): Array<ZipCodeLocationRemoteData?> {
            return arrayOfNulls(size)
        }
    }
}
