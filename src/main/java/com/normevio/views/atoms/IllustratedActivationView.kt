/*
 * A full-screen illustrated prompt with a primary button and one of two secondary buttons. A
 * styled boolean read before inflation decides whether the big or the regular secondary button is
 * shown and wired. That choice is fixed at construction and also decides which button applyContent
 * fills. Content setters resolve string resources and pass the texts to UtilsView.setTextOrHide.
 * Single clicks go to the registered listeners, and a PrimaryListener takes precedence over a full
 * Listener for the primary button.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.utils.UtilsView
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.view_illustrated_activation.view.*

open class IllustratedActivationView(context: Context, attrs: AttributeSet)
    : ConstraintLayout(context, attrs) {

    // Only init writes this flag, and applyContent reads it, so the button that gets text is
    // always the one made visible.
    private var useBigSecondary = false

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        context?.let {
            it.obtainStyledAttributes(attrs, R.styleable.attrIdsTwelve, -1, 0)
                .apply {
                    try {
                        useBigSecondary = getBoolean(
                            0,
                            false // default value
                        )
                    } finally {
                        recycle()
                    }
                }
        }

        // Inflation comes after the attribute read but before the wiring, because the synthetic
        // button references need the inflated children.
        LayoutInflater.from(context)
            .inflate(R.layout.view_illustrated_activation, this, true)


        primaryBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // onPrimaryClick returns Unit, which is non-null, so the elvis fallback runs only
                // when no PrimaryListener is set: with both set, only primaryListener fires.
                primaryListener?.onPrimaryClick()  ?: listener?.onPrimaryClick()
            }
        })

        if(useBigSecondary) {
            secondaryBtn.visibility = View.GONE
            bigSecondaryBtn.visibility = View.VISIBLE

            bigSecondaryBtn.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // Secondary clicks reach only the full Listener; registering a plain
                    // PrimaryListener alone leaves this button inert.
                    listener?.onSecondaryClick()
                }
            })
        } else {
            bigSecondaryBtn.visibility = View.GONE
            secondaryBtn.visibility = View.VISIBLE

            secondaryBtn.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    listener?.onSecondaryClick()
                }
            })
        }
    }

    // It is declared after init, but the click objects read it only when a click happens, after
    // construction has finished.
    private var listener: Listener? = null

    interface Listener : PrimaryListener {
        fun onSecondaryClick()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setContent(
        @StringRes title: Int,
        @StringRes subtitle: Int,
        @DrawableRes img: Int,
        @StringRes primaryText: Int
    ) {
        // The secondary text is passed as null, so setTextOrHide receives no text for the
        // secondary button.
        applyContent(context.getString(title), context.getString(subtitle), img, context.getString(primaryText), null)
    }

    fun setContentWithSecondary(
        @StringRes title: Int,
        @StringRes subtitle: Int,
        @DrawableRes img: Int,
        @StringRes primaryText: Int,
        @StringRes secondaryText: Int
    ) {
        applyContent(context.getString(title), context.getString(subtitle), img, context.getString(primaryText), context.getString(secondaryText))
    }

    private fun applyContent (
        title: String?,
        subtitle: String,
        @DrawableRes img: Int,
        primaryText: String?,
        secondaryText: String?,
    ) {
        imageVwSubtitle.setImageContent(img, title, subtitle)

        UtilsView.setTextOrHide(primaryBtn, primaryText)

        // Only the secondary button chosen in init is filled; the other one stays GONE.
        if(useBigSecondary)
            UtilsView.setTextOrHide(bigSecondaryBtn, secondaryText)
        else
            UtilsView.setTextOrHide(secondaryBtn, secondaryText)
    }

    interface PrimaryListener {
        fun onPrimaryClick()
    }

    private var primaryListener: PrimaryListener? = null
    // Because Listener extends PrimaryListener, passing a Listener resolves to the other overload;
    // this one is picked only for an argument typed as a plain PrimaryListener.
    fun setListener(listener: PrimaryListener) {
        primaryListener = listener
    }
}
