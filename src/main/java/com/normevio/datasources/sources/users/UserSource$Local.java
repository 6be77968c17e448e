/*
 * Declares the local user store contract: void writes for apply info, skills and fields of
 * expertise, plus Rx reads, where a Single gives one lookup and an Observable lets callers watch
 * the fields list.
 */
package com.normevio.datasources.sources.users;

import com.normevio.data.model.local.supplier.apply.ApplyInfoLocalData;
import com.normevio.models.FieldOfExpertise;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface UserSource$Local {
    void saveApplyInfo(ApplyInfoLocalData applyInfo);

    void saveSkill(String category, boolean isA);

    void updateSkill(String category, boolean isActive);

    void removeSkill(String category);

    Single<ApplyInfoLocalData> getApplyInfo();

    void clearCache();

    void saveFieldsOfExpertise(List<FieldOfExpertise> fields);

    Observable<List<FieldOfExpertise>> observeFieldsOfExpertise();

    Single<List<FieldOfExpertise>> getFieldsOfExpertise();
}
