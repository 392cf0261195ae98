package com.velnenix.yi.curelink.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.elravia.sdk.lannenex.PnTLannenexManager;
import com.elravia.sdk.lannenex.classes.APIAuthentication;
import com.elravia.sdk.lannenex.classes.UserIdentity;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;
import com.velnenix.yi.curelink.android.dialog.DialogLoading;

/**
 * Base of every screen: the "prefs" preferences, the loading dialog, connectivity and version
 * checks, the OneSignal player id and the beacon SDK's start and stop.
 */
public class BaseActivity extends FragmentActivity {
    public String TAG = getClass().getSimpleName();
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public BarcodeMaker barcodeMaker = new BarcodeMaker();
    public CommonFunction commonFunction = new CommonFunction();
    DialogLoading dialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void showLoading(Context context) {
        dismissLoading();
        dialogLoading = new DialogLoading(context);
        dialogLoading.show();
    }

    public void dismissLoading() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    public boolean checkInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the installed version is the latest or newer, compared number by number
     * ("1.4.10" is newer than "1.4.9").
     */
    public boolean checkVersion(String nowVersion, String lastVersion) {
        String[] now = nowVersion.split("\\.");
        String[] last = lastVersion.split("\\.");
        for (int i = 0; i < Math.max(now.length, last.length); i++) {
            int n = i < now.length ? Integer.parseInt(now[i]) : 0;
            int l = i < last.length ? Integer.parseInt(last[i]) : 0;
            if (n != l) {
                return n > l;
            }
        }
        return true;
    }

    public String getPlayerId() {
        OSPermissionSubscriptionState state = OneSignal.getPermissionSubscriptionState();
        return state == null ? null : state.getSubscriptionStatus().getUserId();
    }

    /**
     * Mode 1 starts the screen as a new task in place of every open one; mode 0 opens it on top.
     */
    public void moveToActivity(Context context, Class<?> cls, int mode) {
        Intent intent = new Intent(context, cls);
        if (mode == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }

    public boolean isPnT(Context context) {
        return PnTLannenexManager.getInstance().isPnTLannenexRunning(context);
    }

    /**
     * Starts the beacon SDK for the logged-in patient. The SDK's server and credentials are
     * settings (system properties) so that a run can point them at its own server.
     */
    public void startPnT(Context context) {
        APIAuthentication apiAuthentication = new APIAuthentication(
                System.getProperty("lannenex.oauth_domain", "https://auth.example"),
                System.getProperty("lannenex.api_domain", "http://203.0.113.10:8401"),
                System.getProperty("lannenex.client_id", ""),
                System.getProperty("lannenex.client_secret", ""),
                System.getProperty("lannenex.scope", ""));
        UserIdentity userIdentity = new UserIdentity(prefs.getString("patno", ""), prefs.getString("patname", ""));
        PnTLannenexManager.getInstance().setParameterInfo(apiAuthentication, userIdentity);
        PnTLannenexManager.getInstance().startPnTLannenexService(context);
    }

    public void stopPnT(Context context) {
        PnTLannenexManager.getInstance().stopPnTLannenexService(context);
    }
}
