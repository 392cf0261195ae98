/*
 * Bundles the OAuth and API domains, client credentials and scope that the geofence receiver hands
 * to the manager, and checks that each of the five strings is set.
 */
package com.elravia.sdk.lannenex.classes;

public class APIAuthentication {
    public String oAuthDomain;
    public String apiDomain;
    public String client_id;
    public String client_secret;
    public String scope;

    public APIAuthentication(String oAuthDomain, String apiDomain, String client_id, String client_secret, String scope) {
        this.oAuthDomain = oAuthDomain;
        this.apiDomain = apiDomain;
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.scope = scope;
    }

    /**
     * Returns false as soon as any field is null or has length zero; a string of only spaces still
     * passes.
     */
    public boolean isValid() {
        if (oAuthDomain == null || oAuthDomain.length() <= 0
            || apiDomain == null || apiDomain.length() <= 0
            || client_id == null || client_id.length() <= 0
            || client_secret == null || client_secret.length() <= 0
            || scope == null || scope.length() <= 0
        ) {
            return false;
        }

        return true;
    }
}
