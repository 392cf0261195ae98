/*
 * Holds static debug switches and logging helpers for the SDK. Each log call passes a per-module
 * flag and prints only when that flag or LOG_ALL is set, splitting long messages into
 * 4000-character pieces. tryingSendLogFiles collects backup log files from the app's "pnt" folder
 * and opens a share chooser to email them, with a subject that describes the app and the device.
 * The flags are plain static fields that are never assigned here, so they stay false until other
 * code sets them.
 */
package com.elravia.sdk.lannenex.common;

import app.notification.BackupLogFileFilter;
import app.notification.LogFileWriter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class PnTDebug {
    public static final int LEVEL_DEBUG = 100;
    public static final int LEVEL_WARN = 200;
    public static final int LEVEL_ERROR = 300;
    public static final int LEVEL_FATAL = 400;

    public static final String DEFAULT_TAG = "[LANNENEX_AD]";

    public static boolean LOG_ALL;
    public static boolean FILE_LOG;

    public static boolean LOG_CORE;
    public static boolean LOG_UI;

    public static boolean LOCAL_NOTI;

    /**
     * Does nothing unless a LogFileWriter exists, because its context supplies the package info,
     * the files directory and startActivity.
     */
    public static void tryingSendLogFiles() {
        if (LogFileWriter.getInstance() != null) {
            LogFileWriter logFileWriter = LogFileWriter.getInstance();
            String packageName = logFileWriter.context.getPackageName();
            String versionName = "";
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            int sdkInt = Build.VERSION.SDK_INT;
            int versionCode;
            try {
                PackageInfo packageInfo = logFileWriter.context.getPackageManager().getPackageInfo(logFileWriter.context.getPackageName(), 0);
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // With the package not found, versionCode falls back to 0 and versionName stays
                // empty.
                versionCode = 0;
            }
            String deviceInfo = String.format("(%s , (%s(%d)))", model, release, sdkInt);
            // Example subject: "Lannenex Log [com.x (1.2 (5)) (Pixel , (14(34)))]".
            String subject = String.format("Lannenex Log [%s (%s (%d)) %s]", packageName, versionName, versionCode, deviceInfo);

            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"logs@support.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);

            // log files kept in the app's "pnt" folder
            File[] files = null;
            try {
                File logDir = new File(logFileWriter.context.getFilesDir(), "pnt");
                if (logDir.exists()) {
                    // BackupLogFileFilter decides which files get attached; listFiles returns null
                    // on an I/O error, and the null check below handles that.
                    files = logDir.listFiles(new BackupLogFileFilter(logFileWriter));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<Uri> uris = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.exists() && file.canRead()) {
                        try {
                            // The authority must match a FileProvider declared for the app; a file
                            // that cannot be mapped is skipped rather than stopping the whole
                            // send.
                            String authority = packageName + ".LannenexFileProvider";
                            uris.add(FileProvider.getUriForFile(logFileWriter.context, authority, file));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The list is attached even when it is empty, so the chooser still opens, with no
            // attachments.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            logFileWriter.context.startActivity(Intent.createChooser(intent, "Pick an Email provider"));
        }
    }

    /**
     * Inside substring the first argument reads the old start before start += sliceLength advances
     * it, so a 9000-character message logs 0-4000 and 4000-8000 in the loop and the last 1000
     * after it; an exact multiple of 4000 leaves no remainder, and an empty message logs nothing.
     */
    private static void base_log_e(String tag, String msg) {
        int  sliceLength = 4000;
        int start = 0;

        while ((start + sliceLength) <= msg.length()) {
            Log.e(tag, msg.substring(start, start += sliceLength));
        }

        if (start < msg.length())
            Log.e(tag, msg.substring(start));
    }

    /**
     * Same slicing as base_log_e, at info level.
     */
    private static void base_log_i(String tag, String msg) {
        int  sliceLength = 4000;
        int start = 0;

        while ((start + sliceLength) <= msg.length()) {
            Log.i(tag, msg.substring(start, start += sliceLength));
        }

        if (start < msg.length())
            Log.i(tag, msg.substring(start));
    }

    /**
     * LOG_ALL overrides the module flag; both paths log under DEFAULT_TAG.
     */
    public static void log_e(boolean isTargetModule, String msg) {
        if (LOG_ALL) {
            base_log_e(DEFAULT_TAG, msg);
        }
        else {
            if (isTargetModule) {
                base_log_e(DEFAULT_TAG, msg);
            }
        }
    }

    /**
     * With LOG_ALL set, the caller's tag is replaced by DEFAULT_TAG; the given tag appears only
     * when the module flag alone enables logging.
     */
    public static void log_e(boolean isTargetModule, String tag, String msg) {
        if (LOG_ALL) {
            base_log_e(DEFAULT_TAG, msg);
        }
        else {
            if (isTargetModule) {
                base_log_e(tag, msg);
            }
        }
    }

    public static void log_i(boolean isTargetModule, String msg) {
        if (LOG_ALL) {
            base_log_i(DEFAULT_TAG, msg);
        }
        else {
            if (isTargetModule) {
                base_log_i(DEFAULT_TAG, msg);
            }
        }
    }

    /**
     * Same tag rule as the tagged log_e, at info level.
     */
    public static void log_i(boolean isTargetModule, String tag, String msg) {
        if (LOG_ALL) {
            base_log_i(DEFAULT_TAG, msg);
        }
        else {
            if (isTargetModule) {
                base_log_i(tag, msg);
            }
        }
    }
}
