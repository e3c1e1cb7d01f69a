package com.zennolio.gamesdk.net.model;

// Answer of "login" on /api/platform.
public class WxPlatform extends BaseData {
    public String platform;

    public String getPlatform() {
        return platform;
    }
}
