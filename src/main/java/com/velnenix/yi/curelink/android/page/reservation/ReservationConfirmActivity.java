/*
 * Shows the reservation chosen on earlier screens and, once the user confirms it in a dialog,
 * sends it to the server. Every value arrives as an Intent extra that init() reads once.
 * Display-only values go straight into the bound views, while the codes, date, time and image URL
 * are kept in fields for the request. The click handlers either finish() or show a DialogDefault
 * whose code mHandler's switch acts on: 14 sends the reservation and 15 returns to
 * ReservationHomeActivity. A successful reply clears back to MainActivity, and a rejected one
 * shows another dialog.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.reservation.ReqReservation;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationConfirmActivity extends BaseActivity {

    @BindView(R.id.iv_reservation_confirm_doctor_img)
    ImageView iv_reservation_confirm_doctor_img;

    @BindView(R.id.tv_reservation_confirm_department)
    TextView tv_reservation_confirm_department;

    @BindView(R.id.tv_reservation_confirm_doctor_name)
    TextView tv_reservation_confirm_doctor_name;

    @BindView(R.id.tv_reservation_confirm_date)
    TextView tv_reservation_confirm_date;

    @BindView(R.id.tv_reservation_confirm_time)
    TextView tv_reservation_confirm_time;

    @BindView(R.id.et_reservation_confirm_memo)
    EditText et_reservation_confirm_memo;

    /**
     * Kept from the launching Intent for the request body; reservedTm is expected as HH:MM, the
     * same form the display code in init() parses.
     */
    String departmentCd;
    String doctorId;
    String reservedDt;
    String reservedTm;
    String doctorImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_confirm);

        init();
    }

    private void init() {
        // Binding must run before any view field below is touched, because the views are null
        // until then.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        departmentCd    = intent.getStringExtra("intent_department_cd");
        doctorId        = intent.getStringExtra("intent_doctor_id");
        reservedDt      = intent.getStringExtra("intent_rsv_dt");
        reservedTm      = intent.getStringExtra("intent_rsv_tm");
        doctorImg       = intent.getStringExtra("intent_doctor_img");

        tv_reservation_confirm_department.setText(intent.getStringExtra("intent_department_nm")); //과명
        tv_reservation_confirm_doctor_name.setText(intent.getStringExtra("intent_doctor_nm")); //의사명
        tv_reservation_confirm_date.setText(intent.getStringExtra("intent_rsv_print_dt")); //예약일자

        //예약시간
        String reservedTmNm = "";
        String reservationTime = intent.getStringExtra("intent_rsv_tm");
        // The extra must be at least HH:MM. The first two characters are the 24-hour hour, and
        // everything from index 3 on is shown as the minutes, so "09:30" gives 오전 9:30 and "14:30"
        // gives 오후 2:30.
        int hour = Integer.parseInt(reservationTime.substring(0,2));

        if (hour < 12) {
            reservedTmNm = "오전 " + hour + ":" + reservationTime.substring(3);
        } else if (hour == 12) {
            reservedTmNm = "오후 " + hour + ":" + reservationTime.substring(3);
        } else {
            reservedTmNm = "오후 " + (hour - 12) + ":" + reservationTime.substring(3);
        }

        tv_reservation_confirm_time.setText(reservedTmNm);

        // Loads the image URL from the Intent with a circular crop, showing the default photo
        // until it arrives.
        Glide.with(getApplicationContext())
                .load(doctorImg)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.img_photo_default_l))
                .into(iv_reservation_confirm_doctor_img);
    }

    //진료 예약
    private void callApiReqReservation() {
        String sympton = et_reservation_confirm_memo.getText().toString().trim();

        // A blank or whitespace-only memo is sent as the literal "mobile", so the symptom field is
        // never empty.
        if(sympton.length() == 0) {
            sympton = "mobile";
        }

        // Every callback path below dismisses the loading indicator: success, server rejection and
        // transport failure.
        showLoading(this);

        ReqReservation requestDto = new ReqReservation();
        requestDto.setHospitalCd("20");
        // Patient number and name come from prefs and default to empty strings when nothing is
        // stored.
        requestDto.setPatientId(prefs.getString("patno", "")); //환자번호
        requestDto.setPatientNm(prefs.getString("patname", "")); //환자이름

        requestDto.setDepartmentCd(departmentCd); //과코드
        requestDto.setDoctorId(doctorId); //의사코드
        requestDto.setReservedDt(reservedDt); //예약일
        // The server takes the time without the colon, so "14:30" is sent as "1430".
        requestDto.setReservedTm(reservedTm.replace(":","")); //예약시간
        requestDto.setSympton(sympton); //증세명

        Call<ResponseDTO> call = NetRetrofit.getInstance().getService().reqReservation(requestDto);

        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views and start activities directly.
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                ResponseDTO commonDTO = response.body();

                Log.d(TAG, "onResponse : " + response.body());

                // "0000" marks success. Any other code shows the server's message instead, and a
                // reply without a body (an HTTP error status) a fixed message.
                if (commonDTO != null && commonDTO.getResultCode().equals("0000")) { // 정상
                    dismissLoading();

                    Intent intent = new Intent(ReservationConfirmActivity.this, MainActivity.class);
                    // CLEAR_TOP drops every activity above an existing MainActivity in the task,
                    // so Back does not lead into the reservation flow again; finish() also removes
                    // this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    //예약실패
                    dismissLoading();

                    // Only the 확인 button text is set here, and code 16 has no case in mHandler's
                    // switch, so no handler action follows from it.
                    DialogDefault dialogDefault = new DialogDefault(
                            ReservationConfirmActivity.this,
                            "진료 예약",
                            commonDTO != null ? commonDTO.getResultMsg() : "서버 연결에 실패하였습니다.",
                            null, null, null, "확인", mHandler,
                            16
                    );
                    dialogDefault.show();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // A transport failure such as no connection or a timeout only logs and hides the
                // indicator, leaving the user on this screen without a dialog.
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.iv_reservation_confirm_back)
    void onClickBack() {
        finish();
    }

    //다시선택
    @OnClick(R.id.tv_reservation_confirm_reset)
    void onClickReservationReset() {
        // Code 15 matches the mHandler case that reopens ReservationHomeActivity.
        DialogDefault dialogDefault = new DialogDefault(
                ReservationConfirmActivity.this,
                "처음으로 이동",
                "진료 예약 처음으로 이동하시겠습니까?",
                null, "아니오", "예", null, mHandler,
                15
        );
        dialogDefault.show();
    }

    //진료예약
    @OnClick(R.id.tv_reservation_confirm_complete)
    void onClickReservationComplete() {
        // Code 14 matches the mHandler case that sends the reservation, so nothing is sent until
        // the user confirms in this dialog.
        DialogDefault dialogDefault = new DialogDefault(
                ReservationConfirmActivity.this,
                "진료 예약",
                "진료 예약을 하시겠습니까?",
                null, "아니오", "예", null, mHandler,
                14
        );
        dialogDefault.show();
    }

    /**
     * Receives the codes given to DialogDefault; any value other than 14 or 15 is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 14:
                    callApiReqReservation();
                    break;

                case 15:
                    // CLEAR_TOP removes the screens above an existing ReservationHomeActivity, so
                    // the flow restarts from its first step.
                    Intent intent = new Intent(ReservationConfirmActivity.this, ReservationHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    finish();
                    break;
            }
        }
    };

}
