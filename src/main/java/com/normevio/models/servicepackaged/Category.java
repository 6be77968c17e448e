/*
 * A node in the package tree that can hold package, subcategory and root-category arrays. Each
 * has… method is true only when its array is non-null and non-empty, and getType reports
 * CATEGORY_TYPE's ordinal, which is 1.
 */
package com.normevio.models.servicepackaged;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.workingzone.WorkingZoneConfig;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Category extends PackageCategory {

    private PackageCategory[] packages;
    private Category[] categories;
    @Setter(AccessLevel.NONE)
    @SerializedName("working_zone")
    private WorkingZoneConfig workingZoneConfig;
    private RootCategory[] rootCategories;

    @Override
    public int getType() {
        return PackageType.CATEGORY_TYPE.ordinal();
    }

    @Override
    public boolean hasCategories() {
        return categories != null && categories.length > 0;
    }

    @Override
    public boolean hasPackages() {
        return packages != null && packages.length > 0;
    }

    @Override
    public boolean hasRootCategories() {
        return rootCategories != null && rootCategories.length > 0;
    }

}
