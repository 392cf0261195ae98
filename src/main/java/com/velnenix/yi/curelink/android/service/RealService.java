/*
 * Runs as a started Android service that binds to the AltBeacon manager, monitors one beacon
 * region and ranges the beacons in it while the device is inside. Region entry and exit callbacks
 * post START or STOP messages to a handler. On START the handler records the detection time, shows
 * a welcome notification on the first entry of each day for a logged-in user, and starts ranging;
 * on STOP it stops ranging. Ranging results are copied into the shared Constant.beaconList, which
 * is cleared on exit. On destroy the service removes its notifiers and sets an alarm that
 * broadcasts to AlarmRecever ten seconds later.
 */
package com.velnenix.yi.curelink.android.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import retrofit2.Retrofit;

public class RealService extends Service implements BeaconConsumer {


    //region field

    private static final int PNT_START = 0;
    /**
     * PNT_START and PNT_STOP are the msg.what codes the monitor callbacks send to handler; msg.obj
     * carries the Region to range or to stop ranging.
     */
    private static final int PNT_STOP = 1;


    private String TAG = RealService.class.getSimpleName();

    /**
     * Set on each start and reset to null in onDestroy, so it is non-null from a start until that
     * instance is destroyed.
     */
    public  static  Intent serviceIntent = null;

    /**
     * App-wide manager fetched on every start; it stays null until onStartCommand runs, which is
     * what onDestroy checks before tearing down.
     */
    private BeaconManager beaconManager;


    private Retrofit  retrofit;
    int tempCnt = 0;

    String patNo;

    SharedPreferences prefs;
    /**
     * Created in onStartCommand and used by the handler to record beacon_last_time.
     */
    SharedPreferences.Editor editor;

    boolean default_;

    //endregion

    /**
     * RangingBeacon 모니터링을 Handler로 실행
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The handler is built with the no-argument constructor while the service is
            // constructed on the main thread, so messages run in order on the main looper.
            if (msg.what == PNT_START) {

                Log.d(TAG, "비콘 탐색 시작 " + msg.obj);
                try {
                    // Must run before noti: it returns false only for the first START of a
                    // calendar day and stores today's date at once, so later entries that day skip
                    // the notification.
                    boolean welcomedToday = getTodayWelcome();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
                    // Time of this detection as 12 digits, year through minute, overwritten on
                    // every region entry.
                    String time = sdf.format(new Date());

                    editor.putString("beacon_last_time", time);
                    editor.commit();

                    if (!welcomedToday) {
                        //해당 날짜가 아니면 푸시 노티 보내기
                        noti();
                    }
                    // Ranging starts only after the prefs update; a RemoteException is logged and
                    // ranging stays off for this entry.
                    beaconManager.startRangingBeaconsInRegion((Region) msg.obj);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == PNT_STOP) {
                try {
                    Log.d(TAG, "비콘 탐색 종료 " + msg.obj);
                    // Stops the ranging that the START branch began for the same Region.
                    beaconManager.stopRangingBeaconsInRegion((Region) msg.obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };



    //region 1. onStartCommand

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        serviceIntent = intent;

        // Clears the activity's scanning flag on every start; setAlarmTimer clears it as well.
        MainActivity.isScanning = false;

        beaconManager = BeaconManager.getInstanceForApplication(this);
        // The parser is added before bind so the manager already has this layout when its service
        // connects and scanning begins.
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout("m:2-3=0216,i:4-19,i:20-21,i:22-23,p:24-24"));
        // bind is asynchronous: onBeaconServiceConnect runs later, and only then are the region
        // and notifiers set up.
        beaconManager.bind(this);


        // prefs and editor are assigned after bind but on the same main thread that later runs
        // onBeaconServiceConnect and the handler, so both are set before any START message is
        // handled.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        editor = prefs.edit();

        // The system will not recreate the service by itself after killing it.
        return START_NOT_STICKY;
    }

    //endregion

    private boolean getTodayWelcome() {
        default_ = false;
        SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd");

        String today = date.format(new Date());

        SharedPreferences prefsNoti = getSharedPreferences("prefs", MODE_PRIVATE);
        // If the key is missing, the fallback differs from today, so on a fresh install the first
        // entry is treated as not yet welcomed.
        String lastVisitDate = prefsNoti.getString("lastVisitDateNoti", "20181231");
        Log.v(TAG, "todayFirst:" + today + ", lastVisitDate:" + lastVisitDate);

        // Plain string equality of yyyyMMdd values: any stored day other than today counts as not
        // yet welcomed.
        boolean welcomedToday = today.equals(lastVisitDate);

        if (!welcomedToday) {

            SharedPreferences.Editor editW = prefsNoti.edit();
            editW.putString("lastVisitDateNoti", today);
            editW.commit();
        }

        return welcomedToday;
    }

    //region 2.비콘 연결 started
    @Override
    public void onBeaconServiceConnect() {
        try {
            Identifier identifier = Identifier.parse("53657665-7261-6E63-6550-6E5442616E64");
            // Matches beacons by first identifier only; the null second and third identifiers act
            // as wildcards, so any beacon with this first identifier is in the region.
            Region region = new Region("YIMC-REGION", identifier, null, null);
            beaconManager.startMonitoringBeaconsInRegion(region);
        } catch (Exception e) {
            // A failure here is only logged; the notifiers below are still added, but no region is
            // being monitored.
            Log.e(TAG, "beacon error " + e.getMessage());
        }


        //Monitoring 리스너 등록
        beaconManager.addMonitorNotifier(new MonitorNotifier() {

            //비콘 범위 안으로 들어왔을때
            public void didEnterRegion(Region region) {
                Log.d(TAG, "Enter " + region.getId1());
                Message msg = new Message();
                msg.what = PNT_START;
                msg.obj = region;
                // Ranging is started on the handler rather than here, so that it follows the prefs
                // update and the notification.
                handler.sendMessage(msg);
            }

            /**
             * 비콘 범위 밖으로 나갔을때
             */
            @Override
            public void didExitRegion(Region region) {
                Log.d(TAG, "EXIT " + region.getId1());

                Message msg = new Message();
                msg.what = PNT_STOP;
                msg.obj = region;
                handler.sendMessage(msg);

                // Cleared on exit so that readers of Constant.beaconList see no beacons once the
                // device has left the region.
                Constant.beaconList.clear();//나갈때 리스트 1번만 초기화
            }

            @Override
            public void didDetermineStateForRegion(int state, Region region) {
                Log.d(TAG, "DetermineState " + region.getId1());
            }

        });

        //Range 리스너 등록
        beaconManager.addRangeNotifier(new RangeNotifier() {

            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {


                // Empty batches are ignored, so the list keeps the last non-empty result until the
                // next non-empty batch or a region exit.
                if (collection.size() > 0) {
                    // Each non-empty batch replaces the whole list instead of merging with earlier
                    // results.
                    Constant.beaconList.clear();

                    for (Beacon beacon : collection) {

                        // The try covers only reading identifiers for the log; a beacon whose
                        // identifiers fail to read is still added below.
                        try {
                            String beaconBluetoothName = beacon.getBluetoothName();
                            String beaconId1 = beacon.getId1().toString();
                            int beaconMinorInt = beacon.getId2().toInt();
                            int beaconMajorInt = beacon.getId3().toInt();

                            Log.d(TAG, "didRangeBeaconsInRegion beacon is : " + beaconBluetoothName + ", " + beaconId1 + ", " + beaconMinorInt +", " + beaconMajorInt);
                        } catch (Exception e) {

                            Log.d(TAG, "didRangeBeaconsInRegion e : " + e.toString());

                        }

                        Constant.beaconList.add(beacon);
                    }
                }


            }
        });

    }

    //endregion

    //region 4. onacreate

    @Override
    public void onCreate() {
        super.onCreate();

    }

    //endregion

    //region 5. onBind
    public IBinder onBind(Intent intent) {
        return null;
    }
    //endregion

    //region 7. onUnbind, onDestroy
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void onDestroy() {

        // beaconManager is null if onStartCommand never ran; in that case nothing is unbound and
        // no alarm is set.
        if (beaconManager != null) {
            beaconManager.unbind(this);
            // The manager is app-wide: the next start adds its own notifiers again.
            beaconManager.removeAllMonitorNotifiers();
            beaconManager.removeAllRangeNotifiers();
            serviceIntent = null;
            setAlarmTimer();
            Thread.currentThread().interrupt();
        }
        super.onDestroy();
    }
    //endregion

    /**
     * 서비스 종료 후 일정 시간 후에 다시 비콘 서비스 시작하는 알람
     */
    //region 알람 타이머

    protected void setAlarmTimer() {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // The trigger time is ten seconds from now, in wall-clock time.
        c.add(Calendar.SECOND, 10);
        MainActivity.isScanning = false;
        Intent intent = new Intent(this, AlarmRecever.class);
        // The same component, request code 0 and flags 0 on every call give the same
        // PendingIntent, so AlarmManager.set replaces any alarm still pending instead of adding a
        // second one.
        PendingIntent mSender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device if it is asleep at the trigger time; on newer Android
        // versions set lets the system defer delivery somewhat.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), mSender);
    }

    /**
     * 첫 방문 또는 방문 푸시 시작
     */
    //region 10. First Push

    public void noti() {



        Log.v(TAG, "noti call");
        SharedPreferences prefsPush = getSharedPreferences("prefs", MODE_PRIVATE);
        boolean isPatientLogin = prefsPush.getBoolean("login", false);
        // No notification is shown without a logged-in patient, though getTodayWelcome has already
        // marked the day as welcomed.
        if (!isPatientLogin) return;

        // Up to API 25 the notification is posted without a channel; from API 26 the "Noti"
        // channel must exist first.
        if (Build.VERSION.SDK_INT <= 25) {

            //푸시를 읽으면 메인으로 이동
            Intent mIntent = new Intent(this, MainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
            // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent; a tap opens
            // MainActivity in a new task.
            PendingIntent pendingintent = PendingIntent.getActivity(getApplicationContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentTitle("안녕하세요. 한빛 병원을 방문해주셔서 감사합니다.")
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setFullScreenIntent(pendingintent, true)
                    .setContentIntent(pendingintent);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Both branches use notification id 0, so a new welcome replaces any earlier one still
            // on screen.
            nm.notify(0, builder.build());

        } else if (Build.VERSION.SDK_INT >= 26) {

            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("Noti", "Noti_Group", NotificationManager.IMPORTANCE_HIGH);
            if (nm.getNotificationChannel("Noti") == null) {
                nm.createNotificationChannel(notificationChannel);
            }

            nm.createNotificationChannel(notificationChannel);

            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_ONE_SHOT);


            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Noti")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentTitle("한빛 병원을 방문해주셔서 감사합니다.")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText("모바일앱으로 좀더 편리한 서비스를 이용하시려면 클릭해주세요."))
                    .setContentIntent(pendingIntent);
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(0, builder.build());
        }

    }


    private String getPatNo() {


        SharedPreferences prefsPatNo = getSharedPreferences("prefs", MODE_PRIVATE);

        // Returns an empty string when no patient number is stored.
        String strP = prefsPatNo.getString("patno", "");
        Log.v(TAG, "getPatNo() :" + strP);

        return strP;

    }


    //endregion


    //endregion
}
