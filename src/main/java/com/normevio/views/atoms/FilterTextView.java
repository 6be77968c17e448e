/*
 * A row that inflates view_filter_text_view into itself and binds its single TextView. The layout
 * params are set before inflating, so the row spans the parent's width and wraps its content's
 * height.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;

public class FilterTextView extends ConstraintLayout {

  @BindView(R.id.textVw)
  public TextView textVw;

  public FilterTextView(Context context) {
    super(context);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    inflate(getContext(), R.layout.view_filter_text_view, this);
    ButterKnife.bind(this);
  }
}
