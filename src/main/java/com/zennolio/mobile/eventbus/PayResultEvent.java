package com.zennolio.mobile.eventbus;

// Pay result for EventBus subscribers.
public class PayResultEvent {
    public int code;
    public String msg;

    public PayResultEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
