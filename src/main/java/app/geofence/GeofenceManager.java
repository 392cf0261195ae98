/*
 * Registers and removes geofences with Google Play services and reports failures to the owning
 * service as error results. A caller fills the public geofences list and then calls addGeofences,
 * which checks fine-location permission and the GPS provider before sending the request.
 * getPendingIntent creates the broadcast PendingIntent once and caches it, so add and remove refer
 * to the same registration. Every asynchronous failure ends in a broadcast LannenexResult of type
 * START with STATE_ERROR.
 */
package app.geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.elravia.sdk.lannenex.classes.LannenexResult;
import com.elravia.sdk.lannenex.classes.geofence.GeoFenceBroadcastReceiver;
import com.elravia.sdk.lannenex.common.CommonConst;
import com.elravia.sdk.lannenex.common.Enum;
import com.elravia.sdk.lannenex.common.PnTDebug;
import com.elravia.sdk.lannenex.service.PnTLannenexService;

import java.util.ArrayList;

public class GeofenceManager {
    /**
     * Fences to register; must hold at least one entry before addGeofences, and its request ids
     * drive the first removal step in removeGeofences.
     */
    public ArrayList<Geofence> geofences;
    /**
     * Cached broadcast intent, null until getPendingIntent first runs.
     */
    public PendingIntent pendingIntent;
    public final GeofencingClient geofencingClient;
    public final Context context;
    public final PnTLannenexService service;

    public void addGeofences() {
        // Without fine-location permission the method returns silently: no request is sent and
        // nothing is broadcast.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager mLocationManager;
        boolean bGPSServiceFlag = false;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            bGPSServiceFlag = true;
        }
        // A disabled GPS provider is reported to the service as a failed START result instead of
        // attempting registration.
        if(!bGPSServiceFlag){
            PnTDebug.log_e(PnTDebug.LOG_CORE,"GPS_PROVIDER is disabled.");
            service.broadcastResult(new LannenexResult(
                    Enum.TYPE.START,
                    false,
                    CommonConst.STATE_ERROR,
                    "[ERROR][GEO_FENCES] Add failed GeoFences : GPS_PROVIDER is disabled."
            ));
            return;
        }
        geofencingClient.addGeofences(
                new GeofencingRequest.Builder()
                        .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_DWELL | GeofencingRequest.INITIAL_TRIGGER_EXIT)
                        .addGeofences(geofences)
                        .build(),
                getPendingIntent()
        ).addOnSuccessListener(v -> PnTDebug.log_i(PnTDebug.LOG_CORE,"addGeoFences success"))
             .addOnFailureListener(this::onAddFailure);
    }

    /**
     * The exception text is appended directly to the message with no separator.
     */
    private void onAddFailure(@NonNull Exception e) {
        PnTDebug.log_e(PnTDebug.LOG_CORE,"addGeoFences fail, " + e.toString());
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                false,
                CommonConst.STATE_ERROR,
                "[ERROR][GEO_FENCES] Add failed GeoFences" + e.toString()
        ));

    }

    /**
     * Unlike onAddFailure, the broadcast message omits the exception text; it only reaches the
     * log.
     */
    private void onRemoveByIdFailure(@NonNull Exception e) {
        PnTDebug.log_e(PnTDebug.LOG_CORE,"removeGeoFences fail by id , " + " " + e.toString());
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                false,
                CommonConst.STATE_ERROR,
                "[ERROR][GEO_FENCES] Remove failed GeoFences"
        ));
    }

    private void onRemoveFailure(@NonNull Exception e) {
        PnTDebug.log_e(PnTDebug.LOG_CORE,"removeGeoFences fail, " + e.toString());
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                false,
                CommonConst.STATE_ERROR,
                "[ERROR][GEO_FENCES] Remove failed GeoFences"
        ));
    }

    public GeofenceManager(PnTLannenexService service, Context context) {
        this.service=service;
        this.context=context;
        geofencingClient = LocationServices.getGeofencingClient(context);
    }

    public final PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }
        Intent intent = new Intent(context, GeoFenceBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes the system hand back the same
        // PendingIntent for this receiver; FLAG_MUTABLE lets Play services attach the geofencing
        // event data to the intent it delivers.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return pendingIntent;
    }

    public void removeGeofences() {
        // Id-based removal runs only when a list is set; the intent-based removal below always
        // runs and covers any fences registered with this PendingIntent.
        if (geofences != null) {
            ArrayList<String> list = new ArrayList<>();
            for (Geofence g : geofences) list.add(g.getRequestId());
            geofencingClient.removeGeofences(list)
                    .addOnSuccessListener(v -> PnTDebug.log_i(PnTDebug.LOG_CORE,"removeGeoFences success by id"))
                    .addOnFailureListener(this::onRemoveByIdFailure);
        }
        geofencingClient.removeGeofences(getPendingIntent())
                .addOnSuccessListener(v -> PnTDebug.log_i(PnTDebug.LOG_CORE,"removeGeoFences success"))
                .addOnFailureListener(this::onRemoveFailure);
    }
}
