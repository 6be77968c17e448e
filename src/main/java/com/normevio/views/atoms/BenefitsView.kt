/*
 * A compound view that inflates its benefits layout and shows one image with either a single
 * general description or a title with two dotted descriptions. Each show method sets the image and
 * switches the visibility of the text views it uses, so one instance can move between the two
 * modes.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.ButterKnife

import com.normevio.R

import kotlinx.android.synthetic.main.view_benefits.view.*

class BenefitsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        // Inflating with attachToRoot set to true returns this view, so ButterKnife binds against
        // this view itself.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_benefits, this, true))
    }

    // Hides the title, both descriptions and both dots before the general text is shown, so a view
    // that was in title mode no longer shows them.
    fun showGeneralInfo(@DrawableRes imageResource: Int, description: String?) {
        titleTxtVw.visibility = View.GONE
        firstDescriptionTxtVw.visibility = View.GONE
        secondDescriptionTxtVw.visibility = View.GONE
        firstDotTxtVw.visibility = View.GONE
        secondDotTxtVw.visibility = View.GONE
        imgVw.setImageResource(imageResource)
        generalDescriptionTxtVw.text = description
        generalDescriptionTxtVw.visibility = View.VISIBLE
    }

    fun showTitleAndDescriptions(@DrawableRes imageResource: Int, title: String?,
                                 firstDescription: String?, secondDescription: String?) {
        // All texts are set before the views are made visible; a null string shows as empty text.
        imgVw.setImageResource(imageResource)
        titleTxtVw.text = title
        firstDescriptionTxtVw.text = firstDescription
        secondDescriptionTxtVw.text = secondDescription
        titleTxtVw.visibility = View.VISIBLE
        firstDotTxtVw.visibility = View.VISIBLE
        firstDescriptionTxtVw.visibility = View.VISIBLE
        secondDotTxtVw.visibility = View.VISIBLE
        secondDescriptionTxtVw.visibility = View.VISIBLE
    }
}
