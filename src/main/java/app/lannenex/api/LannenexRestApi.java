/*
 * Declares the Retrofit endpoints of the service's REST API, each returning an RxJava Observable
 * of the parsed response. authenticate obtains an access token; the other calls send the caller's
 * UUID and token as headers.
 */
package app.lannenex.api;

import com.elravia.sdk.lannenex.retrofit.data.Request;
import com.elravia.sdk.lannenex.retrofit.data.Response;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LannenexRestApi {


    @POST("/oauth/token")
    Observable<Response.AccessInfo> authenticate(@Body Request.APIAuthentication request);

    @HTTP(method = "DELETE", path = "/v3/api/app/ct/tag/unmapping", hasBody = true)
    Observable< Response.CompanyInfo> unmapTag(@Header("UUID") String uuid,
                                                                      @Header("token") String token,
                                                                      @Body Request.UnMappingRequest request);

    @POST("/v3/api/app/ct/tag/mapping/info")
    Observable<Response.TagMappingInfo>
    getTagMappingInfo(@Header("UUID") String uuid,
                      @Header("token") String token,
                      @Body Request.UserIdentity request);
    /**
     * The UUID header and the {UUID} path segment are separate values; companyUuid fills the path.
     */
    @GET("/company/info/{UUID}")
    Observable< Response.CompanyInfo>
    getCompanyInfo(@Header("UUID") String uuid,
                      @Header("token") String token, @Path("UUID") String companyUuid);
}
