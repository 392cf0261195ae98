/*
 * Reacts to geofence broadcasts from Google Play services. It drops events that carry an error or
 * a transition other than enter, exit or dwell, then shows a notification and writes a log entry
 * with the triggering location. On enter with auto-start enabled, startLannenexServiceInternal
 * reads credentials, identity, meta info and settings from preferences and hands them to the
 * PnTLannenexManager singleton before starting the service. On exit with auto-stop enabled, the
 * running service is stopped. Dwell only notifies and logs.
 */
package com.elravia.sdk.lannenex.classes.geofence;

import app.notification.LogFileWriter;
import app.notification.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.elravia.sdk.lannenex.PnTLannenexManager;
import com.elravia.sdk.lannenex.classes.APIAuthentication;
import com.elravia.sdk.lannenex.classes.UserIdentity;
import com.elravia.sdk.lannenex.common.CommonConst;
import com.elravia.sdk.lannenex.common.PnTDebug;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class GeoFenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An event with an error is logged by its status-code name and dropped before any
        // notification or service action.
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
            PnTDebug.log_e(PnTDebug.LOG_CORE, "GeoFenceBR error: " + errorMessage);

            return;
        }

        // log
        {
            // The shared LogFileWriter may not exist yet when this receiver runs, so it is created
            // here from the receiver context before the writeLog calls below use it.
            if (LogFileWriter.getInstance() == null) {
                LogFileWriter.instance = new LogFileWriter(context);
                PnTDebug.log_i(PnTDebug.LOG_CORE, "[GEOFENCE]: FileLogger init instance itself.");
                if (PnTDebug.FILE_LOG) {
                    LogFileWriter.getInstance().writeLog("[GEOFENCE]: FileLogger init instance itself.");
                }
            }
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        // Any transition value other than the three handled ones is logged and ignored.
        if (geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER
            && geofenceTransition != Geofence.GEOFENCE_TRANSITION_EXIT
            && geofenceTransition != Geofence.GEOFENCE_TRANSITION_DWELL) {
            PnTDebug.log_e(PnTDebug.LOG_CORE, "Unknown geoFenceTransition");
            return;
        }

        // log
        {
            String title = "Geofence";
            // String.valueOf turns a null triggering location into the text "null" instead of
            // throwing.
            String loc = String.valueOf(geofencingEvent.getTriggeringLocation());

            NotificationHelper.showNotification(context, title, "[GEOFENCE]: " + loc);

            if (PnTDebug.FILE_LOG) {
                LogFileWriter.getInstance().writeLog("[GEOFENCE]: " + loc);
            }

            PnTDebug.log_i(PnTDebug.LOG_CORE, "[GEOFENCE]: " + loc);
        }

        switch (geofenceTransition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER: {
                String autoStartWhenEnterStr = NotificationHelper.getPreference(context, CommonConst.PREF_KEY_AUTO_START_ON_ENTER);
                // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
                // or null preference counts as false and nothing is started.
                boolean autoStartWhenEnter = Boolean.parseBoolean(autoStartWhenEnterStr);

                String title = "Geofence";
                String text = "[GEOFENCE_TRANSITION_ENTER]: autoStartWhenEnter :" + autoStartWhenEnter;
                NotificationHelper.showNotification(context, title, text);

                if (PnTDebug.FILE_LOG) {
                    LogFileWriter.getInstance().writeLog("[GEOFENCE_TRANSITION_ENTER]: autoStartWhenEnter :" + autoStartWhenEnter + "]");
                }

                PnTDebug.log_i(PnTDebug.LOG_CORE, "[GEOFENCE_TRANSITION_ENTER]: autoStartWhenEnter :" + autoStartWhenEnter + "]");

                if (autoStartWhenEnter) {
                    startLannenexServiceInternal(context);
                }
            }
            break;

            case Geofence.GEOFENCE_TRANSITION_EXIT: {
                String autoStopWhenExitStr = NotificationHelper.getPreference(context, CommonConst.PREF_KEY_AUTO_STOP_ON_EXIT);
                // Parsed the same way as on enter: only a stored "true" in any case enables
                // auto-stop.
                boolean autoStopWhenExit = Boolean.parseBoolean(autoStopWhenExitStr);

                String title = "Geofence";
                String text = "[GEOFENCE_TRANSITION_EXIT]: autoStopWhenExit :" + autoStopWhenExit;
                NotificationHelper.showNotification(context, title, text);

                if (PnTDebug.FILE_LOG) {
                    LogFileWriter.getInstance().writeLog("[GEOFENCE_TRANSITION_EXIT]: autoStopWhenExit :" + autoStopWhenExit + "]");
                }

                PnTDebug.log_i(PnTDebug.LOG_CORE, "[GEOFENCE_TRANSITION_EXIT]: autoStopWhenExit :" + autoStopWhenExit + "]");

                if (autoStopWhenExit) {
                    stopLannenexServiceInternal(context);
                }
            }
            break;

            // Dwell leaves the service as it is; it only notifies and logs.
            case Geofence.GEOFENCE_TRANSITION_DWELL: {
                String title = "Geofence";
                String text = "[GEOFENCE_TRANSITION_DWELL]:";
                NotificationHelper.showNotification(context, title, text);

                if (PnTDebug.FILE_LOG) {
                    LogFileWriter.getInstance().writeLog("[GEOFENCE_TRANSITION_DWELL]: ");
                }

                PnTDebug.log_i(PnTDebug.LOG_CORE, "[GEOFENCE_TRANSITION_DWELL]: ]");
            }
            break;
        }
    }

    /**
     * Skips all work when the manager reports the service already running, so repeated enter
     * events do not reconfigure or restart it.
     */
    public void startLannenexServiceInternal(Context context) {
        if (!PnTLannenexManager.getInstance().isPnTLannenexRunning(context)) {
            // APIAuthentication + UserIdentity
            {

                // Parameters, meta info and settings must all be handed over before
                // startPnTLannenexService, which is the last step.
                PnTLannenexManager.getInstance().setParameterInfo(
                        new APIAuthentication(
                                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_OAUTH_DOMAIN),
                                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_API_DOMAIN),
                                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_CLIENT_ID),
                                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_CLIENT_SECRET),
                                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_SCOPE_UUID)
                        ),
                        new UserIdentity(
                                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_TARGET_ID),
                                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_TARGET_NAME)
                        )
                );
            }

            // meta-info
            {
                // get meta info
                HashMap<String, String> metaInfo = new HashMap<>();
                // Meta info is read directly from the "PNT_LANNENEX_AD_PREF" file as a JSON object
                // string, which defaults to "{}" when the key is absent, giving an empty map.
                SharedPreferences sharedPrefs = context.getSharedPreferences("PNT_LANNENEX_AD_PREF", Context.MODE_PRIVATE);
                if (sharedPrefs != null) {
                    try {
                        String metaString = sharedPrefs.getString(CommonConst.PREF_KEY_TARGET_META_INFO, (new JSONObject()).toString());
                        JSONObject metaInfoJson = new JSONObject(metaString);

                        Iterator<String> keys = metaInfoJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // The cast requires each JSON value to be a string; a number throws
                            // ClassCastException, and the catch below then leaves only the keys
                            // already copied, so {"a":"x","b":1} can yield just a=x, depending on
                            // iteration order.
                            String value = (String) metaInfoJson.get(key);

                            metaInfo.put(key, value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This runs even when parsing failed, so the manager then receives an empty or
                // partial map.
                PnTLannenexManager.getInstance().addExternalParameters(metaInfo);
            }

            // set setting
            {
                String autoStartWhenEnterStr = NotificationHelper.getPreference(context, CommonConst.PREF_KEY_AUTO_START_ON_ENTER);
                String autoStopWhenExitStr = NotificationHelper.getPreference(context, CommonConst.PREF_KEY_AUTO_STOP_ON_EXIT);
                String boundaryRadiusStr = NotificationHelper.getPreference(context, CommonConst.PREF_KEY_BOUNDARY_RADIUS);

                // Float.parseFloat throws on a null or non-numeric radius string, which exits this
                // method before the service is started; a stored "150" becomes 150f.
                LannenexSettings lannenexSettings = new LannenexSettings(Boolean.parseBoolean(autoStartWhenEnterStr), Boolean.parseBoolean(autoStopWhenExitStr), Float.parseFloat(boundaryRadiusStr));
                PnTLannenexManager.getInstance().addSettings(lannenexSettings);
            }

            PnTLannenexManager.getInstance().startPnTLannenexService(context);
        }
    }

    /**
     * Stops only when the manager reports the service running, so an exit event with nothing
     * started does nothing.
     */
    public void stopLannenexServiceInternal(Context context) {
        if (PnTLannenexManager.getInstance().isPnTLannenexRunning(context)) {
            PnTLannenexManager.getInstance().stopPnTLannenexService(context);
        }
    }
}
