/*
 * Loads the patient's visit history once, when the screen opens, and shows it in a list.
 * ButterKnife binds the views and the back click. callApiMedHistory sends the hospital code and
 * stored patient number. The reply data is converted into MedicalHistory objects, and only then is
 * MedicalHistoryAdapter attached. The loading dialog is closed whether the call succeeds, is
 * rejected or fails.
 */
package com.velnenix.yi.curelink.android.page.history;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.history.MedicalHistory;
import com.velnenix.yi.curelink.android.domain.history.ReqHistory;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 진료 이력
 */
public class MedicalHistoryActivity extends BaseActivity {

    @BindView(R.id.lv_medical_history_list)
    ListView lv_medical_history_list;

    @BindView(R.id.wv_medical_history)
    WebView wv_medical_history;

    /**
     * Null until the first successful reply; the adapter is created only after it is assigned.
     */
    List<MedicalHistory> medicalHistories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_history);

        // Must run after setContentView so the bound views exist; onClickBack is wired up by this
        // call too.
        ButterKnife.bind(this);
        callApiMedHistory();
    }

    private void callApiMedHistory() {
        showLoading(this);

        ReqHistory reqHistory = new ReqHistory();
        reqHistory.setHospitalCd("20");
        // An empty string is sent when prefs holds no patient number.
        reqHistory.setPatientId(prefs.getString("patno", ""));

        NetRetrofit.getInstance().getService().getMedHistory(reqHistory).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // A null body or any resultCode other than "0000" leaves the list without an
                // adapter.
                if (response.body() != null && response.body().getResultCode().equals("0000")) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // getData() is written back to JSON and read again so Jackson can build
                        // typed MedicalHistory items.
                        String result = mapper.writeValueAsString(response.body().getData());
                        medicalHistories = mapper.readValue(result, new TypeReference<List<MedicalHistory>>() {});

                        // A Jackson exception thrown above jumps to the catch before this line, so
                        // no adapter is set.
                        lv_medical_history_list.setAdapter(new MedicalHistoryAdapter());
                    } catch (Exception e) {
                        Log.d(TAG, "e : " + e.toString());
                    }
                }
                // Reached after success, after a rejected code and after a caught parse error
                // alike.
                dismissLoading();
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
            }
        });
    }

    /**
     * Bound by ButterKnife.bind in onCreate.
     */
    @OnClick(R.id.iv_medical_history_back)
    void onClickBack() {
        finish();
    }

    class MedicalHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field on each call, so the count matches whatever list was parsed last.
            return medicalHistories.size();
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
            MedicalHistory medicalHistory = medicalHistories.get(position);
            if (convertView == null) {
                // A recycled view keeps its old texts until all five fields below are overwritten.
                convertView = getLayoutInflater().inflate(R.layout.item_medical_history, parent, false);
            }

            ((TextView) convertView.findViewById(R.id.tv_item_medical_history_date)).setText(medicalHistory.getVisitDt());
            ((TextView) convertView.findViewById(R.id.tv_item_medical_history_department)).setText(medicalHistory.getDepartmentNm());
            ((TextView) convertView.findViewById(R.id.tv_item_medical_history_doctor)).setText(medicalHistory.getDoctorNm());
            ((TextView) convertView.findViewById(R.id.tv_item_medical_history_kind)).setText(medicalHistory.getReceiptKindNm());
            ((TextView) convertView.findViewById(R.id.tv_item_medical_history_amount)).setText(medicalHistory.getAmountAmt() + "원");

            return convertView;
        }
    }
}
