/*
 * Runs the REST calls for token, tag mapping, company info and tag unmapping, and turns each reply
 * into a broadcast result and, for the first three, a LiveData value. Each request subscribes on
 * the io scheduler and observes on the main thread, because the success handlers call
 * MutableLiveData.setValue, which must run there. Every subscription is kept in one
 * CompositeDisposable, which only the unmapping handlers clear. The token call uses its own
 * authRetrofit, while the other calls build a fresh main-API service through ApiClient and read
 * the scope UUID and token from shared preferences, so those values must have been saved there
 * first.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.lannenex.api.LannenexRestApi;
import app.notification.NotificationHelper;

import com.elravia.sdk.lannenex.classes.LannenexResult;
import com.elravia.sdk.lannenex.common.CommonConst;
import com.elravia.sdk.lannenex.common.Enum;
import com.elravia.sdk.lannenex.common.PnTDebug;
import com.elravia.sdk.lannenex.retrofit.data.Request;
import com.elravia.sdk.lannenex.retrofit.data.Request.UnMappingRequest;
import com.elravia.sdk.lannenex.retrofit.data.Response.AccessInfo;
import com.elravia.sdk.lannenex.retrofit.data.Response.CompanyInfo;
import com.elravia.sdk.lannenex.retrofit.data.Response.TagMappingInfo;
import com.elravia.sdk.lannenex.service.PnTLannenexService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ObservableManager{
    public final PnTLannenexService service;
    public final Context context;

    public ObservableManager(PnTLannenexService service, Context context){
        this.service=service;
        this.context=context;
    }

    /**
     * Holds every pending request subscription; clear() disposes all of them, including unrelated
     * requests still in flight, and leaves the container usable.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Latest token reply, set on the main thread by onAccessInfo; observers receive only the most
     * recent value.
     */
    public MutableLiveData<AccessInfo> accessInfo = new MutableLiveData<>();
    public MutableLiveData<TagMappingInfo.Data> tagMappingInfo = new MutableLiveData<>();
    public MutableLiveData<CompanyInfo.Data> companyInfo = new MutableLiveData<>();

    // request access token
    public void requestAccessToken(Request.APIAuthentication reqData) {
        // The auth client is rebuilt on every call and stored in the shared static field,
        // replacing any earlier one.
        ApiClient.authRetrofit= new Retrofit.Builder()
                .baseUrl(ApiClient.authBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .addInterceptor(new HttpLoggingInterceptor(new HttpLogger())
                                .setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .build())
                .build();

        LannenexRestApi apiInterface = ApiClient.authRetrofit.create(LannenexRestApi.class);

        Disposable disposable = apiInterface.authenticate(reqData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onAccessInfo,
                        this::onAccessTokenError
                );
        disposables.add(disposable);
    }

    private void onAccessInfo(AccessInfo result) throws Exception {
        // The token is masked in the log; only the scope is printed.
        PnTDebug.log_i(PnTDebug.LOG_CORE,"UUID: " + result.scope + ", token: ***");
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                true,
                CommonConst.STATE_GOT_TOKEN,
                "[SUCCESS] Got token "
        ));
        // The LiveData gets a new AccessInfo built from the token and scope, not the parsed reply
        // object itself.
        accessInfo.setValue(new AccessInfo(result.access_token, result.scope));
    }

    // request tag mapping info for a user identity
    public void requestTagMappingInfo(Request.UserIdentity reqData) {
        LannenexRestApi apiInterface = ApiClient.createApiService();
        // Headers come from preferences, not from accessInfo; a missing key yields an empty
        // string, and a read failure yields null.
        Disposable disposable = apiInterface.getTagMappingInfo(
                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_SCOPE_UUID),
                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_API_TOKEN),
                reqData
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTagMappingInfo, this::onTagMappingError);
        disposables.add(disposable);
    }

    private void onTagMappingInfo(TagMappingInfo result) throws Exception {
        PnTDebug.log_i(PnTDebug.LOG_CORE,"uuid: " + result.data.uuid + ", majorVer: " + result.data.majorVer + " minorVer: " + result.data.minorVer);
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                true,
                CommonConst.STATE_GOT_SPEC,
                "[SUCCESS] Got spec"
        ));
        // Copies only major version, minor version and uuid into the LiveData value.
        tagMappingInfo.setValue(new TagMappingInfo.Data(result.data.majorVer, result.data.minorVer, result.data.uuid));
    }

    // request company info
    public void requestCompanyInfo() {
        LannenexRestApi apiInterface = ApiClient.createApiService();
        // The scope UUID is read twice here and passed as both the first and the third argument.
        Disposable disposable = apiInterface.getCompanyInfo(
                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_SCOPE_UUID),
                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_API_TOKEN),
                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_SCOPE_UUID)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCompanyInfo, this::onCompanyInfoError);
        disposables.add(disposable);
    }
    private void onCompanyInfo(CompanyInfo result) throws Exception {
        PnTDebug.log_i(PnTDebug.LOG_CORE,"companyInfo ==== comName:" + result.data.comName + ", lat: " + result.data.lat + ", lng: " + result.data.lng);
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                true,
                CommonConst.STATE_GOT_COMPANY_INFO,
                "[SUCCESS] Got company info"
        ));
        companyInfo.setValue(new CompanyInfo.Data(result.data.comName, result.data.lat, result.data.lng));
    }

    public void requestTagUnMapping(UnMappingRequest unMappingRequest) {
        LannenexRestApi apiInterface = ApiClient.createApiService();
        Disposable disposable =   apiInterface.unmapTag(NotificationHelper.getPreference(context, CommonConst.PREF_KEY_SCOPE_UUID),
                NotificationHelper.getPreference(context, CommonConst.PREF_KEY_API_TOKEN), unMappingRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onTagUnMappingSuccess, this::onTagUnMappingError);
        disposables.add(disposable);
    }
    /**
     * The unmapping reply is parsed as CompanyInfo, of which only code and result are read; the
     * outcome goes out through broadcastInternalMessage at debug level rather than as a
     * LannenexResult.
     */
    private void onTagUnMappingSuccess(CompanyInfo result) throws Exception {
        PnTDebug.log_i(PnTDebug.LOG_CORE,"tagUnMapping ==== result: " + result.code + ", " + result.result);
        service.broadcastInternalMessage("tagUnMapping : [" + result.code + ", " + result.result + "]", PnTDebug.LEVEL_DEBUG);
        // clear() disposes every tracked subscription, so a tag mapping or company request still
        // running is cancelled too.
        disposables.clear();
        PnTDebug.log_i(PnTDebug.LOG_CORE, "Clear compositeDisposable");
    }
    /**
     * Errors take the same path as success: an internal message at error level, then the container
     * is cleared.
     */
    private void onTagUnMappingError(Throwable error) throws Exception {
        PnTDebug.log_e(PnTDebug.LOG_CORE,"tagUnMapping ==== error: " + error);
        service.broadcastInternalMessage("tagUnMapping : " + error, PnTDebug.LEVEL_ERROR);
        disposables.clear();
        PnTDebug.log_i(PnTDebug.LOG_CORE, "Clear compositeDisposable");
    }

    /**
     * Logs through android.util.Log instead of PnTDebug; the failure is broadcast with success
     * false under the same STATE_GOT_TOKEN code the success path uses.
     */
    private void onAccessTokenError(Throwable error) throws Exception {
        Log.e("ObservableManager","api oauth error : " + error.toString());
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                false,
                CommonConst.STATE_GOT_TOKEN,
                "[ERROR][GOT TOKEN] " + error.toString()
        ));
    }
    /**
     * Like the token error, reports success false under the same STATE_GOT_SPEC code the success
     * path uses.
     */
    private void onTagMappingError(Throwable error) throws Exception {
        Log.e("ObservableManager","api tag mapping error : " + error.toString());
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                false,
                CommonConst.STATE_GOT_SPEC,
                "[ERROR][GOT SPEC] " + error.toString()
        ));
    }
    /**
     * Reports success false under STATE_GOT_COMPANY_INFO with the error text appended.
     */
    private void onCompanyInfoError(Throwable error) throws Exception {
        PnTDebug.log_e(PnTDebug.LOG_CORE,"companyInfo ==== error: " + error);
        service.broadcastResult(new LannenexResult(
                Enum.TYPE.START,
                false,
                CommonConst.STATE_GOT_COMPANY_INFO,
                "[ERROR][GOT COMPANY INFO] " + error.toString()
        ));
    }
}
