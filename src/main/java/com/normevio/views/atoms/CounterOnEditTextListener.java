/*
 * Callback interface with one method that receives changed text as a String.
 */
package com.normevio.views.atoms;

public interface CounterOnEditTextListener {

    void onCounterTextChanged(String string);
}
