/*
 * Declares a text view and a button as ButterKnife-bound fields; its only constructor is protected
 * and passes a null context to ConstraintLayout.
 */
package com.normevio.views.atoms;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.normevio.R;

public class LeftTextRightButtonView extends ConstraintLayout {

  @BindView(R.id.txtVw)
  public TextView txtVw;
  @BindView(R.id.btn)
  public Button btn;

  protected LeftTextRightButtonView() {
    super(null);
  }
}
