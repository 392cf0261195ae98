/*
 * Static helpers that read the app's version name, open its store listing and format the current
 * date.
 */
package com.velnenix.yi.curelink.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    public static String getVersionInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }

    public static void goToStore(Activity activity) {
        // The market: scheme needs an app that handles it, otherwise startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static String todayDate(String pattern) {
        // Locale.KOREA fixes month and weekday names in text patterns, while the device's default
        // time zone still decides the date.
        return new SimpleDateFormat(pattern, Locale.KOREA).format(new Date());
    }
}
