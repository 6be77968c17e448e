/*
 * Holder for root-category rows; the adapter casts to this type to reach the
 * ChoiceRootCategoryView and set its icon.
 */
package com.normevio.ui.wizard.choices;

import com.normevio.views.custom.wizards.ChoiceRootCategoryView;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

public class RootCategoryVH extends ChoiceVH {

    public RootCategoryVH(ChoiceRootCategoryView itemView, OnRecyclerViewClickListener listener) {
        super(itemView, listener);
    }
}
