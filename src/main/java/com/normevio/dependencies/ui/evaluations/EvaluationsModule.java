/*
 * Carries the evaluations view that the presenter factory passes on when the presenter is built.
 */
package com.normevio.dependencies.ui.evaluations;

import com.normevio.ui.profile.evaluations.EvaluationsView;

public class EvaluationsModule {

  public EvaluationsView view;

  public EvaluationsModule(EvaluationsView view) {
    this.view = view;
  }
}
