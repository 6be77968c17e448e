/*
 * Contract the cancel screen relies on: it stores the demand id, package id, origin and reason
 * list, and deletes a demand by id.
 */
package com.normevio.ui.demand.cancel;

import com.normevio.models.CancelReason;
import com.normevio.views.base.BasePresenter;

import java.util.ArrayList;

public interface DemandCancelPresenter extends BasePresenter {

    void setDemandId(String demandId);

    void deleteDemand(String demandId);

    String getDemandId();

    void setReasons(ArrayList<CancelReason> arrayList);

    ArrayList<CancelReason> getReasons();

    String getPackageId();

    void setPackageId(String packageId);

    void setOrigin(String origin);

    String getOrigin();
}
