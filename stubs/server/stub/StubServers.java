package stub;

import java.io.IOException;

/**
 * Starts the stand-in servers on this machine (the hospital API and the beacon SDK's server) and
 * points the app's settings at them: NetRetrofit's API address and the SDK's domains and client.
 * Run alone (main) it serves until stopped.
 */
public class StubServers {
    public static HospitalApi hospital;
    public static LannenexApi lannenex;

    public static synchronized void start() throws IOException {
        if (hospital != null) {
            return;
        }
        hospital = new HospitalApi(Integer.getInteger("stub.hospital.port", 0));
        lannenex = new LannenexApi(Integer.getInteger("stub.lannenex.port", 0),
                "curelink-android", "curelink-secret", "e2c56db5-dffb-48d2-b060-d0f5a71096e0");
        String sdk = "http://127.0.0.1:" + lannenex.port();
        System.setProperty("curelink.api_url", "http://127.0.0.1:" + hospital.port() + "/");
        System.setProperty("lannenex.oauth_domain", sdk);
        System.setProperty("lannenex.api_domain", sdk);
        System.setProperty("lannenex.client_id", lannenex.clientId);
        System.setProperty("lannenex.client_secret", lannenex.clientSecret);
        System.setProperty("lannenex.scope", lannenex.scope);
        WebPages.start();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("hospital API on " + System.getProperty("curelink.api_url") + ", beacon SDK server on " + System.getProperty("lannenex.api_domain"));
    }
}
