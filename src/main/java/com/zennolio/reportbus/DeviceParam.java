/*
 * Static getters for app and device facts. Calls that touch app() rely on the Application that
 * ReportBus.init stored in Inspector; before init that value is null. Most values come back as
 * strings, so callers can put them straight into form fields.
 */
package com.zennolio.reportbus;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/** Device and app facts read from the device (the Application of Inspector). */
public class DeviceParam {

    private static Application app() {
        return Inspector.getInspector().getApplication();
    }

    private static PackageInfo packageInfo() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (Exception e) {
            // On lookup failure an empty PackageInfo is returned, so the version name becomes null
            // and the version code becomes "0".
            return new PackageInfo();
        }
    }

    public static String getAppVersionName() {
        return packageInfo().versionName;
    }

    public static String getAppVersionCode() {
        return String.valueOf(packageInfo().versionCode);
    }

    public static String getOs() {
        return "android";
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetWordType() {
        NetworkInfo info = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Gives "none" when no network is active; otherwise it gives the type name reported by the
        // system.
        return info == null ? "none" : info.getTypeName();
    }

    /**
     * Generated once, stored under "uuid" in the "report_bus" preferences, and returned unchanged
     * on later launches until app data is cleared.
     */
    public static String getUUID() {
        SharedPreferences sp = app().getSharedPreferences("report_bus", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getMemoy() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // ActivityManager.MemoryInfo.totalMem is total RAM in bytes, rendered as a decimal string.
        return String.valueOf(info.totalMem);
    }

    public static String getCpuHardWare() {
        return Build.HARDWARE;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCpuMaxFrequency() {
        try (BufferedReader r = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            // Only cpu0's value is read; an unreadable file, or an empty one where readLine gives
            // null, lands in the catch and yields "".
            return r.readLine().trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDiskSize() {
        // Size of the data partition in bytes, from StatFs on Environment.getDataDirectory().
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
    }

    public static String getRemainDiskSize() {
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
    }

    public static String getResolution() {
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        // Pixel size in the current orientation, for example "1080x2340" in portrait and
        // "2340x1080" after rotation.
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
