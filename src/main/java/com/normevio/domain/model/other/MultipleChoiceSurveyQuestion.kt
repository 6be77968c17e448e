/*
 * Holds one survey question's key, value and a text-field flag. It flattens these to two strings
 * and an int, so MultipleChoiceSurvey can embed each question in its own Parcel.
 */
package com.normevio.domain.model.other

import android.os.Parcel
import android.os.Parcelable

data class MultipleChoiceSurveyQuestion(
    val key: String,
    val value: String,
    val hasTextField: Boolean
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MultipleChoiceSurveyQuestion> = Creator()
    }

    class Creator : Parcelable.Creator<MultipleChoiceSurveyQuestion> {

        override fun createFromParcel(`in`: Parcel): MultipleChoiceSurveyQuestion {
            return MultipleChoiceSurveyQuestion(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MultipleChoiceSurveyQuestion?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(key)
            writeString(value)
            writeInt(if (hasTextField) 1 else 0)
        }
}
