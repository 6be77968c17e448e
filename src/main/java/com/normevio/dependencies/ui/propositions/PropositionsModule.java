/*
 * Holds the view that the presenter factory passes into each presenter it builds.
 */
package com.normevio.dependencies.ui.propositions;

import com.normevio.ui.propositions.PropositionsView;

public class PropositionsModule {

  public PropositionsView view;

  public PropositionsModule(PropositionsView view) {
    this.view = view;
  }
}
