package com.normevio.ui.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R
import com.normevio.extension.getActivityArgs
import com.normevio.extension.setOnSingleClick
import com.normevio.ui.profile.StateArgs.MapsArgs
import com.normevio.views.base2.BaseActivity

import kotlinx.android.synthetic.main.activity_full_profile_screen_map.*

class ProfileFullScreenMapActivity : BaseActivity() {

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_profile_screen_map)

        closeFullScreenMapBtn.setOnSingleClick {
            finish()
        }

        val args = getActivityArgs<MapsArgs>()

        // With no MapsArgs, every value passed is null and the radius falls back to 15000.
        detailMapVw.setWorkingZone(args?.address, args?.coordinates, args?.firstName, args?.radius ?: 15000,
            true, supportFragmentManager)
        // In full screen the title is hidden and the map card wraps its content. requestLayout
        // applies the new params.
        detailMapVw.titleTxtVw.visibility = View.GONE
        detailMapVw.mapCard.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        detailMapVw.mapCard.requestLayout()
    }
}
