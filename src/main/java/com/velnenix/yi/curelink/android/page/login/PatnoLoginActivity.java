/*
 * Patient sign-in screen that collects a name, a dot-formatted birth date, a dash-formatted phone
 * number and a five-character SMS code, then verifies the patient in two server calls. Text
 * watchers on each field reformat the input, set a check or error icon and a per-field validity
 * flag, and call inputCheck, which turns those flags into button backgrounds and the reqAuthBtn
 * state. Once reqAuthBtn is set, tapping the auth button opens a confirm dialog that is given
 * mHandler and message 18, and the handler's case 18 runs callApiGetPatient. That lookup stores
 * the server's patient id in patno and enables the code field. The login button then runs
 * callApiCheckPatient, which sends patno with the entered data and code, saves the patient details
 * and login flags on success, and restarts at the splash screen in a fresh task.
 */
package com.velnenix.yi.curelink.android.page.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.dialog.DialogPermission;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.patient.UserInfo;
import com.velnenix.yi.curelink.android.page.splash.SplashActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatnoLoginActivity extends BaseActivity {

    @BindView(R.id.iv_patno_login_patno_status) ImageView iv_patno_login_patno_status;
    @BindView(R.id.iv_patno_login_name_status) ImageView iv_patno_login_name_status;
    @BindView(R.id.iv_patno_login_birthday_status) ImageView iv_patno_login_birthday_status;
    @BindView(R.id.iv_patno_login_phone_status) ImageView iv_patno_login_phone_status;
    @BindView(R.id.iv_patno_login_auth_status) ImageView iv_patno_login_auth_status;
    @BindView(R.id.et_patno_login_patno) EditText et_patno_login_patno;
    @BindView(R.id.et_patno_login_name) EditText et_patno_login_name;
    @BindView(R.id.et_patno_login_birthday) EditText et_patno_login_birthday;
    @BindView(R.id.et_patno_login_phone) EditText et_patno_login_phone;
    @BindView(R.id.et_patno_login_auth) EditText et_patno_login_auth;
    @BindView(R.id.tv_patno_login_phone_auth) TextView tv_patno_login_phone_auth;
    @BindView(R.id.tv_patno_login_login) TextView tv_patno_login_login;

    /**
     * Padding in pixels, reapplied after every background change on the auth button, because
     * setting a drawable background can replace the view's padding.
     */
    private final int AUTH_BTN_PADDING = 16;
    boolean isPatno = false;
    /**
     * Each flag is true only while its field passes its watcher's rule: a non-empty name, a
     * 10-character birth date, a 12- or 13-character phone number, and a 5-character code.
     */
    boolean isPatname = false;
    boolean isPatbirth = false;
    boolean isPatphone = false;
    boolean isPatphoneAuth = false;
    /**
     * Set by inputCheck when name, birth and phone are valid, and by a successful patient lookup.
     * Cleared only when edited data wipes an entered code. It decides whether the auth button
     * opens the request dialog, and it gates login.
     */
    boolean reqAuthBtn = false;
    boolean usableAuthCode = false;
    /**
     * Patient id from the first record of the lookup reply. It stays null until callApiGetPatient
     * succeeds and is sent as-is by callApiCheckPatient.
     */
    String patno = null;
    String inputBirth = "";
    /**
     * Last text the watcher wrote into the field itself. A match tells the watcher that the
     * current change is its own rewrite, so it validates instead of reformatting again.
     */
    String beforeBirth = "";
    String inputPhone = "";
    String beforePhone = "";
    int authTime;
    Timer mTimer;

    /**
     * Runs the patient lookup on message 18, the same code handed to the auth request dialog
     * together with this handler. It is created without a Looper argument, so it binds to the
     * thread that constructs the activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    callApiGetPatient();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patno_login);

        init();
    }

    @Override
    protected void onDestroy() {

        // Stops the timer when one exists, so that its thread does not outlive the activity.
        if(mTimer != null) mTimer.cancel();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {
        // Binds the annotated views and click handlers. It must run before any view access below,
        // because the fields are null until then.
        ButterKnife.bind(this);

        tv_patno_login_phone_auth.setPadding(AUTH_BTN_PADDING, AUTH_BTN_PADDING, AUTH_BTN_PADDING, AUTH_BTN_PADDING);

        InputFilter[] filterArrayBirth = new InputFilter[1];
        // Ten characters fit the dotted 4.2.2 layout exactly, and the filter also caps what the
        // rewrite can produce.
        filterArrayBirth[0] = new InputFilter.LengthFilter(10);
        et_patno_login_birthday.setFilters(filterArrayBirth);
        et_patno_login_birthday.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Digits only, with the dots stripped, so the formatting is rebuilt from scratch
                // on each edit.
                inputBirth = et_patno_login_birthday.getText().toString().trim().replace(".", "");

                // Typing a 0 after "1970.01" gives "1970.010", which differs from beforeBirth, so
                // the else branch rewrites it to "1970.01.0". That setText fires this watcher
                // again; the text now equals beforeBirth, and the length test (9, not 10) marks it
                // invalid.
                if(beforeBirth.equals( et_patno_login_birthday.getText().toString().trim() )) {
                    if(et_patno_login_birthday.getText().toString().length() == 10) {
                        iv_patno_login_birthday_status.setImageResource(R.drawable.ico_check);
                        isPatbirth = true;
                    }
                    else {
                        iv_patno_login_birthday_status.setImageResource(R.drawable.ico_error);
                        isPatbirth = false;
                    }

                    inputCheck();
                } else {
                    // Unformatted text is no valid date; a rewrite below validates again through
                    // the re-entrant call.
                    iv_patno_login_birthday_status.setImageResource(R.drawable.ico_error);
                    isPatbirth = false;
                    inputCheck();

                    // Dots are reinserted from the bare digits, e.g. "19700101" becomes
                    // "1970.01.01" and "19700" becomes "1970.0". With 4 digits or fewer nothing is
                    // rewritten.
                    if(inputBirth.length() > 6) {
                        String dotBirth = inputBirth.substring(0, 4) + "." + inputBirth.substring(4, 6) + "." + inputBirth.substring(6);
                        beforeBirth = dotBirth;
                        et_patno_login_birthday.setText(dotBirth);
                    } else if(inputBirth.length() > 4) {
                        String dotBirth = inputBirth.substring(0, 4) + "." + inputBirth.substring(4);
                        beforeBirth = dotBirth;
                        et_patno_login_birthday.setText(dotBirth);
                    }

                    // Moves the caret to the end so that further typing appends after the inserted
                    // separators.
                    et_patno_login_birthday.setSelection(et_patno_login_birthday.getText().toString().trim().length());
                }
            }
        });

        InputFilter[] filterArrayPhone = new InputFilter[1];
        // Thirteen characters fit 11 digits in the dashed 3-4-4 layout.
        filterArrayPhone[0] = new InputFilter.LengthFilter(13);
        et_patno_login_phone.setFilters(filterArrayPhone);
        et_patno_login_phone.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputPhone = et_patno_login_phone.getText().toString().trim().replace("-", "");

                // Same own-rewrite test as the birth field. A 10-digit number formats to 12
                // characters and an 11-digit one to 13, the two accepted lengths.
                if(beforePhone.equals( et_patno_login_phone.getText().toString().trim() )) {
                    if( et_patno_login_phone.getText().toString().trim().length() == 12 || et_patno_login_phone.getText().toString().trim().length() == 13 ) {
                        iv_patno_login_phone_status.setImageResource(R.drawable.ico_check);
                        isPatphone = true;
                    }
                    else {
                        iv_patno_login_phone_status.setImageResource(R.drawable.ico_error);
                        isPatphone = false;
                    }

                    inputCheck();
                } else {
                    iv_patno_login_phone_status.setImageResource(R.drawable.ico_error);
                    isPatphone = false;
                    inputCheck();

                    // For example, "01012345678" becomes "010-1234-5678". Seven to 10 digits split
                    // 3-3-rest, so "0101234567" becomes "010-123-4567". Four to 6 digits get one
                    // dash, and 3 or fewer are left alone.
                    if(inputPhone.length() == 11) {
                        String dashPhone = inputPhone.substring(0, 3) + "-" + inputPhone.substring(3, 7) + "-" + inputPhone.substring(7);
                        beforePhone = dashPhone;
                        et_patno_login_phone.setText(dashPhone);
                    } else if(inputPhone.length() > 6) {
                        String dashPhone = inputPhone.substring(0, 3) + "-" + inputPhone.substring(3, 6) + "-" + inputPhone.substring(6);
                        beforePhone = dashPhone;
                        et_patno_login_phone.setText(dashPhone);
                    } else if(inputPhone.length() > 3) {
                        String dashPhone = inputPhone.substring(0, 3) + "-" + inputPhone.substring(3);
                        beforePhone = dashPhone;
                        et_patno_login_phone.setText(dashPhone);
                    }

                    et_patno_login_phone.setSelection(et_patno_login_phone.getText().toString().trim().length());
                }
            }
        });

        // 실명
        et_patno_login_name.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any non-empty text counts, including spaces only, because this length is not
                // trimmed.
                if( et_patno_login_name.getText().toString().length() != 0) {
                    iv_patno_login_name_status.setImageResource(R.drawable.ico_check);
                    isPatname = true;
                }
                else {
                    iv_patno_login_name_status.setImageResource(R.drawable.ico_error);
                    isPatname = false;
                }

                inputCheck();
            }
        });

        // 인증번호
        InputFilter[] filterArrayAuth = new InputFilter[1];
        // Caps the code at five characters, and the watcher below accepts only exactly five.
        filterArrayAuth[0] = new InputFilter.LengthFilter(5);
        et_patno_login_auth.setFilters(filterArrayAuth);
        et_patno_login_auth.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(et_patno_login_auth.getText().toString().length() == 5) {
                    iv_patno_login_auth_status.setImageResource(R.drawable.ico_check);
                    isPatphoneAuth = true;
                }
                else {
                    iv_patno_login_auth_status.setImageResource(R.drawable.ico_error);
                    isPatphoneAuth = false;
                }
                inputCheck();;
            }
        });
    }

    private void inputCheck() {
        // With all four flags true, the login button gets the active background.
        if(isPatname && isPatbirth && isPatphone && isPatphoneAuth) {
            tv_patno_login_login.setBackgroundResource(R.drawable.bg_10_3e5ec4);
        } else if(isPatname && isPatbirth && isPatphone && !isPatphoneAuth) {
            tv_patno_login_login.setBackgroundResource(R.drawable.bg_10_c9c9c9);
            tv_patno_login_phone_auth.setBackgroundResource(R.drawable.bg_8_3e5ec4);
            tv_patno_login_phone_auth.setPadding(AUTH_BTN_PADDING, AUTH_BTN_PADDING, AUTH_BTN_PADDING, AUTH_BTN_PADDING);
            reqAuthBtn = true;
        } else {
            tv_patno_login_login.setBackgroundResource(R.drawable.bg_10_c9c9c9);

            // 이미 한번 인증 요청이 된 후 입력정보 수정 시 인증번호 초기화 및 입력버튼 비활성화
            if(!et_patno_login_auth.getText().toString().equals("")) {
                // Clearing the field fires the code watcher, which sets isPatphoneAuth false and
                // calls inputCheck again. The field is then empty, so this guard stops further
                // recursion.
                et_patno_login_auth.setText("");
                et_patno_login_auth.setEnabled(false);
                tv_patno_login_phone_auth.setBackgroundResource(R.drawable.bg_8_c9c9c9);
                tv_patno_login_phone_auth.setPadding(AUTH_BTN_PADDING, AUTH_BTN_PADDING, AUTH_BTN_PADDING, AUTH_BTN_PADDING);
                reqAuthBtn = false;
            }

            // Cleared here as well, because the code watcher only runs when the code text itself
            // changes.
            isPatphoneAuth = false;
        }
    }

    /**
     * Fills the first empty field, checked in the order patient number, name, birth date, phone,
     * with a fixed sample value and a check icon. Each call fills only one field. The birth and
     * phone values pass through their watchers, which reformat them.
     */
    private void setLayout() {
        if(et_patno_login_patno.getText().length() == 0) {
            et_patno_login_patno.setText("1234567");
            iv_patno_login_patno_status.setImageResource(R.drawable.ico_check);
        } else if(et_patno_login_name.getText().length() == 0){
            et_patno_login_name.setText("홍**동");
            iv_patno_login_name_status.setImageResource(R.drawable.ico_check);
        } else if(et_patno_login_birthday.getText().length() == 0) {
            et_patno_login_birthday.setText("19700101");
            iv_patno_login_birthday_status.setImageResource(R.drawable.ico_check);
        } else if(et_patno_login_phone.getText().length() == 0) {
            et_patno_login_phone.setText("01000000000");
            iv_patno_login_phone_status.setImageResource(R.drawable.ico_check);
            tv_patno_login_login.setBackgroundResource(R.drawable.bg_10_3e5ec4);
        }
    }

    // step01.환자확인 조회 API
    private void callApiGetPatient() {
        // showLoading is matched by dismissLoading on the success, error, parse-exception and
        // transport-failure paths of the callback.
        showLoading(PatnoLoginActivity.this);

        UserInfo userInfo = new UserInfo();
        // Birth date and phone number are sent as bare digits, with the display separators
        // stripped.
        userInfo.setHospitalCd("20");
        userInfo.setPatientNm(et_patno_login_name.getText().toString().trim());
        userInfo.setBirthDt(et_patno_login_birthday.getText().toString().trim().replace(".", ""));
        userInfo.setCellphoneNo(et_patno_login_phone.getText().toString().trim().replace("-", ""));
        Log.d(TAG, "callApiGetPatient : " + userInfo.toString());
        Call<ResponseDTO> call = NetRetrofit.getInstance().getService().getPatient(userInfo);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "onResponse : " + response.body());

                // Success requires a body and the result code "0000". Any other reply is shown as
                // no matching patient.
                boolean result = response.body() != null && response.body().getResultCode().equals("0000");

                if(result) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // The data field is written to JSON and read back to turn the generic
                        // payload into a typed list. An empty list makes get(0) throw, and the
                        // catch turns that into the no-match dialog.
                        List<UserInfo> userInfoList = mapper.readValue(mapper.writeValueAsString(response.body().getData()) , new TypeReference<List<UserInfo>>(){});
                        patno = userInfoList.get(0).getPatientId();

                        dismissLoading();

                        reqAuthBtn = true;
                        // Enabling the code field lets the user type the SMS code. inputCheck
                        // disables it again if edits wipe an entered code.
                        et_patno_login_auth.setEnabled(true);

                        new DialogDefault(PatnoLoginActivity.this, "인증번호요청", "\"" + et_patno_login_phone.getText().toString().trim() +
                                                "\" 번호로 인증문자가 발송되었습니다.", null, null, null, "확인", null, 0).show();

                    } catch (Exception e) {
                        Log.d(TAG, "onResponse e : " + e.toString());
                        loginFail(null);
                        dismissLoading();
                    }
                } else {
                    loginFail(null);
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable e) {
                // A network or conversion failure only removes the loading view, and no dialog is
                // shown.
                Log.d(TAG, "e : " + e.toString());
                dismissLoading();
            }
        });
    }

    // step02.환자확인 최종 API
    private void callApiCheckPatient() {
        showLoading(PatnoLoginActivity.this);

        UserInfo userInfo = new UserInfo();
        userInfo.setHospitalCd("20");
        // patno comes from the earlier lookup, so this step relies on callApiGetPatient having
        // succeeded first.
        userInfo.setPatientId(patno);
        userInfo.setPatientNm(et_patno_login_name.getText().toString().trim());
        userInfo.setBirthDt(et_patno_login_birthday.getText().toString().trim().replace(".", ""));
        userInfo.setCellphoneNo(et_patno_login_phone.getText().toString().trim().replace("-", ""));
        userInfo.setAuthCode(et_patno_login_auth.getText().toString().trim());
        userInfo.setPlayerId(getPlayerId());
        // the request carries the auth code, so only the patient id is logged
        Log.d(TAG, "callApiCheckPatient : " + userInfo.getPatientId());
        Call<ResponseDTO> call = NetRetrofit.getInstance().getService().checkPatient(userInfo);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "onResponse : " + response.body());

                boolean result = response.body() != null && response.body().getResultCode().equals("0000");

                if(result) {
                    try {
                        // shared
                        editor.putString("patname", userInfo.getPatientNm());
                        editor.putString("patno", userInfo.getPatientId());
                        editor.putString("pat_phone", userInfo.getCellphoneNo());
                        editor.putString("pat_birth", userInfo.getBirthDt());
                        editor.putBoolean("login", true);
                        editor.putBoolean("push", true);
                        editor.putBoolean("first_login", true);
                        // commit writes synchronously, so the values are stored before the
                        // activity switch below.
                        editor.commit();

                        Intent intent = new Intent(PatnoLoginActivity.this, SplashActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes this activity and everything
                        // beneath it, so Back cannot return to the login screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        dismissLoading();

                    } catch (Exception e) {
                        Log.d(TAG, "onResponse e : " + e.toString());
                        loginFail(null);
                        dismissLoading();
                    }
                } else {
                    // On a failed check the server's message is shown; loginFail falls back to its
                    // default text when there is no reply body.
                    loginFail(response.body() != null ? response.body().getResultMsg() : null);
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable e) {
                Log.d(TAG, "e : " + e.toString());
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.iv_patno_login_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_patno_login_phone_auth)
    void onClickPhoneAuth() {
        // Without reqAuthBtn, the dialog only asks the user to enter correct patient data and
        // starts no request.
        if(reqAuthBtn) {
            new DialogDefault(this, "인증번호요청",
                    "입력하신 정보로 인증번호를 요청하시겠습니까?", null, "아니오", "예", null, mHandler, 18).show();
        } else {
            new DialogDefault(this, "로그인", "환자정보를 올바르게 입력하여 주세요", null, null, null, "확인", null, 0).show();
        }
    }

    @OnClick(R.id.tv_patno_login_login)
    void onClickLogin() {
        // Login runs only when all three patient flags, the code flag and reqAuthBtn are true. The
        // next two branches tell apart a missing auth request from a wrong-length code when the
        // patient data is valid.
        if(isPatphoneAuth && reqAuthBtn && isPatname && isPatbirth && isPatphone) {
            callApiCheckPatient();
        } else if( ! isPatphoneAuth && ! reqAuthBtn && isPatname && isPatbirth && isPatphone ) {
            new DialogDefault(this, "휴대폰인증", "휴대폰인증을 진행하여 주세요", null, null, null, "확인", null, 0).show();
        } else if( ! isPatphoneAuth && reqAuthBtn && isPatname && isPatbirth && isPatphone ) {
            new DialogDefault(this, "휴대폰인증", "인증번호를 올바르게 입력하여 주세요", null, null, null, "확인", null, 0).show();
        } else {
            new DialogDefault(this, "로그인", "환자정보를 올바르게 입력하여 주세요", null, null, null, "확인", null, 0).show();
        }
    }

    /**
     * A null message falls back to the default no-match text, so callers can pass null when the
     * server sent nothing usable.
     */
    private void loginFail(String message) {
        if(message == null) {
            message = "일치하는 환자정보가 없습니다.";
        }
        new DialogDefault(this, "로그인", message, null, null, null, "확인", null, 0).show();
    }

    Toast toast = null;

    /**
     * Reuses one Toast, so repeated calls replace the text already on screen instead of queuing
     * new toasts.
     */
    public void showToast(CharSequence cs) {
        if(toast != null) {
            toast.setText(cs);
        } else {
            toast = Toast.makeText(this, cs, Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    DialogPermission dialogPermission;
    private static final int REQUEST_APP_SETTINGS = 0;
    private static final int REQUEST_PERMISSION_LOCATION = 0;
    private static final int REQUEST_IGNORE_BATTERY_OPTIMIZATIONS = 1;
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 456;
}
