/*
 * Fills a RecyclerView with one DescriptionAvatarView row per rating. Each row shows the rater,
 * the demand title and the creation date, plus the written feedback when there is any.
 */
package com.normevio.ui.proposition;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.models.Rating;
import com.normevio.views.atoms.avatarDetail.DescriptionAvatarView;
import com.normevio.views.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RatingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and read on every bind; a caller that changes it must notify the adapter, or rows go
     * stale.
     */
    public List<Rating> ratings;

    public RatingsAdapter(List<Rating> ratings) {
        this.ratings = ratings;
    }

    @Override
    public int getItemCount() {
        return ratings.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final Rating rating = ratings.get(pos);
        // Writes this rating's score onto the rater's User object before binding, so the avatar
        // view shows the score of this rating; the User instance itself is changed.
        rating.getFromUser().setRatingAverage(rating.getRating());
        DescriptionAvatarView descriptionAvatarView = (DescriptionAvatarView) holder.itemView;
        descriptionAvatarView.setUser(rating.getFromUser(), rating.getDemandTitle(), rating.getCreationDate(), true);
        String feedback = rating.getFeedBack();
        // Null and empty feedback are both hidden. The else branch has to set VISIBLE again
        // because holders are recycled, and a row that once had no feedback would otherwise stay
        // hidden.
        if (feedback == null || feedback.isEmpty()) {
            descriptionAvatarView.descriptionTxtVw.setVisibility(View.GONE);
        } else {
            descriptionAvatarView.descriptionTxtVw.setVisibility(View.VISIBLE);
            descriptionAvatarView.descriptionTxtVw.setText(feedback);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a DescriptionAvatarView and viewType is ignored, which is what the cast in
        // onBindViewHolder relies on.
        return new BaseViewHolder(new DescriptionAvatarView(parent.getContext()));
    }

    /**
     * Starts with an empty list so getItemCount returns 0 instead of failing on a null list.
     */
    public RatingsAdapter() {
        ratings = new ArrayList<>();
    }
}
