/*
 * Stores a price as an integer count of hundredths: setAmount(12.5f) stores 1250, and getAmount
 * turns it back into 12.5. The min and max bounds are compared against that stored count, a max of
 * zero or less means no upper bound, and a value of zero is never valid.
 */
package com.normevio.models.wizard.answer;

import com.normevio.models.ExcludedField;

public class AnswerPrice extends Answer {
    @ExcludedField
    private int amountMax;
    @ExcludedField
    private int amountMin;
    private int value;

    public AnswerPrice() {
        this.type = "price";
    }

    public AnswerPrice(int min, int max) {
        this.type = "price";
        this.amountMin = min;
        this.amountMax = max;
    }

    public float getAmount() {
        return this.value / 100.0f;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isMaxValid() {
        return this.amountMax <= 0 || this.value <= this.amountMax;
    }

    public boolean isMinValid() {
        return this.value >= this.amountMin;
    }

    @Override
    public boolean isValid() {
        return this.value > 0 && isMinValid() && isMaxValid();
    }

    public void setAmount(float f) {
        this.value = Math.round(100.0f * f);
    }
}
