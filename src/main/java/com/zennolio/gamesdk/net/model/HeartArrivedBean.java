/*
 * Wraps a nested Info holding is_sm_pop, sm_message and sm_buttons; only is_sm_pop has a getter,
 * and the other two are read as public fields.
 */
package com.zennolio.gamesdk.net.model;

// Heartbeat answer.
public class HeartArrivedBean extends BaseData {
    public Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        public int is_sm_pop;
        public String sm_message;
        public String sm_buttons;

        public int getIs_sm_pop() {
            return is_sm_pop;
        }
    }
}
