/*
 * Implements the local user source by forwarding each call to one of two caches: apply info goes
 * to the supplier cache, and every skill and field-of-expertise call goes to the skills cache. No
 * method changes its arguments or results; the Single and Observable returned are the caches' own.
 */
package com.normevio.datasources.sources.users;

import com.normevio.data.model.local.supplier.apply.ApplyInfoLocalData;
import com.normevio.datasources.services.cacheservices.SkillsCacheService;
import com.normevio.datasources.services.cacheservices.SupplierCacheService;
import com.normevio.models.FieldOfExpertise;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class UserLocalSource implements UserSource.Local {
    public SkillsCacheService skillsCache;
    public SupplierCacheService supplierCache;

    public UserLocalSource(SkillsCacheService skillsCache, SupplierCacheService supplierCache) {
        this.skillsCache = skillsCache;
        this.supplierCache = supplierCache;
    }

    @Override
    public void saveApplyInfo(ApplyInfoLocalData applyInfo) {
        supplierCache.setApplyInfo(applyInfo);
    }

    @Override
    public void saveSkill(String category, boolean isActive) {
        // saveSkill calls setSkillSelected, while updateSkill calls setSkillActive with the same
        // arguments, so the two methods change different cache state.
        skillsCache.setSkillSelected(category, isActive);
    }

    @Override
    public Single<ApplyInfoLocalData> getApplyInfo() {
        return supplierCache.getApplyInfo();
    }

    @Override
    public void clearCachedFieldsOfExpertise() {
        // Clears the whole skills cache through clear(), which covers more than the fields list.
        skillsCache.clear();
    }

    @Override
    public void saveFieldsOfExpertise(List<FieldOfExpertise> fields) {
        skillsCache.cacheFieldsOfExpertise(fields);
    }

    @Override
    public void updateSkill(String category, boolean isActive) {
        skillsCache.setSkillActive(category, isActive);
    }

    @Override
    public void removeSkill(String category) {
        skillsCache.removeSkill(category);
    }

    @Override
    public Observable<List<FieldOfExpertise>> observeFieldsOfExpertise() {
        // Returns the cache's stream for watching the list, whereas getCachedFieldsOfExpertise
        // returns a single read.
        return skillsCache.observeFieldsOfExpertise();
    }

    @Override
    public Single<List<FieldOfExpertise>> getCachedFieldsOfExpertise() {
        return skillsCache.getFieldsOfExpertise();
    }

}
