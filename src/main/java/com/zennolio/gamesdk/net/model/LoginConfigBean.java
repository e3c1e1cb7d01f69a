/*
 * Nests the login config under data, a DataBean with many int switches, an official site URL, a
 * forum string and an EventInfo that holds icon and address strings. Only float_window,
 * official_url and event_info have getters; the other switches are read straight from the public
 * fields.
 */
package com.zennolio.gamesdk.net.model;

// Answer of "loginInitConfig".
public class LoginConfigBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int float_window;
        public String official_url;
        public String game_forum;
        public EventInfo event_info;
        public int login_activity_switch;
        public int coupon_switch;
        public int coupon_red_tip_switch;
        public int floatview_switch;
        public int game_forum_switch;
        public int gift_red_tip_switch;
        public int official_switch;

        public int getFloat_window() {
            return float_window;
        }

        public String getOfficial_url() {
            return official_url;
        }

        public EventInfo getEventInfo() {
            return event_info;
        }

        public static class EventInfo {
            public String icon;
            public String address;

            public String getIcon() {
                return icon;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
