/*
 * Serves as the entry screen, offering patient-number login, first-user registration, skipping to
 * the main screen and dialing a call center. On open it fetches a number list. On a "0000" result,
 * the data is read as a HappyCallInfo, and its main call number is shown and kept in mainCall.
 * Every other outcome hides the call layout. The patient-number login and skip actions finish this
 * screen after starting the next one, while first-user keeps it on the back stack.
 */
package com.velnenix.yi.curelink.android.page.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.patient.HappyCallInfo;
import com.velnenix.yi.curelink.android.page.firstuser.FirstUserActivity;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewStartActivity extends BaseActivity {

    @BindView(R.id.ll_new_start_call)
    LinearLayout ll_new_start_call;

    @BindView(R.id.tv_new_start_call_center)
    TextView tv_new_start_call_center;

    /**
     * Stays null until the number list loads successfully; onClickCallCenter relies on it.
     */
    String mainCall = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_start);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        // Runs after binding, because the callback writes to both bound views.
        callApiGetNumberList();
    }

    private void callApiGetNumberList() {
        showLoading(this);
        Log.d(TAG, "callApiGetNumberList");
        NetRetrofit.getInstance().getService().getNumberList().enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                try {
                    // A null body from a non-2xx response throws on this line, and the outer catch
                    // hides the call layout.
                    Log.d(TAG, "onResponse : " + response.body().toString());
                    if (response.body().getResultCode().equals("0000")) {
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            // The data arrives untyped. Writing it back to JSON and reading it as
                            // HappyCallInfo converts it into that class.
                            String getData = mapper.writeValueAsString(response.body().getData());
                            HappyCallInfo happyCallInfo = mapper.readValue(getData, HappyCallInfo.class);
                            mainCall = happyCallInfo.getMainCall();
                            tv_new_start_call_center.setText(mainCall);
                            dismissLoading();
                        } catch (Exception e) {
                            Log.d(TAG, "onResponse e : " + e.toString());
                            // Each failure path hides the call layout and leaves mainCall as it
                            // was.
                            ll_new_start_call.setVisibility(View.GONE);
                            dismissLoading();
                        }
                    }
                    else {
                        ll_new_start_call.setVisibility(View.GONE);
                        dismissLoading();
                    }
                }
                catch (Exception e) {
                    ll_new_start_call.setVisibility(View.GONE);
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());
                ll_new_start_call.setVisibility(View.GONE);
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.ll_new_start_patno_login)
    void onClickPatnoLogin() {
        Intent intent = new Intent(this, PatnoLoginActivity.class);
        startActivity(intent);
        // Finishing means back from the login screen does not return here.
        finish();
    }

    @OnClick(R.id.ll_new_start_first_user)
    void onClickFirstUser() {
        Intent intent = new Intent(this, FirstUserActivity.class);
        // No finish, so back from registration returns to this screen.
        startActivity(intent);
    }

    @OnClick(R.id.tv_new_start_skip)
    void onClickSkip() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_new_start_call_center)
    void onClickCallCenter(){
        try {
            // Dashes are stripped, so "12-34" becomes "tel:1234". If mainCall is still null,
            // replace throws and the catch shows a toast and closes the screen.
            String callNumber = "tel:" + mainCall.replace("-","");
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(callNumber)));
        } catch (Exception e) {
            Toast.makeText(this,"다시 실행하여 주시기 바랍니다.",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}
