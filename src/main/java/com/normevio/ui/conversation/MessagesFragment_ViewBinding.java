/*
 * Binds MessagesFragment's list and new-message button from the inflated layout and calls
 * onClickSeeNewMessageFab on a debounced button click. unbind nulls both fields, removes the
 * listener, and throws if called twice.
 */
package com.normevio.ui.conversation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevio.R;

public class MessagesFragment_ViewBinding implements Unbinder {
  public MessagesFragment target;

  public View viewNewMessageFab;

  public MessagesFragment_ViewBinding(final MessagesFragment target, View source) {
    this.target = target;

    View view;
    // Binding throws if the layout lacks either id or if a view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_message_fab, "field 'newMessageFab' and method 'onClickSeeNewMessageFab'");
    target.newMessageFab = Utils.castView(view, R.id.new_message_fab, "field 'newMessageFab'", FloatingActionButton.class);
    viewNewMessageFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeeNewMessageFab();
      }
    });
  }

  @Override
  public void unbind() {
    MessagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.newMessageFab = null;

    // Removing the listener drops the button's reference to the fragment.
    viewNewMessageFab.setOnClickListener(null);
    viewNewMessageFab = null;
  }
}
