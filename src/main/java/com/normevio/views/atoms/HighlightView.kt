/*
 * An icon, title and description block inflated from view_highlight, which setContent fills in a
 * single call.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R

class HighlightView (context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs){
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // With attachToRoot set to true, the inflated children are added directly under this view.
        LayoutInflater.from(context)
            .inflate(R.layout.view_highlight, this, true)
    }

    /**
     * Fills the icon, the title and the description under it.
     */
    fun setContent(@DrawableRes icon: Int, title: String, description: String) {
        // The icon must be a drawable resource id, and all three lookups depend on the ids defined
        // in view_highlight.
        findViewById<ImageView>(R.id.highlightIconImgVw).setImageResource(icon)
        findViewById<TextView>(R.id.highlightTitleTxtVw).text = title
        findViewById<TextView>(R.id.highlightDescriptionTxtVw).text = description
    }
}
