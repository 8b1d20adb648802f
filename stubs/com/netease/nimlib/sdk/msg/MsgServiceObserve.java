// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import java.util.List;

/** Message events of the signed-in account, delivered on the main thread. */
public interface MsgServiceObserve {
    /** Messages delivered to the signed-in account. */
    void observeReceiveMessage(Observer<? super List<IMMessage>> observer, boolean register);

    /** A message the signed-in account sent changed status (success or fail). */
    void observeMsgStatus(Observer<? super IMMessage> observer, boolean register);

    void observeRecentContactDeleted(Observer<? super RecentContact> observer, boolean register);
}
