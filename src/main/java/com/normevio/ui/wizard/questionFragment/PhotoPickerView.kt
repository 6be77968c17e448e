/*
 * An empty marker type that the presenter takes as its view.
 */
package com.normevio.ui.wizard.questionFragment

interface PhotoPickerView
