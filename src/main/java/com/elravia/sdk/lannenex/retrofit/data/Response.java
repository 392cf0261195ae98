/*
 * Response bodies for four calls: an access token, tag mapping, company info and tag unmapping.
 * The last three share a result/code envelope, and two of those carry their payload in a nested
 * Data class. Classes with only argument constructors are usually built by Gson without running
 * field initializers, so an absent key leaves null, not the "" default.
 */
package com.elravia.sdk.lannenex.retrofit.data;

import com.google.gson.annotations.SerializedName;

public class Response {
    /**
     * Holds the token and scope returned for the client-credentials request in
     * Request.APIAuthentication.
     */
    public static class AccessInfo {
        @SerializedName("access_token")
        public String access_token = "";
        @SerializedName("scope")
        public String scope = "";

        public AccessInfo(String access_token, String scope) {
            this.access_token = access_token;
            this.scope = scope;
        }
    }

    public static class TagMappingInfo {
        @SerializedName("result")
        public String result = "";
        @SerializedName("code")
        public String code = "";
        @SerializedName("data")
        public Data data = null;

        public static class Data {
            /**
             * The boxed Integer fields let an absent version read as null rather than 0.
             */
            @SerializedName("majorVer")
            public Integer majorVer;
            @SerializedName("minorVer")
            public Integer minorVer;
            @SerializedName("uuid")
            public String uuid;

            public Data(Integer majorVer, Integer minorVer, String uuid) {
                this.majorVer = majorVer;
                this.minorVer = minorVer;
                this.uuid = uuid;
            }
        }
    }

    public static class CompanyInfo {
        @SerializedName("result")
        public String result = "";
        @SerializedName("code")
        public String code = "";
        @SerializedName("data")
        public Data data = null;

        public static class Data {
            @SerializedName("comName")
            public String comName;
            /**
             * lat and lng are primitive doubles, so a missing key reads as 0.0, which looks the
             * same as a real zero coordinate.
             */
            @SerializedName("lat")
            public double lat;
            @SerializedName("lng")
            public double lng;

            public Data(String comName, double lat, double lng) {
                this.comName = comName;
                this.lat = lat;
                this.lng = lng;
            }
        }
    }

    /**
     * Only this class has the implicit no-arg constructor, so its "" defaults survive when a key
     * is absent.
     */
    public static class TagUnMappingResponse {
        @SerializedName("result")
        public String result = "";
        @SerializedName("code")
        public String code = "";
    }


}
