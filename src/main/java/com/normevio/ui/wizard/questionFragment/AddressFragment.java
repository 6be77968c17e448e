/*
 * Wizard page that answers a location question. Text typed into the address input is stored in the
 * current answer and passed to a SearchAddress helper, which lists predictions in the recycler.
 * Choosing a prediction writes its address line and coordinates into the answer. setupInput wires
 * the input and the helper and restores any existing answer. Clearing removes the answer and its
 * predictions, and the inherited listener's next button is enabled before submit and disabled on
 * onCleared2.
 */
package com.normevio.ui.wizard.questionFragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.normevio.R;
import com.normevio.models.UserAddress;
import com.normevio.models.wizard.answer.AnswerLocation;
import com.normevio.models.wizard.question.QuestionLocation;
import com.normevio.module.location.SearchAddress;
import com.normevio.views.atoms.AddressInputView;

public class AddressFragment extends WizardFragment<AnswerLocation, QuestionLocation> implements AddressInputView.AddressEditListener, SearchAddress.ResultListener {

    @BindView(R.id.addressInputView)
    public AddressInputView addressInputView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public static final int DEFAULT_INDEX = 0;
    public SearchAddress searchAddress;

    @Override public int getFragmentLayout() {
        return R.layout.fragment_wizard_address;
    }

    @Override public void setupInput() {
        addressInputView.setTextHint(question.getCaption());
        addressInputView.setAddressEditListener(this);

        // The helper is only created while the fragment is attached to an activity and uses the
        // application context, so every later use of searchAddress checks it for null.
        if (getActivity() != null)
            searchAddress = new SearchAddress(getActivity().getApplicationContext(), false, recyclerView, this);

        if (question.hasAnswer()) {
            addressInputView.setAddress(currentAnswer().getAddress(), currentAnswer().isValid());
        }
    }

    @Override public void onBeforeSubmit() {
        if (listener != null) {
            listener.setNextEnabled(true);
        }
    }

    @Override
    public void onEditActivated() {
    }

    @Override
    public void onAddressSelected(UserAddress userAddress) {
        addressInputView.setAddress(userAddress.getAddressLine(), true);
        // The chosen prediction's coordinates replace the 0,0 written while the user was still
        // typing.
        currentAnswer().setAddress( userAddress.getAddressLine(), userAddress.getLatitude(), userAddress.getLongitude());
        checkAnswer();
    }

    @Override
    public void onAddressSelected(String address) {
        // Typed text is kept with latitude and longitude 0 until a prediction is chosen; null or
        // empty text is still stored but starts no search.
        currentAnswer().setAddress(address, 0, 0);
        if (searchAddress != null && address != null && !address.isEmpty())
            searchAddress.search(address, -1);
    }

    @Override
    public void onCleared() {
        if (searchAddress != null)
            searchAddress.clearPredictions();
        // The answer is removed before checkAnswer so the check sees the question as unanswered.
        question.removeAnswer();
        checkAnswer();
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
        if(listener!=null){
            listener.setNextEnabled(false);
        }
    }
}
