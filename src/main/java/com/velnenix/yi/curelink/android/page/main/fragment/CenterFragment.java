/*
 * Drives the center page of the main pager. On each resume the "login" preference picks one of two
 * layouts. For a logged-in patient, Retrofit then fetches the survey state and the visit list.
 * Visit responses are parsed into visitInfoNows and reduced to one entry per date in
 * visitInfoNowsDate. ScheduleV2Adapter draws both lists by reading the fields, so replacing the
 * lists and notifying the adapter is enough to redraw. Each resume also runs a chain of checks:
 * locate terms, then checkPermissions, ignoreBatteryOptimizations and firstOrMaintenance. Where a
 * step is unmet, a DialogPermission carrying mHandler sends the user to a system settings screen.
 */
package com.velnenix.yi.curelink.android.page.main.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.elravia.sdk.lannenex.PnTLannenexManager;
import com.elravia.sdk.lannenex.classes.LannenexResult;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogPermission;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.patient.UserInfo;
import com.velnenix.yi.curelink.android.domain.survey.Survey;
import com.velnenix.yi.curelink.android.domain.timeline.VisitInfoNow;
import com.velnenix.yi.curelink.android.page.firstuser.FirstUserActivity;
import com.velnenix.yi.curelink.android.page.login.BigBarcodeActivity;
import com.velnenix.yi.curelink.android.page.login.LocateTermActivity;
import com.velnenix.yi.curelink.android.page.login.NewStartActivity;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.page.reservation.ReservationHomeActivity;
import com.velnenix.yi.curelink.android.page.timeline.TimelineActivity;
import com.velnenix.yi.curelink.android.utils.BaseFragment;
import com.velnenix.yi.curelink.android.utils.ErrorResult;
import com.velnenix.yi.curelink.android.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.altbeacon.beacon.BeaconManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Center page of the main pager. It shows a greeting, the patient barcode, a survey entry and the
 * visit schedule. It also logs Lannenex SDK results and walks through location permission and
 * battery optimization before starting PnT.
 */
public class CenterFragment extends BaseFragment {

    /**
     * These two containers are always switched together, one VISIBLE and one GONE, by patLogin and
     * patNotLogin.
     */
    @BindView(R.id.ll_center_login_res_o)
    LinearLayout ll_center_login_res_o;
    @BindView(R.id.ll_center_not_login)
    LinearLayout ll_center_not_login;

    /**
     * Shown only when visitInfoNows is non-empty. Otherwise the "none" text and the reservation
     * entry are shown in its place.
     */
    @BindView(R.id.lv_center_my_schedule)
    ListView lv_center_my_schedule;
    @BindView(R.id.tv_center_my_schedule_none)
    TextView tv_center_my_schedule_none;
    @BindView(R.id.ll_center_reservation)
    LinearLayout ll_center_reservation;

    /**
     * Both greeting lines are rewritten on every resume. Tapping the first one also reaches
     * onClickTest.
     */
    @BindView(R.id.tv_center_comment_0)
    TextView tv_center_comment_0;
    @BindView(R.id.tv_center_comment_1)
    TextView tv_center_comment_1;

    /**
     * Hidden again on every resume. Its click handler stays bound but cannot be reached while the
     * view is GONE.
     */
    @BindView(R.id.iv_center_left_menu)
    ImageView iv_center_left_menu;

    /**
     * Receives a CODE_128 bitmap of the stored patno in patLogin. Tapping it or the zoom icon
     * opens BigBarcodeActivity.
     */
    @BindView(R.id.iv_center_barcode)
    ImageView iv_center_barcode;

    @BindView(R.id.iv_center_barcode_zoom)
    ImageView iv_center_barcode_zoom;

    @BindView(R.id.tv_center_barcode)
    TextView tv_center_barcode;

    @BindView(R.id.tv_center_beacon_status)
    TextView tv_center_beacon_status;

    /**
     * After CallSurvey finishes, exactly one of survey and survey_none is visible. Both open the
     * same survey page in onClickSurvey.
     */
    @BindView(R.id.survey)
    LinearLayout survey;
    @BindView(R.id.survey_none)
    LinearLayout survey_none;

    ScheduleAdapter adapter;
    /**
     * Created the first time the list view has no adapter, then reused and only notified on later
     * loads.
     */
    ScheduleV2Adapter adapter2;

    /**
     * Full visit list in server order, replaced on every successful load. The adapters read it at
     * draw time, so a change here shows up only after notifyDataSetChanged.
     */
    List<VisitInfoNow> visitInfoNows;
    /**
     * The first visit of each run of equal visitDt values in visitInfoNows. It gives one row per
     * date to ScheduleV2Adapter.
     */
    List<VisitInfoNow> visitInfoNowsDate;

    /**
     * Each code is used three ways: as the DialogPermission request code, as msg.what in mHandler,
     * and as the startActivityForResult request code. The values must stay distinct.
     */
    private final static int REQUEST_APP_SETTINGS = 0;
    private final static int REQUEST_IGNORE_BATTERY_OPTIMIZATIONS = 1;

    /**
     * Only the most recently built dialog is kept, and onPause dismisses it if it is still
     * showing.
     */
    DialogPermission dialogPermission;

    private BeaconManager beaconManager;

    Toast tempToast;

    /**
     * The receiver is registered here and unregistered in onDestroyView, so there is one
     * registration per view lifetime.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_center, container, false);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_LANNENEX_SDK_RESULT");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        // Registration is tied to the view rather than to onResume, so results are also logged
        // while the page is paused.
        requireActivity().registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // init binds the @BindView fields and @OnClick methods. Every later use of those fields
        // depends on it.
        return init(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The left menu is hidden on each resume, so this page never shows it.
        iv_center_left_menu.setVisibility(View.GONE);

        // Runs on every resume, so returning from login, settings or another screen reloads the
        // survey state and the schedule.
        if (prefs.getBoolean("login", false)) {
            CallSurvey();
            patLogin();
        } else {
            patNotLogin();
        }

        // The permission and term chain runs whether or not the patient is logged in.
        PnTRunning();
    }

    /**
     * Two preference flags drive this method. If the locate terms were never viewed, it opens
     * LocateTermActivity and finishes the host activity. If the terms were accepted, it starts the
     * permission chain.
     */
    public void PnTRunning() {
        Log.d(TAG,
                "prefs.getBoolean(Constant.PREFS_LOCATE_TERM_VIEW, false) : " + prefs.getBoolean("locate_term_view", false));
        Log.d(TAG,
                "prefs.getBoolean(Constant.PREFS_LOCATE_TERM_CHECK, false) : " + prefs.getBoolean("locate_term_check", false));

        // There is no return after finish(), so the locate_term_check test below still runs in the
        // same call.
        if (!prefs.getBoolean("locate_term_view", false)) {
            startActivity(new Intent(getActivity(), LocateTermActivity.class));
            getActivity().finish();
        }

        if (prefs.getBoolean("locate_term_check", false)) {
            checkPermissions();
        }
    }

    /**
     * A non-cancelable dialog left open on a paused page would remain after the user returns.
     * PnTRunning builds a new one on the next resume if it is still needed.
     */
    @Override
    public void onPause() {
        super.onPause();

        // dialogPermission is null until some step of the chain has shown a dialog.
        if (dialogPermission != null) {
            if (dialogPermission.isShowing()) {
                dialogPermission.dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this call must stay paired with the registration in onCreateView.
        requireActivity().unregisterReceiver(mBroadcastReceiver);
    }

    private View init(View v) {
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Shows the logged-in layout. The greeting uses patname, or "" if it is missing. The barcode
     * is drawn from patno at 256 x 55 dp converted to pixels. The visit list is then loaded.
     */
    private void patLogin() {
        ll_center_login_res_o.setVisibility(View.VISIBLE);
        ll_center_not_login.setVisibility(View.GONE);

        String commentStr0 = "안녕하세요 " + prefs.getString("patname", "") + "님!";
        tv_center_comment_0.setText(commentStr0);

        String commentStr1 = "새롭게 등록된 예약 일정이 있습니다.\n나의 방문 일정을 확인주세요.";
        tv_center_comment_1.setText(commentStr1);

        try {
            // setText comes after the bitmap in the same try. If encoding throws, both the image
            // and the number text keep their previous content and nothing is logged.
            Bitmap bitmap = barcodeMaker.encodeAsBitmap(prefs.getString("patno", ""), BarcodeFormat.CODE_128, commonFunction.dpToPx(getContext(), 256), commonFunction.dpToPx(getContext(), 55));
            iv_center_barcode.setImageBitmap(bitmap);

            tv_center_barcode.setText(prefs.getString("patno", ""));
        } catch (Exception e) {

        }

        // The schedule is loaded only after the layout has been switched, so the list area is
        // already visible while the loading indicator shows.
        callApiVisitInfoNow();

    }

    /**
     * The logged-out layout makes no server call and leaves the schedule fields as they were.
     */
    private void patNotLogin() {

        ll_center_login_res_o.setVisibility(View.GONE);
        ll_center_not_login.setVisibility(View.VISIBLE);

        String commentStr0 = "어서오세요 " + "고객님!";
        tv_center_comment_0.setText(commentStr0);

        String commentStr1 = "새롭게 만들어진 APP으로 간편하게 사용해보세요.";
        tv_center_comment_1.setText(commentStr1);

    }

    /**
     * Loads a fixed sample of four visits into the same fields and views as the server path, using
     * the same grouping and visibility rules. Any exception is swallowed.
     */
    private void setScheduleTestData() {
        try {
            String list = "[{\"hospitalCd\":\"20\",\"departmentCd\":\"NM\",\"departmentNm\":\"신경과\",\"doctorId\":\"0115729\",\"doctorNm\":\"홍길동\",\"photoUrl\":\"http://plaza.example/GWStorage/Upload_Personal/Photo/0115729.jpg\",\"visitDt\":\"2020년 10월 18일\",\"visitTm\":\"오후 02시 10분\",\"visitKind\":\"진료\",\"visitMemo\":\"\",\"payYn\":\"N\",\"statusCd\":\"R\",\"statusNm\":\"접수\",\"nextLoc\":\"본관 2층 신경과\",\"poiNm\":\"2층\",\"arvConfimYn\":\"N\",\"acptTargtYn\":\"Y\",\"clnAmtYn\":\"N\",\"clnAcptTargtYn\":\"Y\",\"acptOrdSeq\":null,\"preAcptGb\":null,\"lastMessage\":null},{\"hospitalCd\":\"20\",\"departmentCd\":\"HM\",\"departmentNm\":\"가정의학과\",\"doctorId\":\"0112739\",\"doctorNm\":\"이몽룡\",\"photoUrl\":\"http://plaza.example/GWStorage/Upload_Personal/Photo/0112739.jpg\",\"visitDt\":\"2020년 06월 04일\",\"visitTm\":\"오전 09시 50분\",\"visitKind\":\"진료\",\"visitMemo\":\"\",\"payYn\":\"N\",\"statusCd\":\"R\",\"statusNm\":\"접수\",\"nextLoc\":\"본관 1층 가정의학과\",\"poiNm\":\"1층\",\"arvConfimYn\":\"N\",\"acptTargtYn\":\"Y\",\"clnAmtYn\":\"N\",\"clnAcptTargtYn\":\"Y\",\"acptOrdSeq\":null,\"preAcptGb\":null,\"lastMessage\":null},{\"hospitalCd\":\"20\",\"departmentCd\":\"M5\",\"departmentNm\":\"내분비내과\",\"doctorId\":\"0116065\",\"doctorNm\":\"성춘향\",\"photoUrl\":\"http://plaza.example/GWStorage/Upload_Personal/Photo/0116065.jpg\",\"visitDt\":\"2020년 06월 29일\",\"visitTm\":\"오후 03시 10분\",\"visitKind\":\"진료\",\"visitMemo\":\"\",\"payYn\":\"N\",\"statusCd\":\"R\",\"statusNm\":\"접수\",\"nextLoc\":\"본관 1층 내분비내과\",\"poiNm\":\"1층\",\"arvConfimYn\":\"N\",\"acptTargtYn\":\"Y\",\"clnAmtYn\":\"N\",\"clnAcptTargtYn\":\"Y\",\"acptOrdSeq\":null,\"preAcptGb\":null,\"lastMessage\":null},{\"hospitalCd\":\"20\",\"departmentCd\":\"M3\",\"departmentNm\":\"심장내과\",\"doctorId\":\"0117087\",\"doctorNm\":\"임꺽정\",\"photoUrl\":\"http://plaza.example/GWStorage/Upload_Personal/Photo/0117087.jpg\",\"visitDt\":\"2020년 07월 03일\",\"visitTm\":\"오후 02시 10분\",\"visitKind\":\"진료\",\"visitMemo\":\"\",\"payYn\":\"N\",\"statusCd\":\"R\",\"statusNm\":\"접수\",\"nextLoc\":\"본관 2층 심장내과\",\"poiNm\":\"2층\",\"arvConfimYn\":\"N\",\"acptTargtYn\":\"Y\",\"clnAmtYn\":\"N\",\"clnAcptTargtYn\":\"Y\",\"acptOrdSeq\":null,\"preAcptGb\":null,\"lastMessage\":null}]";
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON keys are skipped instead of making readValue throw.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);


            visitInfoNows = mapper.readValue(list, new TypeReference<List<VisitInfoNow>>() {});

            // keep the first visit of each date
            visitInfoNowsDate = new ArrayList<>();
            for (int i = 0; i < visitInfoNows.size(); i++) {
                if (i == 0) {
                    visitInfoNowsDate.add(visitInfoNows.get(i));
                } else {
                    // Only neighbours are compared, so the input must already be grouped by date.
                    // For visits dated A, A, B, A the result is A, B, A, and date A then gets two
                    // rows, each listing all three A visits.
                    if (!visitInfoNows.get(i).getVisitDt().equals(visitInfoNows.get(i - 1).getVisitDt())) {
                        visitInfoNowsDate.add(visitInfoNows.get(i));
                    }
                }
            }

            // The check is on the full list. An empty list shows the "none" text and the
            // reservation entry.
            if (visitInfoNows.size() > 0) {
                ll_center_reservation.setVisibility(View.GONE);
                lv_center_my_schedule.setVisibility(View.VISIBLE);
                tv_center_my_schedule_none.setVisibility(View.GONE);
            } else {
                ll_center_reservation.setVisibility(View.VISIBLE);
                lv_center_my_schedule.setVisibility(View.GONE);
                tv_center_my_schedule_none.setVisibility(View.VISIBLE);
            }

            // The first call creates and attaches the adapter. Later calls only notify it, because
            // it reads the reassigned fields directly.
            if (lv_center_my_schedule.getAdapter() == null) {
                adapter2 = new ScheduleV2Adapter();
                lv_center_my_schedule.setAdapter(adapter2);
            } else {
                adapter2.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Asks the server whether a survey exists for today and this patient, then shows either the
     * survey entry or the "none" entry.
     */
    private void CallSurvey() {

        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        String month = "";
        String day = "";
        // Calendar.MONTH is zero-based, so one is added before padding. A MONTH of 8 gives "09",
        // and a DATE of 7 gives "07", which together form the yyyyMMdd part of clnYmd.
        if (cal.get(Calendar.MONTH) + 1 < 10) {
            month = "0" + (cal.get(Calendar.MONTH) + 1);
        } else {
            month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        }
        if (cal.get(Calendar.DATE) < 10) {
            day = "0" + cal.get(Calendar.DATE);
        } else {
            day = String.valueOf(cal.get(Calendar.DATE));
        }


        Survey survey = new Survey();
        // The same hospital code "20" is sent by callApiVisitInfoNow and placed in the survey URL.
        survey.setHosCd("20");
        survey.setUnitNo(prefs.getString("patno", ""));
        survey.setClnYmd(year + month + day);
        Log.d(TAG, "survey req : " + survey);
        retrofit2.Call<ResponseDTO> api = NetRetrofit.getInstance().getService().getSurvey(survey);
        // Retrofit on Android runs these callbacks on the main thread, so views can be changed
        // directly.
        api.enqueue(new retrofit2.Callback<ResponseDTO>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "survey success : " + response.body());
                // A null body, for example from a non-2xx response, is treated like "no survey".
                if (response.body() == null) {
                    // The local variable named survey shadows the view field, so the field is
                    // reached through CenterFragment.this.
                    CenterFragment.this.survey.setVisibility(View.GONE);
                    survey_none.setVisibility(View.VISIBLE);
                } else {
                    if (response.body().getResultCode().equals(ErrorResult.RESULT_OK.getCode())) {
                        CenterFragment.this.survey.setVisibility(View.VISIBLE);
                        survey_none.setVisibility(View.GONE);
                    } else {
                        CenterFragment.this.survey.setVisibility(View.GONE);
                        survey_none.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "survey failed : " + t.toString());
                CenterFragment.this.survey.setVisibility(View.GONE);
                survey_none.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the loading indicator, then fetches the patient's visits. Every exit path of both
     * callbacks dismisses the indicator.
     */
    private void callApiVisitInfoNow() {
        showLoading(getContext());

        final UserInfo userInfo = new UserInfo();
        userInfo.setHospitalCd("20");

        userInfo.setPatientId(prefs.getString("patno", ""));

        retrofit2.Call<ResponseDTO> api = NetRetrofit.getInstance().getService().getVisitInfoNow(userInfo);
        api.enqueue(new retrofit2.Callback<ResponseDTO>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.body() == null) {
                    dismissLoading();
                    return;
                }
                Log.d(TAG, "onResponse : " + response.body().toString());
                // Only code "0000" is parsed. Any other code just clears the indicator and leaves
                // the previous list in place.
                if (response.body().getResultCode().equals("0000")) {
                    try {
                        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        // The data arrives as an untyped object. It is written back to JSON and
                        // read again as a typed list, which turns the generic maps into
                        // VisitInfoNow instances.
                        String jsonInString = mapper.writeValueAsString(response.body().getData());


                        visitInfoNows = mapper.readValue(jsonInString, new TypeReference<List<VisitInfoNow>>() {});
                        // keep the first visit of each date
                        visitInfoNowsDate = new ArrayList<>();
                        for (int i = 0; i < visitInfoNows.size(); i++) {
                            if (i == 0) {
                                visitInfoNowsDate.add(visitInfoNows.get(i));
                            } else {
                                // Same grouping as in setScheduleTestData: one entry per run of
                                // equal dates, so the server order decides the rows.
                                if (!visitInfoNows.get(i).getVisitDt().equals(visitInfoNows.get(i - 1).getVisitDt())) {
                                    visitInfoNowsDate.add(visitInfoNows.get(i));
                                }
                            }
                        }

                        if (visitInfoNows.size() > 0) {
                            ll_center_reservation.setVisibility(View.GONE);
                            lv_center_my_schedule.setVisibility(View.VISIBLE);
                            tv_center_my_schedule_none.setVisibility(View.GONE);
                        } else {
                            ll_center_reservation.setVisibility(View.VISIBLE);
                            lv_center_my_schedule.setVisibility(View.GONE);
                            tv_center_my_schedule_none.setVisibility(View.VISIBLE);
                        }

                        // The adapter is created once per list view. Later responses only notify
                        // it, because it reads the replaced lists through the fields.
                        if (lv_center_my_schedule.getAdapter() == null) {
                            adapter2 = new ScheduleV2Adapter();
                            lv_center_my_schedule.setAdapter(adapter2);
                        } else {
                            adapter2.notifyDataSetChanged();
                        }

                        dismissLoading();
                    } catch (Exception e) {
                        // A parse or display error is only logged. The list view keeps what it
                        // last drew until the adapter is notified again.
                        Log.d(TAG, "onResponse e : " + e.toString());
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
                // A network failure also shows a toast. An error result code shows nothing.
                Toast.makeText(getContext(), "서버 연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The host is cast to MainActivity, so this fragment can only live inside it. Page 0 is the
     * left page of the pager.
     */
    @OnClick(R.id.iv_center_left_menu)
    void onClickLeft() {
        ((MainActivity)getActivity()).setCurrentItem(0, true);
    }

    /**
     * Pager page 2.
     */
    @OnClick(R.id.iv_center_right_menu)
    void onClickRight() {
        ((MainActivity)getActivity()).setCurrentItem(2, true);
    }

    /**
     * Opens the timeline with no visit extras, and only when patno is one of the two listed
     * numbers. For any other patient the tap does nothing.
     */
    @OnClick(R.id.tv_center_comment_0)
    void onClickTest() {
        if (prefs.getString("patno", "").equals("9865475") || prefs.getString("patno", "").equals("1234567")) {
            startActivity(new Intent(getActivity(), TimelineActivity.class));
        }
    }

    @OnClick(R.id.ll_center_reservation)
    void onClickReservation() {
        startActivity(new Intent(getActivity(), ReservationHomeActivity.class));
    }

    @OnClick(R.id.ll_center_first_user_reservation)
    void onClickFirstUserReservation() {
        startActivity(new Intent(getActivity(), FirstUserActivity.class));
    }

    @OnClick(R.id.tv_center_not_login_go_to_login)
    void onClickGoToLogin() {
        startActivity(new Intent(getActivity(), NewStartActivity.class));
    }

    /**
     * Both the barcode image and the zoom icon open the large barcode screen without extras.
     */
    @OnClick({R.id.iv_center_barcode, R.id.iv_center_barcode_zoom})
    void onClickBarcodeZoom() {
        startActivity(new Intent(getActivity(), BigBarcodeActivity.class));
    }

    /**
     * Builds the survey page URL from patname and patno and opens it with ACTION_VIEW, so it is
     * handled outside the app. Uri.encode percent-escapes both values, including non-ASCII names.
     * DeptCd is sent empty.
     */
    @OnClick({R.id.survey, R.id.survey_none})
    void onClickSurvey() {
        String name = prefs.getString("patname", null);
        String patno = prefs.getString("patno", null);
        Intent webIntent = new Intent(Intent.ACTION_VIEW);
        String url = "https://sevapp.example/ui/plus/pat_ecf/surveyList?HosCd=20&UnitNo=" + Uri.encode(patno) + "&DeptCd=&PNm=" + Uri.encode(name);
        Log.d(TAG, "survey url : " + url);
        webIntent.setData(Uri.parse(url));
        startActivity(webIntent);
    }

    /**
     * View cache for one row of the per-visit list. It is stored in the row's tag so that recycled
     * rows skip the lookups.
     */
    class ViewHolder {
        @BindView(R.id.line_item_schedule_top)
        View line_item_schedule_top;
        @BindView(R.id.ll_item_schedule_date_layout)
        LinearLayout ll_item_schedule_date_layout;
        @BindView(R.id.tv_item_schedule_date)
        TextView tv_item_schedule_date;
        @BindView(R.id.iv_item_schedule_profile_img)
        ImageView iv_item_schedule_profile_img;
        @BindView(R.id.tv_item_schedule_deptname)
        TextView tv_item_schedule_deptname;
        @BindView(R.id.tv_item_schedule_doctorname)
        TextView tv_item_schedule_doctorname;
        @BindView(R.id.tv_item_schedule_reservation)
        TextView tv_item_schedule_reservation;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * View cache for one per-date row: a date label and a container that getView refills with one
     * child per visit.
     */
    class ViewHolderV2 {
        @BindView(R.id.tv_item_schedule_v2_date)
        TextView tv_item_schedule_v2_date;
        @BindView(R.id.ll_item_schedule_v2_list)
        LinearLayout ll_item_schedule_v2_list;

        ViewHolderV2(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Shows one row per visit from visitInfoNows. getItem returns null and getItemId returns 0, so
     * callers cannot use item lookups or ids.
     */
    class ScheduleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return visitInfoNows.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            final VisitInfoNow visitInfoNow = visitInfoNows.get(position);

            // A new row is inflated only when the ListView offers none to recycle. Otherwise the
            // holder is taken back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_shcedule, parent, false);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // show the date header only on the first visit of each date
            if (position > 0) {
                // Example for dates A, A, B: row 0 shows the header without the top line, row 1
                // hides both, and row 2 shows both. Both branches set visibility because a
                // recycled row keeps its old state.
                if (visitInfoNow.getVisitDt().equals(visitInfoNows.get(position - 1).getVisitDt())) {
                    holder.ll_item_schedule_date_layout.setVisibility(View.GONE);
                    holder.line_item_schedule_top.setVisibility(View.GONE);
                } else {
                    holder.ll_item_schedule_date_layout.setVisibility(View.VISIBLE);
                    holder.line_item_schedule_top.setVisibility(View.VISIBLE);
                }
            } else {
                holder.line_item_schedule_top.setVisibility(View.GONE);
                holder.ll_item_schedule_date_layout.setVisibility(View.VISIBLE);
            }

            // Glide shows the placeholder until the photo loads and crops it to a circle. Loading
            // into the same ImageView replaces the request left over from a recycled row.
            Glide.with(getActivity()).load(visitInfoNow.getPhotoUrl())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.img_photo_default_l))
                    .into(holder.iv_item_schedule_profile_img);
            holder.tv_item_schedule_date.setText(visitInfoNow.getVisitDt());
            holder.tv_item_schedule_deptname.setText(visitInfoNow.getDepartmentNm());
            // The "교수님" suffix is added only for a non-blank doctor name. Otherwise the text is
            // cleared, so a recycled row does not show a stale name.
            if (visitInfoNow.getDoctorNm() != null && visitInfoNow.getDoctorNm().trim().length() != 0) {
                holder.tv_item_schedule_doctorname.setText(visitInfoNow.getDoctorNm() + " 교수님");
            } else {
                holder.tv_item_schedule_doctorname.setText("");
            }
            holder.tv_item_schedule_reservation.setSelected(true);
            holder.tv_item_schedule_reservation.setText(visitInfoNow.getVisitDt() + " " + visitInfoNow.getVisitTm());


            // A new listener is set on every bind, so each click sees the visit of the position
            // currently drawn.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The match is on text. visitDt must use exactly the "yyyy년 MM월 dd일" pattern
                    // for today's visit to be recognised.
                    if (visitInfoNow.getVisitDt().equals(Util.todayDate("yyyy년 MM월 dd일"))) {
                        Intent intent = new Intent(getActivity(), TimelineActivity.class);

                        // Removing the year, month and day markers and the spaces turns "yyyy년 MM월
                        // dd일" into the eight digits yyyyMMdd.
                        String dateStr = visitInfoNow.getVisitDt().replace("년", "").replace("월", "").replace("일", "").replace(" ", "");
                        intent.putExtra("intent_visit_dt", dateStr);
                        intent.putExtra("intent_department_nm", visitInfoNow.getDepartmentNm());
                        intent.putExtra("intent_doctor_nm", visitInfoNow.getDoctorNm());
                        intent.putExtra("intent_doctor_img", visitInfoNow.getPhotoUrl());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "일", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Shows one row per date in visitInfoNowsDate. Each row lists every visit in visitInfoNows
     * with that date. getItem and getItemId carry no data.
     */
    class ScheduleV2Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return visitInfoNowsDate.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolderV2 holder = null;
            // The entry for this position gives the row its date and provides the extras passed on
            // click.
            final VisitInfoNow visitInfoNowDate = visitInfoNowsDate.get(position);

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_schedule_v2, parent, false);

                holder = new ViewHolderV2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderV2) convertView.getTag();
            }
            // A recycled row still holds the child views of its previous date. Without clearing
            // them, the new date's visits would be added after the old ones.
            holder.ll_item_schedule_v2_list.removeAllViews();
            String dateStr = visitInfoNowDate.getVisitDt();
            // A row for today's date gets " (오늘)" appended to its label. The comparison uses the
            // same text pattern as the click handler.
            if (dateStr.equals(Util.todayDate("yyyy년 MM월 dd일"))) {
                dateStr += " (오늘)";
            }
            holder.tv_item_schedule_v2_date.setText(dateStr);

            // one row per department visited on this date
            for (VisitInfoNow visitInfoNow : visitInfoNows) {
                // Each bind scans the whole visit list and inflates fresh child views. The cost
                // grows with the number of visits times the number of visible rows.
                if (visitInfoNowDate.getVisitDt().equals(visitInfoNow.getVisitDt())) {
                    // Inflating with a null parent ignores the XML root's layout params. addView
                    // then gives the child the container's default params.
                    LinearLayout ll_item_schedule_info_multi_dept = (LinearLayout) getLayoutInflater().inflate(R.layout.item_schedule_info_multi_dept, null, false);

                    ImageView iv_item_schedule_info_multi_dept = ll_item_schedule_info_multi_dept.findViewById(R.id.iv_item_schedule_info_multi_dept);
                    TextView tv_item_schedule_info_multi_dept = ll_item_schedule_info_multi_dept.findViewById(R.id.tv_item_schedule_info_multi_dept);
                    TextView tv_item_schedule_info_multi_dept_time = ll_item_schedule_info_multi_dept.findViewById(R.id.tv_item_schedule_info_multi_dept_time);

                    Glide.with(getActivity()).load(visitInfoNow.getPhotoUrl())
                            .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.img_photo_default_l))
                            .into(iv_item_schedule_info_multi_dept);
                    // The label is the department plus the doctor name and "교수님" when a non-blank
                    // name exists, and the department alone otherwise.
                    if (visitInfoNow.getDoctorNm() != null && visitInfoNow.getDoctorNm().trim().length() != 0) {
                        tv_item_schedule_info_multi_dept.setText(visitInfoNow.getDepartmentNm() + " " + visitInfoNow.getDoctorNm() + "교수님");
                    } else {
                        tv_item_schedule_info_multi_dept.setText(visitInfoNow.getDepartmentNm());
                    }
                    // The time line is shown only for a non-null, non-empty visit time.
                    if (visitInfoNow.getVisitTm() != null && !visitInfoNow.getVisitTm().equals("")) {
                        tv_item_schedule_info_multi_dept_time.setVisibility(View.VISIBLE);
                        tv_item_schedule_info_multi_dept_time.setText(visitInfoNow.getVisitTm());
                    } else {
                        tv_item_schedule_info_multi_dept_time.setVisibility(View.GONE);
                    }

                    holder.ll_item_schedule_v2_list.addView(ll_item_schedule_info_multi_dept);
                }
            }


            // Only the first visit of the date supplies the extras. If today has two visits, the
            // timeline receives the department, doctor and photo of the first one in list order.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (visitInfoNowDate.getVisitDt().equals(Util.todayDate("yyyy년 MM월 dd일"))) {
                        Intent intent = new Intent(getActivity(), TimelineActivity.class);

                        String dateStr = visitInfoNowDate.getVisitDt().replace("년", "").replace("월", "").replace("일", "").replace(" ", "");
                        intent.putExtra("intent_visit_dt", dateStr);
                        intent.putExtra("intent_department_nm", visitInfoNowDate.getDepartmentNm());
                        intent.putExtra("intent_doctor_nm", visitInfoNowDate.getDoctorNm());
                        intent.putExtra("intent_doctor_img", visitInfoNowDate.getPhotoUrl());
                        startActivity(intent);
                    } else {
                        // Any date other than today only shows a toast.
                        Toast.makeText(getContext(), "당일 진료만 확인 가능합니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Receives Lannenex SDK results. It only logs them and never changes the UI.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // Runs on the main thread for each broadcast with the registered action. Every branch only
        // writes to the log.
        @Override
        public void onReceive(Context context, final Intent intent) {

            Log.d(TAG, "onReceiver : " + intent.getAction());
            String action = intent.getAction();

            if (action.equals("ACTION_LANNENEX_SDK_RESULT")) {

                // The result is read as a Serializable extra named "LannenexResult" and cast. An
                // extra of a different type would throw ClassCastException here.
                LannenexResult lannenexResult = (LannenexResult) intent.getSerializableExtra("LannenexResult");
                // A broadcast without a LannenexResult extra is ignored.
                if (lannenexResult == null) {
                    return;
                }

                // Only the monitoring state checks resultType: START is logged only when
                // successful, and STOP always. Three other states log their message, and any other
                // state string is ignored.
                switch (lannenexResult.state) {
                    case "STATE_MONITORING":
                        String successMsg = lannenexResult.message;
                        Log.d(TAG, "lannenexResult successMessage : " + successMsg);
                        if (lannenexResult.resultType == com.elravia.sdk.lannenex.common.Enum.TYPE.START) {
                            if (lannenexResult.success) {
                                Log.d(TAG, "logic flow : lannenex connect started");
                            }
                        } else if (lannenexResult.resultType == com.elravia.sdk.lannenex.common.Enum.TYPE.STOP) {
                            Log.d(TAG, "logic flow : lannenex connect stoped");
                        }
                        break;
                    case "STATE_ERROR":
                    case "STATE_GOT_TOKEN":
                    case "STATE_GOT_SPEC":
                        String otherMsg = lannenexResult.message;
                        Log.d(TAG, "lannenexResult otherMessage : " + otherMsg);
                        break;
                    default:
                        break;
                }

                // This check runs after the switch whatever the state. A failed STATE_ERROR result
                // therefore logs its message twice, once as "other" and once as "failed".
                if (!lannenexResult.success) {
                    Log.d(TAG, "logic flow : lannenex connect failed");
                    String failedMsg = lannenexResult.message;
                    Log.d(TAG, "lannenexResult failedMessage : " + failedMsg);
                }
            }
        }
    };

    // msg.obj carries the settings action to open
    private Handler mHandler = new Handler() {
        // msg.what picks the settings screen, and msg.obj.toString() becomes the intent action.
        // The request code is passed on to startActivityForResult.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_APP_SETTINGS:
                    Intent intent = new Intent(msg.obj.toString());
                    // The package: URI makes the details settings action open this app's own page.
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(intent, msg.what);
                    break;
                case REQUEST_IGNORE_BATTERY_OPTIMIZATIONS:
                    intent = new Intent(msg.obj.toString());
                    // setAction replaces the action taken from msg.obj, so this case always opens
                    // the battery optimization settings list.
                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                    startActivityForResult(intent, msg.what);
                    break;
            }
        }
    };

    /**
     * Chooses the permissions to check by API level. API 23 to 28 needs fine location only. API 29
     * and later need fine, coarse and background location. Below API 23 no branch matches and the
     * chain stops here.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ignoreBatteryOptimizations();
            } else {
                // The dialog cannot be cancelled, so it stays until the user confirms or onPause
                // dismisses it. It carries the app details settings action and mHandler.
                dialogPermission = new DialogPermission(getActivity(), getContext(), REQUEST_APP_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        "위치 권한 항상 허용", getString(R.string.alert_app_pnt_setting), "확인", mHandler, REQUEST_APP_SETTINGS);
                dialogPermission.setCancelable(false);
                dialogPermission.show();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ignoreBatteryOptimizations();
            } else {
                dialogPermission = new DialogPermission(getActivity(), getContext(), REQUEST_APP_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        "위치 권한 항상 허용", getString(R.string.alert_app_pnt_setting), "확인", mHandler, REQUEST_APP_SETTINGS);
                dialogPermission.setCancelable(false);
                dialogPermission.show();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later, full grant goes on to the battery step. Whenever one of the
            // three permissions is missing, the following branches end at the settings dialog.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ignoreBatteryOptimizations();
            } else if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    firstOrMaintenance();
                } else {
                    dialogPermission = new DialogPermission(getActivity(), getContext(), REQUEST_APP_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            "위치 권한 항상 허용", getString(R.string.alert_app_pnt_setting), "확인", mHandler, REQUEST_APP_SETTINGS);
                    dialogPermission.setCancelable(false);
                    dialogPermission.show();
                }
            } else {
                dialogPermission = new DialogPermission(getActivity(), getContext(), REQUEST_APP_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        "위치 권한 항상 허용", getString(R.string.alert_app_pnt_setting), "확인", mHandler, REQUEST_APP_SETTINGS);
                dialogPermission.setCancelable(false);
                dialogPermission.show();
            }
        }
    }

    /**
     * Starts PnT at once if the app is already exempt from battery optimization. Otherwise it asks
     * for the exemption through a dialog. Below API 23 it does nothing.
     */
    private void ignoreBatteryOptimizations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            // isIgnoringBatteryOptimizations is true when the package is on the system's
            // optimization exemption list.
            boolean isWhiteListing = powerManager.isIgnoringBatteryOptimizations(getActivity().getPackageName());
            if (!isWhiteListing) {
                // A later resume runs the whole chain again. Once the user grants the exemption,
                // that pass reaches firstOrMaintenance.
                dialogPermission = new DialogPermission(getActivity(), getContext(), REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                        "배터리 최적화 앱 제외", getString(R.string.alert_setting_battery_optimization), "확인", mHandler, REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                dialogPermission.setCancelable(false);
                dialogPermission.show();
            } else {
                firstOrMaintenance();
            }
        }
    }

    /**
     * On the first pass after the first_login flag is set, PnT is started without checking and the
     * flag is cleared. On later passes it is started only when isPnT reports it is not already
     * running.
     */
    private void firstOrMaintenance() {
        Log.d(TAG, "first login? : " + prefs.getBoolean("first_login", false));
        if (!prefs.getBoolean("first_login", false)) {
            // The SDK running state is only logged. The start decision depends on isPnT.
            Log.d(TAG, "autoLogin&&&&&&PnTLannenexManager.getInstance().isPnTLannenexRunning(getContext()) : " + PnTLannenexManager.getInstance().isPnTLannenexRunning(getContext()));
            Log.d(TAG, "autoLogin isPnT : " + isPnT(getContext()));
            if (!isPnT(getContext())) {
                Log.d(TAG, "logic flow : autoLogin");
                startPnT(getContext());
            }
        } else {
            Log.d(TAG, "logic flow : firstLogin");
            startPnT(getContext());
            // commit writes the flag synchronously, so the next resume already takes the non-first
            // branch.
            editor.putBoolean("first_login", false);
            editor.commit();
        }
    }
}
