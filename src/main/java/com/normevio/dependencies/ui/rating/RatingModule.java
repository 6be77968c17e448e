/*
 * Holds the view that each built rating presenter receives.
 */
package com.normevio.dependencies.ui.rating;

import com.normevio.ui.rating.RatingView;

public class RatingModule {

  public RatingView view;

  public RatingModule(RatingView view) {
    this.view = view;
  }
}
