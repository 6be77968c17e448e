/*
 * Inflates a pair of sign-in buttons and lets the caller attach one callback per button through
 * bind, wrapping each callback in an OnSingleClickListener.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.view_social_sign_in.view.*

class SocialSignInView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_social_sign_in, this)
    }

    // Each call replaces both buttons' listeners, so only the callbacks from the latest bind run;
    // until bind is called, no listener is set here.
    fun bind(onFacebookClick: () -> Unit, onGoogleClick: () -> Unit) {
        facebookBtn.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                onFacebookClick.invoke()
            }
        })
        googleBtn.setOnClickListener(object: OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                onGoogleClick.invoke()
            }
        })
    }

}
