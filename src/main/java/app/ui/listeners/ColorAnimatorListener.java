/*
 * Updates a color on each animation frame, with the target chosen by the constructor that was
 * used. For a wizard header activity it sets the toolbar title color. For a loading view it sets
 * the loading filter's background color.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;

import com.normevio.ui.wizard.WizardActivity;
import com.normevio.ui.wizard.WizardHeaderActivity;
import com.normevio.views.custom.LoadingView;

public final class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final Object target;

    public ColorAnimatorListener(WizardHeaderActivity activity) {
        super();
        kind = 0;
        this.target = activity;
    }

    public ColorAnimatorListener(LoadingView loadingView) {
        super();
        kind = 1;
        this.target = loadingView;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is cast to Integer in both branches, so the animator must produce
        // Integer values, such as an ARGB or int animator.
        switch (kind) {
            case 0:
                WizardActivity activity = (WizardHeaderActivity) target;
                activity.toolbar.setTitleTextColor((Integer)valueAnimator.getAnimatedValue());
                break;
            default:
                LoadingView loadingView = (LoadingView) target;
                loadingView.loadingFilter.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
                break;
        }
    }
}
