/*
 * A banner that appears with a slide-down animation and leaves with a slide-up one. showAsToast
 * posts both steps to the view's message queue: a show runnable right away and a hide runnable
 * three seconds later. Both therefore run on the UI thread after the call has returned.
 */
package com.normevio.views.atoms

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.utils.UtilsMedia

class SpentCreditsToastView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_spent_credits_toast, this)
    }

    /**
     * Slides the view in (with the coins sound and a vibration when playSound is set) and slides it
     * out again three seconds later.
     */
    fun showAsToast(playSound: Boolean = true) {
        // Each call queues its own show and hide pair, so two calls one second apart hide the view
        // at three seconds and again at four.
        post(ShowToastRunnable(this, playSound))
        postDelayed(HideToastRunnable(this), 3_000)
    }

    class ShowToastRunnable(private val view: SpentCreditsToastView, private val playSound: Boolean): Runnable {
        override fun run() {
            view.setVisible()
            view.startAnimation(
                AnimationUtils.loadAnimation(view.context, R.anim.slide_down).apply {
                    // Both animations are forced to 250 ms, whatever duration the animation
                    // resource declares.
                    duration = 250
                }
            )
            if (playSound) {
                // Sound bundled as a raw resource, referenced by its id
                RingtoneManager.getRingtone(
                    view.context,
                    Uri.parse("android.resource://" + view.context.packageName + "/2131689473")
                ).play()
                UtilsMedia.vibrate(view.context)
            }
        }
    }

    class HideToastRunnable(private val view: SpentCreditsToastView): Runnable {
        override fun run() {
            view.setGone()
            view.startAnimation(
                AnimationUtils.loadAnimation(view.context, R.anim.slide_up).apply {
                    duration = 250
                }
            )
        }
    }
}
