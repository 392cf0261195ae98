/*
 * Starts OneSignal once per process, before any activity runs, with one handler for received
 * pushes and one for opened pushes.
 */
package com.velnenix.yi.curelink.android;

import android.app.Application;

import com.onesignal.OneSignal;
import com.velnenix.yi.curelink.android.onesignal.CustomNotificationReceiveHandler;
import com.velnenix.yi.curelink.android.onesignal.NotificationHandler;

/**
 * Registers the app's push handlers with OneSignal, whose app id is the manifest's onesignal_app_id.
 */
public class CureLinkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new CustomNotificationReceiveHandler(this))
                .setNotificationOpenedHandler(new NotificationHandler(this))
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None)
                .init();
    }
}
