package com.velnenix.yi.curelink.android.page.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

/**
 * Shows in a WebView the page intent_web names: 0 pat-in, 1 PHR, 2 payment history, 3 drug,
 * 4 insurance. Each address is a setting (system property "curelink.web." + n) with the default
 * below, and the patient number is appended to it.
 */
public class WebActivity extends BaseActivity {
    static final String[] WEB_URLS = {
            "https://patient.hospital.example/web/patIn?patno=",
            "https://patient.hospital.example/web/phr?patno=",
            "https://patient.hospital.example/web/paymentHistory?patno=",
            "https://patient.hospital.example/web/drug?patno=",
            "https://patient.hospital.example/web/insurance?patno="};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        int web = getIntent().getIntExtra("intent_web", 0);
        WebView wv_web = findViewById(R.id.wv_web);
        wv_web.getSettings().setJavaScriptEnabled(true);
        wv_web.setWebViewClient(new WebViewClient());
        wv_web.loadUrl(System.getProperty("curelink.web." + web, WEB_URLS[web]) + prefs.getString("patno", ""));

        findViewById(R.id.iv_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
