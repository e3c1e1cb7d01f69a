/*
 * Installs a process-wide uncaught exception handler once and chains it to the handler already
 * set. getCrashHandlerInfo reads the saved trace, or "" when none is saved, and
 * delCrashHandlerInfo clears both keys.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Keeps the stack trace of an uncaught crash in SP "CRASH_INFO" (+ "ERRORLOGTIME") for upload on the next start. */
public class XxCrashHandlerInfoUtils {
    private static boolean installed;

    public static void init(Context context) {
        // This guard keeps repeated init calls from wrapping the handler around itself again.
        if (installed) {
            return;
        }
        installed = true;
        final Context app = context.getApplicationContext();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                // Writes straight to the same "xx_sdk" file that SPUtils uses; commit, not apply,
                // finishes the write before the process goes down.
                app.getSharedPreferences("xx_sdk", Context.MODE_PRIVATE).edit()
                        .putString("CRASH_INFO", trace.toString())
                        .putString("ERRORLOGTIME", String.valueOf(System.currentTimeMillis() / 1000))
                        .commit();
                if (previous != null) {
                    // Passing the crash on keeps whatever the earlier handler does once the trace
                    // is saved.
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static String getCrashHandlerInfo(Context context) {
        return (String) SPUtils.get(context, "CRASH_INFO", "");
    }

    public static void delCrashHandlerInfo(Context context) {
        SPUtils.remove(context, "CRASH_INFO");
        SPUtils.remove(context, "ERRORLOGTIME");
    }
}
