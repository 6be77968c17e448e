/*
 * Shows a banner made of an optional title, a primary button, an optional secondary button and a
 * link. Each control is fed by a pair whose first value is the action code reported to the
 * Listener and whose second is the displayed text. bind decides visibility, configures each
 * control through setPrimaryButton, setSecondaryButton and setLinkButton, and then stores the
 * listener. bannerVisible is set only by bind and gates every outside setVisibility call, so bind
 * must run before the banner can be shown.
 */
package com.normevio.views.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.views.listeners.OnSingleClickListener
import kotlinx.android.synthetic.main.view_action_banner.view.*

open class ActionBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    interface Listener {
        fun onPrimaryAction(action: String)
        fun onLinkAction(action: String)
        fun onSecondaryAction(action: String)
    }

    private var bannerVisible = false
    private var listener: Listener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.view_action_banner, this)
    }

    // Outside calls are dropped until bind has found something to show; bind itself uses
    // super.setVisibility to get past this gate.
    override fun setVisibility(visibility: Int) {
        if (bannerVisible)
            super.setVisibility(visibility)
    }

    private fun setTitle(title: String?) {
        if (title == null) {
            titleTxtVw.visibility = GONE
        } else {
            titleTxtVw.visibility = VISIBLE
            titleTxtVw.text = title
        }
    }

    // Overrides the enabled state bind chose, so passing true also enables buttons that bind left
    // disabled for a none action.
    fun setButtonsEnabled(enabled: Boolean) {
        primaryBtn.isEnabled = enabled
        secondaryBtn.isEnabled = enabled
        linkClickVw.isEnabled = enabled
    }

    // The banner is hidden when all four texts are blank, even if actions are set. An action of
    // none shows a button as disabled or gone instead of clickable, and for the link it hides the
    // text whatever it says.
    fun bind(
        primaryAction: Pair<String, String?>,
        secondaryAction: Pair<String, String?>?,
        linkPair: Pair<String, String?>,
        title: String? = null,
        listener: Listener?
    ) {
        // check if we should display the action banner holder
        if ((primaryAction.second.isNullOrBlank() &&
                    secondaryAction?.second.isNullOrBlank() &&
                    linkPair.second.isNullOrBlank() &&
                    title.isNullOrBlank())
        ) {
            super.setVisibility(GONE)
            bannerVisible = false
            return
        }
        super.setVisibility(VISIBLE)
        bannerVisible = true

        // primary button
        primaryAction.first.let { action ->
            primaryAction.second.let { text ->
                if ("none" == action) {
                    setPrimaryButton(text, null)
                } else {
                    // The click handler reads the listener field only when tapped, so the
                    // assignment at the end of bind still reaches it.
                    setPrimaryButton(text, object : OnSingleClickListener() {
                        override fun onSingleClick(v: View?) {
                            this@ActionBannerView.listener?.onPrimaryAction(action)
                        }
                    })
                }
            }
        }

        // secondary button
        if (secondaryAction != null) {
            secondaryAction.first.let { action ->
                secondaryAction.second.let { text ->
                    if ("none" == action) {
                        setSecondaryButton(text, null)
                    } else {
                        setSecondaryButton(text, object : OnSingleClickListener() {
                            override fun onSingleClick(v: View?) {
                                this@ActionBannerView.listener?.onSecondaryAction(action)
                            }
                        })
                    }
                }
            }
        } else {
            secondaryBtn.setGone()
        }

        // link click
        linkPair.first.let { action ->
            linkPair.second.let { text ->
                if ("none" == action) {
                    setLinkButton(null, null)
                } else {
                    setLinkButton(text, object : OnSingleClickListener() {
                        override fun onSingleClick(v: View?) {
                            this@ActionBannerView.listener?.onLinkAction(action)
                        }
                    })
                }
            }
        }

        this.setTitle(title)

        this.listener = listener
    }

    fun setLinkButton(text: String?, listener: OnSingleClickListener?) {
        // The link text is shown only when both text and listener exist; passing a null listener
        // to linkClickVw also clears any earlier one.
        if (text == null || listener == null) {
            linkActionTxtVw.visibility = GONE
        } else {
            linkActionTxtVw.visibility = VISIBLE
            linkActionTxtVw.text = text
        }
        linkClickVw.setOnClickListener(listener)
    }

    // Without a listener the button is disabled and shown only if its text is non-blank, so none
    // with OK gives a visible, disabled OK. With a listener it is enabled and visible.
    fun setPrimaryButton(text: String?, listener: OnSingleClickListener?) {
        // if listener is not provided, it means we set it as disabled
        if (listener == null) {
            if (text.isNullOrBlank()) {
                primaryBtn.visibility = GONE
                primaryBtn.isEnabled = false
            } else {
                primaryBtn.visibility = VISIBLE
                primaryBtn.isEnabled = false
                primaryBtn.text = text
            }
        } else {
            primaryBtn.isEnabled = true
            primaryBtn.visibility = VISIBLE
            primaryBtn.text = text
        }
        primaryBtn.setOnClickListener(listener)
    }

    // Same rules as setPrimaryButton, applied to the secondary button.
    fun setSecondaryButton(text: String?, listener: OnSingleClickListener?) {
        // if listener is not provided, it means we set it as disabled
        if (listener == null) {
            if (text.isNullOrBlank()) {
                secondaryBtn.visibility = GONE
                secondaryBtn.isEnabled = false
            } else {
                secondaryBtn.visibility = VISIBLE
                secondaryBtn.isEnabled = false
                secondaryBtn.text = text
            }
        } else {
            secondaryBtn.isEnabled = true
            secondaryBtn.visibility = VISIBLE
            secondaryBtn.text = text
        }
        secondaryBtn.setOnClickListener(listener)
    }
}
