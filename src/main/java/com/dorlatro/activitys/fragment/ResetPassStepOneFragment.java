/*
 * First step of the password reset, where the user enters the mobile number that will receive a
 * code. Its presenter is created with the hosting ResetPasswordActivity, so the fragment can only
 * be attached to that activity, and the verify button hands it the trimmed number. A text watcher
 * keeps the verify button and delete icon in step with whether the field is empty. Page start and
 * end are reported to MobclickAgent in onResume and onPause.
 */
package com.dorlatro.activitys.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorlatro.activitys.ResetPasswordActivity;
import com.dorlatro.manager.fragmentpresenter.ResetPassStepOneFragmentPresenter;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.widget.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 重置密码1
 */
@AutoInjectView
@ContentView(R.layout.fragment_resetpass_stepone)
public class ResetPassStepOneFragment extends MQBaseFragment {

	EditText mobileEdit;
	ImageView deleteMobile;
	Button verifycode;

	private ResetPassStepOneFragmentPresenter presenter;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ResetPassStepOneFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ResetPassStepOneFragment");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext is cast to ResetPasswordActivity; any other host throws ClassCastException
		// here.
		presenter = new ResetPassStepOneFragmentPresenter(
				(ResetPasswordActivity) mContext, this);
		mobileEdit.addTextChangedListener(new TextWatcher() {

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

				if (s.length() == 0) {
					verifycode.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.chushi));
					verifycode.setEnabled(false);
					deleteMobile.setVisibility(View.GONE);
				} else {
					verifycode.setEnabled(true);
					verifycode.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_sel_jihuo));
					deleteMobile.setVisibility(View.VISIBLE);

				}

			}
		});

		// The watcher only reacts to later edits, so the initial empty state has to be set here by
		// hand.
		String mobiles = mobileEdit.getText().toString().trim();
		if (mobiles.length() == 0) {
			verifycode.setEnabled(false);
		}

	}

	@OnEvent(event = OnEvent.Event.CLICK, target = { R.id.deleteMobile,
			R.id.verifycode })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.deleteMobile:
			// Emptying the field fires the watcher, which disables the verify button and hides
			// this icon.
			mobileEdit.setText("");
			break;
		case R.id.verifycode:
			presenter.verifycode(mobileEdit.getText().toString().trim());
			break;
		default:
			break;
		}
	}

}
