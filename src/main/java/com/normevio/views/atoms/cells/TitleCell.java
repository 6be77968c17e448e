/*
 * Cell showing only a title styled with the 17 Light appearance. Padding, the hidden image and the
 * hidden description come from BaseCell.
 */
package com.normevio.views.atoms.cells;

import android.content.Context;

import com.normevio.R;

/** TitleCell contains a title text view.
 *
 */
public class TitleCell extends BaseCell {

    public TitleCell(Context context) {
        super(context);
    }

    @Override
    public int getTitleTextAppearance() {
        return R.style.AppTheme_TextAppearance17Light;
    }
}
