/*
 * The horizontal variant of BaseImageViewWithSubtitle; it differs only in returning
 * view_imageview_with_subtitle_horizontal from getLayout.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.util.AttributeSet;

import com.normevio.R;

public class ImageViewWithSubtitleHorizontal extends BaseImageViewWithSubtitle {

  public ImageViewWithSubtitleHorizontal(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public int getLayout() {
    return R.layout.view_imageview_with_subtitle_horizontal;
  }
}
