/*
 * A base callback whose hasPermission does nothing; subclasses override what they need.
 */
package com.zennolio.gamesdk.utils.permissions.callback;

/**
 * 权限申请结果回调
 */
public class XxPermissionCallbackAdapter {
    public void hasPermission() {
    }
}
