/*
 * Renders each Demand as a row in a DemandSummaryView, showing the creator's avatar, price, title,
 * distance from the user's location, elapsed time since publication and the creator's name.
 * onCreateViewHolder attaches a click handler that reads the Demand stored on the row view.
 * onBindViewHolder writes that Demand into the view, so clicks always report the row's current
 * data even after recycling.
 */
package com.normevio.ui.archive;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.normevio.R;
import com.normevio.models.Demand;
import com.normevio.utils.UtilsDateTime;
import com.normevio.utils.UtilsPrice;
import com.normevio.utils.picture.UtilsPicture;
import com.normevio.views.base.BaseListAdapter;
import com.normevio.views.base.BaseViewHolder;
import com.normevio.views.custom.DemandSummaryView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.joda.time.DateTime;

public class ArchiveAdapter extends BaseListAdapter<Demand> {

    public Location userLocation;

    /**
     * The location is the single fixed origin used for every row's distance.
     */
    public ArchiveAdapter(Location userLocation, ItemClickListener<Demand> listener) {
        super(listener);
        this.userLocation = userLocation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int defaultState = DemandSummaryView.DEFAULT_VALUE;

        View itemRootLayout = (DemandSummaryView)
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_stoot_summary, parent, false);

        // The listener reads the view's demand field, not a captured position, because
        // onBindViewHolder replaces that field each time the view is recycled.
        itemRootLayout.setOnClickListener(view -> itemClickListener.onItemClick(((DemandSummaryView) view).demand));

        return new BaseViewHolder(itemRootLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DemandSummaryView itemRootLayout = (DemandSummaryView) holder.itemView;

        final Demand demand = items.get(position);

        itemRootLayout.demand = demand;

        ImageView imageView = itemRootLayout.imageView;
        // Recycled views may still have an image load in flight for an earlier demand. Cancelling
        // it and clearing the drawable keeps an old avatar from appearing on this row.
        Picasso.get().cancelRequest(imageView);
        itemRootLayout.imageView.setImageDrawable(null);
        itemRootLayout.imageView.setBackgroundColor(Color.WHITE);
        itemRootLayout.imageView.setPadding(0, 0, 0, 0);
        // Without a user, the image stays blank on a white background.
        if (demand.getUser() != null) {
            UtilsPicture.postLoadImage(itemRootLayout.imageView, demand.getUser().getProfilePictureUrl(), "avatar");
        }

        // A null price unit or title becomes an empty string, so a recycled row never keeps an old
        // value.
        itemRootLayout.priceTextView.setText(UtilsPrice.formatPriceString(demand.getPriceUnit() != null ? demand.getPriceUnit() : ""));
        itemRootLayout.titleTextView.setText(demand.getTitle() != null ? demand.getTitle() : "");

        // A coordinate of exactly 0.0 counts as missing. If either latitude or longitude is zero,
        // the distance text is blanked.
        if (demand.getLatitude() != 0.0 && demand.getLongitude() != 0.0) {
            TextView distanceTextView = itemRootLayout.distanceTextView;
            Context context = itemRootLayout.getContext();
            Location demandLocation = new Location("");
            demandLocation.setLatitude(demand.getLatitude());
            demandLocation.setLongitude(demand.getLongitude());
            // distanceTo returns metres along the ellipsoid between the two points.
            float distance = demandLocation.distanceTo(userLocation);
            // Whole kilometers from 10 km, one decimal from 1 km, meters below
            if (distance >= 10000.0F) {
                // Example: 12,345 m gives 12.345, and the integer format prints 12. Likewise 2,340
                // m gives 2.34, which "#.#" prints as 2.3, and 640 m prints as 640 with the metre
                // string. Separators follow the default locale.
                distanceTextView.setText(NumberFormat.getIntegerInstance().format(distance / 1000.0F) + " "
                        + context.getString(R.string.kilometer));
            } else if (distance >= 1000.0F) {
                distanceTextView.setText(new DecimalFormat("#.#").format(distance / 1000.0F) + " "
                        + context.getString(R.string.kilometer));
            } else {
                distanceTextView.setText(NumberFormat.getIntegerInstance().format(distance) + " "
                        + context.getString(R.string.meter));
            }
        } else {
            itemRootLayout.distanceTextView.setText("");
        }

        if (demand.getPublishedAt() != null) {
            // The elapsed time runs from publishedAt to the current moment, formatted with the
            // date_since string.
            itemRootLayout.statusTextView.setText(UtilsDateTime.formatElapsed(itemRootLayout.getContext(),
                    new DateTime(demand.getPublishedAt()), new DateTime(), R.string.date_since));
            itemRootLayout.statusTextView.setVisibility(View.VISIBLE);
        } else {
            // This branch clears the text but leaves the visibility as the recycled view had it.
            itemRootLayout.statusTextView.setText("");
        }

        if (demand.getUser() != null) {
            // The creator's short name is inserted into the stoot_summary_proposal_mission format
            // string.
            itemRootLayout.creatorTextView.setText(itemRootLayout.getResources()
                    .getString(R.string.stoot_summary_proposal_mission, demand.getUser().getShortname()));
        } else {
            itemRootLayout.creatorTextView.setText("");
        }
    }
}
