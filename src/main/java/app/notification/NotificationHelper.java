/*
 * Provides helpers for the service's foreground notification and optional debug notifications,
 * plus a shared-preferences reader and a little-endian short encoder.
 */
package app.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elravia.sdk.lannenex.common.PnTDebug;

public class NotificationHelper {
    /**
     * Incremented after each showNotification so every debug notification gets its own id and none
     * replaces the previous one.
     */
    public static int notificationId;

    public static Notification buildServiceNotification(Context context) {
        String channelId = "";
        // Channels exist only from API 26; below that the empty channel id is passed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(context, "PNT_LANNENEX__SERVICE_CHANNEL");
        }
        return new NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
    }

    @TargetApi(26)
    public synchronized static String createNotificationChannel(Context context, String channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(channelId,
                channelId,
                NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }

    public static void showNotification(Context context, String title, String body) {
        // Does nothing unless the LOCAL_NOTI debug flag is on.
        if(!PnTDebug.LOCAL_NOTI) return;
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel(context, "LANNENEX_TEST_NOTI");
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.alert_light_frame)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(null)
                .setAutoCancel(true);

        NotificationManagerCompat.from(context).notify(notificationId, builder.build());

        notificationId++;
    }

    // little-endian: low byte first
    public static byte[] shortToBytes(short value) {
        byte[] bytes = new byte[2];
        // Example: 0x1234 gives {0x34, 0x12}; -2 (0xFFFE) gives {0xFE, 0xFF}, since the mask keeps
        // only bits 8 to 15 after sign extension.
        bytes[0] = (byte)(value & 0xFF);
        bytes[1] = (byte)((value & 0xFF00) >> 8);

        return bytes;
    }

    public static String getPreference(Context context, String key) {
        SharedPreferences spfs = context.getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE);
        String value = "";
        try {
            // A missing key returns the empty string; if reading throws, such as when the stored
            // value is not a string, the method returns null instead.
            value = spfs.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            value = null;
        }
        return value;
    }
}
