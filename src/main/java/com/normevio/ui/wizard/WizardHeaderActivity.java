/*
 * Wizard activity with a collapsing header. As the app bar scrolls, the header title's colour
 * fades between visible and transparent. The app bar collapses when the keyboard or the
 * call-to-action needs room and expands again when the keyboard hides. A text switcher carries the
 * header title, and a status text shows step progress. The offset listener lives from onStart to
 * onStop. isHeaderCollapsed records the last animated state so a fade starts only on a change.
 * isPortrait, read in onCreate, decides whether the bar may expand and which title the toolbar
 * shows.
 */
package com.normevio.ui.wizard;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.normevio.R;

import app.ui.listeners.ColorAnimatorListener;

import ui.factory.ViewFactory;

public abstract class WizardHeaderActivity extends WizardActivity implements AppBarLayout.OnOffsetChangedListener {
    public static final int INITIAL_INDEX = 0;

    @BindView(R.id.collapsingTlbLyt)
    public CollapsingToolbarLayout collapsingTlbLyt;
    @BindView(R.id.headerLyt)
    public ConstraintLayout headerLyt;
    @BindView(R.id.titleTxtSwh)
    public TextSwitcher headerTitleTxtSwh;
    @BindView(R.id.progressStatusTxtVw)
    public TextView progressStatusTxtVw;

    public boolean isHeaderCollapsed = false;
    public boolean isPortrait = true;
    public boolean isAppBarScrollable = true;


    /**
     * Collapsing fades from transparent to primary text colour and expanding does the reverse,
     * over 200 ms. The flag is set at once rather than when the fade ends, so repeated offset
     * callbacks do not restart it.
     */
    public void animateTitleColor(boolean isBeingCollapsed) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                isBeingCollapsed ? ContextCompat.getColor(getApplicationContext(), R.color.colorTextPrimaryTransparent) : ContextCompat.getColor(getApplicationContext(), R.color.colorTextPrimary),
                isBeingCollapsed ? ContextCompat.getColor(getApplicationContext(), R.color.colorTextPrimary) : ContextCompat.getColor(getApplicationContext(), R.color.colorTextPrimaryTransparent));
        colorAnimation.setDuration(200);
        colorAnimation.addUpdateListener(new ColorAnimatorListener(this));
        colorAnimation.start();

        isHeaderCollapsed = isBeingCollapsed;
    }

    @Override
    public void setNavigationVisible(boolean isVisible) {
        // Skipped until the app bar is bound.
        if (appBarLyt != null) {
            isAppBarScrollable = isVisible;
            // In landscape the bar is always collapsed, whatever visibility is asked for; the
            // requested value is still kept in isAppBarScrollable.
            appBarLyt.setExpanded(isPortrait && isVisible, true);
        }
    }

    @Override
    public int getTopInset() {
        // Reads 0 before the header has been laid out.
        return headerLyt.getHeight();
    }

    @Override
    public void onKeyboardHidden() {
        keyboardOpen = false;

        if (currentFragment != null)
            currentFragment.onCleared2();

        setNavigationVisible(true);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight, boolean isHeightReliable) {
        keyboardOpen = true;
        if (currentFragment != null)
            currentFragment.onBeforeSubmit();

        // If the keyboard height is unreliable, the app bar is left as it is.
        if (isHeightReliable)
            setNavigationVisible(false);
    }

    @Override
    public void onCtaObscured() {
        if (currentFragment != null)
            currentFragment.onBeforeSubmit();

        // setNavigationVisible(false) clears isAppBarScrollable, so repeated obscured calls do not
        // collapse again.
        if (isAppBarScrollable)
            setNavigationVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set and bound before any view field is used below.
        setContentView(R.layout.activity_wizard);
        ButterKnife.bind(this);

        updateCta(R.string.next, false);
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        loadingView.setVisibility(View.GONE);

        headerTitleTxtSwh.setFactory(new ViewFactory(this));
        Animation in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_in_fade_in);
        Animation out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_out_fade_out);
        headerTitleTxtSwh.setInAnimation(in);
        headerTitleTxtSwh.setOutAnimation(out);

        // With animated false only the bar is updated; the status text is left unchanged.
        updateProgress(0, 0, false);
        // super.setupToolbar is called by name to skip this class's override, which would also
        // fade the title; the fade follows explicitly.
        super.setupToolbar();
        animateTitleColor(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 is fully expanded and an offset equal to the scroll range is fully collapsed.
        // Between the two, the title turns transparent again only when offset × 1.3 ≤ range.
        // Example with range 200: offset -150 gives 195 and reverts; -160 gives 208 and does not,
        // leaving a gap before a flip back.
        if (verticalOffset == 0) {
            if (isHeaderCollapsed)
                animateTitleColor(false);
        } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            if (!isHeaderCollapsed)
                animateTitleColor(true);
        } else if (Math.abs(verticalOffset) * 1.3 <= appBarLayout.getTotalScrollRange()) {
            if (isHeaderCollapsed)
                animateTitleColor(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        appBarLyt.addOnOffsetChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        appBarLyt.removeOnOffsetChangedListener(this);
    }

    @Override
    public void updateProgress(int startIndex, int newIndex, boolean animated) {
        animateProgress(startIndex, newIndex, animated);

        if (animated && progressStatusTxtVw != null) {
            // Progress text is taken for startIndex, not newIndex, and a negative value hides the
            // text.
            int displayValue = presenter.getStepProgress(startIndex);
            if (displayValue >= 0) {
                progressStatusTxtVw.setText(getString(R.string.wizard_progress, displayValue));
                progressStatusTxtVw.setVisibility(View.VISIBLE);
            } else
                progressStatusTxtVw.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateBackNavigation(String backNavTxt, String currentTitleTxt, boolean animated) {
        // Portrait shows the current title, with null becoming ""; landscape shows the
        // back-navigation text instead.
        if (isPortrait) {
            if (currentTitleTxt == null)
                currentTitleTxt = "";

        } else {

            currentTitleTxt = backNavTxt != null ? backNavTxt : "";
        }

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(currentTitleTxt);
        else if (toolbar != null)
            toolbar.setTitle(backNavTxt);

        // setText plays the in and out animations set in onCreate, while setCurrentText swaps the
        // text without them.
        if (animated)
            headerTitleTxtSwh.setText(backNavTxt);
        else
            headerTitleTxtSwh.setCurrentText(backNavTxt);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        // Each toolbar setup resets the title to its expanded colour.
        animateTitleColor(false);
    }

}
