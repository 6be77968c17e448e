/*
 * Overlay that shows a progress spinner on top of a colored filter and fades the filter in or out
 * when loading is toggled. The constructor inflates and binds the layout, resolves the transparent
 * and loading colors and tints the spinner with the theme accent color. setLoading delegates to
 * setLoadingAnimation, which cancels any running color animator and replaces it in
 * backgroundColorAnimator.
 */
package com.normevio.views.custom;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.utils.UtilsTheme;

public class LoadingView extends ConstraintLayout {

    @BindView(R.id.loadingFilterFrameLyt)
    public View loadingFilter;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    public int transparentColor;
    public int loadingColor;

    private ValueAnimator backgroundColorAnimator;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_loading_filter, this);
        ButterKnife.bind(this, this);

        transparentColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
        // The default loading color; a LoadingView attribute at index 0 in the layout overrides it
        // below.
        loadingColor = ContextCompat.getColor(getContext(), R.color.colorBackgroundLoadingDark);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingView);
            loadingColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.colorBackgroundLoadingDark));
            a.recycle();
        }

        int progressAccentColor = UtilsTheme.getAccentColor(getContext());
        progressBar.getIndeterminateDrawable().setColorFilter(progressAccentColor, PorterDuff.Mode.SRC_IN);
    }

    public void setLoading(boolean isLoading) {
        setLoadingAnimation(isLoading);
    }

    public void setLoadingAnimation(final boolean visible) {
        if (backgroundColorAnimator != null) {
            // Cancelling first matters: a cancelled animator still fires onAnimationEnd, so an
            // earlier hide would otherwise set GONE after the visibility chosen below.
            backgroundColorAnimator.cancel();
        }
        setVisibility(visible ? View.VISIBLE : View.GONE);

        backgroundColorAnimator = new ValueAnimator();
        // Showing runs from transparentColor to loadingColor and hiding the reverse; ArgbEvaluator
        // interpolates the channels so the filter background changes gradually over the 100 ms set
        // below.
        backgroundColorAnimator.setIntValues(visible ? transparentColor : loadingColor, visible ? loadingColor : transparentColor);
        backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
        backgroundColorAnimator.addUpdateListener(animation -> loadingFilter.setBackgroundColor((int) animation.getAnimatedValue()));
        backgroundColorAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide ends in GONE; a show leaves the view visible once the filter reaches
                // loadingColor.
                if (!visible) {
                    setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        backgroundColorAnimator.setDuration(100);
        backgroundColorAnimator.start();
    }
}
