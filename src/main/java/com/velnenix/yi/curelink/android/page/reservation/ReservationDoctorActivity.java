/*
 * Lists the doctors of the department chosen on the previous screen, and opens the date and time
 * screen for the doctor that is tapped. init reads the department code from the intent and sends
 * an asynchronous doctor request. The callback converts the response data into rsvDoctors. When
 * the result is empty, the callback shows a "none" message instead of the list; otherwise it
 * attaches or refreshes the adapter. Every path through the callback dismisses the loading
 * indicator. A tapped row forwards the department, the doctor's id, name and photo URL, and the
 * department name received from the previous screen.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.reservation.ReqReservation;
import com.velnenix.yi.curelink.android.domain.reservation.RsvDoctor;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationDoctorActivity extends BaseActivity {

    @BindView(R.id.lv_reservation_doctor_list)
    ListView lv_reservation_doctor_list;
    /**
     * Shown in place of the list when the server returns no doctors.
     */
    @BindView(R.id.tv_reservation_doctor_none)
    TextView tv_reservation_doctor_none;

    /**
     * Assigned only by a successful response; the adapter reads it directly on every call.
     */
    List<RsvDoctor> rsvDoctors;
    DoctorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_doctor);

        init();
    }

    private void init() {
        ButterKnife.bind(this);
        // The code comes from the "intent_department_cd" extra set by
        // ReservationDepartmentActivity; if that extra is absent, null is passed on and sent in
        // the request.
        callApiDoctorList(getIntent().getStringExtra("intent_department_cd"));
    }

    private void callApiDoctorList(String departmentCd) {
        // The indicator is shown here, so any future caller of this method gets the indicator
        // without extra work.
        showLoading(this);
        ReqReservation reqReservation = new ReqReservation();
        reqReservation.setHospitalCd("20");
        reqReservation.setPatientId(prefs.getString("patno", ""));
        // The hospital code and patient id are filled in the same way as in the department
        // request; only the department code is added.
        reqReservation.setDepartmentCd(departmentCd);

        Call<ResponseDTO> apiRsv = NetRetrofit.getInstance().getService().getDrList(reqReservation);
        apiRsv.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                // Only a non-null body with result code "0000" is processed; anything else just
                // dismisses the indicator.
                if (response.body() != null && response.body().getResultCode().equals("0000")){
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        String result = mapper.writeValueAsString(response.body().getData());
                        // The untyped data is round-tripped through JSON so that each entry
                        // becomes an RsvDoctor.
                        rsvDoctors = mapper.readValue(result, new TypeReference<List<RsvDoctor>>(){});

                        // With an empty result no adapter is attached, so the list never calls
                        // getCount on an empty list.
                        if (rsvDoctors.size() == 0) {
                            tv_reservation_doctor_none.setVisibility(View.VISIBLE);
                            lv_reservation_doctor_list.setVisibility(View.GONE);
                        } else {
                            tv_reservation_doctor_none.setVisibility(View.GONE);
                            lv_reservation_doctor_list.setVisibility(View.VISIBLE);
                            // The adapter is created once and only notified later; it picks up the
                            // newly assigned rsvDoctors on its next refresh.
                            if (adapter == null) {
                                adapter = new DoctorAdapter();
                                lv_reservation_doctor_list.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        dismissLoading();
                    } catch (Exception e) {
                        // Mapping errors are logged and the indicator is still dismissed, leaving
                        // the list views as they were.
                        Log.d(TAG, "e : " + e.toString());
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // Network failures are logged; the indicator is dismissed so the screen stays
                // usable.
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.iv_reservation_doctor_back)
    void onClickBack() {
        finish();
    }

    class DoctorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Safe only because the adapter is attached after rsvDoctors has been assigned.
            return rsvDoctors.size();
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

            ViewHolder holder;
            final RsvDoctor rsvDoctor = rsvDoctors.get(position);

            // New rows are inflated and tagged with a holder; recycled rows reuse the tagged
            // holder instead of looking up their views again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_doctor, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Glide drops any pending load on the same ImageView, so a recycled row does not end
            // up with the previous doctor's photo. The placeholder shows until the image loads or
            // when the load fails.
            Glide.with(getApplicationContext()).load(rsvDoctor.getPhotoUrl()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.img_photo_default_l)).into(holder.iv_item_doctor_img);
            holder.tv_item_doctor_department.setText(rsvDoctor.getDepartmentNm());
            holder.tv_item_doctor_name.setText(rsvDoctor.getDoctorNm());
            holder.tv_item_doctor_major.setText(rsvDoctor.getMajor());

            // The whole row is clickable, not a single text view, and its listener is replaced on
            // every bind to match the doctor now at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReservationDoctorActivity.this, ReservationDateTimeActivity.class);
                    intent.putExtra("intent_department_cd", rsvDoctor.getDepartmentCd());
                    // The department name is not taken from RsvDoctor; it is passed through from
                    // this activity's own intent.
                    intent.putExtra("intent_department_nm", getIntent().getStringExtra("intent_department_nm"));
                    intent.putExtra("intent_doctor_id", rsvDoctor.getDoctorId());
                    intent.putExtra("intent_doctor_nm", rsvDoctor.getDoctorNm());
                    intent.putExtra("intent_doctor_img", rsvDoctor.getPhotoUrl());
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_item_doctor_img)
        ImageView iv_item_doctor_img;
        @BindView(R.id.tv_item_doctor_department)
        TextView tv_item_doctor_department;
        @BindView(R.id.tv_item_doctor_name)
        TextView tv_item_doctor_name;
        @BindView(R.id.tv_item_doctor_major)
        TextView tv_item_doctor_major;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
