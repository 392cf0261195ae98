/*
 * Shows the stored patient's name, birthday, phone number and patient number, reading them from
 * prefs and formatting the birthday and phone. The back icon closes the screen.
 */
package com.velnenix.yi.curelink.android.page.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.utils.BaseActivity;

/**
 * 설정-내정보
 */
public class PatInfoActivity extends BaseActivity {

	@BindView(R.id.tv_pat_info_name) TextView tv_pat_info_name;
	@BindView(R.id.tv_pat_info_birthday) TextView tv_pat_info_birthday;
	@BindView(R.id.tv_pat_info_phone) TextView tv_pat_info_phone;
	@BindView(R.id.tv_pat_info_patno) TextView tv_pat_info_patno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pat_info);
		init();
	}

	private void init() {
		ButterKnife.bind(this);

		String birthday = prefs.getString("pat_birth", "");
		// Strings of six or more characters become year.month.rest, for example "19900512" becomes
		// "1990.05.12". Shorter or missing values, which default to "", are shown unchanged.
		String birth = birthday.length() < 6 ? birthday : birthday.substring(0, 4) + "." + birthday.substring(4, 6) + "." + birthday.substring(6);
		String phone = prefs.getString("pat_phone", "");
		String fmtPhone = phone;
		// Eleven digits split 3-4-4, for example "01012345678" becomes "010-1234-5678". Seven to
		// ten characters split 3-3-rest, for example "0212345678" becomes "021-234-5678", and six
		// or fewer are left as stored.
		if (phone.length() == 11) {
			fmtPhone = phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7);
		} else if (phone.length() > 6) {
			fmtPhone = phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-" + phone.substring(6);
		}

		tv_pat_info_name.setText(prefs.getString("patname", ""));
		tv_pat_info_birthday.setText(birth);
		tv_pat_info_phone.setText(fmtPhone);
		tv_pat_info_patno.setText(prefs.getString("patno", ""));
	}

	@OnClick(R.id.iv_pat_info_back)
	void onClickBack() {
		finish();
	}
}
