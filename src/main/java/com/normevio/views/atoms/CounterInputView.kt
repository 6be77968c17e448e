/*
 * A text input that counts the trimmed characters and reports them. It registers itself as its own
 * TextWatcher, so each edit refreshes either the plain counter or the max-length counter, notifies
 * the listener with the trimmed text and may clear the minimum-length error. The two error flags
 * are shared between the counter updates and their colour helpers, so a colour animation runs only
 * when a flag flips. configure replaces the defaults, and the comment setter loads text and then
 * refreshes the error and the limit counter.
 */
package com.normevio.views.atoms

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.normevio.R
import com.normevio.extension.setGone
import com.normevio.extension.setVisible
import com.normevio.utils.UtilsKeyboard

import kotlinx.android.synthetic.main.view_counter_input.view.*

class CounterInputView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), TextWatcher {

    // Minimum trimmed length; below it the plain counter turns to the alert colour and the error
    // text shows.
    private var minCharacters = 5
    // Zero or less means no maximum: the limit counter stays hidden and no length filter is added.
    private var maxCharacters = -1

    // These flags record whether each counter is currently in the alert colour, so that an
    // animation starts only when that state changes.
    var minErrorActive = false
    var limitErrorActive = false
    // When true, edits update the plain counter instead of the limit counter.
    var showCounter = false

    @ColorInt
    var alertColor = 0
    @ColorInt
    var primaryColor = 0

    var listener: CounterOnEditTextListener? = null
    // When true, setting an empty comment focuses the field and opens the keyboard.
    var focusOnEmpty = false

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Inflation has to come before the setters below, because setMaxCharacters reaches into
        // the counter views.
        LayoutInflater.from(context).inflate(R.layout.view_counter_input, this, true)
        setMinCharacters(5)
        setMaxCharacters(-1)
        inputEditText.addTextChangedListener(this)
        alertColor = ContextCompat.getColor(context, R.color.colorAlert)
        primaryColor = ContextCompat.getColor(context, R.color.colorTextPrimary)
    }

    private fun setCharacterCounterColor(charactersCount: Int) {
        // With minCharacters 5, going from 5 to 4 characters fades the counter to alert, and going
        // back to 5 fades it to primary. Further edits on the same side of the minimum start no
        // animation.
        val animator: ValueAnimator? =
            if (charactersCount < minCharacters && !minErrorActive) {
                minErrorActive = true
                ValueAnimator.ofObject(ArgbEvaluator(), primaryColor, alertColor)
            } else if (charactersCount >= minCharacters && minErrorActive) {
                minErrorActive = false
                ValueAnimator.ofObject(ArgbEvaluator(), alertColor, primaryColor)
            } else null
        if (animator != null) {
            animator.duration = 500L
            animator.addUpdateListener { animator ->
                val color1 = animator.animatedValue as Int
                charactersCounterTxtVw.setTextColor(color1)
            }
            animator.start()
        }
    }

    private fun setCharacterLimitCounterColor(isLimitReaching: Boolean) {
        // Uses the same flag-guarded transition as the minimum counter, driven by the limit check
        // in updateLimitCounter.
        val animator: ValueAnimator? =
            if (isLimitReaching && !limitErrorActive) {
                limitErrorActive = true
                ValueAnimator.ofObject(ArgbEvaluator(), primaryColor, alertColor)
            } else if (!isLimitReaching && limitErrorActive) {
                limitErrorActive = false
                ValueAnimator.ofObject(ArgbEvaluator(), alertColor, primaryColor)
            } else null

        if (animator != null) {
            animator.duration = 500L
            animator.addUpdateListener { animator ->
                val color = animator.animatedValue as Int
                charactersLimitCounterTxtVw.setTextColor(color)
            }
            animator.start()
        }
    }

    private fun setHint(hint: String?) {
        // An empty hint falls back to the default string, while a null hint is passed through and
        // clears the hint.
        if (hint != null && hint.isEmpty()) {
            inputEditText.hint = context.getString(R.string.wizard_text_default_hint)
        } else {
            inputEditText.hint = hint
        }
    }

    private fun setMaxCharacters(maxCharacters: Int) {
        this.maxCharacters = maxCharacters
        if (maxCharacters <= 0) {
            charactersLimitCounterTxtVw.setGone()
        } else {
            // The LengthFilter caps typed input, so a maximum of 100 stops the field at 100
            // characters; the plain counter is hidden in favour of the limit counter.
            inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(this.maxCharacters))
            charactersLimitCounterTxtVw.setVisible()
            charactersCounterTxtVw.setGone()
            updateLimitCounter()
        }
    }

    private fun setMinCharacters(minCharacters: Int) {
        this.minCharacters = minCharacters
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (showCounter) {
            updateCounter()
        } else {
            updateLimitCounter()
        }
        if (listener != null) {
            // The listener receives the trimmed text. The error is re-checked only once the
            // minimum is met, so typing can hide the error here but not newly show it.
            listener!!.onCounterTextChanged(comment)
            if (comment.length >= minCharacters) {
                updateErrorText()
            }
        }
    }

    // Call this after construction to replace the default minimum of 5 and the maximum of -1.
    fun configure(minCharacters: Int, maxCharacters: Int, hint: String?, focusOnEmpty: Boolean, listener: CounterOnEditTextListener?) {
        this.listener = listener
        this.focusOnEmpty = focusOnEmpty
        setMinCharacters(minCharacters)
        setMaxCharacters(maxCharacters)
        setHint(hint)
    }

    fun updateErrorText() {
        if (comment.length >= minCharacters) {
            errorTxtVw.setGone()
        } else {
            val charactersCount = comment.length
            errorTxtVw.setVisible()
            // The plural form follows the current count, and the format argument is the minimum;
            // for example, 2 typed characters with a minimum of 5.
            errorTxtVw.text = resources.getQuantityString(R.plurals.wizard_min_characters_error, charactersCount, minCharacters)
        }
    }

    fun updateCounter() {
        if (showCounter) {
            val commentValue: Int = comment.length
            charactersCounterTxtVw.text = commentValue.toString()
            setCharacterCounterColor(commentValue)
        }
    }

    fun updateLimitCounter() {
        // Runs only while the limit counter is visible, which means a positive maximum was set.
        if (charactersLimitCounterTxtVw.visibility == View.VISIBLE) {
            val commentValue: Int = comment.length
            charactersLimitCounterTxtVw.text = context.getString(R.string.wizard_max_characters, commentValue, maxCharacters)
            // Alert colour once fewer than 10 characters remain
            val isLimitReaching = commentValue > maxCharacters - 10
            setCharacterLimitCounterColor(isLimitReaching)
        }
    }

    // Reads the field with surrounding whitespace trimmed, so counts and checks ignore leading and
    // trailing spaces; for example, " abc " counts as 3.
    var comment: String
        get() = inputEditText.text.trim().toString()
        set(text) {
            // An empty value leaves the current field text untouched; a non-empty value replaces
            // it and puts the cursor at the end.
            if (text.length > 0) {
                inputEditText.setText(text)
                inputEditText.setSelection(text.length)
            }
            // The keyboard opens only for an empty value with focusOnEmpty set; every other case
            // drops focus and hides the keyboard.
            if (text.length == 0 && focusOnEmpty) {
                inputEditText.requestFocus()
                UtilsKeyboard.showKeyboard(context, inputEditText)
            } else {
                inputEditText.clearFocus()
                UtilsKeyboard.hideKeyboardForView(context, inputEditText)
            }
            // Both refreshes run after the text change, so the error and the limit counter reflect
            // the new value.
            updateErrorText()
            updateLimitCounter()
        }
}
