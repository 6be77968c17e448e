package ui.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.normevio.views.custom.PictureLoadingView;

/**
 * Shows a circular reveal on a PictureLoadingView, either the loading state or the retry state.
 * Meant to be posted, so it runs once the view has been measured.
 */
public final class PictureRevealRunnable implements Runnable {

    public final int mode;

    public final PictureLoadingView view;

    @Override
    public void run() {
        // Mode 0 shows the loading state. Every other value shows the retry state.
        switch (mode) {
            case 0:
                pictureIsLoading(view);
                break;
            default:
                pictureIsUnavailable(view);
                break;
        }
    }

    /**
     * Launch animation "picture failed to load" on {@link PictureLoadingView}
     *
     * @param view the view to animate
     */
    private static void pictureIsUnavailable(final PictureLoadingView view) {

        view.pictureView.setImageDrawable(view.retryDrawable);
        view.progressBar.setVisibility(View.GONE);
        // Centre and radius come from the view's current size. For a 200x100 view the centre is
        // (100, 50) and the final radius is 100.
        int cx = view.getMeasuredWidth() / 2;
        int cy = view.getMeasuredHeight() / 2;

        // get the final radius for the clipping circle
        int finalRadius = Math.max(view.getWidth(), view.getHeight()) / 2;

        // The view is made visible before the attach check, so a detached view still appears, just
        // without animation. A circular reveal needs a view that is attached to a window.
        view.setVisibility(View.VISIBLE);
        // create the animator for this view (the start radius is zero)
        if (view.isAttachedToWindow()) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view,
                cx,
                cy,
                0,
                finalRadius);
            // The retry reveal runs in 200 ms, shorter than the 600 ms loading reveal.
            anim.setDuration(200L);
            // start the animation
            anim.start();
        }

    }

    /**
     * Launch animation "picture is being loaded" on {@link PictureLoadingView}
     *
     * @param view the view to animate
     */
    private static void pictureIsLoading(final PictureLoadingView view) {

        // The cancel icon and a visible progress bar together make up the loading state. The retry
        // state swaps both.
        view.pictureView.setImageDrawable(view.cancelDrawable);
        view.progressBar.setVisibility(View.VISIBLE);

        // get the center for the clipping circle
        int cx = view.getMeasuredWidth() / 2;
        int cy = view.getMeasuredHeight() / 2;

        // get the final radius for the clipping circle
        int finalRadius = Math.max(view.getWidth(), view.getHeight()) / 2;

        view.setVisibility(View.VISIBLE);

        // create the animator for this view (the start radius is zero)
        if (view.isAttachedToWindow()) {
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
            anim.setDuration(600L);
            // start the animation
            anim.start();
        }

    }

    public PictureRevealRunnable(PictureLoadingView view, int mode) {
        this.mode = mode;
        this.view = view;
    }
}
