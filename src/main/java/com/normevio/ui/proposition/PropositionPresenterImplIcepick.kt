/*
 * Saves and restores the six @State Boolean fields of PropositionPresenterImpl in a Bundle,
 * chaining to the base presenter's Icepick helper.
 */
package com.normevio.ui.proposition

import android.os.Bundle

import com.normevio.views.base.`BasePresenterImpl$$Icepick`

import icepick.Bundler
import icepick.Injector

import java.util.HashMap

class `PropositionPresenterImpl$$Icepick`<T : PropositionPresenterImpl> : `BasePresenterImpl$$Icepick`<T>() {

  override fun restore(inn: T, state: Bundle?) {
    // A null bundle carries no saved state, so fields keep their current values.
    if (state == null) {
      return
    }

    inn.isFromConversations = H.getBoolean(state, "isFromConversations")
    inn.hasClaimedPayment = H.getBoolean(state, "hasClaimedPayment")
    inn.hasClaimedPrice = H.getBoolean(state, "hasClaimedPrice")
    inn.isEvaluated = H.getBoolean(state, "isEvaluated")
    inn.isDraft = H.getBoolean(state, "isDraft")
    inn.isCurrentUserLead = H.getBoolean(state, "isCurrentUserLead")

    // The base class restores after the fields here, while save calls the base class first.
    super.restore(inn, state)
  }

  override fun save(out: T, state: Bundle) {
    super.save(out, state)

    H.putBoolean(state, "isFromConversations", out.isFromConversations)
    H.putBoolean(state, "hasClaimedPayment", out.hasClaimedPayment)
    H.putBoolean(state, "hasClaimedPrice", out.hasClaimedPrice)
    H.putBoolean(state, "isEvaluated", out.isEvaluated)
    H.putBoolean(state, "isDraft", out.isDraft)
    H.putBoolean(state, "isCurrentUserLead", out.isCurrentUserLead)
  }

  companion object {

    private val BUNDLERS = HashMap<String, Bundler<*>>()
    /**
     * Built with this class's name as key prefix and an empty bundler map; only Boolean gets and
     * puts use it.
     */
    private val H = Injector.Helper(
      "com.normevio.ui.proposition.PropositionPresenterImpl\$\$Icepick.", BUNDLERS)
  }
}
