/*
 * The basic package model: Gson accepts its id under either "id" or "package_id". Category and
 * RootCategory extend it and override getType and the has… methods. For the base class itself,
 * those report a package with packages but no subcategories or root categories.
 */
package com.normevio.models.servicepackaged;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.PriceRange;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class PackageCategory implements Serializable {

    private static final String HIGH_REGULATION = "high";

    public static final String ROOT_CATEGORY_ID = "root_categories";
    public static final String STATE_REMOVED = "removed";
    public static final String STATE_ACTIVE = "active";

    @SerializedName(value = "id", alternate = {"package_id"})
    private String id;
    private String name;
    @SerializedName("friendly_id")
    private String friendlyId;
    @SerializedName("price_range")
    private PriceRange priceRange;
    private String state;
    private String color;
    @Getter(AccessLevel.NONE)
    private String regulation;
    @SerializedName("root_id")
    private String rootId;
    @Getter(AccessLevel.NONE)
    private boolean insurance = true;
    @Getter(AccessLevel.NONE)
    private PackagePresentation presentation;
    @SerializedName("wizard_id")
    private String wizardId;
    private boolean lead;

    public PackageCategory(String id, String state) {
        this.id = id;
        this.state = state;
    }

    public int getType() {
        // Callers receive an ordinal, not the enum itself, so here the value is 0.
        return PackageType.PACKAGE_TYPE.ordinal();
    }

    public boolean hasCategories() {
        return false;
    }

    public boolean hasPackages() {
        return true;
    }

    public boolean hasRootCategories() {
        return false;
    }

    public String getPluralJobName() {
        // Returns null when either the presentation or its job is absent.
        return presentation == null || presentation.getJob() == null ? null : presentation.getJob().getPlural();
    }

    public String getSingularJobName() {
        return presentation == null || presentation.getJob() == null ? null : presentation.getJob().getSingular();
    }

    public boolean isInsuredPackage() {
        return insurance;
    }

    public boolean isRegulated() {
        // Only the exact, case-sensitive value "high" counts, so a null regulation is not
        // regulated.
        return HIGH_REGULATION.equals(regulation);
    }

    /**
     * getType in all three classes returns these ordinals, so reordering the constants changes the
     * ints that callers compare against.
     */
    public enum PackageType {
        PACKAGE_TYPE,
        CATEGORY_TYPE,
        ROOT_CATEGORY_TYPE
    }
}
