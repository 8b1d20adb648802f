// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events between accounts of the store: an account publishes a value per event type; accounts that
 * subscribed to it (for the subscription's expiry) get it, the signed-in one through
 * observeEventChanged. An event stays current for its own expiry.
 */
final class LocalEvents implements EventSubscribeService, EventSubscribeServiceObserver {
    @Override
    public InvocationFuture<Event> publishEvent(Event event) {
        if (event == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        boolean deliver = false;
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            long now = System.currentTimeMillis();
            event.setPublisherAccount(box.account);
            event.setPublishTime(now);
            box.published.put(event.getEventType(), event);
            // only the signed-in account is online in-process: other subscribers read the current
            // value when they subscribe (syncCurrentValue); this one is told now if it subscribed to itself
            Map<String, Long> subscribed = box.subscriptions.get(event.getEventType());
            Long until = subscribed == null ? null : subscribed.get(box.account);
            deliver = until != null && until > now;
        }
        if (deliver) {
            Hub.EVENT_CHANGED.emit(Collections.singletonList(event));
        }
        return LocalFuture.succeeded(event);
    }

    @Override
    public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        if (request == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        List<Event> current = new ArrayList<>();
        synchronized (Hub.LOCK) {
            Box box = Hub.currentBox();
            if (box == null) {
                return LocalFuture.failed(ResponseCode.RES_UNLOGIN);
            }
            long now = System.currentTimeMillis();
            Map<String, Long> subscribed = box.subscriptions.get(request.getEventType());
            if (subscribed == null) {
                subscribed = new HashMap<>();
                box.subscriptions.put(request.getEventType(), subscribed);
            }
            if (request.getPublishers() != null) {
                for (String publisher : request.getPublishers()) {
                    subscribed.put(publisher, now + request.getExpiry() * 1000L);
                    Event event = Hub.box(publisher).published.get(request.getEventType());
                    if (request.isSyncCurrentValue() && event != null && event.getPublishTime() + event.getExpiry() * 1000L > now) {
                        current.add(event);
                    }
                }
            }
        }
        if (!current.isEmpty()) {
            Hub.EVENT_CHANGED.emit(current);
        }
        return LocalFuture.succeeded(new ArrayList<>());
    }

    @Override
    public void observeEventChanged(Observer<? super List<Event>> observer, boolean register) {
        Hub.EVENT_CHANGED.register(observer, register);
    }
}
