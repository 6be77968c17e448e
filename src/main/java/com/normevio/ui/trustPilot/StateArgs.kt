/*
 * Launch arguments for the invitation screen, plus the saved state wrapping them.
 */
package com.normevio.ui.trustPilot

import com.normevio.views.base2.BaseArgs
import com.normevio.views.base2.BaseState
import kotlinx.android.parcel.Parcelize

class StateArgs {
    @Parcelize
    data class Args(
        val roomId: String,
        val userName: String,
        val email: String,
        val redirectUri: String
    ): BaseArgs
    /**
     * Args stays nullable, so a screen without valid arguments still saves state.
     */
    @Parcelize
    data class State(val args: Args?) : BaseState
}
