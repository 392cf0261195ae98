/*
 * Loads the patient's test results from the server once, when the screen opens, and lists them.
 * The request carries the patient number stored in prefs. On a successful reply the data is turned
 * into InspectionHistory objects, and only then is the adapter attached. A failed, unsuccessful or
 * unparsable reply leaves the list empty. The loading dialog is dismissed on every path.
 */
package com.velnenix.yi.curelink.android.page.history;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.history.InspectionHistory;
import com.velnenix.yi.curelink.android.domain.history.ReqHistory;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 검사 결과
 */
public class InspectionHistoryActivity extends BaseActivity {

    ListView lv_inspection_history_list;

    /**
     * Stays null until a successful reply is parsed; the adapter is only attached after this is
     * set, so getCount never sees null.
     */
    List<InspectionHistory> inspectionHistories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_history);

        lv_inspection_history_list = findViewById(R.id.lv_inspection_history_list);
        findViewById(R.id.iv_inspection_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs once per onCreate; a recreated activity asks the server again.
        callApiInspectionList();
    }

    private void callApiInspectionList() {
        showLoading(this);

        ReqHistory reqHistory = new ReqHistory();
        // Hospital code sent as a fixed string with every history request.
        reqHistory.setHospitalCd("20");
        // An empty string is sent when no patient number has been saved yet.
        reqHistory.setPatientId(prefs.getString("patno", ""));

        NetRetrofit.getInstance().getService().getInspectionList(reqHistory).enqueue(new Callback<ResponseDTO>() {
            @Override
            public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
                // Only a body whose resultCode is "0000" is parsed; any other code or a null body
                // skips straight to dismissLoading.
                if (response.body() != null && response.body().getResultCode().equals("0000")) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // Whatever getData() holds is written back to JSON text so Jackson can
                        // read it again as a typed list.
                        String result = mapper.writeValueAsString(response.body().getData());
                        inspectionHistories = mapper.readValue(result, new TypeReference<List<InspectionHistory>>() {});

                        // Setting a new adapter here is what makes the rows appear; a parse error
                        // throws before this line, so the list stays blank.
                        lv_inspection_history_list.setAdapter(new InspectionHistoryAdapter());
                    } catch (Exception e) {
                        Log.d(TAG, "e : " + e.toString());
                    }
                }
                // Outside the if, so the dialog closes for both successful and rejected replies.
                dismissLoading();
            }

            @Override
            public void onFailure(Call<ResponseDTO> call, Throwable t) {
                Log.d(TAG, "e : " + t.toString());
                dismissLoading();
            }
        });
    }

    class InspectionHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is the parsed list's size; an empty reply list shows no rows.
            return inspectionHistories.size();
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
            InspectionHistory inspectionHistory = inspectionHistories.get(position);
            if (convertView == null) {
                // A recycled row view is reused as is; every text field is set again below so no
                // old values remain.
                convertView = getLayoutInflater().inflate(R.layout.item_inspection_history, parent, false);
            }

            ((TextView) convertView.findViewById(R.id.tv_item_inspection_history_name)).setText(inspectionHistory.getOrderNm());
            ((TextView) convertView.findViewById(R.id.tv_item_inspection_history_date)).setText(inspectionHistory.getOrderResultDt());
            ((TextView) convertView.findViewById(R.id.tv_item_inspection_history_value)).setText(inspectionHistory.getOrderResultVal() + " " + inspectionHistory.getUnit());
            ((TextView) convertView.findViewById(R.id.tv_item_inspection_history_reference)).setText("참고치 " + inspectionHistory.getReferencMinMaxVal());

            return convertView;
        }
    }
}
