/*
 * Builds ViewPager pages by inflating one item layout per slide and filling in its image resource,
 * title and description. The inflated view itself is the page key, so isViewFromObject compares
 * the view with that key, and destroyItem removes the same view from the container.
 */
package com.normevio.ui.onBoarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.normevio.R

class OnBoardingPagerAdapter(
        private val context: Context
) : PagerAdapter() {

    /**
     * Stays null until the activity sets it; while it is null the count is zero and no pages are
     * built.
     */
    var slides: List<OnBoardingUi>? = null

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return slides?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.view_on_boarding_item, container, false)
        // When slides is null, the page is still inflated and added, but it stays blank.
        slides?.get(position)?.let { slide ->
            layout.findViewById<ImageView>(R.id.illustrationImageView).setImageResource(slide.image)
            layout.findViewById<TextView>(R.id.titleTextView).setText(slide.title)
            layout.findViewById<TextView>(R.id.descriptionTextView).setText(slide.description)
        }
        // The pager only displays children the adapter attaches itself, which is why inflate above
        // passes false so that the view is not attached twice.
        container.addView(layout, 0)

        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
