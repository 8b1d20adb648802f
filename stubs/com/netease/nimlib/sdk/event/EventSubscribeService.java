// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import java.util.List;

/** Publishing and subscribing to events between accounts of the in-process store. */
public interface EventSubscribeService {
    InvocationFuture<Event> publishEvent(Event event);

    /** The result lists the publishers that could not be subscribed to (none here). */
    InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request);
}
