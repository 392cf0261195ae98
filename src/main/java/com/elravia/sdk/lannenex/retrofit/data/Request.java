/*
 * Request bodies for three calls: a client-credentials token request, a user identity record and a
 * request to unmap a target. Gson's @SerializedName gives each public field its wire key, and each
 * constructor overwrites the field defaults with its arguments.
 */
package com.elravia.sdk.lannenex.retrofit.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class Request {
    /**
     * grant_type is not a constructor parameter, so it stays "client_credentials". The other three
     * fields take whatever the caller passes, including null.
     */
    public static class APIAuthentication {
        @SerializedName("grant_type")
        public String grant_type = "client_credentials";
        @SerializedName("client_id")
        public String client_id = "";
        @SerializedName("client_secret")
        public String client_secret = "";
        @SerializedName("scope")
        public String scope = "";

        public APIAuthentication(String client_id, String client_secret, String scope) {
            this.client_id = client_id;
            this.client_secret = client_secret;
            this.scope = scope;
        }
    }

    public static class UserIdentity {
        @SerializedName("uuid")
        public String uuid = "";
        @SerializedName("targetId")
        public String targetId = "";
        @SerializedName("targetName")
        public String targetName = "";
        @SerializedName("osType")
        public String osType = "";
        @SerializedName("categoryCode")
        public String categoryCode = "";
        /**
         * metaInfo has no default and stores the caller's map by reference, so changes to that map
         * after construction show up in this object.
         */
        @SerializedName("metaInfo")
        public HashMap<String, String> metaInfo;

        public UserIdentity(String uuid, String targetId, String targetName, String osType, String categoryCode, HashMap<String, String> metaInfo) {
            this.uuid = uuid;
            this.targetId = targetId;
            this.targetName = targetName;
            this.osType = osType;
            this.categoryCode = categoryCode;
            this.metaInfo = metaInfo;
        }
    }

    /**
     * Sends only targetId, under the same wire key that UserIdentity uses for its target.
     */
    public static class UnMappingRequest {
        @SerializedName("targetId")
        public String targetId = "";

        public UnMappingRequest(String targetId) {
            this.targetId = targetId;
        }
    }
}
