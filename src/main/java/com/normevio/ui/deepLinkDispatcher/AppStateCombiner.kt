/*
 * Pairs the account session state with the switch mode into one AppState, so an RxJava operator
 * that takes a BiFunction can merge the two sources.
 */
package com.normevio.ui.deepLinkDispatcher

import com.normevio.domain.model.switchMode.SwitchMode
import com.normevio.domain.model.user.AccountSessionState
import com.normevio.ui.deepLinkDispatcher.model.AppState

import io.reactivex.functions.BiFunction

class AppStateCombiner : BiFunction<AccountSessionState, SwitchMode, AppState> {
  override fun apply(
    t1: AccountSessionState,
    t2: SwitchMode
  ) = AppState(t1, t2)
}
