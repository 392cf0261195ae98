/*
 * Lets the user enter a patient number that replaces the stored "patno", then moves to
 * SplashActivity.
 */
package com.velnenix.yi.curelink.android.page.setting;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.splash.SplashActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

public class PatChangeActivity extends BaseActivity {

	@BindView(R.id.et_pat_change_patno) EditText et_pat_change_patno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pat_change);
		init();
	}

	private void init() {
		ButterKnife.bind(this);
	}

	@OnClick(R.id.tv_pat_change_confirm)
	void onClickPatChange() {
		// The input is trimmed and committed synchronously, so the new value is already saved when
		// the next screen reads it; empty input is saved as an empty string.
		editor.putString("patno", et_pat_change_patno.getText().toString().trim());
		editor.commit();
		// Passes 1 to moveToActivity, whereas SettingActivity opens this screen with 0.
		moveToActivity(this, SplashActivity.class, 1);
	}
}
