/*
 * Carries the view handed to the demand-publishing presenter; the factory reads this field when
 * the presenter is first built.
 */
package com.normevio.dependencies.ui.demandPublishing;

import com.normevio.ui.demandPublishing.DemandPublishingView;

public class DemandPublishingModule {

  public DemandPublishingView view;

  public DemandPublishingModule(DemandPublishingView view) {
    this.view = view;
  }
}
