/*
 * Abstract image block that shows a static image or a Lottie animation with an optional title text
 * and a subtitle text. Subclasses pick the layout through getLayout, which the constructor
 * inflates and binds. Styled attributes can supply an image and both texts at inflation time, and
 * the setters update them later. Every text setter sends the parameter called subtitle to
 * imageTitleTxtVw and the one called title to imageSubtitleTxtVw.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.normevio.R;
import com.normevio.utils.UtilsView;

/**
 * getLayout is called from this constructor before subclass field initializers run, so it must
 * return a value that needs no subclass state.
 */
public abstract class BaseImageViewWithSubtitle extends ConstraintLayout {

    @BindView(R.id.baseImgVw)
    public LottieAnimationView baseImgVw;
    /**
     * Nullable because a subclass layout may leave out the title view; every write to it checks
     * for null first.
     */
    @Nullable @BindView(R.id.imageTitleTxtVw)
    public TextView imageTitleTxtVw;
    @BindView(R.id.imageSubtitleTxtVw)
    public TextView imageSubtitleTxtVw;

    public BaseImageViewWithSubtitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayout(), this);
        ButterKnife.bind(this);

        // Index 0 is the image resource, -1 when absent; indices 1 and 2 are texts, and empty text
        // counts as null so the helpers hide those views.
        if (attrs != null && context != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseImageViewWithSubtitle, -1, 0);
            try {
                int imageId = array.getResourceId(0, -1);
                CharSequence sequence = array.getText(1);

                String subtitle = sequence != null && !sequence.toString().isEmpty() ? sequence.toString() : null;
                CharSequence txt2 = array.getText(2);
                String title = txt2 != null && !txt2.toString().isEmpty() ? txt2.toString() : null;
                // Attribute 1 ends up in the title view and attribute 2 in the subtitle view,
                // following setImageContent's routing.
                setImageContent(imageId, subtitle, title);

            } finally {
                array.recycle();
            }
        }
    }

    public abstract int getLayout();

    /**
     * Writes imageSubtitleTxtVw, the same view that receives the title parameter of
     * setImageContent.
     */
    public void setSubtitle(String subtitle) {
        UtilsView.setTextOrHide(imageSubtitleTxtVw, subtitle);
    }

    /**
     * A rejected image id hides the image view, and null texts hide their text views.
     */
    public void setImageContent(int image, String subtitle, String title) {
        UtilsView.setImageResourceOrHide(baseImgVw, image);
        if (imageTitleTxtVw!=null) UtilsView.setTextOrHide(imageTitleTxtVw, subtitle);
        UtilsView.setTextOrHide(imageSubtitleTxtVw, title);
    }

    public void setImageContentWithIcon(int image, String subtitle, String title, boolean check) {
        UtilsView.setImageResourceOrHide(baseImgVw, image);
        if (imageTitleTxtVw!=null) UtilsView.setTextOrHide(imageTitleTxtVw, subtitle);
        UtilsView.setTextOrHide(imageSubtitleTxtVw, title);
        if (check) {
            // Adds a drawable to the right side of the subtitle view; a false check leaves any
            // drawable set earlier in place.
            imageSubtitleTxtVw.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231015, 0);
        }
    }

    /**
     * The animation is loaded by name through setAnimation(String); without activation, progress 1
     * shows its last frame with no playback.
     */
    public void setAnimatedContent(String animation, String subtitle, String title, boolean activateAnimation) {
        baseImgVw.setAnimation(animation);
        if (activateAnimation) {
            baseImgVw.playAnimation();
        } else {
            baseImgVw.setProgress(1);
        }

        if (imageTitleTxtVw!=null) UtilsView.setTextOrHide(imageTitleTxtVw, subtitle);
        UtilsView.setTextOrHide(imageSubtitleTxtVw, title);
    }
}
