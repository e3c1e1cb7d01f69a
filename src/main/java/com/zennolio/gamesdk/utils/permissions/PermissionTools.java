/*
 * Runtime permissions start at API 23 (M); below that, permissions are granted at install.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.content.Context;
import android.os.Build;

/**
 * 权限系统判断
 */
public class PermissionTools {
    public static boolean isOldPermissionSystem(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
