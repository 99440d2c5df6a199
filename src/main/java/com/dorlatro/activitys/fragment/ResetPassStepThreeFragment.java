/*
 * Last step of the password reset, where the user types the new password. The mobile number and
 * code come from the fragment arguments, and the regist button passes them with the trimmed
 * password to ResetPassStepThreeFragmentPresenter. initView runs before the presenter is created.
 * As in step one, the presenter needs the host to be a ResetPasswordActivity.
 */
package com.dorlatro.activitys.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorlatro.activitys.ResetPasswordActivity;
import com.dorlatro.manager.fragmentpresenter.ResetPassStepThreeFragmentPresenter;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.widget.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 重置密码3
 */
@AutoInjectView
@ContentView(R.layout.fragment_resetpass_stepthree)
public class ResetPassStepThreeFragment extends MQBaseFragment {

	EditText passEdit;
	ImageView deletePass;
	Button regist;

	private String mobile;// 手机号
	private String verifycode;// 验证码
	private ResetPassStepThreeFragmentPresenter presenter;

	@Override
	public void onResume() {
		super.onResume();
		// The mqdebug log lines only trace lifecycle calls; page timing goes to MobclickAgent
		// under the class name.
		Log.i("mqdebug", "onResume");
		MobclickAgent.onPageStart("ResetPassStepThreeFragment");

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ResetPassStepThreeFragment");
		Log.i("mqdebug", "onPause");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("mqdebug", "123456");
		initView();
		presenter = new ResetPassStepThreeFragmentPresenter((ResetPasswordActivity) mContext, this);

	}

	private void initView() {
		// Checked once, before any listener exists; after that the watcher keeps regist in step
		// with the text.
		if (passEdit.getText().toString().trim().length() == 0) {
			regist.setEnabled(false);
		}
		passEdit.setFocusable(true);
		passEdit.setFocusableInTouchMode(true);
		passEdit.requestFocus();
		// Caps input at 18 characters, so pasting 20 characters keeps only the first 18.
		passEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18)});
		// getArguments() must return a bundle, so the fragment has to be created with arguments;
		// missing keys leave these fields null.
		mobile = getArguments().getString("mobile");
		verifycode = getArguments().getString("verifycode");

		// Clicks on regist and deletePass go to onClick below.
		regist.setOnClickListener(this);
		deletePass.setOnClickListener(this);
		passEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Emptying the field hides the delete icon and disables regist; its background
				// stays.
				if (s.length() == 0) {
					regist.setEnabled(false);
					deletePass.setVisibility(View.GONE);
				} else {
					regist.setEnabled(true);
					regist.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_sel_jihuo));
					deletePass.setVisibility(View.VISIBLE);
				}
			}
		});
		passEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.deletePass:
			// Clearing the field fires the watcher, which disables regist and hides this icon.
			passEdit.setText("");
			break;
		case R.id.regist:
			// Arguments go in the order password, code, then mobile.
			presenter.registSure(passEdit.getText().toString().trim(),
					verifycode, mobile);
			break;
		default:
			break;
		}
	}

}
