// Stand-in for the NetEase NIM SDK: written for this project from its callers, in-process; not the SDK maker's code.
package com.netease.nimlib.sdk.event.model;

/**
 * A value one account publishes (here: its online state) to the accounts subscribed to its
 * eventType. expiry is in seconds.
 */
public class Event {
    private int eventType;
    private int eventValue;
    private long expiry;
    private boolean broadcastOnlineOnly;
    private boolean syncSelfEnable;
    private String publisherAccount;
    private long publishTime;

    public Event(int eventType, int eventValue, long expiry) {
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.expiry = expiry;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventValue() {
        return eventValue;
    }

    public long getExpiry() {
        return expiry;
    }

    public boolean isBroadcastOnlineOnly() {
        return broadcastOnlineOnly;
    }

    public void setBroadcastOnlineOnly(boolean broadcastOnlineOnly) {
        this.broadcastOnlineOnly = broadcastOnlineOnly;
    }

    public boolean isSyncSelfEnable() {
        return syncSelfEnable;
    }

    public void setSyncSelfEnable(boolean syncSelfEnable) {
        this.syncSelfEnable = syncSelfEnable;
    }

    /** Filled in by the stand-in when the event is published. */
    public String getPublisherAccount() {
        return publisherAccount;
    }

    public void setPublisherAccount(String publisherAccount) {
        this.publisherAccount = publisherAccount;
    }

    /** Filled in by the stand-in when the event is published (milliseconds). */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
