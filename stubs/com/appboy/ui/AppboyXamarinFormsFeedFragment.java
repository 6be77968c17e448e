// Stand-in for the Appboy/Braze Android SDK (com.appboy), which is not served here: only the members this app calls.
package com.appboy.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Lists the cards received from Braze. No Braze server can be reached here, so none arrive. */
public class AppboyXamarinFormsFeedFragment extends Fragment {
    private TextView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new TextView(inflater.getContext());
        listView.setGravity(Gravity.CENTER);
        refreshFeed();
        return listView;
    }

    /** Shows the cards received so far: none. */
    public void refreshFeed() {
        if (listView == null) return;
        listView.setText("Aucune actualité pour le moment");
    }
}
