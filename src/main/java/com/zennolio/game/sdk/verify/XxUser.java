/*
 * Signed-in player as kept by XXSDK.setUser. XxLoginControl fills userID from the server's uid and
 * sets username and token, with suc set to true. extension, sdkUserID and sdkUsername only have
 * setters here.
 */
package com.zennolio.game.sdk.verify;

/**
 * 登录用户信息
 */
public class XxUser {
    public int userID;
    public String username, token, extension, sdkUserID, sdkUsername;
    /**
     * A new XxUser starts with false here, and XxLoginControl sets it to true only after a
     * successful sign-in.
     */
    public boolean suc;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }
}
