/*
 * A full-width empty-state panel with an image and subtitle, plus a primary and a secondary button
 * whose clicks go to the current EmptyStateListener. Both constructors inflate the layout and
 * attach the click handlers. The handlers read the listener only when clicked, so it can be set or
 * replaced at any time after construction. showContent fills the image and the primary title and
 * hides the secondary button. setContent fills both titles and installs a listener built from two
 * lambdas.
 */
package com.normevio.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.utils.UtilsView
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.layout_empty_state.view.*

class EmptyStateView : ConstraintLayout {

    interface EmptyStateListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    constructor(context: Context): super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initViews()
    }

    // Stays null until setListener is called, so clicks before then do nothing.
    private var listener: EmptyStateListener? = null

    fun setListener(listener: EmptyStateListener) {
        this.listener = listener
    }

    // This overload runs the lambda for the primary button and ignores the secondary button.
    fun setListener(onClick: () -> Unit) {
        setListener(object : EmptyStateListener {
            override fun onPrimaryAction() {
                onClick.invoke()
            }

            override fun onSecondaryAction() {
                // nothing
            }
        })
    }

    fun setImageWithSubtitle(imageRes: Int, moduleName: String?, workName: String?) {
        imgVwSubtitle.setImageContent(imageRes, moduleName, workName)
    }

    fun showContent(imageRes: Int, moduleName: String?, workName: String?, btnPrimaryTitle: String?) {
        setImageWithSubtitle(imageRes, moduleName, workName)
        UtilsView.setTextOrHide(primaryBtn, btnPrimaryTitle)
        // Passing null hides the secondary button, since this variant provides no secondary
        // action.
        UtilsView.setTextOrHide(secondaryBtn, null)
    }

    // Both buttons get their title and action; a null title hides that button.
    fun setContent(imageRes: Int, moduleName: String?, workName: String?, btnPrimaryTitle: String?, btnSecondaryTitle: String?,
                   primaryAction: () -> Unit, secondaryAction: () -> Unit) {
        setImageWithSubtitle(imageRes, moduleName, workName)
        UtilsView.setTextOrHide(primaryBtn, btnPrimaryTitle)
        UtilsView.setTextOrHide(secondaryBtn, btnSecondaryTitle)
        // Replaces any listener set earlier, including one from the lambda overload.
        setListener(ActionsEmptyStateListener(primaryAction, secondaryAction))
    }

    private fun initViews() {
        // Layout params are set before inflating so the panel spans its parent's width and wraps
        // its content height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.layout_empty_state, this, true)

        // Each button handler forwards to the listener field through the null-safe call.
        primaryBtn.setOnClickListener(PrimaryButtonListener())
        secondaryBtn.setOnClickListener(SecondaryButtonListener())
    }

    inner class PrimaryButtonListener: OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            listener?.onPrimaryAction()
        }
    }

    inner class SecondaryButtonListener: OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            listener?.onSecondaryAction()
        }
    }
}
