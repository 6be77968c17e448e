/*
 * Runnable that hides a PictureLoadingView by shrinking a circular reveal centered on it, leaving
 * the view INVISIBLE whether or not it is attached.
 */
package com.normevio.views.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

public class PictureLoadingView$1 implements Runnable {

    public final PictureLoadingView view;

    public PictureLoadingView$1(PictureLoadingView pictureLoadingView) {
        this.view = pictureLoadingView;
    }

    @Override
    public void run() {

        int cxl = this.view.getMeasuredWidth() / 2;
        int cyl = this.view.getMeasuredHeight() / 2;
        // For a 200 by 200 view the circle is centered at (100, 100) and shrinks from radius 100
        // to 0 over 600 ms.
        int initialRadius = this.view.getWidth() / 2;

        if (this.view.isAttachedToWindow()) {

            Animator anim = ViewAnimationUtils.createCircularReveal(this.view, cxl, cyl, initialRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    PictureLoadingView$1.this.view.setVisibility(View.INVISIBLE);
                }
            });

            anim.setDuration(600);
            anim.start();

        } else {
            // A circular reveal cannot be started on a detached view, so the view is just hidden
            // directly.
            this.view.setVisibility(View.INVISIBLE);
        }

    }
}
