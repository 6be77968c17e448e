/*
 * Renders a full-width lead call-to-action card. It inflates its own layout once, then bind fills
 * the card according to one of four display modes. Each mode takes its title, description and
 * button text from matching string resources. DISCOVER, UPGRADE and CHANGE_PLAN route button taps
 * to the caller's callback, while UNSELECTED restyles the button and sets no click handler.
 */
package com.normevio.ui.demand.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import kotlinx.android.synthetic.main.view_demand_detail_lead_cta.view.*

class DemandDetailLeadCTAView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    enum class DisplayMode { DISCOVER, UPGRADE, UNSELECTED, CHANGE_PLAN }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // Width fills the parent and height wraps the inflated card content.
        layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout,
        // and the synthetic references such as titleTxtVw resolve against them.
        LayoutInflater.from(context).inflate(R.layout.view_demand_detail_lead_cta, this, true)
        setBackgroundResource(R.color.colorBackgroundBlue)
    }

    fun bind(displayMode: DisplayMode, onClick: (() -> Unit)?) {
        when (displayMode) {
            DisplayMode.DISCOVER -> {
                titleTxtVw.text = context.getString(R.string.detail_demand_lead_info_card_title_discover)
                descriptionTxtVw.text = context.getString(R.string.detail_demand_lead_info_card_description_discover)
                actionButtonVw.text = actionButtonVw.context.getString(R.string.detail_demand_lead_info_card_action_discover)
                // A null onClick makes the tap a no-op rather than a failure.
                actionButtonVw.setOnSingleClick { onClick?.invoke() }
            }

            DisplayMode.UPGRADE -> {
                titleTxtVw.text = context.getString(R.string.detail_demand_lead_info_card_title_upgrade)
                descriptionTxtVw.text = context.getString(R.string.detail_demand_lead_info_card_description_upgrade)
                actionButtonVw.text = actionButtonVw.context.getString(R.string.detail_demand_lead_info_card_action_upgrade)
                actionButtonVw.setOnSingleClick { onClick?.invoke() }
            }

            DisplayMode.CHANGE_PLAN -> {
                titleTxtVw.text = context.getString(R.string.detail_demand_lead_info_card_title_change_plan)
                descriptionTxtVw.text = context.getString(R.string.detail_demand_lead_info_card_description_change_plan)
                actionButtonVw.text = actionButtonVw.context.getString(R.string.detail_demand_lead_info_card_action_change_plan)
                actionButtonVw.setOnSingleClick { onClick?.invoke() }
            }

            DisplayMode.UNSELECTED -> {
                titleTxtVw.text = context.getString(R.string.detail_demand_lead_info_card_title_unselected)
                descriptionTxtVw.text = context.getString(R.string.detail_demand_lead_info_card_description_unselected)
                // Only this branch changes the button's text color and background, and it attaches
                // no click handler.
                actionButtonVw.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.colorText))
                    // Inside apply, context is the button's own context, which is used to load the
                    // drawable and the text.
                    background = context.getDrawable(R.drawable.ripple_40_disabled_rounded_corners)
                    text = context.getString(R.string.detail_demand_lead_info_card_action_unselected)
                }
            }
        }
    }
}
