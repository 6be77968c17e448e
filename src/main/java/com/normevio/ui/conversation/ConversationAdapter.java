package com.normevio.ui.conversation;

import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevio.R;
import com.normevio.models.Message;
import com.normevio.models.User;
import com.normevio.views.base.BaseListAdapter;
import com.normevio.views.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter class for the list of messages in the Conversation screen.
 */

public class ConversationAdapter extends BaseListAdapter<Message> {

    /**
     * View types are passed to RecyclerView as ordinals and turned back with values()[viewType].
     * Every value returned by getItemViewType must therefore be an ordinal of this enum.
     */
    public enum ViewType {
        LEFT_MESSAGE,
        RIGHT_MESSAGE,
        LOADING
    }

    public boolean hasHeaderLoading = false;
    public boolean hasFooterLoading = false;
    public String currentUserId;

    public MessageView.OnActionListener actionListener;
    public String selectedText;

    public ConversationAdapter(final String userId) {
        super(null);
        currentUserId = userId;
    }

    @Override
    public int getItemViewType(final int position) {
        // If first or last element and loading => loading cell
        if (position == 0 && hasHeaderLoading || (position + 1 == getItemCount() && hasFooterLoading)) {
            return ViewType.LOADING.ordinal();
        }

        // getFooterCount is 1 exactly when hasHeaderLoading is set. With a header loading cell,
        // position 1 maps to items[0].
        if (isOwnMessage(items.get(position - getFooterCount()).getOwner())) {
            return ViewType.RIGHT_MESSAGE.ordinal();
        } else {
            return ViewType.LEFT_MESSAGE.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) viewHolder;

        ViewType viewType = ViewType.values()[getItemViewType(position)];
        switch (viewType) {
            // LEFT_MESSAGE falls through to RIGHT_MESSAGE. Both bind the same way, and the side
            // comes from the view class chosen in onCreateViewHolder.
            case LEFT_MESSAGE:
                // Left messages
            case RIGHT_MESSAGE:
                // Right messages
                MessageView messageView = (MessageView) baseHolder.itemView;
                messageView.bindMessage(isOwnMessage(items.get(position - getFooterCount()).getOwner()),
                        items.get(position - getFooterCount()));
                break;
            case LOADING:
                // Do nothing, see default comment
            default:
                // Loading => there is nothing to be done
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BaseViewHolder holder;
        switch (ViewType.values()[viewType]) {
            case LEFT_MESSAGE:
                // Left messages
                MessageLeftView leftMessageView = (MessageLeftView)
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_message_left, parent, false);
                leftMessageView.setOnActionListener(actionListener);
                // Each message view opens the same context menu, which records its text for
                // copying.
                leftMessageView.setOnCreateContextMenuListener((menu, v, menuInfo) ->
                        onMessageContextMenu(menu, v));
                holder = new BaseViewHolder(leftMessageView);
                break;
            case RIGHT_MESSAGE:
                // Right messages
                MessageRightView rightMessageView = (MessageRightView)
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_message_right, parent, false);
                rightMessageView.setOnActionListener(actionListener);
                rightMessageView.setOnCreateContextMenuListener((menu, v, menuInfo) ->
                        onMessageContextMenu(menu, v));
                holder = new BaseViewHolder(rightMessageView);
                break;
            case LOADING:
                // Layout for the list cell loading animation
                View loadingItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                holder = new BaseViewHolder(loadingItem);
                break;
            default:
                // Reached only if viewType is not an ordinal of ViewType.
                throw new UnsupportedOperationException("Unhandled viewType :" + viewType);
        }
        return holder;
    }

    @Override
    public int getHeaderCount() {
        // Returns 1 exactly when the footer loading cell is shown.
        return hasFooterLoading ? 1 : 0;
    }

    @Override
    public int getFooterCount() {
        // Returns 1 exactly when the header loading cell is shown. getItemViewType and
        // onBindViewHolder use this value to offset positions into items.
        return hasHeaderLoading ? 1 : 0;
    }

    /**
     * A message with no owner counts as someone else's and is shown on the left.
     */
    public final boolean isOwnMessage(final User user) {
        return (user != null && user.getId().equals(currentUserId));
    }

    /**
     * Shows a loading item at the end of the list
     *
     * @param loading Should be true if the reloading item should be added
     *                to the list. Should be set to false to remove
     *                the loading item once loading is done.
     */
    public void setFooterLoading(final boolean loading) {
        // Nothing is notified when the state does not change, so repeated calls with the same
        // value are harmless.
        if (hasFooterLoading != loading) {
            // The flag is updated before notifying, so the index is computed from the item count
            // after the change.
            hasFooterLoading = loading;
            if (loading) {
                notifyItemInserted(getItemCount() - 1);
            } else {
                notifyItemRemoved(getItemCount());
            }
        }
    }

    public void setOnActionListener(final MessageView.OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Puts messages at the start of the list (the bottom of the reversed chat), ahead of the
     * header loading cell.
     */
    public void addItemsOnTop(final List<Message> messages) {
        items.addAll(0, messages);
        notifyItemRangeInserted(getFooterCount(), messages.size());
    }

    public boolean isHeaderPositionLoading() {
        return hasHeaderLoading;
    }

    /**
     * Shows or removes the loading cell at position 0, the way setFooterLoading does at the end.
     */
    public void setHeaderPositionLoading(final boolean loading) {
        if (hasHeaderLoading != loading) {
            hasHeaderLoading = loading;
            if (loading) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }
    }

    /**
     * A method to trigger if the context menu (when longtap on a message) has been called
     *
     * @param menu Menu that has been called
     * @param view View where the context menu has been trigger
     */
    public final void onMessageContextMenu(final ContextMenu menu, final View view) {
        TextView txtVw = (TextView) view;
        // selectedText is overwritten on every long press. It always holds the text of the last
        // view whose menu opened.
        selectedText = txtVw.getText().toString();
        menu.add(Menu.NONE, R.id.actionCopy, Menu.NONE, android.R.string.copy);
    }

}
