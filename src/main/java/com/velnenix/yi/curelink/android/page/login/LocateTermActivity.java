/*
 * Shows the location-terms text fetched from the server and records the patient's consent. On
 * open, the views are bound and the terms are requested. A "0000" result code puts the returned
 * markup into the text view as HTML. Confirm sends the stored patient number; on success it saves
 * two preference flags, opens MainActivity and finishes. Cancel simply finishes. Each request
 * shows the loading indicator, and every response path dismisses it: success, other codes,
 * exceptions and network failure.
 */
package com.velnenix.yi.curelink.android.page.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.patient.UserInfo;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocateTermActivity extends BaseActivity {

    @BindView(R.id.tv_locate_term_content)
    TextView tv_locate_term_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_term);
        init();
    }

    private void init() {
        // Must precede the request, because the response callback writes to
        // tv_locate_term_content.
        ButterKnife.bind(this);

        callApiLocateTerm();
    }

    private void callApiLocateTerm() {
        showLoading(this);
        Log.d(TAG, "callApiLocateTerm");
        // enqueue runs the request asynchronously, so the text is filled in later by the callback,
        // not here.
        NetRetrofit.getInstance().getService().getLocateTerm().enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Retrofit gives a null body for a non-2xx response. The body() calls then throw,
                // and the outer catch only dismisses the loading indicator.
                try {
                    Log.d(TAG, "onResponse : " + response.body().toString());
                    // Any code other than "0000" leaves the terms area empty.
                    if (response.body().getResultCode().equals("0000")) {
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            // The data is the terms' markup itself, handed to Html.fromHtml as it is.
                            String getData = mapper.convertValue(response.body().getData(), String.class);
                            tv_locate_term_content.setText(Html.fromHtml(getData));
                            dismissLoading();
                        } catch (Exception e) {
                            Log.d(TAG, "onResponse e : " + e.toString());
                            dismissLoading();
                        }
                    }
                    else {
                        dismissLoading();
                    }
                }
                catch (Exception e) {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
            }
        });
    }

    private void callApiSetLocateTerm() {
        showLoading(this);
        Log.d(TAG, "callApiSetLocateTerm");
        // The request carries only the patient number, which is "" when none is stored.
        UserInfo userInfo = new UserInfo();
        userInfo.setPatno(prefs.getString("patno", ""));
        NetRetrofit.getInstance().getService().setLocateTerm(userInfo).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                try {
                    Log.d(TAG, "onResponse : " + response.body().toString());
                    if (response.body().getResultCode().equals("0000")) {
                        try {
                            Toast.makeText(LocateTermActivity.this, "위치 정보 이용 약관에 동의하셨습니다.", Toast.LENGTH_SHORT).show();
                            // Both flags are set to true. commit writes them synchronously before
                            // the screen changes.
                            editor.putBoolean("locate_term_check", true);
                            editor.putBoolean("locate_term_view", true);
                            editor.commit();
                            // The indicator is dismissed before starting MainActivity and
                            // finishing.
                            dismissLoading();
                            Intent intent = new Intent(LocateTermActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Removes this screen from the back stack, so back from MainActivity
                            // does not return here.
                            finish();
                        } catch (Exception e) {
                            String msg = "잠시 후에 다시 시도하여 주십시오.";
                            Toast.makeText(LocateTermActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "onResponse e : " + e.toString());
                            dismissLoading();
                        }
                    }
                    else {
                        // A non-"0000" code shows the same retry toast as every other failure path
                        // and saves no flags.
                        String msg = "잠시 후에 다시 시도하여 주십시오.";
                        Toast.makeText(LocateTermActivity.this, msg, Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }
                }
                catch (Exception e) {
                    String msg = "잠시 후에 다시 시도하여 주십시오.";
                    Toast.makeText(LocateTermActivity.this, msg, Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());
                String msg = "잠시 후에 다시 시도하여 주십시오.";
                Toast.makeText(LocateTermActivity.this, msg, Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
    }

    /**
     * Consent is recorded only after the server accepts it.
     */
    @OnClick(R.id.tv_locate_term_confirm)
    void onClickConfirm() {
        callApiSetLocateTerm();
    }

    /**
     * Leaves without sending anything or touching the flags.
     */
    @OnClick(R.id.tv_locate_term_cancel)
    void onClickCancel() {
        finish();
    }

}
