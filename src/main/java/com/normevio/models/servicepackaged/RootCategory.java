/*
 * A root-level category with an icon; getType reports ROOT_CATEGORY_TYPE's ordinal, which is 2.
 */
package com.normevio.models.servicepackaged;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RootCategory extends Category {

    private String icon;

    @Override
    public int getType() {
        return PackageCategory.PackageType.ROOT_CATEGORY_TYPE.ordinal();
    }

}
