/*
 * Tests the OneSignal handlers the app registered at startup, read by reflection from OneSignal's
 * init builder. A received push with given additional data is fed to the received handler, and the
 * activity it started is launched and checked. A tapped push goes to the opened handler, whose
 * only visible effect is a log line.
 */
package com.velnenix.yi.curelink.android.onesignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.velnenix.yi.curelink.android.AppTestBase;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.dialog.DialogTicketActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class PushJobsTest extends AppTestBase {

    /** The handler the app registered with OneSignal when it started. */
    static Object registered(String field) throws Exception {
        // mInitBuilder is private and static, hence get(null); the handler is then read from the
        // builder by its field name.
        Field builder = OneSignal.class.getDeclaredField("mInitBuilder");
        builder.setAccessible(true);
        Object initBuilder = builder.get(null);
        Field handler = initBuilder.getClass().getDeclaredField(field);
        handler.setAccessible(true);
        return handler.get(initBuilder);
    }

    /** What OneSignal's servers deliver: a notification whose payload carries the additional data. */
    static OSNotification push(String additionalData) throws Exception {
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        // null gives a payload without additional data, like a push that carries no data fields.
        notification.payload.additionalData = additionalData == null ? null : new JSONObject(additionalData);
        return notification;
    }

    Intent receive(String additionalData) throws Exception {
        ((OneSignal.NotificationReceivedHandler) registered("mNotificationReceivedHandler")).notificationReceived(push(additionalData));
        // Null when the handler started no activity.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void callPushOpensTheTicketCallDialogThatVibratesAndCloses() throws Exception {
        // SYSTEM 1 with call number, kiosk name and desk shows the number as title data, the kiosk
        // as the title and the desk inside the comment sentence.
        Intent intent = receive("{\"SYSTEM\":\"1\",\"CALL_NO\":\"0007\",\"kioskName\":\"본관 1층 수납\",\"DESK\":\"3\"}");
        assertEquals(DialogTicketActivity.class.getName(), intent.getComponent().getClassName());
        DialogTicketActivity dialog = launch(DialogTicketActivity.class, intent);
        assertEquals("0007", ((TextView) dialog.findViewById(R.id.tv_dialog_ticket_title_data)).getText().toString());
        assertEquals("본관 1층 수납", ((TextView) dialog.findViewById(R.id.tv_dialog_ticket_title)).getText().toString());
        assertEquals("3번 창구 호출하였습니다.", ((TextView) dialog.findViewById(R.id.tv_dialog_ticket_comment)).getText().toString());
        // A call push makes the dialog vibrate for 500 ms.
        assertEquals(500, Shadows.shadowOf((Vibrator) dialog.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Confirming finishes the dialog activity.
        dialog.findViewById(R.id.tv_dialog_ticket_select_confirm).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void statusPushShowsItsTextOtherPushesOpenNothingTappedPushIsLogged() throws Exception {
        // SYSTEM "P" and "A" both show STATUS as the comment and hide the title.
        for (String system : new String[]{"P", "A"}) {
            Intent intent = receive("{\"SYSTEM\":\"" + system + "\",\"STATUS\":\"수납이 완료되었습니다.\"}");
            DialogTicketActivity dialog = launch(DialogTicketActivity.class, intent);
            assertEquals("수납이 완료되었습니다.", ((TextView) dialog.findViewById(R.id.tv_dialog_ticket_comment)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_ticket_title).getVisibility());
        }
        // SYSTEM 9 and a push without data start no activity.
        assertNull(receive("{\"SYSTEM\":\"9\",\"STATUS\":\"x\"}"));
        assertNull(receive(null));

        // A tap is built with action type Opened, and the first NotificationHandler log line must
        // include the payload's SYSTEM key.
        OSNotificationOpenResult tapped = new OSNotificationOpenResult();
        tapped.notification = push("{\"SYSTEM\":\"1\"}");
        tapped.action = new OSNotificationAction();
        tapped.action.type = OSNotificationAction.ActionType.Opened;
        ((OneSignal.NotificationOpenedHandler) registered("mNotificationOpenedHandler")).notificationOpened(tapped);
        assertTrue(ShadowLog.getLogsForTag("NotificationHandler").get(0).msg.contains("SYSTEM"));
    }
}
