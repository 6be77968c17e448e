/*
 * Feeds a RecyclerView with a flat list of BrowseItem rows, turning each item's Type into one of
 * three view types, inflating a matching holder and filling its title. Holders are built with this
 * adapter as their click listener, so a tap comes back to onItemClick, which after a short delay
 * hands the item's id to the host's BrowseAndSearchListener as a category or a package. The host
 * fills the public items list, and lastAnimatedPosition is state kept across binds that limits the
 * entrance animation to rows beyond the highest position bound so far.
 */
package com.normevio.ui.browseAndSearch;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevio.R;
import com.normevio.exceptions.view.UnsupportedAdapterViewType;
import com.normevio.ui.browseAndSearch.categories.CategoryVH;
import com.normevio.ui.browseAndSearch.categories.MainCategoryVH;
import com.normevio.ui.browseAndSearch.categories.PackageVH;
import com.normevio.utils.UtilsView;
import com.normevio.views.base.BaseAnimatedViewHolder;
import com.normevio.views.listeners.OnRecyclerViewClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrowseAndSearchAdapter extends RecyclerView.Adapter implements OnRecyclerViewClickListener {

    // Attributes
    public List<BrowseItem> items = new ArrayList<>();
    /**
     * Receives category and package taps; it is called without a null check, so it must be set
     * before any row can be clicked.
     */
    public BrowseAndSearchListener listener;
    public boolean showSeparators;
    /**
     * Highest adapter position that has gone through the animation check; it starts at 0 and only
     * grows, so a position enters that block at most once even when it is rebound while scrolling
     * back.
     */
    public int lastAnimatedPosition;
    /**
     * Read in onBindViewHolder to decide whether the entrance animation block runs.
     */
    public boolean animateItems;

    /**
     * Constructor
     */
    public BrowseAndSearchAdapter(final BrowseAndSearchListener listener, final boolean showSeparators, final boolean shouldAnimate) {
        super();
        this.showSeparators = showSeparators;
        this.animateItems = shouldAnimate;
        this.listener = listener;
    }

    /**
     * BrowseItem Type
     */
    public enum Type {
        MAIN_CATEGORY,
        CATEGORY,
        PACKAGE,
        SEARCH_PACKAGE
    }

    /**
     * BrowseItem Object
     */
    public static class BrowseItem implements Serializable {

        public Type type;
        public String id;
        public String title;

        public BrowseItem(Type type, String id, String title) {
            this.type = type;
            this.id = id;
            this.title = title;
        }
    }

    /**
     * Listener of the host of the adapter; it declares no events
     */
    public interface BrowseAndSearchListener {
        void onCategoryClicked(String categoryId);

        void onPackageClicked(String packageId);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView then asks for no binds.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The returned codes must match the cases in onCreateViewHolder; the 0 default has no case
        // there and would end in UnsupportedAdapterViewType. A null type makes the enum switch
        // throw NullPointerException.
        switch (items.get(position).type) {
            case CATEGORY:
                return 255;
            case MAIN_CATEGORY:
                return 69;
            case PACKAGE:
            case SEARCH_PACKAGE:
                return 420;
            default:
                return 0;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Handler() binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the main thread where clicks arrive. The row is opened 200 ms later.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The position was captured at tap time; if the list shrank during the 200
                        // ms wait, e.g. row 5 tapped and the list then replaced by 3 rows, the
                        // click is dropped instead of throwing.
                        if (position < 0 || position >= items.size()) return;
                        final BrowseItem item = items.get(position);
                        // Categories open their level; packages go on to the demand fork.
                        if (item.type == Type.MAIN_CATEGORY || item.type == Type.CATEGORY) {
                            listener.onCategoryClicked(item.id);
                        } else {
                            listener.onPackageClicked(item.id);
                        }
                    }
                },
                200);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        BaseAnimatedViewHolder viewHolder;

        // Each branch inflates without attaching to parent, since RecyclerView attaches the view
        // itself, and passes this adapter as the click listener so taps reach onItemClick.
        switch (viewType) {
            case 69:
                viewHolder = new MainCategoryVH(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.item_browse_root_category, parent, false), this);
                break;

            case 255:
                viewHolder = new CategoryVH(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_category, parent, false)
                        , this);
                break;

            case 420:
                viewHolder = new PackageVH(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browse_package, parent, false),
                        this);
                break;

            default:
                // Reached for the 0 code from getItemViewType or any code not listed above.
                throw new UnsupportedAdapterViewType("BrowseAndSearchAdapter");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // Every holder created in onCreateViewHolder extends BaseAnimatedViewHolder, so the cast
        // holds for this adapter's own holders.
        final BaseAnimatedViewHolder holder = (BaseAnimatedViewHolder) viewHolder;

        // Uses the holder's current adapter position rather than the position argument; the size
        // check below skips binding when that position is at or past the end of items.
        final int itemPosition = holder.getAdapterPosition();

        // Check if there is no pending operation on the recycler view
        if (itemPosition < items.size()) {
            if (holder instanceof MainCategoryVH) {
                // Show category
                final MainCategoryVH categoryVH = (MainCategoryVH) holder;
                final BrowseItem mainCategory = items.get(itemPosition);
                categoryVH.categoryTitle.setText(mainCategory.title);

            } else if (holder instanceof CategoryVH) {
                // Show category
                final CategoryVH categoryVH = (CategoryVH) holder;
                final BrowseItem category = items.get(itemPosition);
                // The last row never shows a separator: with 4 items and showSeparators true, rows
                // 0 to 2 show it and row 3 hides it. GONE also frees its space.
                final boolean shouldCategoryShowSeparatorAtTheBottom = showSeparators && itemPosition != items.size() - 1;
                categoryVH.separator.setVisibility(shouldCategoryShowSeparatorAtTheBottom ? View.VISIBLE : View.GONE);
                categoryVH.categoryTitle.setText(category.title);

            } else if (holder instanceof PackageVH) {
                final PackageVH packageVH = (PackageVH) holder;
                final BrowseItem packageItem = items.get(itemPosition);
                packageVH.packageTitle.setText(packageItem.title);
            }

            // A row enters only when its position exceeds every one recorded before, e.g. after
            // rows 1 to 7 have been bound, rebinding row 3 while scrolling back skips this block.
            if (holder.getAdapterPosition() > lastAnimatedPosition) {
                lastAnimatedPosition = holder.getAdapterPosition();
                if (!animateItems) {
                    View itemView = holder.itemView;
                    int insertedPosition = holder.getAdapterPosition();
                    // The row starts 48 dp above its slot and fully transparent, then slides down
                    // and fades in over 400 ms.
                    itemView.setTranslationY(-UtilsView.dpToPx(itemView.getContext(), 48));
                    itemView.setAlpha(0);
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(itemView);
                    animator.translationY(0);
                    animator.alpha(1);
                    animator.setDuration(400);
                    // Interpolator, delay and start go to the animated view while it is still referenced
                    DecelerateInterpolator interpolator = new DecelerateInterpolator(10);
                    animator.setInterpolator(interpolator);
                    // Integer arithmetic spreads the delays by list size: with 10 items 400 / 10 =
                    // 40 ms per step, so position 3 waits 120 ms; with 3 items 400 / 3 = 133, so
                    // position 2 waits 266 ms. The ternary keeps an empty list from dividing by
                    // zero.
                    long startDelay = 400 / (items.size() > 0 ? items.size() : 1) * insertedPosition;
                    animator.setStartDelay(startDelay);
                    animator.start();
                }
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        BaseAnimatedViewHolder baseAnimatedViewHolder = (BaseAnimatedViewHolder) holder;
        super.onViewDetachedFromWindow(baseAnimatedViewHolder);
        // Cancels any view Animation still attached to the holder's root view as the row leaves
        // the window.
        baseAnimatedViewHolder.rootView.clearAnimation();
    }
}
