/*
 * A compound layout with two CenteredActionButtons side by side and an optional more-info row
 * below them. setupButtons fills both buttons, stores the highlight and checked flags, installs
 * click listeners, and shows or hides the more-info row. The enable setters later reuse those
 * stored flags when recoloring a button, so they should be called after setupButtons. Clicks reach
 * whichever Listener is current at click time, so setListener may come before or after
 * setupButtons.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.views.listeners.OnSingleClickListener;

public class DoubleCenteredButtons extends ConstraintLayout {

  @BindView(R.id.centeredButtonLeft)
  public CenteredActionButton centeredButtonLeft;

  @BindView(R.id.centeredButtonRight)
  public CenteredActionButton centeredButtonRight;

  @BindView(R.id.moreInfoDelimiter)
  public View moreInfoDelimiter;

  @BindView(R.id.moreInfoImgVwSubtitleHorizontal)
  public ImageViewWithSubtitleHorizontal moreInfo;

  /**
   * These defaults are used by the enable setters until setupButtons overwrites them.
   */
  public boolean leftChecked = false;
  public boolean rightChecked = false;
  public boolean highlighted = false;

  public Listener listener;

  public DoubleCenteredButtons(Context context) {
    super(context);
    inflate(context, R.layout.double_centered_buttons, this);
    ButterKnife.bind(this);
  }

  public DoubleCenteredButtons(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.double_centered_buttons, this);
    ButterKnife.bind(this);
  }

  /**
   * Only recolors the button; the checked and highlight state come from the last setupButtons
   * call.
   */
  public void setCenteredButtonLeftEnabled(boolean enabled) {
    centeredButtonLeft.setActionColors(highlighted, leftChecked, enabled);
  }

  public void setCenteredButtonRightEnabled(boolean enabled) {
    centeredButtonRight.setActionColors(highlighted, rightChecked, enabled);
  }

  public void setCenteredButtonsEnabled(boolean enabled) {
    setCenteredButtonLeftEnabled(enabled);
    setCenteredButtonRightEnabled(enabled);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setupButtons(
          boolean highlighted,
          boolean leftChecked,
          boolean rightChecked,
          Drawable iconLeft,
          String titleLeft,
          int colorLeft,
          Drawable iconRight,
          String titleRight,
          int colorRight,
          int resourceMoreInfo,
          String titleMoreInfo,
          String textMoreInfo) {
    this.highlighted = highlighted;
    this.leftChecked = leftChecked;
    this.rightChecked = rightChecked;

    centeredButtonLeft.setButtonContent(highlighted, iconLeft, titleLeft, colorLeft);
    centeredButtonRight.setButtonContent(highlighted, iconRight, titleRight, colorRight);

    // The listener field is read at click time, not captured here, so while it is null a click is
    // simply dropped.
    centeredButtonLeft.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        if (listener != null) listener.onLeftClicked();
      }
    });
    centeredButtonRight.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        if (listener != null) listener.onRightClicked();
      }
    });

    // A resourceMoreInfo of -1 means no icon. The row is shown only when an icon resolves and
    // textMoreInfo is non-null; if either is missing, both the row and its delimiter are hidden.
    Drawable icon = null;
    if (resourceMoreInfo != -1) {
      icon = getContext().getDrawable(resourceMoreInfo);
    }

    if (icon != null && textMoreInfo != null) {
      moreInfo.setImageContent(resourceMoreInfo, null, textMoreInfo);
      moreInfo.setVisibility(VISIBLE);
      moreInfoDelimiter.setVisibility(VISIBLE);
    } else {
      moreInfo.setVisibility(GONE);
      moreInfoDelimiter.setVisibility(GONE);
    }
  }

  public interface Listener {

    void onLeftClicked();

    void onRightClicked();
  }
}
