/*
 * Adapts SeekBar callbacks to one lambda, forwarding every progress change, whether user-driven or
 * set in code, and ignoring touch start and stop.
 */
package com.normevio.ui.workingZone

import android.widget.SeekBar

class SeekBarListener(
        val onChange: (progress: Int) -> Unit
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        onChange.invoke(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // no-op
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // no-op
    }
}
