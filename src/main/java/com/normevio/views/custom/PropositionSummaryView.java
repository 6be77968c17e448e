/*
 * Renders one proposition as a dashboard row: an avatar for the current user marked with the
 * proposition's seen flag, a price picked from the proposition's state and the user's role, and a
 * status label. The constructor inflates the layout and binds the three view fields, so
 * bindProposition can be called any time after construction, and again to rebind the same view.
 * The static getStateColor supplies the color resource for both the price and the status text, so
 * the two share a color.
 */
package com.normevio.views.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.models.Proposition;
import com.normevio.models.User;
import com.normevio.utils.UtilsPrice;
import com.normevio.views.atoms.avatarDetail.SmallAvatarDetailView;

@SuppressWarnings("WeakerAccess")
public class PropositionSummaryView extends ConstraintLayout {

    @BindView(R.id.offerPriceTxtVw)
    public TextView offerPriceTxtVw;

    @BindView(R.id.avatarDetailVw)
    public SmallAvatarDetailView avatarDetailVw;

    @BindView(R.id.offerStatusTxtVw)
    public TextView offerStatusTxtVw;

    /**
     * Sizes the view to full parent width and content height, then inflates the layout into this
     * view so ButterKnife can fill the bound fields from it.
     */
    public PropositionSummaryView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        //Inflate
        ButterKnife.bind(this,
                LayoutInflater.from(getContext()).inflate(R.layout.view_dashboard_proposition_summary, this, true));

    }

    public void bindProposition(Proposition proposition, boolean evaluated, User currentUser) {
        // The avatar is set before the null-state check, so it updates even when the rest of the
        // row keeps whatever an earlier bind left there.
        avatarDetailVw.setUser(currentUser, null, null, proposition.isSeen());

        String propositionState = proposition.getState();
        if (propositionState == null) {
            return;
        }
        String priceTxt = "";

        //Loading price to show
        Integer price;
        // In accepted, achieved and disputed states, a supplier whose id matches the current
        // user's sees the customer due price and any other user sees the supplier due price. An
        // "empty" state shows no price, and every other state shows the customer due price.
        switch (proposition.getState()) {
            case "accepted":
            case "achieved":
                if (proposition.getSupplier().getId().equals(currentUser.getId())) {
                    price = proposition.getCustomerDuePrice();
                } else {
                    price = proposition.getSupplierDuePrice();
                }
                break;
            case "disputed":
                if (proposition.getSupplier().getId().equals(currentUser.getId())) {
                    price = proposition.getCustomerDuePrice();
                } else {
                    price = proposition.getSupplierDuePrice();
                }
                break;
            case "empty":
                price = null;
                break;
            default:
                price = proposition.getCustomerDuePrice();
        }
        // Only a positive price is formatted; null or zero leaves priceTxt as the empty string.
        // For example, a pending proposition with a customer due price of 0 takes the default
        // branch above and ends here with no text.
        if (price != null && price > 0) {
            priceTxt = UtilsPrice.formatPrice(price);
        }

        //Alert color for refused or problematic states, default text color otherwise.
        int priceColor = getStateColor(propositionState);

        //Price Text
        if (priceTxt == null) {
            offerPriceTxtVw.setText(null);
            offerPriceTxtVw.setVisibility(GONE);
        } else {
            // getStateColor returns a resource id, which ContextCompat turns into a color value
            // here.
            offerPriceTxtVw.setTextColor(ContextCompat.getColor(getContext(),priceColor));
            offerPriceTxtVw.setText(priceTxt);
            offerPriceTxtVw.setVisibility(VISIBLE);
        }


        //Retrieve and set the good state
        int state;
        // Maps the state to a string resource. "declined_other_accepted" shares the declined text,
        // and an achieved proposition reads as achieved only when evaluated is true. Any unlisted
        // state reads as pending.
        switch (propositionState) {
            case "declined":
                state = R.string.offer_status_declined;
                break;
            case "declined_demand_deleted":
                state = R.string.offer_status_demand_deleted;
                break;
            case "declined_other_accepted":
                state = R.string.offer_status_declined;
                break;
            case "accepted":
                state = R.string.offer_status_accepted;
                break;
            case "achieved":
                state = evaluated ? R.string.offer_status_achieved :  R.string.offer_status_not_evaluated;
                break;
            case "disputed":
                state = R.string.offer_status_disputed;
                break;
            case "cancelled":
                state = R.string.offer_status_cancelled;
                break;
            default:
                state = R.string.offer_status_pending;
                break;
        }
        offerStatusTxtVw.setText(state);
        offerStatusTxtVw.setTextColor(ContextCompat.getColor(getContext(), getStateColor(propositionState)));
    }

    /**
     * Returns a color resource id, not a color value: colorAlert for the declined, cancelled and
     * disputed states and colorTextPrimary for anything else. A switch on a null String throws
     * NullPointerException, so callers must pass a non-null state, as bindProposition does after
     * its check.
     */
    public static int getStateColor(String state) {
        switch (state) {
            case "declined":
            case "cancelled":
            case "disputed":
            case "declined_demand_deleted":
            case "declined_other_accepted":
                return R.color.colorAlert;
            default:
                return R.color.colorTextPrimary;
        }
    }
}
