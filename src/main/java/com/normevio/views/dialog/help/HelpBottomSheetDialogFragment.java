/*
 * A bottom sheet offering help options. newInstance stores the user id and the call-enabled flag
 * in the fragment arguments. onViewCreated reads them back and builds the menu: a title, then chat
 * unless the user id is "Anonyme", then call when enabled, then email and FAQ, and passes it to
 * setMenuItems. Taps go to an ItemClickHandler built with this fragment. The nested Listener
 * declares the chat and call support callbacks.
 */
package com.normevio.views.dialog.help;

import android.os.Bundle;
import android.view.View;

import com.normevio.R;
import com.normevio.views.adapters.bottomSheet.BottomSheetMenu;
import com.normevio.views.base.BaseBottomSheetDialogFragment;
import com.normevio.views.base.BaseListAdapter;

import java.util.ArrayList;

import app.views.sheet.ItemClickHandler;

import static com.normevio.views.adapters.bottomSheet.BottomSheetMenu.BottomSheetMenuType.CALL_SUPPORT;
import static com.normevio.views.adapters.bottomSheet.BottomSheetMenu.BottomSheetMenuType.CHAT_SUPPORT;
import static com.normevio.views.adapters.bottomSheet.BottomSheetMenu.BottomSheetMenuType.EMAIL;
import static com.normevio.views.adapters.bottomSheet.BottomSheetMenu.BottomSheetMenuType.FAQ;
import static com.normevio.views.adapters.bottomSheet.BottomSheetMenu.BottomSheetMenuType.TITLE;

public class HelpBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

    /**
     * Passed for the title item in the slot where the other items pass a drawable id.
     */
    public static final int DEFAULT_STATE = 0;

    public Listener listener;
    public String userId;
    /**
     * Holds false until onViewCreated replaces it with the value from the arguments.
     */
    public Boolean csCallEnabled = false;

    public static HelpBottomSheetDialogFragment newInstance(String userId, Boolean csCallEnabled) {
        HelpBottomSheetDialogFragment fragment = new HelpBottomSheetDialogFragment();

        Bundle args = new Bundle();
        args.putString("USER_ID_KEY", userId);
        // csCallEnabled is unboxed here, so a null value throws NullPointerException.
        args.putBoolean("CS_CALL_KEY", csCallEnabled);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public BaseListAdapter.ItemClickListener<BottomSheetMenu> createItemClickListener(){
        return new ItemClickHandler(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no arguments, or a null user id below, the method returns early and no menu items
        // are set.
        if (getArguments() == null) return;
        userId = getArguments().getString("USER_ID_KEY");
        csCallEnabled = getArguments().getBoolean("CS_CALL_KEY", false);
        if (userId == null) return;


        ArrayList<BottomSheetMenu> menuItems = new ArrayList<>();
        menuItems.add(new BottomSheetMenu(getString(R.string.account_overview_bottom_sheet_title), DEFAULT_STATE, TITLE));

        // The order items are added here is the order they appear; for example, an anonymous user
        // with calls enabled sees title, call, email and FAQ.
        if (!userId.equals("Anonyme"))
            menuItems.add(new BottomSheetMenu(getString(R.string.account_overview_bottom_sheet_chat), R.drawable.ic_chat_action_sheet, CHAT_SUPPORT));

        if (csCallEnabled) menuItems.add(new BottomSheetMenu(getString(R.string.account_overview_bottom_sheet_call), R.drawable.ic_call_action_sheet, CALL_SUPPORT));
        menuItems.add(new BottomSheetMenu(getString(R.string.account_overview_bottom_sheet_email), R.drawable.ic_mail_action_sheet, EMAIL));
        menuItems.add(new BottomSheetMenu(getString(R.string.account_overview_bottom_sheet_faq), R.drawable.ic_faq_action_sheet, FAQ));

        setMenuItems(menuItems, true);
    }

    public interface Listener {
        void onChatSupportRequested();

        void onCallSupportRequested();
    }
}
