/*
 * A text view that shortens text longer than maxLength and appends a colored label, and shows the
 * full text after one tap. setText stores the full text and builds the shortened version, and the
 * expanded flag picks which one is displayed. toggleExpanded only ever moves expanded from true to
 * false, so the switch happens once. After that, later setText calls keep showing the full text.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.normevio.R;
import com.normevio.utils.UtilsTheme;

public class ExpandableTextView extends AppCompatTextView {
  public CharSequence fullText;
  public CharSequence displayText;
  public int maxLength;
  public boolean expanded = true;
  public BufferType bufferType;

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
    // maxLength comes from the first ExpandableTextView attribute and defaults to 170 characters.
    maxLength = array.getInt(0, 170);
    array.recycle();
    setOnClickListener(view -> toggleExpanded(this, view));
  }

  public static void toggleExpanded(ExpandableTextView newInstance, View view) {
    if (!newInstance.expanded) {
      return;
    }

    newInstance.expanded = false;
    newInstance.setDisplayedText(newInstance.getDisplayableText(), newInstance.bufferType);
  }

  private CharSequence getDisplayableText() {
    return expanded ? displayText : fullText;
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    fullText = text;
    if (fullText != null && fullText.length() > maxLength) {
      CharSequence moreText = getResources().getText(R.string.view_more_offer_visit);
      SpannableString moreSpan = new SpannableString(moreText);
      // Colors the label from its third character on
      moreSpan.setSpan(new ForegroundColorSpan(UtilsTheme.getAccentColor(getContext())), 2, moreText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Keeps maxLength + 1 characters. With the default of 170, a 200-character text becomes its
      // first 171 characters followed by the label.
      displayText = new SpannableStringBuilder(fullText, 0, maxLength + 1).append(moreSpan);
    } else {
      displayText = fullText;
    }

    bufferType = type;
    super.setText(getDisplayableText(), bufferType);
  }

  // Shows the text without replacing the stored full text
  private void setDisplayedText(CharSequence text, BufferType type) {
    super.setText(text, type);
  }
}
