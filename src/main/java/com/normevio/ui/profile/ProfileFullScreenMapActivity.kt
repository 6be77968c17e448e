/*
 * Shows a working-zone map full screen from the MapsArgs that newIntent places on the intent, with
 * a button that closes the activity. The map view receives address, coordinates, first name and
 * radius. Its title is then hidden, and its card is resized to wrap its content.
 */
package com.normevio.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.normevio.R
import com.normevio.extension.getActivityArgs
import com.normevio.extension.putIntentArgs
import com.normevio.extension.setOnSingleClick
import com.normevio.models.wizard.answer.Coordinates
import com.normevio.ui.profile.StateArgs.MapsArgs
import com.normevio.views.base2.BaseActivity

import kotlinx.android.synthetic.main.activity_full_profile_screen_map.*

class ProfileFullScreenMapActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context, address: String, coordinates: Coordinates, firstName: String, radius: Int): Intent =
            Intent(context, ProfileFullScreenMapActivity::class.java)
                .putIntentArgs(MapsArgs(address, coordinates, firstName, radius))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_profile_screen_map)

        closeFullScreenMapBtn.setOnSingleClick {
            finish()
        }

        val args = getActivityArgs<MapsArgs>()

        // The 15000 fallback only applies when no args are found, because MapsArgs.radius itself
        // is non-null.
        detailMapVw.setWorkingZone(args?.address, args?.coordinates, args?.firstName, args?.radius ?: 15000,
            true, supportFragmentManager)
        detailMapVw.titleTxtVw.visibility = View.GONE
        // Fresh ConstraintLayout params carry none of the card's earlier constraints.
        // requestLayout makes the new wrap-content size take effect.
        detailMapVw.mapCard.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        detailMapVw.mapCard.requestLayout()
    }
}
