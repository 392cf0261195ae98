/*
 * Builds a menu screen inside the host MainActivity's pager. On view creation it binds click
 * handlers and asks the server for data whose survey URL is kept in covidCheckUrl, with a loading
 * indicator shown until a response or failure arrives. Each menu click first reads the "login"
 * preference. When it is false, a DialogDefault is shown with mHandler and code 19, and mHandler
 * opens PatnoLoginActivity when a message with that code arrives. When logged in, the click starts
 * the matching activity, opens WebActivity with an intent_web number, or opens the survey page in
 * a browser. The number-ticket entry also goes through checkPermissions, which either reports
 * location permissions as held or starts a request or a settings dialog, with mHandler opening the
 * app settings screen.
 */
package com.velnenix.yi.curelink.android.page.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.dialog.DialogPermission;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.patient.HappyCallInfo;
import com.velnenix.yi.curelink.android.page.history.InspectionHistoryActivity;
import com.velnenix.yi.curelink.android.page.history.MedicalHistoryActivity;
import com.velnenix.yi.curelink.android.page.login.PatnoLoginActivity;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.page.main.WebActivity;
import com.velnenix.yi.curelink.android.page.numberticket.NumberTicketActivity;
import com.velnenix.yi.curelink.android.page.parking.ParkingActivity;
import com.velnenix.yi.curelink.android.page.reservation.ReservationHomeActivity;
import com.velnenix.yi.curelink.android.page.setting.SettingActivity;
import com.velnenix.yi.curelink.android.utils.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on BaseFragment for prefs, TAG, showLoading and dismissLoading, none of which are
 * declared in this class.
 */
public class RightFragment extends BaseFragment {


    /**
     * Used twice: as the Message.what that mHandler matches to open the settings screen, and as
     * the request code passed to startActivityForResult for that screen.
     */
    private static final int REQUEST_APP_SETTINGS = 10;
    /**
     * Request code for every runtime location permission request here, also handed to
     * DialogPermission as its last argument.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 0;


    /**
     * Set only after a successful parse of the server response; it stays null until then and is
     * left unchanged on every failure path.
     */
    String covidCheckUrl = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View v = inflater.inflate(R.layout.fragment_right, container, false);

        return init(v);
    }


    private View init(View v) {

        // Binding must happen before any click can reach the @OnClick methods; it installs the
        // listeners held by RightFragment_ViewBinding.
        ButterKnife.bind(this, v);

        // Runs on each view creation, so a recreated view fetches again.
        callApiCovidCheck();

        return v;
    }


    private void callApiCovidCheck() {

        // Every path out of the callback below calls dismissLoading, so the indicator does not
        // stay up after the request ends.
        showLoading(getContext());

        Call<ResponseDTO> call = NetRetrofit.getInstance().getService().getNumberListV2();
        // Retrofit runs the call off the main thread and delivers onResponse or onFailure back on
        // it, so the callbacks can touch the UI.
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                try {
                    // A null body throws here, and the outer catch hides the loading indicator
                    // without further handling.
                    Log.d(TAG, "onResponse : " + response.body().toString());

                    // Only result code "0000" is parsed; any other code just hides the indicator
                    // and leaves covidCheckUrl as it was.
                    if (response.body().getResultCode().equals("0000")) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            // getData is written back to JSON and read as HappyCallInfo, turning
                            // whatever untyped structure Jackson produced into the typed object; a
                            // shape mismatch throws and is logged below.
                            HappyCallInfo happyCallInfo = mapper.readValue(mapper.writeValueAsString(response.body().getData()), HappyCallInfo.class);
                            covidCheckUrl = happyCallInfo.getCovidSurveyUrl();

                            dismissLoading();
                        } catch (Exception e) {
                            Log.d(TAG, "onResponse e : " + e.toString());
                            dismissLoading();
                            return;
                        }
                    } else {
                        dismissLoading();
                    }

                } catch (Exception e) {
                    dismissLoading();

                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable e) {
                // Called for network or conversion errors; HTTP error statuses arrive in
                // onResponse instead.
                Log.d(TAG, "e : " + e.toString());
                dismissLoading();
                Toast.makeText(getContext(), "서버 연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Assumes the host is MainActivity and moves its pager to page 1 with animation; any other
     * host throws ClassCastException.
     */
    @OnClick(R.id.iv_right_back)
    void onClickBack() {
        ((MainActivity) getActivity()).setCurrentItem(1, true);
    }

    @OnClick(R.id.ll_right_covid_survey)
    void onClickCovidSurvey() {

        // Every menu handler below repeats this gate. An absent or false "login" preference shows
        // the issue dialog instead of opening the entry.
        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            // Showing the dialog starts nothing by itself; the login screen opens only when
            // mHandler receives code 19.
            mDialog.show();
        } else {
            // Opened in an external browser with the patient number
            String url = "https://survey.hospital.example/corona_qr.aspx?flag=Pat&value=";
            // The patient number is concatenated onto the query value without URL encoding.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url + prefs.getString("patno", ""))); //넘겨야 하는 변수
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_right_insurance)
    void onClickInsurance() {

        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            // WebActivity reads intent_web; the values used in this class are 0 for pat-in, 1 for
            // phr, 2 for payment history, 3 for drug and 4 for insurance.
            intent.putExtra("intent_web", 4);
            startActivity(intent);
        }


    }

    @OnClick(R.id.ll_right_number_ticket)
    void onClickNumberTicket() {

        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            // checkPermissions returns false whenever it had to start a request or show the
            // settings dialog, so nextStep runs only on a tap where the needed location
            // permissions are already held.
            if (checkPermissions()) {
                nextStep();

            }
        }


    }

    /**
     * Reached only after both the login gate and the location permission check in
     * onClickNumberTicket pass.
     */
    private void nextStep() {

        Intent intent = new Intent(getContext(), NumberTicketActivity.class);
        startActivity(intent);

    }


    @OnClick(R.id.ll_right_reservation)
    void onClickReservation() {
        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), ReservationHomeActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_right_inspection_history)
    void onClickInspectionHistory() {
        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), InspectionHistoryActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_right_payment_history)
    void onClickPaymentHistory() {
        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            // Same WebActivity entry as insurance, with value 2 for payment history.
            intent.putExtra("intent_web", 2);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_right_drug)
    void onClickDrug() {
        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("intent_web", 3);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_right_medical_history)
    void onClickMedicalHistory() {

        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), MedicalHistoryActivity.class);
            startActivity(intent);
        }

    }

    @OnClick(R.id.ll_right_parking)
    void onClickParking() {

        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), ParkingActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_right_setting)
    void onClickSetting() {
        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), SettingActivity.class);
            startActivity(intent);
        }
    }


    @OnClick(R.id.ll_right_pat_in)
    void onClickPatIn() {

        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            // Value 0 for this entry; onClickPhr uses 1 on the same activity.
            intent.putExtra("intent_web", 0);
            startActivity(intent);
        }
    }


    @OnClick(R.id.ll_right_phr)
    void onClickPhr() {

        if (!prefs.getBoolean("login", false)) {
            DialogDefault mDialog = new DialogDefault(getContext(),
                    "모바일 진찰권 발급 후\n이용 가능합니다.",
                    "모바일 진찰권을 발급하시겠습니까?",
                    null,
                    "아니오",
                    "예",
                    null,
                    mHandler,
                    19);
            mDialog.show();
        } else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("intent_web", 1);
            startActivity(intent);
        }
    }

    /**
     * Returns true only when the location permissions required for the running SDK level are
     * already granted; otherwise it starts a request or shows a dialog and returns false. Example:
     * on SDK 29 with fine and coarse granted but background denied, the Q branch requests all
     * three and returns false.
     */
    public boolean checkPermissions() {
        // From M up to but not including Q, only fine location is checked, although both fine and
        // coarse are requested when it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // On Q, fine, coarse and background must all be granted, and all three are requested
            // together when any one is missing.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_PERMISSION_LOCATION);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {


            // From R on, background location is checked separately. With fine and coarse held but
            // background missing, the user is sent toward the settings screen instead of getting
            // another runtime request.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Background location must be granted from the app settings screen
                DialogPermission dialog = new DialogPermission(getActivity(), getContext(), REQUEST_APP_SETTINGS,
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        "위치 권한 항상 허용",
                        getString(R.string.alert_app_setting),
                        "확인", mHandler, REQUEST_PERMISSION_LOCATION);
                dialog.show();
            } else {
                // When fine or coarse is missing, only the foreground pair is requested;
                // background is dealt with on a later tap through the dialog branch above.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_LOCATION);
            }

        }
        return false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that initializes the fragment,
     * normally the main thread, so its messages run there and may start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_APP_SETTINGS:
                    // msg.obj must hold an intent action string, such as the settings action given
                    // to DialogPermission; a null obj throws here.
                    Intent appIntent = new Intent(msg.obj.toString());
                    appIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
                    // Passing msg.what makes REQUEST_APP_SETTINGS the request code for the
                    // returned result.
                    startActivityForResult(appIntent, msg.what);
                    break;
                // The same code passed to every login dialog above.
                case 19:
                    // Login request from the dialog
                    Intent intent = new Intent(getContext(), PatnoLoginActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };


}
