package com.zennolio.gamesdk.net.model;

// Answer of "pay" on /api/platform.
public class PaySwtichBean extends BaseData {
    public String platform;

    public String getPlatform() {
        return platform;
    }
}
