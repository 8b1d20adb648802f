/*
 * Bridges a tap in an AppDialog to the static MessageDetailManager.handleSheetClick. Everything
 * that handler needs besides the tap is captured once at construction. Each onMessageAction then
 * forwards those values unchanged, together with the tapped view and the dialog.
 */
package app.message.detail.callback;

import android.view.View;

import app.ui.dialog.AppDialog;

import com.dramerex.android.feature.explore.chatroom.adapter.GiftPagerAdapter;
import com.dramerex.android.feature.message.detail.MessageDetailManager;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class MessageDetailClickListener implements AppDialog.Listener {
    /**
     * A Kotlin Ref.ObjectRef holder, so the handler can read or replace the wrapped object, and
     * anyone sharing the same holder sees the change.
     */
    public final Ref.ObjectRef host;
    public final MessageDetailManager messageManager;
    public final List messages;
    public final List gifts;
    public final GiftPagerAdapter adapter;
    public final int position;
    public final long id;
    public final Function1 callback;

    public MessageDetailClickListener(Ref.ObjectRef host, MessageDetailManager messageManager, List messages, List gifts, GiftPagerAdapter adapter, int position, long id, Function1 callback) {
        this.host = host;
        this.messageManager = messageManager;
        this.messages = messages;
        this.gifts = gifts;
        this.adapter = adapter;
        this.position = position;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void onMessageAction(View view, AppDialog appDialog) {
        // Only the view and the dialog vary per tap. A listener built for one position and id
        // keeps forwarding that same position and id.
        MessageDetailManager.handleSheetClick(host, messageManager, messages, gifts, adapter, position, id, callback, view, appDialog);
    }
}
