/*
 * Settings hub that shows the app version and push toggle state and opens the patient info, app
 * version and patient-change screens. A hidden patient-change row is shown only for one fixed
 * stored patient number. Logout opens a confirm dialog that reports back through mHandler with
 * message code 12; the handler then calls stopPnT, clears every value behind editor, and restarts
 * at NewStartActivity in a fresh task. A separate button resets a stored visit date to a fixed
 * default.
 */
package com.velnenix.yi.curelink.android.page.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravia.sdk.lannenex.PnTLannenexManager;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.dialog.DialogDefault;
import com.velnenix.yi.curelink.android.page.login.NewStartActivity;
import com.velnenix.yi.curelink.android.utils.BaseActivity;
import com.velnenix.yi.curelink.android.utils.Util;

/**
 * 설정
 */
public class SettingActivity extends BaseActivity {

	@BindView(R.id.ll_setting_hidden_pat_change) LinearLayout ll_setting_hidden_pat_change;
	@BindView(R.id.iv_setting_push) ImageView iv_setting_push;
	@BindView(R.id.tv_setting_version) TextView tv_setting_version;

	/**
	 * Built when the activity is constructed on the main thread, so its messages run on the UI
	 * thread. Only code 12, which onClickLogout passes to DialogDefault, is handled, and any other
	 * code is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 12:
					stopPnT(getApplicationContext());
					Log.d(TAG, "logout&&&&&&PnTLannenexManager.getInstance().isPnTLannenexRunning(getContext()) : " + PnTLannenexManager.getInstance().isPnTLannenexRunning(getApplicationContext()));
					Log.d(TAG, "logout isPnT : " + isPnT(getApplicationContext()));
					Log.d(TAG, "logic flow : logout");
					Toast.makeText(getApplicationContext(), "isPnT : " + isPnT(getApplicationContext()) + "\nlannenex stop", Toast.LENGTH_SHORT).show();
					// Clears every key behind editor, including "patno" and "push", before the new
					// start screen opens.
					editor.clear();
					editor.commit();

					Intent intent = new Intent(SettingActivity.this, NewStartActivity.class);
					// NEW_TASK together with CLEAR_TASK removes the existing back stack, so
					// pressing back cannot return to settings after logout.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
	}

	private void init() {
		ButterKnife.bind(this);

		setPushToggle();
		tv_setting_version.setText(Util.getVersionInfo(this));

		checkAdmin();
	}

	private void checkAdmin() {
		// A missing "patno" defaults to "", which keeps the row hidden.
		if (prefs.getString("patno", "").equals("1234567")) {
			ll_setting_hidden_pat_change.setVisibility(View.VISIBLE);
		} else {
			ll_setting_hidden_pat_change.setVisibility(View.GONE);
		}
	}

	private void setPushToggle() {
		// If "push" was never saved it reads as off.
		if (prefs.getBoolean("push", false)) {
			iv_setting_push.setImageResource(R.drawable.toggle_btn_p);
		} else {
			iv_setting_push.setImageResource(R.drawable.toggle_btn);
		}
	}

	// 마지막 방문일을 기본값으로 되돌려 웰컴 화면을 다시 보이게 함
	@OnClick(R.id.tmp_btn)
	void tmpDeleteCache() {
		// This local editor shadows the inherited editor field and writes directly to the "prefs"
		// file.
		SharedPreferences preferences = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		// The previous value is read first only so that the toast can show old and new values.
		String originalDate = preferences.getString("lastVisitDateNoti", "20181231");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lastVisitDateNoti", "20181231");
		editor.commit();
		Toast.makeText(this, "웰컴 초기화 완료\n(" + originalDate + " -> 20181231)", Toast.LENGTH_SHORT).show();
	}

	@OnClick(R.id.iv_setting_back)
	void onClickBack() {
		finish();
	}

	@OnClick(R.id.ll_setting_pat_info)
	void onClickPatInfo() {
		startActivity(new Intent(this, PatInfoActivity.class));
	}

	@OnClick(R.id.ll_setting_app_version)
	void onClickAppVersion() {
		startActivity(new Intent(this, AppVersionActivity.class));
	}

	@OnClick(R.id.tv_setting_logout)
	void onClickLogout() {
		DialogDefault dialogLogout = new DialogDefault(
				SettingActivity.this,
				"로그아웃",
				"로그아웃 하시겠습니까?",
				null, "아니오", "예", null,
				mHandler, 12);
		dialogLogout.show();
	}

	@OnClick(R.id.iv_setting_push)
	void onClickPushToggle() {
		boolean isPushOn = prefs.getBoolean("push", false);

		// The flipped value is committed before setPushToggle, so the icon is redrawn from the
		// saved state rather than from a local flag.
		editor.putBoolean("push", !isPushOn);
		editor.commit();
		setPushToggle();
	}

	@OnClick(R.id.ll_setting_hidden_pat_change)
	void onClickPatChange() {
		// Opens the patient-change screen with 0, whereas that screen passes 1 when it moves on to
		// splash.
		moveToActivity(this, PatChangeActivity.class, 0);
	}
}
