/*
 * Runs the start-up checks before the main screens. On creation it installs a launcher shortcut
 * once; on each resume it checks connectivity and asks the server for the current Android version.
 * If checkVersion accepts the installed version, it refreshes the saved patient details when a
 * login is stored and, after a 1.5 second delay, opens MainActivity or NewStartActivity according
 * to the "login" preference. Otherwise it shows an update dialog: mHandler receives code 13 from
 * that dialog to open the store, and toStore decides on dismissal whether the screen finishes or
 * proceeds.
 */
package com.velnenix.yi.curelink.android.page.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.patient.UserInfo;
import com.velnenix.yi.curelink.android.domain.version.Version;
import com.velnenix.yi.curelink.android.page.login.NewStartActivity;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;
import com.velnenix.yi.curelink.android.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity{

    String nowVersion;
    /**
     * toStore is set only by message 13 in mHandler; the optional-update dialog's dismiss listener
     * reads it to choose between finish and goToMain.
     */
    boolean toStore = false,pntStart=false;

    /**
     * Serves two roles: it is handed to the update dialogs together with what-code 13, and
     * goToMain posts its delayed navigation on it. Any other what-code is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 13://스토어로 이동
                    toStore = true;
                    Util.goToStore(SplashActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Runs on every resume, not only the first, so returning to this screen from another
        // activity or app repeats the whole version check and routing.
        nextStep();
    }
    FirebaseAnalytics mFirebaseAnalytics;
    private void init(){
        ButterKnife.bind(this);

        // Captured once at creation and compared with the server's version in callApiVersion.
        nowVersion = Util.getVersionInfo(this);
        shortcut();
    }

    private void nextStep(){
        //인터넷 연결 체크
        if(checkInternet()){
            callApiVersion();
        }else{
            DialogDefault dd = new DialogDefault(this
                    ,"인터넷 연결 실패"
                    ,"인터넷 연결 상태를 확인해주세요."
                    ,null,null,null
                    ,"확인",null,0);
            dd.show();
        }
    }

    /**
     * 바로가기 생성.
     */
    private void shortcut(){
        SharedPreferences shortcutPrefs = getSharedPreferences("shortcutPrefs",MODE_PRIVATE);
        SharedPreferences.Editor editor = shortcutPrefs.edit();

        // The "shortcut" flag lives in its own preferences file, so this block runs once until app
        // data is cleared: after the broadcast it commits true, and later launches skip the block.
        if(!shortcutPrefs.getBoolean("shortcut",false)){
            //실행할 인텐트 생성
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.setClassName(getApplicationContext(),this.getClass().getName());
            // The shortcut relaunches this same activity class, so tapping it goes through the
            // splash checks like a normal launch.
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            //바로가기 추가용 인텐트 생성
            Intent addIntent = new Intent();
            //실행할 인텐트 추가
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "예시의료센터");///바로가기 이름
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ico_logo));///바로가기 아이콘
            addIntent.putExtra("duplacate",false);
            // Sent as a broadcast to the launcher's install-shortcut action; no reply is awaited
            // or checked.
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            //바로가기 추가
            sendBroadcast(addIntent);

            editor.putBoolean("shortcut",true);
            editor.commit();
        }
    }

    private void checkLogin(){
        // Only a stored login is refreshed. With no "login" flag nothing is requested, and
        // goToMain later routes to NewStartActivity.
        if(prefs.getBoolean("login",false)){
            callApiGetPatient();
        }

    }

    private void initLoginInfo(){
        // clear() removes every key in the preferences that editor edits, not just the login
        // fields, and commit writes synchronously before returning.
        editor.clear();
        editor.commit();
    }



    private void callApiGetPatient(){
        showLoading(this);

        UserInfo userInfo = new UserInfo();
        userInfo.setHospitalCd("20");
        userInfo.setPatientId(prefs.getString("patno",""));

        Log.d(TAG, "callApiGetPatient : " + userInfo.toString());

        // The call is asynchronous and goToMain's timer runs alongside it; navigation reads
        // "login" only when that timer fires, so a clear committed before then sends the user to
        // NewStartActivity.
        NetRetrofit.getInstance().getService().checkPatientDailyV2(userInfo).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "onResponse : " + response.body());
                // The null check guards getResultCode. Only a body with result code "0000" is
                // parsed; every other outcome clears the stored login.
                if(response.body() != null && response.body().getResultCode().equals("0000")){
                    try{
                        // Writing getData back to JSON and reading it again converts whatever
                        // object it returns into a UserInfo with matching fields.
                        ObjectMapper om = new ObjectMapper();
                        String jsonData = om.writeValueAsString(response.body().getData());
                        UserInfo jsonObj = om.readValue(jsonData, UserInfo.class);

                        // The reply is accepted only when its patient id equals the stored
                        // "patno". Example: stored "A1" with reply "A1" updates name, birth date
                        // and phone; a reply of "B2", or a null id, calls initLoginInfo.
                        if(jsonObj.getPatientId()!=null&&jsonObj.getPatientId().equals(prefs.getString("patno",""))) {

                            editor.putString("patname", jsonObj.getPatientNm());
                            editor.putString("pat_birth", jsonObj.getBirthDt());
                            editor.putString("pat_phone", jsonObj.getCellphoneNo());

                            editor.commit();
                        }else {
                            initLoginInfo();
                        }

                        dismissLoading();
                    }catch (Exception e){
                        Log.d(TAG, "onResponse e : " + e.toString());
                        dismissLoading();
                        initLoginInfo();
                    }
                }else{
                    dismissLoading();
                    initLoginInfo();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable e) {
                Log.d(TAG,"e : "+e.toString());
                dismissLoading();
                initLoginInfo();
            }
        });
    }

    private void callApiVersion(){
        Version version = new Version();
        version.setOs("A");

        NetRetrofit.getInstance().getService().getVersion(version).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "onResponse : " + response.body());

                // A null body, a result code other than "0000", or an exception caught below
                // leaves the screen without navigation until the next onResume runs nextStep
                // again.
                if(response.body() != null && response.body().getResultCode().equals("0000")){
                    try{
                        ObjectMapper om = new ObjectMapper();
                        String jsonData = om.writeValueAsString(response.body().getData());
                        Log.d(TAG,"jsonData : "+jsonData);
                        Version jsonObj = om.readValue(jsonData,Version.class);

                        // The login refresh and navigation start together here; checkLogin does
                        // not wait for its reply.
                        if(checkVersion(nowVersion,jsonObj.getVer())){
                            checkLogin();
                            goToMain();
                        }else{
                            // forceUpdate "Y" gives a single-button dialog whose dismissal always
                            // finishes the activity, so this path never reaches the main screens;
                            // any other value offers the choice below.
                            if(jsonObj.getForceUpdate().equals("Y")) {
                                DialogDefault dd = new DialogDefault(SplashActivity.this
                                        , "새로운 업데이트 버전이 있습니다.", "원활한 이용을 위하여\n업데이트를 진행해주세요."
                                        , null, null, null
                                        , "확인", mHandler, 13);
                                dd.show();
                                dd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                            }else{
                                DialogDefault dd = new DialogDefault( SplashActivity.this
                                        , "새로운 업데이트 버전이 있습니다.","원활한 이용을 위하여\n업데이트를 진행해주세요."
                                        ,null,"아니오","예"
                                        ,null,mHandler,13);
                                dd.show();
                                // If the store was opened, message 13 has set toStore and
                                // dismissing finishes the screen; dismissing any other way
                                // proceeds to goToMain as if no update existed.
                                dd.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if(toStore){
                                            finish();
                                        }else {
                                            goToMain();
                                        }
                                    }
                                });
                            }
                        }

                    }catch (Exception e){
                        Log.d(TAG, "onResponse e : " + e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable e) {
                Log.d(TAG,"e : "+e.toString());
                // As with no connection in nextStep: the check runs again on the next resume.
                new DialogDefault(SplashActivity.this
                        ,"인터넷 연결 실패"
                        ,"인터넷 연결 상태를 확인해주세요."
                        ,null,null,null
                        ,"확인",null,0).show();
            }
        });
    }

    private void goToMain(){

        // The 1500 ms delay keeps the splash visible, and the target is chosen when the runnable
        // fires, not when goToMain is called.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i;
                    if (prefs.getBoolean("login", false)) {
                        i = new Intent(SplashActivity.this, MainActivity.class);
                    } else {
                        i = new Intent(SplashActivity.this, NewStartActivity.class);
                    }
                    // finish() removes the splash, so the back key on the next screen does not
                    // return here; CLEAR_TOP also drops any activities above an existing instance
                    // of the target.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();

            }
        },1500);
    }
}
