package app.feature.recommend.ui;

import android.content.DialogInterface;

import app.chat.rtm.MessageSendListener;
import app.ellavio.callbacks.RoomMemberListener;
import app.ui.dialog.BindingDialog;

import com.dramerex.android.databinding.DialogSetPasswordLayoutBinding;
import com.dramerex.android.entity.model.Member;
import com.dramerex.android.entity.model.Message;


import io.agora.rtm.ResultCallback;

/**
 * Static helpers that fill in omitted arguments from a bitmask, then pass the call on to the
 * listener.
 */
public final class RecommendUtilsKt {
    /**
     * Clears the password input and hides the status view (8 is View.GONE).
     */
    public static final void resetPasswordDialog(BindingDialog bindingDialog, DialogInterface dialogInterface) {
        ((DialogSetPasswordLayoutBinding) bindingDialog.getBinding()).passwordInput.setEmpty();
        ((DialogSetPasswordLayoutBinding) bindingDialog.getBinding()).setPasswordWrong.setVisibility(8);
    }

    // Bit 2 of the mask means the flag was omitted and defaults to false.
    public static void forwardMember$default(RoomMemberListener roomMemberListener, Member member, boolean muted, int i2, Object obj) {
        // Example: a mask of 2 or 6 forces false, and a mask of 1 forwards the flag as passed.
        if ((i2 & 2) != 0) {
            muted = false;
        }
        roomMemberListener.setMemberMuted(member, muted);
    }

    // Bit 4 of the mask means the flag was omitted and defaults to false.
    public static void sendMessage$default(MessageSendListener messageSendListener, Message message, ResultCallback resultCallback, boolean flag, int i2, Object obj) {
        // Example: a mask of 4 or 5 sends false, and a mask of 0 forwards the flag unchanged.
        if ((i2 & 4) != 0) {
            flag = false;
        }
        messageSendListener.sendMessage(message, resultCallback, flag);
    }

    // Bit 1 of the mask means the page was omitted and defaults to 0.
    public static void updateCount$default(RoomMemberListener roomMemberListener, int i2, int i3, Object obj) {
        // Example: a mask of 1 selects page 0 whatever i2 held, and a mask of 0 forwards i2.
        if ((i3 & 1) != 0) {
            i2 = 0;
        }
        roomMemberListener.selectPage(i2);
    }
}
