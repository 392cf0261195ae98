/*
 * Handles a tap on a OneSignal notification by logging its additional data.
 */
package com.velnenix.yi.curelink.android.onesignal;

import android.content.Context;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class NotificationHandler implements OneSignal.NotificationOpenedHandler {

    private static final String TAG = "NotificationHandler";
    Context context;

    public NotificationHandler(Context context){
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;

        // The payload's additionalData is logged as is; the action type read above is not used
        // further here.
        Log.d(TAG, "data : " + result.notification.payload.additionalData);
    }
}
