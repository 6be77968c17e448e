/*
 * Sends a survey title, its questions and two event strings through a Parcel and rebuilds them.
 * writeToParcel writes the title, the question count, each question through its own writeToParcel,
 * and then both event strings. createFromParcel must read them back in exactly that order, handing
 * each question to MultipleChoiceSurveyQuestion.CREATOR so it consumes only its own fields.
 */
package com.normevio.domain.model.other

import android.os.Parcel
import android.os.Parcelable

data class MultipleChoiceSurvey(
    val title: String,
    val questions: List<MultipleChoiceSurveyQuestion>,
    val screenEvent: String,
    val actionEvent: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MultipleChoiceSurvey> = Creator()
    }

    class Creator : Parcelable.Creator<MultipleChoiceSurvey> {

        override fun createFromParcel(`in`: Parcel): MultipleChoiceSurvey {
            val title = `in`.readString()
            // Question count followed by each question
            var count = `in`.readInt()
            val questions = ArrayList<MultipleChoiceSurveyQuestion>(count)
            // Counts down from the written size, so a count of 3 reads three questions and a count
            // of 0 leaves the list empty.
            while (count != 0) {
                questions.add(MultipleChoiceSurveyQuestion.CREATOR.createFromParcel(`in`))
                count--
            }
            val screenEvent = `in`.readString()
            val actionEvent = `in`.readString()
            // A null title or event string fails its !! here and throws.
            return MultipleChoiceSurvey(title!!, questions, screenEvent!!, actionEvent!!)
        }

        override fun newArray(size: Int): Array<MultipleChoiceSurvey?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(title)
            writeInt(questions.size)
            for (question in questions) {
                question.writeToParcel(this, 0)
            }
            writeString(screenEvent)
            writeString(actionEvent)
        }
}
