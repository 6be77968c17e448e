/*
 * Row view for one survey question. It fills the parent's width, wraps its content's height and
 * inflates the survey item layout into itself.
 */
package com.normevio.ui.multipleChoiceSurvey

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class MultipleChoiceSurveyItemView(context: Context) : ConstraintLayout(context) {
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inflate(context, R.layout.view_multiple_choice_survey_item, this)
    }
}
