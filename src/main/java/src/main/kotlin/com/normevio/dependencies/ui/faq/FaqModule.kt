/*
 * Holds the FaqView that the presenter factory reads; the view can be reassigned.
 */
package com.normevio.dependencies.ui.faq

import com.normevio.ui.faq.FaqView

class FaqModule(var view: FaqView)
