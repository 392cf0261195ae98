/*
 * Shows the departments returned by the server in a grid and opens the doctor list for the
 * department that is tapped. onCreate binds views, shows a loading indicator and sends an
 * asynchronous department request. The callback turns the response data into rsvDepartments and
 * then attaches or refreshes the adapter. Every path through the callback dismisses the loading
 * indicator. The adapter reads rsvDepartments directly, so the list has to be assigned before the
 * adapter is attached. A tap on a department passes its code and name as extras to
 * ReservationDoctorActivity.
 */
package com.velnenix.yi.curelink.android.page.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.reservation.ReqReservation;
import com.velnenix.yi.curelink.android.domain.reservation.RsvDepartment;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationDepartmentActivity extends BaseActivity {

    @BindView(R.id.gv_reservation_department_list)
    GridView gv_reservation_department_list;

    /**
     * Replaced as a whole on each successful response; the adapter reads this field on every call
     * and keeps no copy of its own.
     */
    List<RsvDepartment> rsvDepartments;
    /**
     * Created only after the first successful response, so while it is null the grid has no
     * adapter and shows nothing.
     */
    DepartmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_department);

        init();
    }

    private void init() {
        ButterKnife.bind(this);
        // The indicator shown here is dismissed only inside the request callback.
        showLoading(this);
        callApiDepartmentList();
    }

    private void callApiDepartmentList() {

        ReqReservation reqReservation = new ReqReservation();
        reqReservation.setHospitalCd("20");
        // The patient id comes from the inherited prefs under the key "patno"; if the key is
        // absent, an empty string is sent.
        reqReservation.setPatientId(prefs.getString("patno", ""));

        Call<ResponseDTO> apiRsv = NetRetrofit.getInstance().getService().getDeptList(reqReservation);
        apiRsv.enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {

                // Retrofit gives a null body for non-success HTTP responses. Only a result code of
                // "0000" is handled; any other outcome just dismisses the indicator and leaves the
                // grid as it was.
                if (response.body() != null && response.body().getResultCode().equals("0000")){

                    try {
                        // The data arrives untyped, so it is written back to JSON and read again
                        // with a TypeReference; this turns each entry into an RsvDepartment.
                        ObjectMapper mapper = new ObjectMapper();
                        String result = mapper.writeValueAsString(response.body().getData());
                        rsvDepartments = mapper.readValue(result, new TypeReference<List<RsvDepartment>>(){});

                        // The first success attaches a new adapter; later successes only notify
                        // it, because it already reads the newly assigned list.
                        if (adapter == null) {
                            adapter = new DepartmentAdapter();
                            gv_reservation_department_list.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        dismissLoading();
                    } catch (Exception e) {
                        // Mapping errors are logged, and the indicator is still dismissed so the
                        // screen does not stay blocked.
                        Log.d(TAG, "e : " + e.toString());
                        dismissLoading();
                    }

                } else {
                    dismissLoading();
                }

            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                // Network or conversion failures end up here; they are logged and the grid is left
                // unchanged.
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
            }
        });

    }

    @OnClick(R.id.iv_reservation_department_back)
    void onClickBack() {
        finish();
    }

    class DepartmentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Depends on rsvDepartments being non-null, which holds because the adapter is created
            // only after the list is assigned.
            return rsvDepartments.size();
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
            RsvDepartment rsvDepartment = rsvDepartments.get(position);

            // Only new rows are inflated and tagged with a holder; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_department, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_item_department.setSelected(true);
            holder.tv_item_department.setText(rsvDepartment.getDepartmentNm());
            // The listener is set again on every bind, so a recycled row opens the department now
            // at its position rather than the one it first showed.
            holder.tv_item_department.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReservationDepartmentActivity.this, ReservationDoctorActivity.class);
                    intent.putExtra("intent_department_cd", rsvDepartment.getDepartmentCd());
                    intent.putExtra("intent_department_nm", rsvDepartment.getDepartmentNm());
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_item_department)
        TextView tv_item_department;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
