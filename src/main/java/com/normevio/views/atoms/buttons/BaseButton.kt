/*
 * Material button that holds one color pair for the enabled look and one for the disabled look,
 * and animates between them when its enabled state changes. Both constructors read colors and the
 * initial flag through applyAttributes, which calls setInitialState to apply colors at once
 * without animation. Later setEnabled calls compare against enabledFlag and, on a real change,
 * call setPrimaryState, which skips repeated requests and animates through the BaseButtonKt
 * helpers.
 */
package com.normevio.views.atoms.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.normevio.R

open class BaseButton : MaterialButton {
    @JvmField var enabledTextColor = 0
    private var enabledTintColor = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs, -1)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context, attrs, defStyleAttr
    ) {
        applyAttributes(attrs, defStyleAttr)
    }

    private val disabledColor: Int
        get() = ContextCompat.getColor(context, R.color.colorHighLight)

    /**
     * With null attrs nothing is read: both enabled colors stay 0 and setInitialState is not
     * called. Otherwise, indices 1 and 2 give the text and tint colors (default colorPrimary), and
     * index 0 gives the initial enabled flag (default true).
     */
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.BaseButton, defStyleAttr, 0
            )
            try {
                enabledTextColor = typedArray.getColor(
                    1,
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
                enabledTintColor = typedArray.getColor(
                    2,
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
                val enable: Boolean = typedArray.getBoolean(0, true)
                setInitialState(enable)
            } finally {
                typedArray.recycle()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Example: a button created enabled then given setEnabled(false) animates its text from
        // enabledTextColor to colorText and its tint to disabledColor over 200 ms; a second
        // setEnabled(false) does nothing.
        if (enabledFlag != enabled) {
            enabledFlag = enabled
            setPrimaryState(enabled)
        }
    }

    private var enabledFlag = false
    private var primaryState = true
    fun setInitialState(isEnable: Boolean) {
        // Update enabledFlag
        super.setEnabled(isEnable)
        enabledFlag = isEnable

        // Update button colors
        primaryState = isEnable
        setTextColor(if (isEnable) enabledTextColor else ContextCompat.getColor(
            context, R.color.colorText
        ))
        backgroundTintList = ColorStateList.valueOf(if (isEnable) enabledTintColor else disabledColor)
    }

    fun setPrimaryState(isPrimaryState: Boolean) {
        // Return if there is nothing to change in the button
        if (primaryState != isPrimaryState) {
            primaryState = isPrimaryState
            val colorText: Int = ContextCompat.getColor(context, R.color.colorText)
            animateTextColor(
                this,
                if (isPrimaryState) colorText else enabledTextColor,
                if (isPrimaryState) enabledTextColor else colorText
            )
            animateBackgroundTint(
                this,
                if (isPrimaryState) disabledColor else enabledTintColor,
                if (isPrimaryState) enabledTintColor else disabledColor
            )
        }
    }
}
