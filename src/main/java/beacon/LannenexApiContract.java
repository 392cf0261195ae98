/*
 * Checks network connectivity and tries to read the time from an NTP server on a background task
 * started by the constructor. It records whether the device was connected and whether sync
 * succeeded, then moves the adapter's service to the AUTHENTICATION state whatever the outcome.
 * The callback has to be a LannenexApiAdapter for that step.
 */
package beacon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import app.lannenex.adapter.LannenexApiAdapter;

import com.elravia.sdk.lannenex.common.Enum.STATE;
import com.elravia.sdk.lannenex.common.PnTDebug;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

public class LannenexApiContract {

    /**
     * Written from the background task; false until the connectivity check has run.
     */
    public boolean connected = false;
    public boolean synced = false;

    public ApiSource callback;
    public final Context context;
    /**
     * NTP transmit timestamp in milliseconds; it starts at 0, which syncNtpTime treats as no
     * answer.
     */
    public long ntpTime;

    public interface ApiSource {
    }

    public class SyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... voids) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting counts as connected, so the NTP attempt may still
            // fail on timeout.
            connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (!connected) {
                // No network connectivity
                PnTDebug.log_e(PnTDebug.LOG_CORE, "Failed to connect to network");
            } else {
                PnTDebug.log_i(PnTDebug.LOG_CORE, "Success to connect to network");
            }
            // Each of the three outcomes, success, failed sync or no network, ends by setting
            // AUTHENTICATION, so callers see the same state change either way and must read synced
            // to tell them apart.
            if (connected) {
                // Network available
                if (syncNtpTime(LannenexApiContract.this)) {
                    if (callback != null) {
                        // callback must be a LannenexApiAdapter; any other ApiSource implementation
                        // fails this cast.
                        LannenexApiAdapter adapter = (LannenexApiAdapter) callback;
                        PnTDebug.log_i(PnTDebug.LOG_CORE, "NetworkTimeSync task success");
                        adapter.service.setState(STATE.AUTHENTICATION);
                    }
                } else {
                    // After asynchronous processing... result is failed.
                    PnTDebug.log_e(PnTDebug.LOG_CORE, "After asynchronous processing... result is failed.");
                    if (callback != null) {
                        LannenexApiAdapter adapter = (LannenexApiAdapter) callback;
                        PnTDebug.log_i(PnTDebug.LOG_CORE, "NetworkTimeSync task fail");
                        adapter.service.setState(STATE.AUTHENTICATION);
                    }
                }
            } else {
                // Network unavailable
                PnTDebug.log_e(PnTDebug.LOG_CORE, "Network unavailable");
                if (callback != null) {
                    LannenexApiAdapter adapter = (LannenexApiAdapter) callback;
                    PnTDebug.log_i(PnTDebug.LOG_CORE, "NetworkTimeSync task fail");
                    adapter.service.setState(STATE.AUTHENTICATION);
                }
            }
            // The task always reports true; the result of the sync is only in connected, synced
            // and ntpTime.
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {

            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Takes the instance explicitly because it is static and stores ntpTime and synced on it. It
     * returns the new value of synced.
     */
    public static boolean syncNtpTime(final LannenexApiContract self) {
        final NTPUDPClient client = new NTPUDPClient();
        // We want to timeout if a response takes longer than specified milliseconds
        int timeout = 3000;
        // Bounds the wait for each NTP reply to 3000 ms, so a silent server ends in an IOException
        // instead of blocking the task.
        client.setDefaultTimeout(timeout);

        long beginTime = 0;
        long endTime;
        try {
            beginTime = System.currentTimeMillis();
            client.open();

            final InetAddress inetAddress = InetAddress.getByName("pool.ntp.org");
            // get the time
            final TimeInfo timeInfo = client.getTime(inetAddress);
            // milliseconds
            self.ntpTime = timeInfo.getMessage().getTransmitTimeStamp().getTime();
        } catch (IOException e) {
            PnTDebug.log_e(PnTDebug.LOG_CORE, "Time synchronization IOException... " + e);
            e.printStackTrace();
        } finally {
            endTime = System.currentTimeMillis();
            client.close();
        }
        // endTime is set in finally, so the interval is measured even when the request fails.
        long interval = endTime - beginTime;

        // An IOException leaves ntpTime at its earlier value, which on a new instance is 0, so a
        // failed first lookup returns false here.
        if (self.ntpTime <= 0) {
            self.synced = false;
            PnTDebug.log_e(PnTDebug.LOG_CORE, "Time synchronization failed");
            return self.synced;
        }

        long synchronizedTime = self.ntpTime;
        // Half the round trip is added as the estimated one-way delay; for example, a 400 ms
        // interval moves the time forward by 200 ms.
        if (interval > 0) {
            synchronizedTime += interval / 2;
        }

        Date date = new Date(synchronizedTime);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);

        self.synced = true;
        PnTDebug.log_i(PnTDebug.LOG_CORE, "Time synchronization Success");
        return self.synced;
    }

    public LannenexApiContract(Context context, ApiSource callback) {
        this.context = context;
        this.callback = callback;

        // context and callback are assigned before the task starts because doInBackground reads
        // both.
        new LannenexApiContract.SyncTask().execute();
    }
}
