/*
 * Carries an event type code and an optional order number; skillId and skillServiceId are assigned
 * directly, otherwise they stay 0.
 */
package com.dramerex.android.event;

public class OnMessageOrderHandleEvent {

    public int eventType;
    public String orderNo;
    public int skillId;
    public int skillServiceId;

    public OnMessageOrderHandleEvent(int eventType) {
        this.eventType = eventType;
    }

    public OnMessageOrderHandleEvent(int eventType, String orderNo) {
        this.eventType = eventType;
        this.orderNo = orderNo;
    }
}
