/*
 * Shows one visit day's hospital timeline for the patient stored under "patno". init reads the
 * visit date (yyyyMMdd, today if the extra is absent) and the doctor extras, and draws the patient
 * barcode once. The timeline API is then called on each onResume, each refresh tap and after each
 * arrival request. A successful response replaces the timelines list, which is sorted and then
 * read by setTodayInfo, saveLastLocation and TimelineAdapter. Each card's section is chosen by its
 * type, and card buttons go through onClickButton either to the arrival API, which reloads the
 * timeline when it answers, or to NumberTicketActivity.
 */
package com.velnenix.yi.curelink.android.page.timeline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.arrival.ReqArrival;
import com.velnenix.yi.curelink.android.domain.enums.TimelineButtonType;
import com.velnenix.yi.curelink.android.domain.enums.TimelineType;
import com.velnenix.yi.curelink.android.domain.timeline.AscendingTimelineInfo;
import com.velnenix.yi.curelink.android.domain.timeline.ReqTimeline;
import com.velnenix.yi.curelink.android.domain.timeline.Timeline;
import com.velnenix.yi.curelink.android.page.login.BigBarcodeActivity;
import com.velnenix.yi.curelink.android.page.numberticket.NumberTicketActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;
import com.velnenix.yi.curelink.android.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 당일 진료 타임라인. CenterFragment의 오늘 일정에서 열리며, 엑스트라가 없으면 오늘 날짜를 보여준다.
 */
public class TimelineActivity extends BaseActivity {

    @BindView(R.id.iv_timeline_back)
    ImageView iv_timeline_back;

    /**
     * Header for a day with zero or one arrival card; setTodayInfo switches to
     * ll_timeline_info_multi when there are more.
     */
    @BindView(R.id.rl_timeline_info_single)
    RelativeLayout rl_timeline_info_single;
    @BindView(R.id.iv_timeline_info_profile_img)
    ImageView iv_timeline_info_profile_img;
    @BindView(R.id.tv_timeline_info_deptname)
    TextView tv_timeline_info_deptname;
    @BindView(R.id.tv_timeline_info_doctorname)
    TextView tv_timeline_info_doctorname;
    @BindView(R.id.tv_timeline_info_reservation)
    TextView tv_timeline_info_reservation;

    /**
     * Header for several visits. setTodayInfo keeps its first two layout children and treats every
     * later child as a visit row, so the child order in the layout matters.
     */
    @BindView(R.id.ll_timeline_info_multi)
    LinearLayout ll_timeline_info_multi;
    @BindView(R.id.tv_timeline_info_multi_date)
    TextView tv_timeline_info_multi_date;
    @BindView(R.id.line_timeline_info_multi)
    View line_timeline_info_multi;

    @BindView(R.id.lv_timeline_list)
    ListView lv_timeline_list;

    /**
     * Patient number as text, with its CODE_128 image below; tapping the image or the zoom icon
     * opens BigBarcodeActivity.
     */
    @BindView(R.id.tv_timeline_barcode)
    TextView tv_timeline_barcode;
    @BindView(R.id.iv_timeline_barcode)
    ImageView iv_timeline_barcode;
    @BindView(R.id.iv_timeline_barcode_zoom)
    ImageView iv_timeline_barcode_zoom;

    /**
     * yyyyMMdd
     */
    String visitDt;
    /**
     * Display form of visitDt in the pattern "yyyy년 MM월 dd일", shown in the multi header and in the
     * single header's reservation text.
     */
    String visitDtStr;
    /**
     * Drawn once in init and reused by every payment card; it stays null if encoding throws.
     */
    Bitmap barcode;

    /**
     * Null until the first successful timeline response; each later response assigns a new list,
     * which the adapter reads through this field.
     */
    List<Timeline> timelines;
    /**
     * Created on the first successful response and only notified after that, so the ListView keeps
     * one adapter across reloads and picks up the new list through the timelines field.
     */
    TimelineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);

        // Runs after setContentView so the ButterKnife binding inside init can find the layout's
        // views.
        init();
    }

    private void init() {
        // Must come first, because every following line writes to bound views.
        ButterKnife.bind(this);

        // The substring calls below need at least eight characters in yyyyMMdd form, which is also
        // the form Util.todayDate is asked for.
        visitDt = getIntent().getStringExtra("intent_visit_dt");
        if (visitDt == null) {
            visitDt = Util.todayDate("yyyyMMdd");
        }
        // Slices the date at offsets 4, 6 and 8 into year, month and day, each followed by its
        // Korean unit.
        visitDtStr = visitDt.substring(0, 4) + "년 " + visitDt.substring(4, 6) + "월 " + visitDt.substring(6, 8) + "일";
        tv_timeline_info_multi_date.setText(visitDtStr);

        // Loads the doctor photo from the URL extra with a circular crop; the default photo is
        // shown while it loads.
        Glide.with(this).load(getIntent().getStringExtra("intent_doctor_img"))
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.img_photo_default_l))
                .into(iv_timeline_info_profile_img);
        // Fills the single header from the extras before any response arrives. A null visit time
        // shows only the date, and setTodayInfo overwrites these values when exactly one arrival
        // card comes back.
        setSingleInfo(getIntent().getStringExtra("intent_department_nm"), getIntent().getStringExtra("intent_doctor_nm"), null);

        // Falls back to "" when no patient number is stored; the barcode below and both API
        // requests use the same value.
        tv_timeline_barcode.setText(prefs.getString("patno", ""));
        try {
            // 256 by 55 dp is converted to pixels so the barcode keeps its size across screen
            // densities; any encoding error leaves the image empty.
            barcode = barcodeMaker.encodeAsBitmap(prefs.getString("patno", ""), BarcodeFormat.CODE_128, commonFunction.dpToPx(this, 256), commonFunction.dpToPx(this, 55));
            iv_timeline_barcode.setImageBitmap(barcode);
        } catch (Exception e) {

        }
    }

    /**
     * Also runs right after onCreate, so the first timeline load happens here and not in init.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 번호표 화면에서 돌아오면 새로 받아온다.
        callApiTimeline();
    }

    /**
     * A null or blank doctor name clears the name text instead of showing only the title suffix.
     * When visitTm is given, for example "10:30", the reservation text becomes the date string, a
     * space, and "10:30".
     */
    private void setSingleInfo(String departmentNm, String doctorNm, String visitTm) {
        tv_timeline_info_deptname.setText(departmentNm);
        if (doctorNm != null && doctorNm.trim().length() != 0) {
            tv_timeline_info_doctorname.setText(doctorNm + " 교수님");
        } else {
            tv_timeline_info_doctorname.setText("");
        }
        tv_timeline_info_reservation.setText(visitTm == null ? visitDtStr : visitDtStr + " " + visitTm);
    }

    /**
     * 진료 카드(ARRIVAL) 하나가 방문 하나. 방문이 여럿이면 한 줄씩 보여준다.
     */
    private void setTodayInfo() {
        // Visits are collected in the sorted order of timelines, so the header rows follow the
        // same order as the cards in the list.
        List<Timeline> visits = new ArrayList<>();
        for (Timeline timeline : timelines) {
            if (TimelineType.ARRIVAL.getType().equals(timeline.getType())) {
                visits.add(timeline);
            }
        }

        // Two or more visits use the multi header. Exactly one visit refills the single header
        // from that card, and zero visits keep what init set from the extras.
        if (visits.size() > 1) {
            rl_timeline_info_single.setVisibility(View.GONE);
            ll_timeline_info_multi.setVisibility(View.VISIBLE);

            // keeps the date and its line, replaces the rows
            ll_timeline_info_multi.removeViews(2, ll_timeline_info_multi.getChildCount() - 2);
            // Old rows are removed before this loop, so repeated reloads do not stack duplicate
            // rows.
            for (Timeline visit : visits) {
                // Inflated with the parent for layout params but not attached, so the addView call
                // below attaches each row once.
                View row = getLayoutInflater().inflate(R.layout.item_timeline_today_info, ll_timeline_info_multi, false);
                ViewHolderTodayInfo holder = new ViewHolderTodayInfo(row);
                // The icon marks a visit whose arrival is confirmed ("Y"). INVISIBLE, rather than
                // GONE, keeps the icon's space in every row.
                holder.iv_item_timeline_today_info_ico.setVisibility("Y".equals(visit.getArvConfimYn()) ? View.VISIBLE : View.INVISIBLE);
                holder.tv_item_timeline_today_info_time.setText(visit.getVisitTm());
                holder.tv_item_timeline_today_info_department.setText(visit.getDepartmentNm());
                ll_timeline_info_multi.addView(row);
            }
        } else {
            rl_timeline_info_single.setVisibility(View.VISIBLE);
            ll_timeline_info_multi.setVisibility(View.GONE);
            if (visits.size() == 1) {
                setSingleInfo(visits.get(0).getDepartmentNm(), visits.get(0).getDoctorNm(), visits.get(0).getVisitTm());
            }
        }
    }

    /**
     * NumberTicketActivity가 가까운 층의 창구를 먼저 보여주도록 마지막 위치의 층("...층")을 저장한다.
     */
    private void saveLastLocation() {
        // Every entry is checked and the stored floor is overwritten at each match, so the last
        // matching entry in sorted order wins. For example, "3층 채혈실" stores "3층", cut up to and
        // including the first "층". The visit date is stored with it so the floor can be tied to
        // its day.
        for (Timeline timeline : timelines) {
            if (timeline.getNextLoc() != null && timeline.getNextLoc().contains("층")) {
                editor.putString("last_timeline_dt", visitDt);
                editor.putString("last_timeline_floor", timeline.getNextLoc().substring(0, timeline.getNextLoc().indexOf("층") + 1));
            }
        }
        // commit writes synchronously, and it runs even when no entry matched.
        editor.commit();
    }

    private void callApiTimeline() {
        // The loading dialog stays up until one of the callback paths below dismisses it.
        showLoading(this);

        ReqTimeline reqTimeline = new ReqTimeline();
        // This hospital code is fixed, and callApiArrival sends the same value.
        reqTimeline.setHospitalCd("20");
        reqTimeline.setPatientId(prefs.getString("patno", ""));
        reqTimeline.setVisitDt(visitDt);

        // Retrofit delivers these callbacks on the main thread, so they can touch views directly.
        NetRetrofit.getInstance().getService().getTimeline(reqTimeline).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Any response other than a body with result code "0000" only hides the dialog,
                // and the list on screen stays as it was.
                if (response.body() != null && response.body().getResultCode().equals("0000")) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // The data arrives as a generic object, so it is written back to JSON and
                        // read again to convert it into typed Timeline objects.
                        String result = mapper.writeValueAsString(response.body().getData());
                        timelines = mapper.readValue(result, new TypeReference<List<Timeline>>() {});
                        // The sort must come before setTodayInfo and saveLastLocation, because
                        // both rely on list order.
                        Collections.sort(timelines, new AscendingTimelineInfo());

                        setTodayInfo();
                        saveLastLocation();

                        if (adapter == null) {
                            adapter = new TimelineAdapter();
                            lv_timeline_list.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        dismissLoading();
                    } catch (Exception e) {
                        // Errors in conversion or in drawing the header are only logged, and the
                        // dialog is still dismissed.
                        Log.d(TAG, "e : " + e.toString());
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // A network failure gets a toast; a non-success result code in onResponse does
                // not.
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
                Toast.makeText(TimelineActivity.this, "서버 연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the card's own department, visit date, status, visit kind, chosNo and ordSeq, so the
     * request names that exact visit.
     */
    private void callApiArrival(Timeline timeline) {
        showLoading(this);

        ReqArrival reqArrival = new ReqArrival();
        reqArrival.setHospitalCd("20");
        reqArrival.setPatientId(prefs.getString("patno", ""));
        reqArrival.setDepartmentCd(timeline.getDepartmentCd());
        reqArrival.setVisitDt(timeline.getVisitDt());
        reqArrival.setStatusCD(timeline.getStatusCd());
        reqArrival.setVisitKind(timeline.getVisitKind());
        reqArrival.setChosNo(timeline.getChosNo());
        reqArrival.setOrdSeq(timeline.getOrdSeq());

        NetRetrofit.getInstance().getService().reqArrival(reqArrival).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Hidden here because callApiTimeline below opens its own loading dialog.
                dismissLoading();
                if (response.body() != null && !response.body().getResultCode().equals("0000")) {
                    //업무상 에러
                    Toast.makeText(TimelineActivity.this, response.body().getResultMsg() + "[" + response.body().getResultCode() + "]", Toast.LENGTH_SHORT).show();
                }
                // The timeline is reloaded on every response, including a business error, so the
                // card shows the server's current state.
                callApiTimeline();
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
                Toast.makeText(TimelineActivity.this, "서버 연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onClickButton(TimelineButtonType buttonType, Timeline timeline) {
        // Only types chosen in getView reach here. ARRIVAL comes from the unconfirmed-arrival
        // section, and PAYMENT and NUMBER_TICKET come from the shared button section.
        switch (buttonType) {
            case PAYMENT:
                // 수납 창구 번호표만
                Intent intent = new Intent(this, NumberTicketActivity.class);
                // The PAYMENT case passes ticket type 1.
                intent.putExtra("intent_ticket_type", 1);
                startActivity(intent);
                break;
            case ARRIVAL:
                callApiArrival(timeline);
                break;
            case NUMBER_TICKET:
                // NUMBER_TICKET opens NumberTicketActivity with no ticket-type extra, unlike
                // PAYMENT.
                startActivity(new Intent(this, NumberTicketActivity.class));
                break;
        }
    }

    @OnClick(R.id.iv_timeline_back)
    void onClickBack() {
        finish();
    }

    /**
     * The row-level barcode listeners in getView also call this method, so every barcode on the
     * screen opens the same enlarged view.
     */
    @OnClick({R.id.iv_timeline_barcode, R.id.iv_timeline_barcode_zoom})
    void onClickBarcodeZoom() {
        startActivity(new Intent(this, BigBarcodeActivity.class));
    }

    @OnClick(R.id.iv_timeline_refresh)
    void onClickRefresh() {
        // Reloads the whole timeline.
        callApiTimeline();
    }

    /**
     * Reads the activity's timelines field directly rather than holding its own copy.
     */
    class TimelineAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return timelines.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are looked up by position inside getView, and getItem and getItemId return
            // fixed values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Declared final so the click listeners created below can capture this entry.
            final Timeline timeline = timelines.get(position);

            // Listeners that do not depend on the entry are set only once, when a row is first
            // inflated. Listeners that use the entry are set again on every bind, because a
            // recycled row receives a different entry.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_timeline, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                // The refresh icons in the arrival and ticket sections reload the whole timeline,
                // not just their own card.
                View.OnClickListener refresh = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callApiTimeline();
                    }
                };
                holder.iv_item_timeline_arrival_refresh.setOnClickListener(refresh);
                holder.iv_item_timeline_number_ticket_refresh.setOnClickListener(refresh);
                View.OnClickListener zoom = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickBarcodeZoom();
                    }
                };
                holder.iv_center_barcode.setOnClickListener(zoom);
                holder.iv_center_barcode_zoom.setOnClickListener(zoom);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 지난 카드는 화살표, 진행 중인 카드는 알람
            holder.iv_item_timeline_arrow.setVisibility(timeline.getComplete() == 1 ? View.VISIBLE : View.GONE);
            holder.iv_item_timeline_alarm.setVisibility(timeline.getComplete() == 1 ? View.GONE : View.VISIBLE);
            // The line below the last card is hidden; INVISIBLE keeps the row's height the same as
            // the other rows.
            holder.line_item_timeline_down.setVisibility(position == timelines.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            // Every optional section is hidden first, because a recycled row may still show
            // sections from its previous entry. Each case below then reveals only its own section.
            holder.rl_item_timeline_pat_barcode.setVisibility(View.GONE);
            holder.ll_item_timeline_arrival_req.setVisibility(View.GONE);
            holder.ll_item_timeline_c.setVisibility(View.GONE);
            holder.ll_item_timeline_c_click.setVisibility(View.GONE);
            holder.ll_item_timeline_c_b.setVisibility(View.GONE);
            holder.ll_item_timeline_arrival.setVisibility(View.GONE);
            holder.ll_item_timeline_number_ticket.setVisibility(View.GONE);

            TimelineButtonType buttonType = null;
            // valueOf needs the type string to match a TimelineType constant name exactly. A type
            // with no case here leaves all sections hidden and no button.
            switch (TimelineType.valueOf(timeline.getType())) {
                case ARRIVAL:
                    // A confirmed arrival shows the next location, the status and the wait, for
                    // example "대기 3명" from rankingSeq and "약 15분" from delayTm.
                    if ("Y".equals(timeline.getArvConfimYn())) {
                        holder.ll_item_timeline_arrival.setVisibility(View.VISIBLE);
                        holder.tv_item_timeline_arrival_location.setText(timeline.getNextLoc());
                        holder.tv_item_timeline_arrival_status.setText(timeline.getStatusNm());
                        holder.tv_item_timeline_arrival_waiting_count.setText("대기 " + timeline.getRankingSeq() + "명");
                        holder.tv_item_timeline_arrival_waiting_minute.setText("약 " + timeline.getDelayTm() + "분");
                    } else {
                        // An unconfirmed arrival shows the request section, whose button calls the
                        // arrival API for this card.
                        holder.ll_item_timeline_arrival_req.setVisibility(View.VISIBLE);
                        holder.tv_item_timeline_arrival_req_deptnm.setText(timeline.getDepartmentNm());
                        holder.tv_item_timeline_arrival_req_time.setText(timeline.getVisitTm());
                        holder.tv_item_timeline_arrival_req_comment.setText(timeline.getCommentTxt());
                        holder.tv_item_timeline_arrival_req_location.setText(timeline.getNextLoc());
                        holder.tv_item_timeline_arrival_req.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickButton(TimelineButtonType.ARRIVAL, timeline);
                            }
                        });
                    }
                    break;
                case COMMENT:
                case MEDICINE:
                    // 지도 이미지가 있으면 눌러서 본다.
                    if (timeline.getMapImgUrl() != null && timeline.getMapImgUrl().length() != 0) {
                        holder.ll_item_timeline_c_click.setVisibility(View.VISIBLE);
                        holder.tv_item_timeline_c_click_comment.setText(timeline.getCommentTxt());
                        holder.ll_item_timeline_c_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_VIEW passes the URL to whatever app on the device handles
                                // it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(timeline.getMapImgUrl())));
                            }
                        });
                    } else {
                        holder.ll_item_timeline_c.setVisibility(View.VISIBLE);
                        holder.tv_item_timeline_c_comment.setText(timeline.getCommentTxt());
                    }
                    break;
                case PAYMENT:
                case PAYMENT_MOBILE_X:
                    // 수납 창구에서 환자 바코드를 보여준다.
                    holder.rl_item_timeline_pat_barcode.setVisibility(View.VISIBLE);
                    holder.iv_center_barcode.setImageBitmap(barcode);
                    holder.tv_center_barcode.setText(prefs.getString("patno", ""));
                    buttonType = TimelineButtonType.PAYMENT;
                    holder.tv_item_timeline_c_b_button.setText("수납 번호표 발급");
                    break;
                case NUMBER_TICKET:
                    // When a ticket has been issued ("Y"), the card shows its location, the number
                    // with "번", the waiting count with "명", and a 200 by 40 dp barcode of the
                    // number. Otherwise it offers a ticket button.
                    if ("Y".equals(timeline.getTicketYn())) {
                        holder.ll_item_timeline_number_ticket.setVisibility(View.VISIBLE);
                        holder.tv_item_timeline_number_ticket_comment.setText(timeline.getCommentTxt());
                        holder.tv_item_timeline_number_ticket_my_number_title.setText(timeline.getNumberTicketLocation());
                        holder.tv_item_timeline_number_ticket_my_number.setText(timeline.getNumberTicketMyNumber() + "번");
                        holder.tv_item_timeline_number_ticket_waiting_count.setText(timeline.getNumberTicketWaitingCount() + "명");
                        try {
                            // The ticket barcode is encoded again on every bind, and encoding
                            // errors are ignored.
                            holder.iv_item_timeline_number_ticket_my_number_barcode.setImageBitmap(barcodeMaker.encodeAsBitmap(String.valueOf(timeline.getNumberTicketMyNumber()), BarcodeFormat.CODE_128, commonFunction.dpToPx(TimelineActivity.this, 200), commonFunction.dpToPx(TimelineActivity.this, 40)));
                        } catch (Exception e) {

                        }
                    } else {
                        buttonType = TimelineButtonType.NUMBER_TICKET;
                        holder.tv_item_timeline_c_b_button.setText("번호표 발급");
                    }
                    break;
            }

            // This button section is used by payment cards and by ticket cards with no ticket
            // issued. Its label was set in the case above, and the comment text comes from the
            // entry.
            if (buttonType != null) {
                holder.ll_item_timeline_c_b.setVisibility(View.VISIBLE);
                holder.tv_item_timeline_c_b_comment.setText(timeline.getCommentTxt());
                // Copied into a final local so the listener can capture the type chosen for this
                // entry.
                final TimelineButtonType type = buttonType;
                holder.tv_item_timeline_c_b_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickButton(type, timeline);
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Bound once per inflated row and stored as the row's tag, so recycled rows skip the view
     * lookups.
     */
    class ViewHolder {
        @BindView(R.id.rl_item_timeline_card_layout)
        RelativeLayout rl_item_timeline_card_layout;
        @BindView(R.id.iv_item_timeline_arrow)
        ImageView iv_item_timeline_arrow;
        @BindView(R.id.iv_item_timeline_alarm)
        ImageView iv_item_timeline_alarm;
        @BindView(R.id.line_item_timeline_down)
        View line_item_timeline_down;

        @BindView(R.id.rl_item_timeline_pat_barcode)
        RelativeLayout rl_item_timeline_pat_barcode;
        @BindView(R.id.iv_center_barcode_zoom)
        ImageView iv_center_barcode_zoom;
        @BindView(R.id.iv_center_barcode)
        ImageView iv_center_barcode;
        @BindView(R.id.tv_center_barcode)
        TextView tv_center_barcode;

        @BindView(R.id.ll_item_timeline_arrival_req)
        LinearLayout ll_item_timeline_arrival_req;
        @BindView(R.id.tv_item_timeline_arrival_req_deptnm)
        TextView tv_item_timeline_arrival_req_deptnm;
        @BindView(R.id.tv_item_timeline_arrival_req_time)
        TextView tv_item_timeline_arrival_req_time;
        @BindView(R.id.tv_item_timeline_arrival_req_comment)
        TextView tv_item_timeline_arrival_req_comment;
        @BindView(R.id.tv_item_timeline_arrival_req_location)
        TextView tv_item_timeline_arrival_req_location;
        @BindView(R.id.tv_item_timeline_arrival_req)
        TextView tv_item_timeline_arrival_req;

        @BindView(R.id.ll_item_timeline_c)
        LinearLayout ll_item_timeline_c;
        @BindView(R.id.tv_item_timeline_c_comment)
        TextView tv_item_timeline_c_comment;

        @BindView(R.id.ll_item_timeline_c_click)
        LinearLayout ll_item_timeline_c_click;
        @BindView(R.id.tv_item_timeline_c_click_comment)
        TextView tv_item_timeline_c_click_comment;

        @BindView(R.id.ll_item_timeline_c_b)
        LinearLayout ll_item_timeline_c_b;
        @BindView(R.id.tv_item_timeline_c_b_comment)
        TextView tv_item_timeline_c_b_comment;
        @BindView(R.id.tv_item_timeline_c_b_left_button)
        TextView tv_item_timeline_c_b_left_button;
        @BindView(R.id.tv_item_timeline_c_b_button)
        TextView tv_item_timeline_c_b_button;

        @BindView(R.id.ll_item_timeline_arrival)
        LinearLayout ll_item_timeline_arrival;
        @BindView(R.id.tv_item_timeline_arrival_location)
        TextView tv_item_timeline_arrival_location;
        @BindView(R.id.tv_item_timeline_arrival_status)
        TextView tv_item_timeline_arrival_status;
        @BindView(R.id.tv_item_timeline_arrival_waiting_count)
        TextView tv_item_timeline_arrival_waiting_count;
        @BindView(R.id.tv_item_timeline_arrival_waiting_minute)
        TextView tv_item_timeline_arrival_waiting_minute;
        @BindView(R.id.iv_item_timeline_arrival_refresh)
        ImageView iv_item_timeline_arrival_refresh;

        @BindView(R.id.ll_item_timeline_number_ticket)
        LinearLayout ll_item_timeline_number_ticket;
        @BindView(R.id.tv_item_timeline_number_ticket_comment)
        TextView tv_item_timeline_number_ticket_comment;
        @BindView(R.id.tv_item_timeline_number_ticket_my_number)
        TextView tv_item_timeline_number_ticket_my_number;
        @BindView(R.id.iv_item_timeline_number_ticket_my_number_barcode)
        ImageView iv_item_timeline_number_ticket_my_number_barcode;
        @BindView(R.id.tv_item_timeline_number_ticket_waiting_txt)
        TextView tv_item_timeline_number_ticket_waiting_txt;
        @BindView(R.id.tv_item_timeline_number_ticket_waiting_count)
        TextView tv_item_timeline_number_ticket_waiting_count;
        @BindView(R.id.iv_item_timeline_number_ticket_refresh)
        ImageView iv_item_timeline_number_ticket_refresh;
        @BindView(R.id.tv_item_timeline_number_ticket_my_number_title)
        TextView tv_item_timeline_number_ticket_my_number_title;

        /**
         * Binds the fields from the row view, not from the activity.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * One holder is made per header row in setTodayInfo, and none are kept afterwards, because
     * header rows are rebuilt rather than recycled.
     */
    class ViewHolderTodayInfo {
        @BindView(R.id.iv_item_timeline_today_info_ico)
        ImageView iv_item_timeline_today_info_ico;
        @BindView(R.id.tv_item_timeline_today_info_time)
        TextView tv_item_timeline_today_info_time;
        @BindView(R.id.tv_item_timeline_today_info_department)
        TextView tv_item_timeline_today_info_department;

        ViewHolderTodayInfo(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
