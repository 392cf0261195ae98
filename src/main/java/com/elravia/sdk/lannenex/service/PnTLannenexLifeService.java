/*
 * Runs a foreground service that binds PnTLannenexService for as long as it lives. onCreate first
 * calls startForeground with the manager's notification, or the helper's if that is null, and then
 * calls bindService. The bound instance reaches the static boundService later, through the
 * asynchronous connection callback. onDestroy releases the binding and clears the static.
 */
package com.elravia.sdk.lannenex.service;

import app.notification.NotificationHelper;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.elravia.sdk.lannenex.PnTLannenexManager;
import com.elravia.sdk.lannenex.common.PnTDebug;

/**
 * Foreground service that keeps PnTLannenexService bound and therefore alive while this service
 * runs.
 */
public class PnTLannenexLifeService extends Service {
    /**
     * This is static: set on connect and cleared on disconnect or onDestroy.
     */
    public static PnTLannenexService boundService;
    /**
     * Set from bindService's return value before onServiceConnected runs, so true means a bind is
     * in progress, not that boundService is ready.
     */
    public boolean isBound = false;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexLifeService.mConnection.onServiceConnected");
            // The cast assumes PnTLannenexService returns its LocalBinder, which works only when
            // both services run in the same process.
            boundService = ((PnTLannenexService.LocalBinder) service).getService();
            PnTLannenexLifeService.this.isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexLifeService.mConnection.onServiceDisconnected");
            PnTLannenexLifeService.this.isBound = false;
            boundService = null;
        }
    };

    public PnTLannenexLifeService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no component can bind to this service, so it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexLifeService.onStartCommand");
        // With START_NOT_STICKY, the system does not recreate this service after killing its
        // process unless it is started again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexLifeService.onCreate");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Falls back to the helper's notification, since startForeground needs a non-null one.
            // FOREGROUND_SVC_NOTI_ID is fixed and must stay non-zero.
            Notification notification = PnTLannenexManager.getInstance().getPnTServiceNotification();
            if(notification == null) {notification = NotificationHelper.buildServiceNotification(getBaseContext());}
            startForeground(PnTLannenexManager.FOREGROUND_SVC_NOTI_ID, notification);
        } else {
            Notification notification = PnTLannenexManager.getInstance().getPnTServiceNotification();
            if(notification == null) {notification = NotificationHelper.buildServiceNotification(getBaseContext());}
            startForeground(PnTLannenexManager.FOREGROUND_SVC_NOTI_ID, notification);
        }
        // BIND_AUTO_CREATE creates PnTLannenexService if needed and keeps it alive until it is
        // unbound.
        isBound = bindService(new Intent(this, PnTLannenexService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PnTDebug.log_i(PnTDebug.LOG_CORE, "PnTLannenexLifeService.onDestroy");
        // The isBound check keeps unbindService from running on a connection that is not bound,
        // which makes Android throw IllegalArgumentException.
        if (isBound) {
            unbindService(connection); //bound 끊기
            isBound = false;
        }
        // unbindService does not call onServiceDisconnected, so the static must be cleared here.
        boundService = null;
    }
}
