// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.event.model;

import java.util.List;

/** Subscribes to the events of eventType that the publishers publish, for expiry seconds. */
public class EventSubscribeRequest {
    private int eventType;
    private long expiry;
    private boolean syncCurrentValue;
    private List<String> publishers;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    /** When true, the publishers' current values are delivered at once. */
    public boolean isSyncCurrentValue() {
        return syncCurrentValue;
    }

    public void setSyncCurrentValue(boolean syncCurrentValue) {
        this.syncCurrentValue = syncCurrentValue;
    }

    public List<String> getPublishers() {
        return publishers;
    }

    public void setPublishers(List<String> publishers) {
        this.publishers = publishers;
    }
}
