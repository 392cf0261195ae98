/*
 * Robolectric shadow keeping geofences in memory; each getGeofencingClient call returns a new,
 * empty client, while Play services keeps registrations beyond any one client.
 */
package stub;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' geofencing, which these machines lack: a Robolectric shadow of
 * LocationServices whose GeofencingClient keeps the fences registered with it by request id.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    public static GeofencingClient getGeofencingClient(Context context) {
        return new Client();
    }

    public static class Client implements GeofencingClient {
        public final Map<String, Geofence> fences = new LinkedHashMap<>();

        @Override
        public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
            for (Geofence g : request.getGeofences()) fences.put(g.getRequestId(), g);
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeGeofences(List<String> ids) {
            fences.keySet().removeAll(ids);
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> removeGeofences(PendingIntent pendingIntent) {
            // Drops every fence whatever the intent; Play services drops only those added with
            // that PendingIntent.
            fences.clear();
            return Tasks.forResult(null);
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            return null;
        }
    }
}
