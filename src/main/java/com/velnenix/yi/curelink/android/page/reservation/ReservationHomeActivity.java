/*
 * Lets the patient open booking or the happy call, shows their reservations and cancels one.
 * callApiReservationList fetches and parses the list, and on each later fetch the existing adapter
 * is told to redraw. Tapping a row's cancel text stores that row's receiptNo in cancelReceiptNo
 * and shows a confirmation dialog tied to mHandler. When mHandler receives
 * HANDLER_CANCEL_RESERVATION, the cancel request is sent for the stored number. A successful
 * cancel fetches the list again.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.reservation.ReqReservation;
import com.velnenix.yi.curelink.android.domain.reservation.RsvAllList;
import com.velnenix.yi.curelink.android.page.reservation.happycall.ReservationHappyCallActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reservation home: opens booking and the happy call, lists the patient's reservations and cancels
 * one by its receiptNo.
 */
public class ReservationHomeActivity extends BaseActivity {

    ListView lv_reservation_home_list;

    /**
     * Replaced wholesale on each successful fetch; the adapter reads this field, so the new list
     * shows after notifyDataSetChanged.
     */
    List<RsvAllList> rsvAllLists;
    ReservationAdapter adapter;
    /**
     * Set when a cancel text is tapped and read later by mHandler, so the row tapped last decides
     * which reservation is cancelled.
     */
    String cancelReceiptNo;

    /**
     * Message code for the confirmation dialog; mHandler cancels only on this code.
     */
    public static final int HANDLER_CANCEL_RESERVATION = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_home);

        lv_reservation_home_list = findViewById(R.id.lv_reservation_home_list);
        // The empty view shows while there is no adapter or it has no rows, so "none" appears
        // before the first reply and after a failed one.
        lv_reservation_home_list.setEmptyView(findViewById(R.id.tv_reservation_home_none));
        findViewById(R.id.iv_reservation_home_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_reservation_home_reservation).setOnClickListener(v ->
                startActivity(new Intent(this, ReservationDepartmentActivity.class)));
        findViewById(R.id.tv_reservation_home_happy_call).setOnClickListener(v ->
                startActivity(new Intent(this, ReservationHappyCallActivity.class)));

        // The list is fetched only here and after a successful cancel.
        callApiReservationList();
    }

    //예약 내역
    private void callApiReservationList() {
        showLoading(this);

        ReqReservation req = new ReqReservation();
        req.setHospitalCd("20");
        req.setPatientId(prefs.getString("patno", ""));

        // Patient number comes from prefs; an empty string is sent if none is stored.
        Call<ResponseDTO> call = NetRetrofit.getInstance().getService().getReservationList(req);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                if (response.body() != null && response.body().getResultCode().equals("0000")) {
                    try {
                        ObjectMapper om = new ObjectMapper();
                        // getData() is written back to JSON and read as a typed list in one step.
                        rsvAllLists = om.readValue(om.writeValueAsString(response.body().getData()), new TypeReference<List<RsvAllList>>() {});

                        // The first success creates and attaches the adapter; later successes
                        // reuse it.
                        if (adapter == null) {
                            adapter = new ReservationAdapter();
                            lv_reservation_home_list.setAdapter(adapter);
                        } else {
                            // Enough to redraw, because the adapter reads rsvAllLists on every
                            // call.
                            adapter.notifyDataSetChanged();
                        }
                        // Each of the three paths calls dismissLoading once.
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

    //예약 취소
    private void callApiCancelReservation(String receiptNo) {
        showLoading(this);

        ReqReservation req = new ReqReservation();
        req.setHospitalCd("20");
        req.setPatientId(prefs.getString("patno", ""));
        req.setReceiptNo(receiptNo);

        Call<ResponseDTO> call = NetRetrofit.getInstance().getService().cancelReservation(req);
        call.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // The dialog is closed before the reply is examined; a reload below shows it
                // again.
                dismissLoading();
                if (response.body() != null && response.body().getResultCode().equals("0000")) {
                    // On success the list is fetched anew, so the cancelled row goes away or
                    // updates.
                    callApiReservationList();
                } else if (response.body() != null) {
                    // Shows the server's message with a single confirm; its code 16 isn't acted on
                    // by mHandler, so it just closes.
                    new DialogDefault(ReservationHomeActivity.this, "예약 취소", response.body().getResultMsg(),
                            null, null, null, "확인", mHandler, 16).show();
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
     * Receives the confirmation dialog's message on the main thread and sends the cancel for
     * cancelReceiptNo.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other code, such as 16 from the error dialog, is ignored.
            if (msg.what == HANDLER_CANCEL_RESERVATION) {
                callApiCancelReservation(cancelReceiptNo);
            }
        }
    };

    class ReservationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Only called after rsvAllLists is set, because the adapter is attached in the success
            // path.
            return rsvAllLists.size();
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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_reservation, parent, false);
            }
            // dt must hold at least 6 characters (yyyyMMdd) and tm at least 2 (HHmm); e.g. tm
            // "0930" shows as 09:30.
            final RsvAllList rsv = rsvAllLists.get(position);
            String dt = rsv.getReservedDt();
            String tm = rsv.getReservedTm();

            // Glide loads into the recycled ImageView; the placeholder shows while loading or if
            // the photo address is null.
            Glide.with(getApplicationContext()).load(rsv.getPhotoUrl()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.img_photo_default_l)).into((ImageView) convertView.findViewById(R.id.iv_item_reservation_img));
            ((TextView) convertView.findViewById(R.id.tv_item_reservation_doctor)).setText(rsv.getDepartmentNm() + " " + rsv.getDoctorNm());
            // yyyyMMdd, HHmm → yyyy.MM.dd HH:mm
            ((TextView) convertView.findViewById(R.id.tv_item_reservation_date)).setText(
                    dt.substring(0, 4) + "." + dt.substring(4, 6) + "." + dt.substring(6) + " " + tm.substring(0, 2) + ":" + tm.substring(2));

            // 완료된 예약은 취소 불가
            TextView tv_item_reservation_cancel = convertView.findViewById(R.id.tv_item_reservation_cancel);
            // Visibility is set on every call so a recycled row doesn't keep the last row's state.
            tv_item_reservation_cancel.setVisibility(rsv.isComplete() ? View.GONE : View.VISIBLE);
            // The listener is replaced each time, so it always holds this position's rsv.
            tv_item_reservation_cancel.setOnClickListener(v -> {
                // Stored before the dialog opens because the dialog only sends a message code, not
                // the receipt number.
                cancelReceiptNo = rsv.getReceiptNo();
                // Here 예 is passed with HANDLER_CANCEL_RESERVATION; mHandler sends the cancel when
                // that code arrives.
                new DialogDefault(ReservationHomeActivity.this, "예약 취소", "예약을 취소하시겠습니까?",
                        null, "아니오", "예", null, mHandler, HANDLER_CANCEL_RESERVATION).show();
            });
            return convertView;
        }
    }
}
