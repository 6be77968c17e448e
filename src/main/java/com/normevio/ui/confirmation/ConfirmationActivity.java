/*
 * Base screen for confirmation pages: subclasses supply the title and subtitle resources and
 * decide what confirming and going back do. On first creation the root is hidden, then revealed
 * with a circular animation and a Lottie animation once layout has measured it. On recreation from
 * saved state that reveal is skipped. The toolbar home button and the system back button both
 * route to navigateBack.
 */
package com.normevio.ui.confirmation;

import android.animation.Animator;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.normevio.R;
import com.normevio.views.base.BaseActivity;
import com.normevio.views.listeners.OnSingleClickListener;

/**
 * Abstract activity supposed to be inherited by all confirmation page activities
 */
public abstract class ConfirmationActivity extends BaseActivity {

    @BindView(R.id.rootLayout) public ConstraintLayout rootLayout;
    @BindView(R.id.subtitleTxtVw) public TextView subtitleTxtVw;
    @BindView(R.id.coordinatorLyt) public CoordinatorLayout coordinatorLyt;
    @BindView(R.id.titleTxtVw) public TextView titleTxtVw;
    @BindView(R.id.thumb_animation) public LottieAnimationView thumbAnimationView;
    @BindView(R.id.confirm_button) public Button confirmBtn;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_stoot_creation);
        ButterKnife.bind(this);

        titleTxtVw.setText(getTitleRes());
        subtitleTxtVw.setText(getSubtitleRes());

        // Only a fresh start animates; with saved state the root is not hidden and no reveal runs.
        if (savedInstanceState == null) {
            rootLayout.setVisibility(View.INVISIBLE);

            final ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                // The reveal needs the measured size, which is zero before the first layout pass,
                // so it waits for that pass.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        circularRevealActivity();
                        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
                        if (viewTreeObserver.isAlive()) {
                            // Removing the listener after its first call keeps later layout passes
                            // from starting the reveal again.
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }

        }

        confirmBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                onConfirmClicked();
            }
        });
    }

    public abstract void navigateBack();

    public abstract void onConfirmClicked();

    public abstract int getSubtitleRes();

    public abstract int getTitleRes();

    private void circularRevealActivity() {
        int cx = rootLayout.getMeasuredWidth() / 2;
        int cy = rootLayout.getMeasuredHeight() / 2;

        // The circle grows from the centre to the larger side. For example, a 1080x1920 root
        // starts at (540, 960) and ends at radius 1920, beyond the half-diagonal of about 1101, so
        // the corners are covered.
        float finalRadius = Math.max(rootLayout.getWidth(), rootLayout.getHeight());

        Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, cx, cy, 0, finalRadius);
        circularReveal.setDuration(1000);

        // make the view visible and start the animation
        rootLayout.setVisibility(View.VISIBLE);
        // The view is made visible just before the animation starts, since onCreate set it
        // invisible and the animation clips it to the growing circle.
        circularReveal.start();

        //SHOW LOTTIE ANIMATION
        thumbAnimationView.playAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

@Override
    public void onBackPressed() {
        // Back is handed to the subclass instead of the default finish, so each page decides where
        // back leads.
        navigateBack();
    }
}
