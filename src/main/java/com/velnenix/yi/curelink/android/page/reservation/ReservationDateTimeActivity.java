/*
 * Shows one doctor's month calendar of bookable days and lets the patient choose a date and a time
 * before opening ReservationConfirmActivity. init reads the doctor and department extras and
 * builds the grid cells with getMonthData. It then asks the server for that month's available
 * dates, and drawCalendar marks the matching cells for DateAdapter to draw. The shared calendar
 * field is moved by getMonthData to day 1 of the shown month and by getSearchDt to its last day.
 * Every month change therefore calls getMonthData first and getSearchDt second. Tapping a bookable
 * day fetches its times into ReservationTimeDialog, whose choice returns through mHandler and
 * enables the request button.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.enums.CalendarDay;
import com.velnenix.yi.curelink.android.domain.reservation.CalendarDateInfo;
import com.velnenix.yi.curelink.android.domain.reservation.ReqReservation;
import com.velnenix.yi.curelink.android.domain.reservation.RsvDate;
import com.velnenix.yi.curelink.android.domain.reservation.RsvTime;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationDateTimeActivity extends BaseActivity {

    /**
     * These come from the launching intent and are passed unchanged to the confirmation screen.
     */
    String departmentCd , departmentNm , doctorId , doctorNm, doctorImg;
    /**
     * rsvYear, rsvMonth and rsvDayOfMonth are set by a date tap, with month and day zero-padded.
     * rsvTm is set by mHandler from the time dialog. Together they form the request extras.
     */
    String rsvYear, rsvMonth, rsvDayOfMonth, rsvTm;
    /**
     * Human-readable label of the tapped date. It is shown in the time dialog and on the request
     * button, and sent as the print date.
     */
    String selectDt;
    /**
     * Shared cursor for the displayed month. getMonthData and getSearchDt both mutate it, so it is
     * not "now" after init.
     */
    Calendar calendar;
    /**
     * Grid cells in display order: trailing days of the previous month, every day of the shown
     * month, then leading days of the next month. getMonthData replaces the list, and DateAdapter
     * reads it by position.
     */
    List<CalendarDateInfo> calendarDateInfos;
    DateAdapter dateAdapter;
    List<RsvTime> rsvTimes;
    int todayYear, todayMonth, todayDate;
    ReservationTimeDialog reservationTimeDialog;

    @BindView(R.id.tv_reservation_date_time_request)                    TextView tv_reservation_date_time_request;
    @BindView(R.id.tv_reservation_date_time_doctor_name)                TextView tv_reservation_date_time_doctor_name;
    @BindView(R.id.tv_reservation_date_time_doctor_department)          TextView tv_reservation_date_time_doctor_department;
    @BindView(R.id.tv_reservation_date_time_month)                      TextView tv_reservation_date_time_month;
    @BindView(R.id.gv_reservation_date_time_date)                       GridView gv_reservation_date_time_date;

    /**
     * HANDLER_CONFIRM_RESERVATION_TIME carries the chosen time string in msg.obj.
     * HANDLER_CONFIRM_DIALOG is handed to the no-dates dialog.
     */
    public static final int HANDLER_CONFIRM_RESERVATION_TIME=0;
    public static final int HANDLER_CONFIRM_DIALOG=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_date_time);
        init();
    }

    private void init() {
        // Binding must run before the setText calls below, because the view fields are null until
        // then.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        departmentCd = intent.getStringExtra("intent_department_cd");
        departmentNm = intent.getStringExtra("intent_department_nm");
        doctorId = intent.getStringExtra("intent_doctor_id");
        doctorNm = intent.getStringExtra("intent_doctor_nm");
        doctorImg = intent.getStringExtra("intent_doctor_img");
        tv_reservation_date_time_doctor_name.setText(doctorNm);
        tv_reservation_date_time_doctor_department.setText(departmentNm);

        calendar = Calendar.getInstance();
        getMonthData(0);
        callApiReservationDate(getSearchDt(calendar));
        tv_reservation_date_time_request.setSelected(true);
    }

    /*
        startYear + startMonth : 해당월 01일~
        endYear + endMonth : 다음월 1일-1 (해당월 마지막날)
    */
    private String[] getSearchDt(Calendar calendar) {

        // Returns {first day, last day} of the calendar's month as yyyyMMdd. For February 2024
        // that gives "20240201" and "20240229". It leaves calendar on that last day.
        String[] result = new String[2];

        int startYear=0, startMonth=0, endYear=0, endMonth=0, endDay=0;

        // 시작일 계산, 검색 파라미터 만들기
        startYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence +1. The month is padded by hand, so March becomes
        // "03".
        startMonth = calendar.get(Calendar.MONTH)+1;
        String startMonthStr = startMonth<10 ? "0"+startMonth : String.valueOf(startMonth);
        result[0] = (String.valueOf(startYear)+startMonthStr+"01");

        // 마지막일 계산, 검색 파라미터 만들기
        calendar.add(Calendar.MONTH, 1);
        // Moving to day 1 of the next month and stepping back one day lands on the last day
        // whatever the month's length. For example, Feb 2024 → Mar 1 → Feb 29. endDay needs no
        // padding because a last day is always 28 to 31.
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH)+1;
        endDay = calendar.get(Calendar.DATE);

        String endMonthStr = endMonth<10 ? "0"+endMonth : String.valueOf(endMonth);
        result[1] = (String.valueOf(endYear)+endMonthStr+endDay);

        return result;
    }

    private void callApiReservationDate(String[] searchDt) {
        // The loading indicator shown here is dismissed on every path of the callback: success,
        // empty list, parse error, bad result code and network failure.
        showLoading(this);

        ReqReservation req = new ReqReservation();
        req.setHospitalCd("20");
        // The patient id comes from the "patno" preference and is an empty string when unset.
        req.setPatientId(prefs.getString("patno", ""));
        req.setDepartmentCd(departmentCd);
        req.setDoctorId(doctorId);
        req.setStartDt(searchDt[0]);
        req.setEndDt(searchDt[1]);

        Call<ResponseDTO> call = NetRetrofit.getInstance().getService().getDateList(req);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "onResponse : " + response.body());

                // Only a non-null body with result code "0000" is parsed. Anything else just hides
                // the loading indicator and leaves the grid as getMonthData drew it.
                if(response.body() != null && response.body().getResultCode().equals("0000")) {
                    try {
                        ObjectMapper om = new ObjectMapper();
                        // The untyped data payload is written back to JSON and read again, to get
                        // a typed List<RsvDate>.
                        List<RsvDate> rsvDates = om.readValue(om.writeValueAsString(response.body().getData()), new TypeReference<List<RsvDate>>() {});

                        // The calendar is redrawn before the empty-list dialog, so the shown
                        // month's cells appear even when no day is bookable.
                        drawCalendar(rsvDates);

                        if(rsvDates.size()==0) {
                            // 당월 예약이 가능한 날짜가 없습니다.
                            DialogDefault dialog = new DialogDefault(ReservationDateTimeActivity.this,
                                    null, "당월 예약 가능한 날짜가 없습니다.", null, null,
                                    null, "확인", mHandler, HANDLER_CONFIRM_DIALOG);
                            dialog.show();
                        }
                        dismissLoading();
                    } catch (Exception e) {
                        Log.d(TAG, "e : " + e.toString());
                        dismissLoading();
                    }
                } else {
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

    /**
     * Marks bookable cells by matching the last two characters of availReserveDt as a day number;
     * for example, "20240315" matches day 15. Only cells flagged as this month are checked, so
     * padding days with the same number stay unmarked. Flags are only ever set here, never
     * cleared, so it relies on getMonthData's fresh list. If one day appears twice, the later
     * entry's amPm wins.
     */
    private void drawCalendar(List<RsvDate> rsvDates) {
        // 예약스케줄 반영
        for(int a=0; a<calendarDateInfos.size(); a++) {
            if(calendarDateInfos.get(a).isThisMonth()) {
                for(int b=0; b<rsvDates.size(); b++) {
                    if(calendarDateInfos.get(a).getDayOfMonth() == Integer.parseInt(rsvDates.get(b).getAvailReserveDt().substring(rsvDates.get(b).getAvailReserveDt().length()-2))) {
                        calendarDateInfos.get(a).setRsv(true);
                        calendarDateInfos.get(a).setAmPm(rsvDates.get(b).getAmPm());
                    }
                }
            }
        }

        // 달력그리기
        if(dateAdapter==null) {
            // The adapter reads calendarDateInfos live, so it is created once, and later calls
            // only notify it.
            dateAdapter = new DateAdapter();
            gv_reservation_date_time_date.setAdapter(dateAdapter);
        } else {
            dateAdapter.notifyDataSetChanged();
        }
    }

    // 날짜리스트 만들기
    private void getMonthData(int plusMonth) {
        // 날짜담을 객체리스트 생성
        calendarDateInfos = new ArrayList<>();
        // 한달치 데이터 가져오기
        calendar.add(Calendar.MONTH, plusMonth);
        // Adds plusMonth to wherever getSearchDt left the cursor, normally a month's last day.
        // Calendar clamps the day, so the month still comes out right. For example, Jan 31 + 1
        // month → Feb 29, then the set below moves it to Feb 1.
        int resultYear = calendar.get(Calendar.YEAR);
        int resultMonth = calendar.get(Calendar.MONTH);
        calendar.set(resultYear, resultMonth, 1);

        // 이번달 1일의 요일
        int resultWeekDay = calendar.get(Calendar.DAY_OF_WEEK);

        // 달력 제목부분
        tv_reservation_date_time_month.setText(resultYear+"년 "+(resultMonth+1)+"월");

        // 이전에 표시할 날 계산 & 리스트에 추가
        if(resultWeekDay!=Calendar.SUNDAY) {
            // DAY_OF_WEEK counts Sunday as 1, so weekday − 1 leading cells fill the row before day
            // 1. If the month starts on a Wednesday (4), three cells are added.
            Calendar fillCalendar = Calendar.getInstance();
            fillCalendar.set(resultYear, resultMonth, 1);
            fillCalendar.add(Calendar.DATE, -1);
            // The first leading cell is the previous month's last day − weekday + 2. With a 30-day
            // previous month and a Wednesday start, that is 30 − 4 + 2 = 28, giving 28, 29, 30.
            int startDate = fillCalendar.get(Calendar.DATE) - resultWeekDay + 2;
            for(int a=0; a<resultWeekDay-1; a++) {
                calendarDateInfos.add(new CalendarDateInfo(fillCalendar.get(Calendar.YEAR), fillCalendar.get(Calendar.MONTH), startDate+a, false, false, false, false, false,null));
            }
        }

        // 이번달 날짜 표시 & 리스트에 추가
        Calendar thisMonthCalendar = Calendar.getInstance();
        // Month resultMonth+1 rolls over leniently, so for December it becomes January of the next
        // year. Stepping back one day then gives Dec 31 as lastDay, with year and month still on
        // the shown month.
        thisMonthCalendar.set(resultYear, resultMonth+1, 1);
        thisMonthCalendar.add(Calendar.DATE, -1);
        int lastDay = thisMonthCalendar.get(Calendar.DATE);
        for(int a=1; a<=lastDay; a++) {
            boolean isToday = todayYear==resultYear && todayMonth==resultMonth && todayDate==a;
            calendarDateInfos.add(new CalendarDateInfo(thisMonthCalendar.get(Calendar.YEAR), thisMonthCalendar.get(Calendar.MONTH), a, false, false, isToday, true, false,null));
        }

        // 다음에 표시할 날 계산 & 리스트에 추가
        Calendar fillCalendar = Calendar.getInstance();
        // Leading days of the next month fill the last row up to Saturday, with count 8 − weekday
        // of the next month's first day. If the next month starts on a Thursday (5), days 1 to 3
        // are added.
        fillCalendar.set(resultYear, resultMonth+1, 1);
        resultWeekDay = fillCalendar.get(Calendar.DAY_OF_WEEK);
        int startDate = 1;
        int endDate = 7 - resultWeekDay + 1;
        for(int a=startDate; a<=endDate; a++) {
            calendarDateInfos.add(new CalendarDateInfo(fillCalendar.get(Calendar.YEAR), fillCalendar.get(Calendar.MONTH), a, false, false, false, false, false,null));
        }

        // The grid shows the new month's cells at once, even if its bookable days never arrive.
        if(dateAdapter != null) {
            dateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * searchDt is the tapped day as yyyyMMdd. Unlike the date request, this one also sends the
     * patient name from the "patname" preference.
     */
    private void callApiReservationTime(String searchDt) {
        showLoading(this);

        ReqReservation req = new ReqReservation();
        req.setHospitalCd("20");
        req.setPatientId(prefs.getString("patno", ""));
        req.setPatientNm(prefs.getString("patname", ""));
        req.setDepartmentCd(departmentCd);
        req.setDoctorId(doctorId);
        req.setDataDt(searchDt);

        Call<ResponseDTO> call = NetRetrofit.getInstance().getService().getTimeList(req);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                Log.d(TAG, "onResponse : " + response.body());

                if(response.body() != null && response.body().getResultCode().equals("0000")) {
                    try {
                        ObjectMapper om = new ObjectMapper();
                        List<RsvTime> rsvTimes = om.readValue(om.writeValueAsString(response.body().getData()), new TypeReference<List<RsvTime>>() {});

                        // The dialog gets mHandler so it can send the chosen time back as
                        // HANDLER_CONFIRM_RESERVATION_TIME. selectDt gives it the date label.
                        reservationTimeDialog = new ReservationTimeDialog(ReservationDateTimeActivity.this, rsvTimes, selectDt, mHandler);
                        reservationTimeDialog.setCancelable(true);
                        reservationTimeDialog.setCanceledOnTouchOutside(true);
                        reservationTimeDialog.show();

                        //코드로 dialog 크기조절
                        Window window = reservationTimeDialog.getWindow();
                        // The already shown window is resized to the screen width minus 48dp, with
                        // wrap-content height. For example, 1080px at density 3 gives 1080 − 144 =
                        // 936px.
                        Display display = ((WindowManager) reservationTimeDialog.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getMetrics(metrics);
                        int deviceWidth = metrics.widthPixels;
                        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                        int width = deviceWidth - margin;
                        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

                        dismissLoading();
                    } catch (Exception e) {
                        Log.d(TAG, "e : " + e.toString());
                        dismissLoading();
                    }
                } else {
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

    /**
     * Created during field initialisation, so it runs on the activity's thread. Only
     * HANDLER_CONFIRM_RESERVATION_TIME is acted on; other codes do nothing here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==HANDLER_CONFIRM_RESERVATION_TIME) {
                rsvTm = String.valueOf(msg.obj);
                tv_reservation_date_time_request.setVisibility(View.VISIBLE);
                tv_reservation_date_time_request.setBackgroundResource(R.drawable.bg_20_3e5ec4);
                // The first two characters are the hour. parseInt drops a leading zero, so "09…"
                // shows as "오전 9…". Hour 12 stays 12 under 오후, and hours above 12 have 12
                // subtracted, so "14…" shows as "오후 2…". The rest of the string is appended
                // unchanged.
                int startTimeHour = Integer.parseInt(rsvTm.substring(0, 2));
                String addTxt = "";
                if(startTimeHour < 12) {
                    String amTime = startTimeHour + (rsvTm.substring(2));
                    addTxt = "오전 "+amTime;
                } else if(startTimeHour == 12) {
                    String pmTime = startTimeHour + (rsvTm.substring(2));
                    addTxt = "오후 "+pmTime;
                } else {
                    String pmTime = (startTimeHour-12) + (rsvTm.substring(2));
                    addTxt = "오후 "+pmTime;
                }
                // The button text combines the date label and the formatted time.
                tv_reservation_date_time_request.setText(selectDt+"/"+addTxt+" 예약하기");
            }
        }
    };

    @OnClick(R.id.iv_reservation_date_time_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.iv_reservation_date_time_prev_month)
    void onClickPrev() {
        // getMonthData must run first, so that getSearchDt measures the newly shown month.
        getMonthData(-1);
        callApiReservationDate(getSearchDt(calendar));
    }

    @OnClick(R.id.iv_reservation_date_time_next_month)
    void onClickNext() {
        getMonthData(1);
        callApiReservationDate(getSearchDt(calendar));
    }

    @OnClick(R.id.tv_reservation_date_time_request)
    void onClickReservationRequest() {
        // Sends the values stored by the last date tap and time choice. The date is concatenated
        // as yyyyMMdd from the padded parts.
        Intent intent = new Intent(this, ReservationConfirmActivity.class);
        intent.putExtra("intent_department_cd", departmentCd);
        intent.putExtra("intent_department_nm", departmentNm);
        intent.putExtra("intent_doctor_id", doctorId);
        intent.putExtra("intent_doctor_nm", doctorNm);
        intent.putExtra("intent_doctor_img", doctorImg);
        intent.putExtra("intent_rsv_dt", rsvYear+rsvMonth+rsvDayOfMonth);
        intent.putExtra("intent_rsv_tm", rsvTm);
        intent.putExtra("intent_rsv_print_dt", selectDt);
        startActivity(intent);
    }

    @OnClick(R.id.ll_reservation_date_time_doctor_info)
    void onClickDoctorInfo() {
    }

    /**
     * Draws one cell per entry of calendarDateInfos, in list order.
     */
    class DateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return calendarDateInfos.size();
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
            View v = null;
            ViewHolder viewHolder = null;
            CalendarDateInfo calendarDateInfo = calendarDateInfos.get(position);

            // Rows are recycled through convertView, with the ViewHolder kept in the view tag.
            // Every visual property is therefore set below on both branches, so no old state shows
            // through.
            if(convertView==null) {
                v = getLayoutInflater().inflate(R.layout.item_date, parent, false);
                viewHolder = new ViewHolder(v);
                v.setTag(viewHolder);
            } else {
                v = convertView;
                viewHolder = (ViewHolder) v.getTag();
            }

            viewHolder.tv_item_date_date.setText(String.valueOf(calendarDateInfo.getDayOfMonth()));

            // 예약 가능한 날 배경 표시
            if(calendarDateInfo.isRsv()) {
                // Bookable days get the highlighted drawable; others are reset to plain white.
                viewHolder.view_item_date_bg.setBackgroundResource(R.drawable.bg_8_eaf6ff);
            } else {
                viewHolder.view_item_date_bg.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // 오전/오후 표시
            try {
                // amPm is expected as two "Y"/"N"-style parts separated by "/", for morning and
                // afternoon, and only "Y" shows an icon. A null value or a missing second part
                // throws, and both icons are then hidden.
                String[] amPm = calendarDateInfo.getAmPm().split("\\/");
                if(amPm[0].equals("Y")) {
                    viewHolder.iv_item_date_am.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_item_date_am.setVisibility(View.GONE);
                }

                if(amPm[1].equals("Y")) {
                    viewHolder.iv_item_date_pm.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_item_date_pm.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewHolder.iv_item_date_am.setVisibility(View.GONE);
                viewHolder.iv_item_date_pm.setVisibility(View.GONE);
            }

            // 이전월 다음월의 날 표시
            if(!calendarDateInfo.isThisMonth()) {
                viewHolder.tv_item_date_date.setTextColor(Color.parseColor("#cccccc"));
            } else {
                viewHolder.tv_item_date_date.setTextColor(Color.parseColor("#000000"));
            }

            // 선택된 날 표시
            if(calendarDateInfo.isSelected()) {
                // This runs after the bookable background, so a selected cell's drawable replaces
                // it.
                viewHolder.view_item_date_bg.setBackgroundResource(R.drawable.bg_8_3e5ec4);
            }

            // 이번달의 예약가능한 날만 클릭 가능
            if(calendarDateInfo.isThisMonth() && calendarDateInfo.isRsv()) {
                // Only bookable days of the shown month get a listener; padding days and closed
                // days cannot be tapped.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 각날짜의 선택상태 초기화
                        for(int a=0; a<calendarDateInfos.size(); a++) {
                            // All flags are cleared first, so at most one cell is selected.
                            calendarDateInfos.get(a).setSelected(false);
                        }

                        calendarDateInfo.setSelected(true);

                        rsvYear = String.valueOf(calendarDateInfo.getYear());
                        // MONTH is zero-based: index 2 becomes "3" and is then padded to "03". The
                        // day is padded the same way, so 5 becomes "05".
                        rsvMonth = String.valueOf(calendarDateInfo.getMonth()+1);
                        rsvMonth = rsvMonth.length() < 2 ? "0"+rsvMonth : rsvMonth;
                        rsvDayOfMonth = String.valueOf(calendarDateInfo.getDayOfMonth());
                        rsvDayOfMonth = rsvDayOfMonth.length() < 2 ? "0"+rsvDayOfMonth : rsvDayOfMonth;

                        Calendar tmpCalendar = Calendar.getInstance();
                        tmpCalendar.set(calendarDateInfo.getYear(), calendarDateInfo.getMonth(), calendarDateInfo.getDayOfMonth());
                        int resultWeekDay = tmpCalendar.get(Calendar.DAY_OF_WEEK);
                        // The weekday code from DAY_OF_WEEK is turned into a day name by
                        // CalendarDay for the label.
                        selectDt = rsvYear+"년 "+rsvMonth+"월 "+rsvDayOfMonth+"일 ("+ CalendarDay.findDayNameByCode(resultWeekDay)+")";

                        // The click updates the selected flags and stored fields and redraws the
                        // grid so the chosen day shows as chosen. The time request opens the dialog.
                        notifyDataSetChanged();
                        callApiReservationTime(rsvYear+rsvMonth+rsvDayOfMonth);
                    }
                });
            } else {
                // 재사용된 뷰에 남은 이전 날짜의 클릭 리스너 제거
                v.setOnClickListener(null);
            }

            return v;
        }
    }

    /**
     * ButterKnife fills these four fields from the item view in the constructor. The holder then
     * lives in the view's tag for reuse.
     */
    class ViewHolder {

        @BindView(R.id.view_item_date_bg)           View view_item_date_bg;
        @BindView(R.id.tv_item_date_date)           TextView tv_item_date_date;
        @BindView(R.id.iv_item_date_am)             ImageView iv_item_date_am;
        @BindView(R.id.iv_item_date_pm)             ImageView iv_item_date_pm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
