/*
 * Full-screen map screen for one demand's route. createIntent packs the owner, open and hidden
 * flags, both addresses and both coordinate objects under string keys. onCreate reads those keys
 * back, hands the values to the map view, and then restyles that view for full screen. The close
 * button simply finishes the activity.
 */
package com.normevio.ui.demand.detail.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.models.wizard.answer.Coordinates;
import com.normevio.views.atoms.DetailInfoMapView;
import com.normevio.views.base.BaseActivity;
import com.normevio.views.listeners.OnSingleClickListener;

public class DemandDetailFullScreenMapActivity extends BaseActivity {

    @BindView(R.id.detailMapVw) public DetailInfoMapView detailMapVw;
    @BindView(R.id.closeFullScreenMapBtn) public ImageButton closeFullScreenMapBtn;

    public static Intent createIntent(Context context, boolean isOwner, boolean isDemandOpen,
            String fromAddress, String toAddress, Coordinates fromCoordinates,
            Coordinates toCoordinates, boolean isDemandHidden) {
        // Keys here must match the getXxxExtra calls in onCreate. Coordinates goes in as a
        // Serializable extra and is cast back on read.
        Intent intent = new Intent(context, DemandDetailFullScreenMapActivity.class);
        intent.putExtra("is_owner", isOwner);
        intent.putExtra("is_demand_open", isDemandOpen);
        intent.putExtra("from_address", fromAddress);
        intent.putExtra("to_address", toAddress);
        intent.putExtra("from_coordinates", fromCoordinates);
        intent.putExtra("to_coordinates", toCoordinates);
        intent.putExtra("demand_hidden", isDemandHidden);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_map);
        ButterKnife.bind(this);
        closeFullScreenMapBtn.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
                finish();
            }
        });
        // Missing extras fall back to defaults: false for is_owner and is_demand_open, null for
        // the addresses and coordinates, but true for demand_hidden.
        detailMapVw.bindFromActivity(getIntent().getBooleanExtra("is_owner", false),
                getIntent().getBooleanExtra("is_demand_open", false),
                getIntent().getStringExtra("from_address"), getIntent().getStringExtra("to_address"),
                (Coordinates) getIntent().getSerializableExtra("from_coordinates"),
                (Coordinates) getIntent().getSerializableExtra("to_coordinates"),
                getSupportFragmentManager(),
                getIntent().getBooleanExtra("demand_hidden", true));

        // Full-screen presentation: no title, plain background, map card wrapping its content
        detailMapVw.titleTxtVw.setVisibility(View.GONE);
        detailMapVw.detailLyt.setBackgroundColor(detailMapVw.getResources()
                .getColor(R.color.colorBackground));
        // New WRAP_CONTENT params replace the card's existing ones, dropping any constraints or
        // margins they held; requestLayout applies the change.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        detailMapVw.mapCard.setLayoutParams(params);
        detailMapVw.mapCard.requestLayout();
        // fromDemand is read from the map view after binding. When it is set and the demand is not
        // open, a booked-mission notice is shown in place of the address.
        if (detailMapVw.fromDemand && !getIntent().getBooleanExtra("is_demand_open", false)) {
            detailMapVw.addressNotDisplayedTxtVw.setVisibility(View.VISIBLE);
            detailMapVw.addressNotDisplayedTxtVw.setText(detailMapVw.getContext()
                    .getString(R.string.detail_demand_map_address_mission_booked));
        }
        // Assigned after binding, so only later reads of boundsPaddingDp see 150.
        detailMapVw.boundsPaddingDp = 150;
    }
}
