package com.velnenix.yi.curelink.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * RealService가 종료될 때 맞춰 둔 알람을 받아 서비스를 다시 시작한다.
 */
public class AlarmRecever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, RealService.class));
    }
}
