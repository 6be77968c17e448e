/*
 * Wizard page that answers a from/to itinerary question. An ItineraryInputView holds a departure
 * field and a destination field, and edits arrive here through this fragment acting as its
 * ItineraryEditListener. A SearchAddress helper lists predictions in the recycler. A chosen
 * prediction goes to the departure or destination side depending on the helper's searchIndex. It
 * is written into the answer with coordinates and shown through setFromAddressView or
 * setToAddressView. The listener's next button is enabled before submit and disabled on
 * onCleared2.
 */
package com.normevio.ui.wizard.questionFragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.models.UserAddress;
import com.normevio.models.wizard.answer.AnswerItinerary;
import com.normevio.models.wizard.question.QuestionItinerary;
import com.normevio.module.location.SearchAddress;
import com.normevio.views.atoms.ItineraryInputView;

public class ItineraryFragment extends WizardFragment<AnswerItinerary, QuestionItinerary> implements ItineraryInputView.ItineraryEditListener, SearchAddress.ResultListener {

    @BindView(R.id.itineraryInputView)
    public ItineraryInputView itineraryInputView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public SearchAddress searchAddress;

    public static final int DEFAULT_INDEX = 0;


    @Override public int getFragmentLayout() {
        return R.layout.fragment_wizard_itinerary;
    }

    @Override public void setupInput() {

        // The helper is built only while attached to an activity and uses the application context;
        // later uses check searchAddress for null.
        if (getActivity() != null && getActivity() != null)
            searchAddress = new SearchAddress(getActivity().getApplicationContext(), false, recyclerView, this);

        String fromCaption = question.getFromCaption();
        String toCaption = question.getToCaption();
        itineraryInputView.editTextFrom.setHint(fromCaption);
        itineraryInputView.editTextTo.setHint(toCaption);
        itineraryInputView.setItineraryEditListener(this);

        // Each side is restored with its own validity flag, so one address can show as confirmed
        // while the other does not.
        if (question.hasAnswer()) {
            setFromAddressView(currentAnswer().getFromAddress(), currentAnswer().isFromAddressValid());
            setToAddressView(currentAnswer().getToAddress(), currentAnswer().isToAddressValid());
        }
    }

    @Override
    public void onBeforeSubmit() {
        if (listener != null) {
            listener.setNextEnabled(true);
        }
    }

    @Override
    public void onAddressSelected(UserAddress userAddress) {
        // search index 0 is the departure field, anything else the destination
        if (searchAddress != null && searchAddress.searchIndex != null && searchAddress.searchIndex == 0) {
            setFromAddressView(userAddress.getAddressLine(), true);
            currentAnswer().setFromAddress(userAddress.getAddressLine(), userAddress.getLatitude(), userAddress.getLongitude());
        }else{
            setToAddressView(userAddress.getAddressLine(), true);
            currentAnswer().setToAddress(userAddress.getAddressLine(), userAddress.getLatitude(), userAddress.getLongitude());
        }
        checkAnswer();
    }

    /**
     * Shows an address in the departure field and marks it valid when isSelected is true. The
     * clear button appears only for non-empty text. For a confirmed selection, fromWatcher is
     * removed before setText and re-added afterwards, so the watcher never sees this text, and
     * focus moves through focusActiveField. For unconfirmed text, the field takes focus and the
     * cursor goes to the end. For example, "abcd" gives selection 4 and null gives 0.
     */
    public final void setFromAddressView(String address, boolean isSelected){
        itineraryInputView.setFromViewValid(isSelected);
        itineraryInputView.clearFromBtn.setVisibility(address != null && !address.isEmpty() ? View.VISIBLE : View.GONE);
        if (isSelected)
            itineraryInputView.editTextFrom.removeTextChangedListener(itineraryInputView.fromWatcher);
        itineraryInputView.editTextFrom.setText(address);

        if(isSelected){
            itineraryInputView.focusActiveField();
        }else{
            if (!itineraryInputView.editTextFrom.hasFocus())
                itineraryInputView.editTextFrom.requestFocus();
            itineraryInputView.editTextFrom.setSelection(address != null ? address.length() : 0);
        }

        // This must stay paired with the removal above; without it the field would keep running
        // without its watcher.
        if (isSelected)
            itineraryInputView.editTextFrom.addTextChangedListener(itineraryInputView.fromWatcher);
    }

    /**
     * Mirrors setFromAddressView for the destination field, using setToViewValid, clearToBtn and
     * toWatcher the same way. The watcher is again removed and re-added only around a confirmed
     * selection.
     */
    public final void setToAddressView(String address, boolean isSelected){
        itineraryInputView.setToViewValid(isSelected);
        itineraryInputView.clearToBtn.setVisibility(address != null && !address.isEmpty() ? View.VISIBLE : View.GONE);
        if (isSelected)
            itineraryInputView.editTextTo.removeTextChangedListener(itineraryInputView.toWatcher);
        itineraryInputView.editTextTo.setText(address);
        if(isSelected){
            itineraryInputView.focusActiveField();
        }else{
            if (!itineraryInputView.editTextTo.hasFocus())
                itineraryInputView.editTextTo.requestFocus();
            itineraryInputView.editTextTo.setSelection(address != null ? address.length() : 0);
        }
        if (isSelected)
            itineraryInputView.editTextTo.addTextChangedListener(itineraryInputView.toWatcher);
    }

    @Override
    public void onSearchComplete() {
    }

    @Override
    public void onError2() {
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
    }

    @Override
    public void onCleared2() {
        if(listener != null){
            listener.setNextEnabled(false);
        }
    }
}
