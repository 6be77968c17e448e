/*
 * Declares a banner with close, text and action views bound by ButterKnife, but builds and wires
 * none of them itself. Its only constructor gives the superclass a null context, and setListener
 * ignores its argument.
 */
package com.normevio.views.atoms;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.normevio.R;

public class BannerLargeView extends ConstraintLayout {

    @BindView(R.id.closeImgBtn)
    public ImageButton closeBtn;
    @BindView(R.id.txtVw)
    public TextView txtVw;
    @BindView(R.id.btn)
    public Button btn;

    /**
     * Passes a null context to the superclass; nothing is inflated or bound here.
     */
    protected BannerLargeView() {
        super(null);
    }

    /**
     * Declares no callbacks, so a listener has nothing to receive.
     */
    public interface Listener {

    }

    /**
     * Discards the given listener; no state changes.
     */
    public void setListener(Listener listener) {

    }

}
