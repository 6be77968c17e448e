/*
 * A message composer bar inflated from view_conversation_input, with a text field, a send button,
 * a progress bar, a picture button and a phone button. Text changes reach the buttons through the
 * TextWatcher callbacks and are reported to the MessageListener, while button taps go to the
 * MessageListener or the OnCallListener. Sending disables the send button and hands the text up;
 * the caller then calls resetMessage to clear the field or to re-enable sending. Taps on the bar's
 * own area focus the field and ask for the keyboard.
 */
package com.normevio.ui.conversation

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normevio.R
import com.normevio.extension.setOnSingleClick
import kotlinx.android.synthetic.main.view_conversation_input.view.*

class ConversationInputView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), TextWatcher, View.OnClickListener {

    // Both listeners are optional; events fired before they are set are dropped.
    private var messageListener: MessageListener? = null
    private var onCallListener: OnCallListener? = null

    interface MessageListener {
        fun onTextEntered()
        fun onTextEmptied()
        fun onSelectPictureClicked()
        fun onSendMessage(message: String)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_conversation_input, this, true)
        selectPictureImgBtn.setOnSingleClick {
            messageListener?.onSelectPictureClicked()
        }
        phoneImgBtn.setOnSingleClick {
            onCallListener?.onCallClicked()
        }
        sendMessageImgBtn.setOnSingleClick {
            // Disabled before notifying so a repeat tap cannot resend the same text; resetMessage
            // or further typing enables it again.
            setSendMessageEnable(false)
            messageListener?.onSendMessage(messageEditTxt.text.toString())
        }
        setOnClickListener(this)

        messageEditTxt?.addTextChangedListener(this)
        // Starts with the send button shown but greyed and disabled and the picture button hidden;
        // an empty field fires no change, so the picture button stays hidden until text is cleared
        // or setMessageViewEnable(true) is called.
        setSendMessageInProgress(false)
        setSendMessageEnable(false)
        setUploadPictureImageButtonEnable(false)
    }

    private fun setSendMessageInProgress(isInProgress: Boolean) {
        sendMessageProgressBar.visibility = if (isInProgress) View.VISIBLE else View.GONE
        sendMessageImgBtn.visibility = if (isInProgress) View.GONE else View.VISIBLE
    }

    private fun setUploadPictureImageButtonEnable(isEnable: Boolean) {
        selectPictureImgBtn.visibility = if (isEnable) View.VISIBLE else View.GONE
        selectPictureImgBtn.isEnabled = isEnable
    }

    // Does nothing while the field is disabled.
    override fun onClick(view: View) {
        if (messageEditTxt.isEnabled) {
            messageEditTxt.requestFocus()
            val imm: InputMethodManager? = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED,0)
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // no action
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int,
                               before: Int, count: Int) {
        // E.g. typing 'h' into an empty field enables send, hides the picture button and calls
        // onTextEntered; deleting back to empty reverses all three. setText from setMessage and
        // resetMessage also lands here.
        if (charSequence.isNotEmpty()) {
            setSendMessageEnable(true)
            setUploadPictureImageButtonEnable(false)
            messageListener?.onTextEntered()
        } else {
            setSendMessageEnable(false)
            setUploadPictureImageButtonEnable(true)
            messageListener?.onTextEmptied()
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        // no action
    }
    // Only tints the icon, primary colour when on and plain text colour when off; it leaves
    // isEnabled unchanged. mutate keeps the tint off other users of the same drawable.
    fun setCallImageButtonEnable(isEnable: Boolean) {

        val colorId = if (isEnable) R.color.colorTextPrimary else R.color.colorText
        val colour: Int = ContextCompat.getColor(context, colorId)

        phoneImgBtn?.let {
            it.drawable?.mutate()?.apply {
                setTint(colour)
            }
        }
    }

    fun setMessage(message: String) {
        messageEditTxt?.let {
            messageEditTxt.setText(message)
            // setText has already fired onTextChanged; the cursor then goes to the end of the
            // text.
            messageEditTxt.setSelection(messageEditTxt.length())
        }
    }

    fun setMessageEditTxtEnable(isEnable: Boolean) {
        messageEditTxt.isEnabled = isEnable
    }

    fun setMessageListener(messageInputListener: MessageListener) {
        this.messageListener = messageInputListener
    }

    fun setMessageViewEnable(isEnable: Boolean) {
        setMessageEditTxtEnable(isEnable)
        setUploadPictureImageButtonEnable(isEnable)
    }
    fun setOnCallListener(onCallListener: OnCallListener) {
        this.onCallListener = onCallListener
    }

    fun setSendMessageEnable(isEnable: Boolean) {
        val colorId = if (isEnable) R.color.colorTextPrimary else R.color.colorText
        val colour: Int = ContextCompat.getColor(context, colorId)
        sendMessageImgBtn.drawable.setColorFilter(colour, PorterDuff.Mode.SRC_IN)
        sendMessageImgBtn.isEnabled = isEnable
    }

    // true empties the field, which through onTextChanged disables send and shows the picture
    // button; false keeps the text and re-enables send for a retry.
    fun resetMessage(clear: Boolean) {
        if(clear) {
            messageEditTxt.setText("")
        } else {
            setSendMessageEnable(true)
        }
    }
}
