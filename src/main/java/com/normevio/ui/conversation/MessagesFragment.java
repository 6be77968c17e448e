/*
 * Hosts the chat list for one conversation. It builds a ConversationAdapter for the user id from
 * its arguments, shows it in a reversed RecyclerView, and asks the attached activity, through
 * ChatListener, for older or newer messages when the list is flung against an edge. On resume it
 * seeds an almost empty adapter with the activity's cached messages and then requests older ones.
 * Taps inside message rows reach the activity through MessageActionDelegate and the listener
 * field, which is set on attach and cleared on detach.
 */
package com.normevio.ui.conversation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevio.R;
import com.normevio.models.Message;
import com.normevio.views.base.BaseFragment;

import java.util.ArrayList;

public class MessagesFragment extends BaseFragment {

    public static final int FIRST_POSITION = 0;
    @BindView(R.id.chat_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.new_message_fab)
    public FloatingActionButton newMessageFab;

    public ChatListener listener;

    public ConversationAdapter adapter;
    /**
     * Set by requestMessages; while it is true, a fling starts no new request.
     */
    public boolean loadingMore;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_room_workflow_chat;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChatListener; otherwise attaching throws a
        // ClassCastException naming the activity class.
        try {
            listener = (ChatListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getSimpleName() + "activity must implement ChatListener");
        }
    }

    @OnClick(R.id.new_message_fab)
    public void onClickSeeNewMessageFab() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // With the reversed layout, position 0 is the item drawn at the bottom.
            layoutManager.scrollToPosition(FIRST_POSITION);
            this.newMessageFab.hide();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionCopy) {
            if (getActivity() != null) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context
                        .CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Copies the text the adapter recorded for the long-pressed message; the
                    // action counts as handled even when there is no activity.
                    ClipData clip = ClipData.newPlainText("", adapter.selectedText);
                    clipboard.setPrimaryClip(clip);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments no adapter is made, and onResume then skips seeding and loading.
        if (getArguments() != null) {
            String userId = getArguments().getString("user_id_key", null);
            this.adapter = new ConversationAdapter(userId);
            this.adapter.setOnActionListener(new MessageActionDelegate(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            this.adapter.setOnActionListener(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listener != null && adapter != null) {
            // Cached messages are added only when the adapter holds at most one item.
            if (adapter.getItemCount() <= 1 && listener.getCachedMessages() != null) {
                adapter.addItemsOnTop(listener.getCachedMessages());
            }
        }

        if (this.adapter != null) {
            loadPreviousMessages();
        }
    }

    /**
     * Anchors the older-messages request on item 0, or on item 1 when item 0 is a local message.
     * Example: [local, m1, m2] gives m1, [m1, m2] gives m1, and [local] or an empty list gives
     * null.
     */
    public final void loadPreviousMessages() {
        Message lastLoadedMessage = null;
        if (adapter.items.size() > 0) {
            Message firstMessage = adapter.items.get(0);
            if (firstMessage.isLocalMessage()) {
                if (adapter.items.size() > 1) {
                    lastLoadedMessage = adapter.items.get(1);
                }
            } else {
                lastLoadedMessage = firstMessage;
            }
        }
        requestMessages(lastLoadedMessage, false);
    }

    /**
     * When isTop is true, it shows the footer spinner and asks for newer messages; when false, it
     * shows the header spinner once and asks for older ones. Both paths need the listener and
     * adapter to be set.
     */
    public final void requestMessages(Message lastLoadedMessage, boolean isTop) {
        this.loadingMore = true;
        if (isTop) {
            this.adapter.setFooterLoading(true);
            this.listener.requestNewerMessages(lastLoadedMessage);
        } else {
            if (!this.adapter.isHeaderPositionLoading()) {
                this.adapter.setHeaderPositionLoading(true);
            }
            this.listener.requestOlderMessages(lastLoadedMessage);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.newMessageFab.hide();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout draws position 0 at the bottom and fills upward.
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // At the bottom edge, where the list cannot scroll further down, older messages are
            // requested. At the top edge newer ones are requested, anchored on the last item or,
            // when that is local, on the one before it. Returning false lets the list perform the
            // fling itself.
            if (!loadingMore) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadPreviousMessages();
                } else if (!recyclerView.canScrollVertically(-1)) {
                    Message lastLoadedMessage = null;
                    if (adapter.items.size() > 0) {
                        Message lastMessage = adapter.items.get(adapter.items.size() - 1);
                        if (lastMessage.isLocalMessage()) {
                            if (adapter.items.size() > 1) {
                                lastLoadedMessage = adapter.items.get(adapter.items.size() - 2);
                            }
                        } else {
                            lastLoadedMessage = lastMessage;
                        }
                    }
                    requestMessages(lastLoadedMessage, true);
                }
            }
            return false;
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Once the list cannot scroll further down, the bottom is reached and the new-message
            // button is hidden.
            if (!recyclerView.canScrollVertically(1)) {
                newMessageFab.hide();
            }
        }
    };

    /**
     * Callbacks the host activity provides: the cached messages, paged loading in both directions,
     * and reactions to taps on a picture, a sender or a report.
     */
    public interface ChatListener {
        ArrayList<Message> getCachedMessages();

        void requestOlderMessages(Message message);

        void onMediaClicked(String pictureUrl);

        void onUserClicked(String userId);

        void onReportMessage(String messageId);

        void requestNewerMessages(Message lastLoadedMessage);
    }
}
