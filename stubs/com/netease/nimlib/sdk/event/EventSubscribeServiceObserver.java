// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.model.Event;
import java.util.List;

/** Events published by the accounts the signed-in account subscribed to. */
public interface EventSubscribeServiceObserver {
    void observeEventChanged(Observer<? super List<Event>> observer, boolean register);
}
