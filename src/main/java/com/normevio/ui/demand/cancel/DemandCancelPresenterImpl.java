/*
 * Holds the cancel screen's data and runs the delete request. The activity fills the four @State
 * fields through the setters, and those fields are saved and restored across recreation.
 * deleteDemand shows the loading bar and calls the repository under this instance's tag. On
 * success it hides the bar and finishes the activity with RESULT_OK; on error it only hides the
 * bar. dispose releases work registered under the same tag.
 */
package com.normevio.ui.demand.cancel;

import android.app.Activity;

import com.normevio.models.CancelReason;
import com.normevio.repositories.StootRepository;
import com.normevio.repositories.callbacks.RepositoryExceptionCallback;
import com.normevio.views.base.BasePresenterViewImpl;

import icepick.State;

import java.util.ArrayList;

import retrofit2.Response;

public class DemandCancelPresenterImpl extends BasePresenterViewImpl implements DemandCancelPresenter {

    private DemandCancelView view;
    private StootRepository repository;
    @State
    ArrayList<CancelReason> reasonArrayList;
    @State
    String demandId;

    @State
    String origin;

    @State
    String packageId;

    public DemandCancelPresenterImpl(DemandCancelView view, StootRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }


    @Override
    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }


    @Override
    public void deleteDemand(String demandId) {
        ((DemandCancelActivity) view).setLoading(true);
        // Sends the repository's declineProposition call with the given demand id, tagged so that
        // dispose can release it.
        repository.declineProposition(getOrCreateInstanceTag(), demandId, new RepositoryExceptionCallback() {
            @Override
            public void onError(Exception e) {
                ((DemandCancelActivity) view).setLoading(false);
            }

            @Override
            public void onSuccess(Object object) {

                Response<Object> response = (Response<Object>) object;
                ((DemandCancelActivity) view).setLoading(false);
                ((DemandCancelActivity) view).setResult(Activity.RESULT_OK);
                ((DemandCancelActivity) view).finish();
            }
        });
    }

    @Override
    public void dispose() {
        repository.disposeTag(getOrCreateInstanceTag());
    }

    @Override
    public String getDemandId() {
        return demandId;
    }

    @Override
    public void setReasons(ArrayList<CancelReason> arrayList) {
        reasonArrayList = arrayList;
    }

    @Override
    public ArrayList<CancelReason> getReasons() {
        return reasonArrayList;
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    @Override
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @Override
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public String getOrigin() {
        return origin;
    }
}
