/*
 * Pager adapter that inflates one page per slide and fills its image, title and description from
 * the slide's resource ids. The inflated view itself is the page key, which is why
 * isViewFromObject checks identity and destroyItem casts the key back to a View.
 */
package com.normevio.ui.launchScreen.slider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.normevio.R
import kotlinx.android.synthetic.main.view_launcher_slider_item.view.*

class LauncherSliderAdapter(private val context: Context) : PagerAdapter() {

    var slides: List<SliderUi>? = null

    override fun getCount(): Int {
        // With no slides set, the pager shows zero pages.
        return slides?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_launcher_slider_item, container, false)
        // If slides is null, the inflated page is added but left blank.
        slides?.get(position)?.let {
            itemView.illustrationImageView.setImageResource(it.image)
            itemView.titleTextView.setText(it.title)
            itemView.descriptionTextView.setText(it.description)
        }

        container.addView(itemView, 0)

        return itemView
    }
}
