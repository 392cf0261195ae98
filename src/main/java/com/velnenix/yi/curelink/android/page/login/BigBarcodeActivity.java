/*
 * Shows the stored patient number both as text and as a large Code 128 barcode image. The number
 * is read from the inherited prefs under the key "patno". A cancel icon closes the screen.
 */
package com.velnenix.yi.curelink.android.page.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

public class BigBarcodeActivity extends BaseActivity {

    @BindView(R.id.rl_big_barcode_layout)
    RelativeLayout rl_big_barcode_layout;

    @BindView(R.id.iv_big_barcode_cancel)
    ImageView iv_big_barcode_cancel;

    @BindView(R.id.iv_big_barcode)
    ImageView iv_big_barcode;

    @BindView(R.id.tv_big_barcode_patno)
    TextView tv_big_barcode_patno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_barcode);
        init();

    }

    private void init() {
        // Binding must run first; until then the annotated fields are null and the calls below
        // would fail.
        ButterKnife.bind(this);

        // Shows an empty string when no "patno" is stored.
        tv_big_barcode_patno.setText(prefs.getString("patno",""));
        try {
            Bitmap bitmap;
            // The target size is 256 by 55 dp, converted to pixels for this device. Unlike the
            // text above, the default here is null rather than "".
            bitmap = barcodeMaker.encodeAsBitmap(prefs.getString("patno",null), BarcodeFormat.CODE_128, commonFunction.dpToPx(this, 256), commonFunction.dpToPx(this, 55));
            iv_big_barcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            // the barcode image stays empty if encoding fails
        }

    }

    /**
     * Closes the screen without any other change.
     */
    @OnClick(R.id.iv_big_barcode_cancel)
    void onClickCancel(){
        finish();
    }

}
