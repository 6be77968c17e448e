/*
 * Supplies the child views for a ViewSwitcher, which calls makeView for each child it creates.
 * kind 0 delegates to a feed card's own image switcher view. kind 1 builds a header TextView for
 * the wizard that fills its parent, sits at bottom start and auto-sizes its text uniformly,
 * choosing from preset sizes in sp.
 */
package ui.factory;

import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.widget.AutoSizeableTextView;

import com.appboy.ui.feed.view.BaseFeedCardView;
import com.normevio.R;
import com.normevio.ui.wizard.WizardHeaderActivity;

import java.util.Objects;

public final class ViewFactory implements ViewSwitcher.ViewFactory {

    /**
     * 0 for the feed card constructor and 1 for the wizard constructor. Any value other than 0
     * takes the TextView branch and casts source to WizardHeaderActivity.
     */
    public final int kind;

    public final Object source;

    @Override
    public View makeView() {
        View inflateView;
        switch (kind) {
            case 0:
                inflateView = ((BaseFeedCardView) source).createImageSwitcherView();
                break;
            default: {
                WizardHeaderActivity wizardHeaderActivity = (WizardHeaderActivity) source;
                int currentIndex = WizardHeaderActivity.INITIAL_INDEX;
                Objects.requireNonNull(wizardHeaderActivity);

                // create a new textview
                TextView textView = new TextView(wizardHeaderActivity.getApplicationContext());

                // Applies the text style through the Context-taking setTextAppearance form.
                textView.setTextAppearance(wizardHeaderActivity.getApplicationContext(), R.style.AppTheme_TextAppearance24Black);

                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.START | Gravity.BOTTOM);
                // On API 27 and up the platform TextView has the autosize methods. On older
                // versions autosize is applied only if the instance implements the AndroidX
                // AutoSizeableTextView interface, and otherwise the text keeps a fixed size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                } else {
                    if (textView instanceof AutoSizeableTextView) {
                        AutoSizeableTextView autoSizeableTextView = (AutoSizeableTextView) textView;
                        autoSizeableTextView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    }
                }

                // Reads the preset sizes from a resource array and treats them as sp. Uniform
                // autosizing then picks the largest preset that fits the view.
                int[] intArray = wizardHeaderActivity.getResources().getIntArray(R.array.wizard_header_text_sizes);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    textView.setAutoSizeTextTypeUniformWithPresetSizes(intArray, TypedValue.COMPLEX_UNIT_SP);
                } else {
                    if (textView instanceof AutoSizeableTextView) {
                        AutoSizeableTextView autoSizeableTextView = (AutoSizeableTextView) textView;
                        autoSizeableTextView.setAutoSizeTextTypeUniformWithPresetSizes(intArray, TypedValue.COMPLEX_UNIT_SP);
                    }
                }
                inflateView = textView;
                break;
            }
        }
        return inflateView;
    }

    public ViewFactory(BaseFeedCardView source) {
        this.kind = 0;
        this.source = source;
    }

    public ViewFactory(WizardHeaderActivity source) {
        this.kind = 1;
        this.source = source;
    }
}
