/*
 * Returns true as soon as any permission in perms is not granted to this app, and false when all
 * are granted or the array is empty.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.Manifest;
import android.content.pm.PackageManager;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

/**
 * 初始化所需权限
 */
public class PermissionUtil {
    public static String[] perms = {Manifest.permission.READ_PHONE_STATE};

    public static boolean checkNeedPermission() {
        for (String p : perms) {
            if (XxBaseInfo.gContext.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
