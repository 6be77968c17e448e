/*
 * Adapts a Kotlin lambda to OnSingleClickListener, calling it from each onSingleClick callback and
 * ignoring the clicked view.
 */
package com.normevio.views.atoms

import android.view.View
import com.normevio.views.listeners.OnSingleClickListener

class RatingsViewClickListener(
    val function: () -> Unit
): OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
        function()
    }
}
