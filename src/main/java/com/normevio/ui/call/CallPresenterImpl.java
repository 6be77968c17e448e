/*
 * Presenter for the call screen: loadCallInfo stores the recipient, stoot and room ids and asks
 * the user repository to validate them, then placeCall asks for a token and hands it to the view
 * to dial. Two flags record that validation has finished and whether it passed, and placeCall does
 * nothing until both are true. The ids, flags and phone number survive recreation through @State,
 * and dispose cancels this instance's tagged repository work.
 */
package com.normevio.ui.call;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevio.R;
import com.normevio.repositories.ConfigRepository;
import com.normevio.repositories.UserRepository;
import com.normevio.repositories.callbacks.RepositoryExceptionCallback;
import com.normevio.repositories.exceptions.ApiException;
import com.normevio.views.base.BasePresenterViewImpl;

import icepick.State;

public class CallPresenterImpl extends BasePresenterViewImpl<CallView> implements CallPresenter {

    public UserRepository userRepository;
    public CallView callView;
    @State
    public String phoneNumber;
    public ConfigRepository configRepository;

    @State
    public boolean callCheck;
    @State
    public boolean callValid;
    @State
    public String recipientUserId;
    @State
    public String stootId;
    @State
    public String roomId;

    /**
     * The view must be a CallActivity, because the repository callbacks cast it to reach its
     * widgets and methods.
     */
    public CallPresenterImpl(CallView view, UserRepository userRepository, ConfigRepository configRepository) {
        super(view);
        this.callView = view;
        this.userRepository = userRepository;
        this.configRepository = configRepository;
    }

    @Override
    public void dispose() {
        // Both repositories track requests under the same instance tag, so each one is disposed by
        // that tag.
        configRepository.disposeTag(getOrCreateInstanceTag());
        userRepository.disposeTag(getOrCreateInstanceTag());
    }


    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void loadCallInfo(String recipientUserId, String stootId, String roomId) {
        this.recipientUserId = recipientUserId;
        this.stootId = stootId;
        this.roomId = roomId;

        // Both outcomes set callCheck, so after either one the check counts as done; only success
        // sets callValid, which placeCall also needs.
        userRepository.validateCompany(getOrCreateInstanceTag(), roomId, recipientUserId, new RepositoryExceptionCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                    callCheck = true;
                    callValid = true;

                    Context context = ((CallActivity) callView);
                    ((CallActivity) callView).phoneImgBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.button_circle_white));
                    int color = ContextCompat.getColor(context, R.color.colorTextPrimary);
                    ((CallActivity) callView).phoneImgBtn.setColorFilter(color);
                    ((CallActivity) callView).phoneImgBtn.setVisibility(View.VISIBLE);
                    ((CallActivity) callView).informationTxtVw.setVisibility(View.VISIBLE);
                    ((CallActivity) callView).titleErrorTxtVw.setVisibility(View.GONE);
                    ((CallActivity) callView).errorTxtVw.setVisibility(View.GONE);


            }

            @Override
            public void onError(final Exception exception) {
                // The exception is read as an ApiException to get the server's error message for
                // the view.
                callCheck = true;
                callValid = false;
                ((CallActivity) callView).showError(((ApiException) exception).getApiError().getErrorMessage());
            }
        });
    }

    @Override
    public void placeCall() {
        // Before validation finishes, or after it fails, a tap does nothing and no token is
        // requested.
        if(callCheck && callValid){
        userRepository.generateToken(getOrCreateInstanceTag(), stootId, roomId, recipientUserId, new RepositoryExceptionCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The token string is kept as the phone number, which getPhoneNumber then returns.
                phoneNumber  = s;
                ((CallActivity) callView).callPhone(s);
            }

            @Override
            public void onError(final Exception exception) {
                ((CallActivity) callView).showError((exception).getMessage());
            }
        });
        }
    }
}
