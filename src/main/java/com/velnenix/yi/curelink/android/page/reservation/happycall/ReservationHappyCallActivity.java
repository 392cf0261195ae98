/*
 * Collects the patient's phone number for a happy-call request. As the user types, it adds hyphens
 * to the number and enables the next button only when the hyphenated length fits an accepted
 * pattern. On start it binds the views, installs the formatter, requests the hospital's weekday
 * and Saturday hours for display, and pre-fills the field from the stored "pat_phone" preference.
 * The watcher sets the isPatphone flag, which gates the next button. When the number is valid, the
 * button asks the server whether calls are being taken now, then opens the confirmation screen
 * with the hyphenated number or shows a not-available dialog.
 */
package com.velnenix.yi.curelink.android.page.reservation.happycall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.patient.HappyCallInfo;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationHappyCallActivity extends BaseActivity {

    @BindView(R.id.et_reservation_happy_call_phone)
    EditText et_reservation_happy_call_phone;

    @BindView(R.id.tv_reservation_happy_call_wd_time)
    TextView tv_reservation_happy_call_wd_time;

    @BindView(R.id.tv_reservation_happy_call_hd_time)
    TextView tv_reservation_happy_call_hd_time;

    @BindView(R.id.tv_reservation_happy_call_next)
    TextView tv_reservation_happy_call_next;

    /**
     * Only the text watcher sets this. It is true when the field holds a complete hyphenated
     * number, and inputCheck and onClickReqHappyCall read it.
     */
    boolean         isPatphone  = false;
    /**
     * Digits-only copy of the field with hyphens removed, rebuilt on each text change. For
     * example, "010-1234-567" becomes "0101234567".
     */
    String          inputPhone  = "";
    /**
     * Last text this screen wrote into the field. A match in the watcher means the change came
     * from its own reformatting, not from typing.
     */
    String          beforePhone = "";
    /**
     * Assigned only when the hours request succeeds and its data converts, so it stays null
     * otherwise.
     */
    HappyCallInfo   happyCallInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_happy_call);
        // init must run first because it binds the views and attaches the watcher. The stored
        // number set next is then formatted and validated just like typed input.
        init();
        et_reservation_happy_call_phone.setText(prefs.getString("pat_phone", ""));
    }

    private void init() {
        ButterKnife.bind(this);

        // Caps input at 13 characters, the length of the longest accepted form, "010-1234-5678".
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(13);
        et_reservation_happy_call_phone.setFilters(FilterArray);

        et_reservation_happy_call_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                inputPhone = et_reservation_happy_call_phone.getText().toString().trim().replace("-", "");

                // The text equals beforePhone only in the nested call caused by the branch below
                // setting the field. Only that case checks the length. Any other change is treated
                // as fresh input and reformatted.
                if (beforePhone.equals(et_reservation_happy_call_phone.getText().toString().trim())) {

                    // Hyphenated lengths: 12 is "010-123-4567" or "02-1234-5678", and 13 is
                    // "010-1234-5678"; a "02" number has no 13-character form.
                    if (et_reservation_happy_call_phone.getText().toString().trim().length() == 12
                        || (et_reservation_happy_call_phone.getText().toString().trim().length() == 13 && !inputPhone.substring(0, 2).equals("02"))) {
                        isPatphone = true;
                    } else if (et_reservation_happy_call_phone.getText().toString().trim().length() == 11
                        && et_reservation_happy_call_phone.getText().toString().substring(0, 2).equals("02")) {
                        // Reached for 11 characters starting "02", the short form "02-123-4567".
                        isPatphone = true;
                    } else {
                        isPatphone = false;
                    }
                    // Recolours the next button to match the verdict just reached.
                    inputCheck();
                } else {

                    // Unformatted text is no valid number; the reformat below, if any, validates
                    // again through the nested call.
                    isPatphone = false;
                    inputCheck();

                    // Two digits or fewer stay unformatted. The first two digits decide whether
                    // the area code is two digits ("02") or three.
                    if (inputPhone.length() > 2) {

                        if (inputPhone.substring(0, 2).equals("02")) {

                            // Ten digits split 2-4-4, so "0212345678" gives "02-1234-5678". Six to
                            // nine digits split 2-3-rest, so "021234567" gives "02-123-4567".
                            // Three to five give 2-rest.
                            if (inputPhone.length() == 10) {
                                String phone = inputPhone.substring(0, 2)+"-"+ inputPhone.substring(2, 6)+"-"+ inputPhone.substring(6);
                                // beforePhone is set before setText so that the nested watcher
                                // call triggered by setText takes the validation branch instead of
                                // reformatting again.
                                beforePhone = phone;
                                et_reservation_happy_call_phone.setText(phone);
                            } else if (inputPhone.length() > 5) {
                                String phone = inputPhone.substring(0, 2)+"-"+ inputPhone.substring(2, 5)+"-"+ inputPhone.substring(5);
                                beforePhone = phone;
                                et_reservation_happy_call_phone.setText(phone);
                            } else if (inputPhone.length() > 2) {
                                String phone = inputPhone.substring(0, 2)+"-"+ inputPhone.substring(2);
                                beforePhone = phone;
                                et_reservation_happy_call_phone.setText(phone);
                            }
                        } else {

                            // Eleven digits split 3-4-4, so "01012345678" gives "010-1234-5678".
                            // The nested call then sees 13 characters not starting "02" and sets
                            // isPatphone true. Seven to ten digits split 3-3-rest, and four to six
                            // give 3-rest. Exactly three digits fall through unchanged.
                            if (inputPhone.length() == 11) {
                                String phone = inputPhone.substring(0, 3)+"-"+ inputPhone.substring(3, 7)+"-"+ inputPhone.substring(7);
                                beforePhone = phone;
                                et_reservation_happy_call_phone.setText(phone);
                            } else if (inputPhone.length() > 6) {
                                String phone = inputPhone.substring(0, 3)+"-"+ inputPhone.substring(3, 6)+"-"+ inputPhone.substring(6);
                                beforePhone = phone;
                                et_reservation_happy_call_phone.setText(phone);
                            } else if (inputPhone.length() > 3) {
                                String phone = inputPhone.substring(0, 3)+"-"+ inputPhone.substring(3);
                                beforePhone = phone;
                                et_reservation_happy_call_phone.setText(phone);
                            }
                        }
                    }

                    // Puts the cursor at the end of the text after any reformatting, so further
                    // typing appends after the hyphens.
                    et_reservation_happy_call_phone.setSelection(et_reservation_happy_call_phone.getText().toString().trim().length());
                }
            }
        });

        // Starts the hours request as soon as the views and watcher are ready.
        callApiGetNumberList();
    }

    /**
     * Blue-or-grey background switch driven only by isPatphone. It changes just the look;
     * onClickReqHappyCall checks the flag again before acting.
     */
    private void inputCheck() {
        if (isPatphone) {
            tv_reservation_happy_call_next.setBackgroundResource(R.drawable.bg_10_3e5ec4);
        } else {
            tv_reservation_happy_call_next.setBackgroundResource(R.drawable.bg_10_c9c9c9);
        }
    }

    //병원 전화번호 정보
    private void callApiGetNumberList() {
        showLoading(ReservationHappyCallActivity.this);
        Log.d(TAG, "callApiGetNumberList");
        // The request runs asynchronously. Every path through both callbacks dismisses the loading
        // indicator shown above.
        Call<ResponseDTO> callApiGetNumberList = NetRetrofit.getInstance().getService().getNumberList();
        callApiGetNumberList.enqueue(new Callback<ResponseDTO>() {

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                try {
                    Log.d(TAG, "onResponse : " + response.body().toString());

                    // "0000" marks success. Any other code only dismisses the loading indicator
                    // and leaves the hours text as laid out.
                    if (response.body().getResultCode().equals("0000")) {
                        try {

                            // The data field is untyped, so it is written out as JSON and read
                            // back to turn it into a HappyCallInfo.
                            ObjectMapper mapper = new ObjectMapper();
                            String json = mapper.writeValueAsString(response.body().getData());
                            happyCallInfo = mapper.readValue(json, HappyCallInfo.class);

                            tv_reservation_happy_call_wd_time.setText("평    일 " + happyCallInfo.getWdOpen() + " ~ " + happyCallInfo.getWdClose());
                            tv_reservation_happy_call_hd_time.setText("토요일 " + happyCallInfo.getHdOpen() + " ~ " + happyCallInfo.getHdClose());

                            dismissLoading();

                        } catch (Exception e) {
                            Log.d(TAG, "onResponse e : " + e.toString());
                            dismissLoading();

                        }
                    } else {

                        dismissLoading();

                    }
                } catch (Exception ee) {
                    // A reply with no body throws at the first log line and ends here, only
                    // dismissing the loading indicator.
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

    //해피콜 가능여부 확인
    private void callApiCheckWorkingHappyCall() {
        showLoading(ReservationHappyCallActivity.this);
        Log.d(TAG, "callApiCheckWorkingHappyCall");
        // Asks the server whether happy calls are being taken right now. On success, the data
        // field is read as a Boolean.
        Call<ResponseDTO> callApiCheckWorkingHappyCall = NetRetrofit.getInstance().getService().checkWorkingHappyCall();
        callApiCheckWorkingHappyCall.enqueue(new Callback<ResponseDTO>() {

            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                try {
                    Log.d(TAG, "onResponse : " + response.body().toString());

                    if (response.body().getResultCode().equals("0000")) {
                        try {


                            // True opens the confirmation screen with the hyphenated text under
                            // "intent_phone". False shows a dialog with no handler and code 0, so
                            // closing it does nothing more.
                            if ((Boolean) response.body().getData()) {

                                Intent intent = new Intent(ReservationHappyCallActivity.this, ReservationHappyCallConfirmActivity.class);
                                intent.putExtra("intent_phone", et_reservation_happy_call_phone.getText().toString().trim());
                                startActivity(intent);

                            } else {

                                new DialogDefault(ReservationHappyCallActivity.this,
                                        null,
                                        "해피콜 상담 가능 시간이 아닙니다.",
                                        null,
                                        null,
                                        null,
                                        "확인",
                                        null,
                                        0).show();

                            }

                            // Reached after either outcome above, once the new screen is started
                            // or the dialog is shown.
                            dismissLoading();

                        } catch (Exception e) {
                            Log.d(TAG, "onResponse e : " + e.toString());
                            dismissLoading();

                        }
                    } else {

                        dismissLoading();

                    }
                } catch (Exception ee) {

                    Log.d(TAG, "onResponse ee : " + ee.toString());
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

    @OnClick(R.id.iv_reservation_happy_call_back)
    void onClickBack() { finish(); }

    @OnClick(R.id.tv_reservation_happy_call_next)
    void onClickReqHappyCall() {
        // The server check runs only for a valid number. Otherwise a toast asks the user to check
        // the number.
        if (isPatphone) {
            callApiCheckWorkingHappyCall();
        } else {
            Toast.makeText(this, "전화번호를 확인하여 주십시오.", Toast.LENGTH_SHORT).show();
        }
    }
}
