/*
 * Shows the phone number passed under "intent_phone" and sends the happy-call request once the
 * user has ticked the agreement and confirmed in a dialog. Clicks on the agreement row toggle
 * isAgreement along with the check icon and button background. When agreed, the next button opens
 * a yes/no dialog carrying mHandler and code 14. On message 14, mHandler runs the request. On
 * success it opens the completion screen and closes this one; on error it shows a dialog or a
 * toast.
 */
package com.velnenix.yi.curelink.android.page.reservation.happycall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.reservation.ReqReservation;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationHappyCallConfirmActivity extends BaseActivity {

    @BindView(R.id.tv_reservation_happy_call_confirm_phone)
    TextView tv_reservation_happy_call_confirm_phone;

    @BindView(R.id.iv_reservation_happy_call_confirm_agreement_check)
    ImageView iv_reservation_happy_call_confirm_agreement_check;

    @BindView(R.id.tv_reservation_happy_call_confirm_next)
    TextView tv_reservation_happy_call_confirm_next;

    /**
     * Flipped by each click on the agreement row. It starts false, so the next button first shows
     * the warning toast.
     */
    boolean isAgreement = false;
    /**
     * Hyphenated number from the previous screen. It is displayed as is and sent with hyphens
     * removed.
     */
    String  phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_happy_call_confirm);
        init();
    }

    private void init() {
        ButterKnife.bind(this);

        phone = getIntent().getStringExtra("intent_phone");
        tv_reservation_happy_call_confirm_phone.setText(phone);
    }

    //해피콜신청
    private void callApiReqReservation() {
        showLoading(ReservationHappyCallConfirmActivity.this);

        // The hospital code "20" is fixed, and the patient id comes from the stored "patno"
        // preference. The number is sent as digits only, so "010-1234-5678" is sent as
        // "01012345678".
        ReqReservation reqData = new ReqReservation();
        reqData.setHospitalCd("20");
        reqData.setPatientId(prefs.getString("patno", ""));
        reqData.setCellphoneNo(phone.replace("-", ""));

        Call<ResponseDTO> callApiReqReservation = NetRetrofit.getInstance().getService().reqSimpleReservation(reqData);
        callApiReqReservation.enqueue(new Callback<ResponseDTO>() {

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                Log.d(TAG, "onResponse : " + response.body());

                // Success needs both a body and the result code "0000".
                if (response.body() != null && response.body().getResultCode().equals("0000")) {
                    dismissLoading();

                    Intent intent = new Intent(ReservationHappyCallConfirmActivity.this, ReservationHappyCallCompleteActivity.class);
                    // finish removes this screen, so going back from the completion screen does
                    // not return to the confirmation step.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {

                    dismissLoading();

                    // This dialog is given code 16, for which mHandler has no case, so closing it
                    // does nothing further. A reply without a body (an HTTP error status) gets a
                    // fixed message.
                    new DialogDefault(ReservationHappyCallConfirmActivity.this,
                            "진료 예약",
                            response.body() != null ? response.body().getResultMsg() : "서버 연결에 실패하였습니다.",
                            null,
                            null,
                            null,
                            "확인",
                            mHandler,
                            16).show();

                }

            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
                // A network failure shows the same fixed message as the error dialog, but as a
                // toast.
                Toast.makeText(ReservationHappyCallConfirmActivity.this, "서버 연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Created with the activity on the main thread, so messages are handled there. Only what ==
     * 14, the code onClickNext gives its confirmation dialog, starts the request. Other codes,
     * such as 16 from the error dialog, are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 14: // 해피콜 신청 확인 버튼
                    callApiReqReservation();
                    break;

                default:
                    break;
            }
        }
    };

    @OnClick(R.id.iv_reservation_happy_call_confirm_back)
    void onClickBack() { finish(); }

    @OnClick(R.id.rl_reservation_happy_call_confirm_agreement_layout)
    void onClickAgreement() {
        // Each click flips the flag and swaps both the check icon and the next button's background
        // between their two images.
        isAgreement = !isAgreement;
        if (isAgreement) {
            iv_reservation_happy_call_confirm_agreement_check.setImageResource(R.drawable.btn_check_sel);
            tv_reservation_happy_call_confirm_next.setBackgroundResource(R.drawable.bg_10_3e5ec4);
        } else {
            iv_reservation_happy_call_confirm_agreement_check.setImageResource(R.drawable.btn_check_nor);
            tv_reservation_happy_call_confirm_next.setBackgroundResource(R.drawable.bg_10_c9c9c9);
        }
    }

    @OnClick(R.id.tv_reservation_happy_call_confirm_next)
    void onClickNext() {
        // Without agreement, a toast says the service can't be used. With it, the request is sent
        // only through mHandler's case 14, never directly from here.
        if (isAgreement) {
            new DialogDefault(ReservationHappyCallConfirmActivity.this,
                    "진료 예약",
                    "해피콜 신청을 하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    14).show();
        } else {
            Toast.makeText(this, "개인정보 이용에 동의를 하지 않으시면 이용하실 수 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}
