/*
 * Shows the installed app version and asks the server for the latest one, then chooses between an
 * up-to-date state and an update offer. onCreate sets the layout and calls init, which binds the
 * views, reads and shows the installed version, and starts an asynchronous request. The callback
 * compares the stored nowVersion with the server's version and sets the comment text and the
 * update button's text, clickability and background. The update button opens the store through
 * Util.goToStore, and the back icon closes the screen.
 */
package com.velnenix.yi.curelink.android.page.setting;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.api.NetRetrofit;
import com.velnenix.yi.curelink.android.domain.ResponseDTO;
import com.velnenix.yi.curelink.android.domain.version.Version;
import com.velnenix.yi.curelink.android.utils.BaseActivity;
import com.velnenix.yi.curelink.android.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 설정-앱버전
 */
public class AppVersionActivity extends BaseActivity {

	@BindView(R.id.tv_app_version_now) TextView tv_app_version_now;
	@BindView(R.id.tv_app_version_comment) TextView tv_app_version_comment;
	@BindView(R.id.tv_app_version_update) TextView tv_app_version_update;

	/**
	 * Installed version, set in init before the request starts and read later by the response
	 * callback.
	 */
	String nowVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_version);
		init();
	}

	private void init() {
		ButterKnife.bind(this);
		nowVersion = Util.getVersionInfo(this);
		tv_app_version_now.setText("Ver " + nowVersion);
		// Runs after nowVersion is set because the callback compares against it.
		callApiVersion();
	}

	@OnClick(R.id.iv_app_version_back)
	void onClickBack() {
		finish();
	}

	@OnClick(R.id.tv_app_version_update)
	void onClickUpdate() {
		Util.goToStore(this);
	}

	private void callApiVersion() {
		Version version = new Version();
		version.setOs("A");

		Call<ResponseDTO> call = NetRetrofit.getInstance().getService().getVersion(version);
		call.enqueue(new Callback<ResponseDTO>() {
			@Override
			public void onResponse(Call<ResponseDTO> call, Response<ResponseDTO> response) {
				Log.d(TAG, "onResponse : " + response.body());
				// Only a non-null body with result code "0000" updates the screen; any other code
				// leaves the layout's default texts in place.
				if (response.body() != null && response.body().getResultCode().equals("0000")) {
					try {
						// The data is written to JSON and read back as a Version, which turns
						// whatever generic object getData returns into a typed Version.
						ObjectMapper mapper = new ObjectMapper();
						String jsonData = mapper.writeValueAsString(response.body().getData());
						Log.d(TAG, "jsonData : " + jsonData);
						Version version = mapper.readValue(jsonData, Version.class);
						// When checkVersion returns true the button is made non-clickable with a
						// grey background; otherwise it becomes clickable with the coloured
						// background.
						if (checkVersion(nowVersion, version.getVer())) {
							tv_app_version_comment.setText("현재 최신 버전입니다.");
							tv_app_version_update.setText("현재 최신 버전입니다.");
							tv_app_version_update.setClickable(false);
							tv_app_version_update.setBackgroundResource(R.drawable.bg_10_e9e9e9);
						} else {
							tv_app_version_comment.setText("최신 버전이 아닙니다.");
							tv_app_version_update.setText("최신 버전으로 업데이트");
							tv_app_version_update.setClickable(true);
							tv_app_version_update.setBackgroundResource(R.drawable.bg_10_3e5ec4);
						}
					} catch (Exception e) {
						// A mapping or parse failure is only logged, and the screen keeps its
						// earlier state.
						Log.d(TAG, "onResponse e : " + e.toString());
					}
				}
			}
			@Override
			public void onFailure(Call<ResponseDTO> call, Throwable t) {
				// Network failures are only logged, and no message is shown to the user.
				Log.d(TAG, "e : " + t.toString());
			}
		});
	}
}
