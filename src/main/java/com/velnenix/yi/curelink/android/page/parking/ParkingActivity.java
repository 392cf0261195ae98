package com.velnenix.yi.curelink.android.page.parking;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

/**
 * Shows the parking page in a WebView. Its address is a setting (system property
 * "curelink.parking") with the default below, and the patient number is appended to it.
 */
public class ParkingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);

        WebView wv_parking = findViewById(R.id.wv_parking);
        wv_parking.getSettings().setJavaScriptEnabled(true);
        wv_parking.setWebViewClient(new WebViewClient());
        wv_parking.loadUrl(System.getProperty("curelink.parking", "https://patient.hospital.example/web/parking?patno=") + prefs.getString("patno", ""));

        findViewById(R.id.iv_parking_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
