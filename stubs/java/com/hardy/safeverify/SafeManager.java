package com.hardy.safeverify;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.io.File;

// Stand-in for the device environment ("safe verify") collector: gathers the real device facts,
// with emulator and root signs, and hands them to the callback.
public class SafeManager {
    public interface CallBack {
        void onComplete(JSONObject json);
    }

    public static void env(Context context, CallBack callBack) throws Exception {
        String fp = String.valueOf(Build.FINGERPRINT);
        String hw = String.valueOf(Build.HARDWARE);
        boolean su = false;
        for (String dir : String.valueOf(System.getenv("PATH")).split(":")) {
            su |= new File(dir, "su").exists();
        }
        JSONObject json = new JSONObject()
                .put("package", context.getPackageName())
                .put("model", Build.MODEL)
                .put("brand", Build.BRAND)
                .put("manufacturer", Build.MANUFACTURER)
                .put("release", Build.VERSION.RELEASE)
                .put("sdk", Build.VERSION.SDK_INT)
                .put("fingerprint", fp)
                .put("hardware", hw)
                .put("emulator", fp.startsWith("generic") || hw.contains("goldfish") || hw.contains("ranchu"))
                .put("su", su)
                .put("root", su || String.valueOf(Build.TAGS).contains("test-keys"));
        callBack.onComplete(json);
    }
}
