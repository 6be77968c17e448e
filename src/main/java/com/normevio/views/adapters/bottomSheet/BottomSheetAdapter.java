/*
 * Fills a bottom sheet list with an optional title row followed by menu rows, all taken from the
 * BaseListAdapter item list. getItemViewType chooses TITLE or ITEM by position and the showTitle
 * flag. onCreateViewHolder builds the matching view, and onBindViewHolder fills it from the item
 * at the same position. Each menu row gets a click listener that passes its BottomSheetMenu to the
 * adapter's item-click listener.
 */
package com.normevio.views.adapters.bottomSheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.normevio.R;
import com.normevio.utils.UtilsTypeface;
import com.normevio.utils.UtilsView;
import com.normevio.views.base.BaseListAdapter;
import com.normevio.views.base.BaseViewHolder;

public class BottomSheetAdapter extends BaseListAdapter<BottomSheetMenu> {

    /**
     * When true, position 0 is drawn as the title row, using the title of the first item in the
     * list.
     */
    public boolean showTitle;

    public enum ViewType {
        TITLE, ITEM
    }

    public BottomSheetAdapter(ItemClickListener<BottomSheetMenu> itemClickListener, boolean showTitle) {
        super(itemClickListener);
        this.showTitle = showTitle;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be a title. With showTitle true and 3 items, positions 0, 1 and 2
        // give TITLE, ITEM and ITEM, and items.get(0) still supplies the title text.
        if (position == 0 && showTitle) {
            return ViewType.TITLE.ordinal();
        }
        return ViewType.ITEM.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;

        // View types are enum ordinals, so values()[viewType] turns them back into ViewType;
        // reordering the enum changes every id.
        switch (ViewType.values()[viewType]) {
            case TITLE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_title_old, parent, false);
                viewHolder = new BaseViewHolder(itemView);
                break;
            case ITEM:
                // Menu rows are built in code by BottomMenuView, which inflates and binds its own
                // children.
                viewHolder = new BaseViewHolder(new BottomMenuView(parent.getContext()));
                break;
            default:
                throw new UnsupportedOperationException("Unhandled viewType :" + viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;

        switch (ViewType.values()[getItemViewType(position)]) {
            case TITLE:
                // Looks up the title text view on each bind, since BaseViewHolder keeps no typed
                // reference to it.
                TextView textView = viewHolder.itemView.findViewById(R.id.text_view);
                textView.setText(items.get(position).title);
                UtilsTypeface.setTypefaceToViews(viewHolder.itemView.getContext(),
                        "fonts/Roboto-Medium.ttf", textView);
                break;
            case ITEM:
                BottomMenuView itemView = (BottomMenuView) viewHolder.itemView;
                final BottomSheetMenu menu = items.get(position);
                // A null or empty title hides the label, and an icon id the helper rejects hides
                // the icon, so rows can be text-only or icon-only.
                UtilsView.setTextOrHide(itemView.textVw, menu.title);
                UtilsView.setImageResourceOrHide(itemView.imgVw, menu.iconRes);
                // A new listener replaces the old one on every bind, so a recycled row always
                // reports the menu now at its position.
                itemView.setOnClickListener(new BottomSheetAdapter$1(this, menu));
                break;
        }

    }
}
