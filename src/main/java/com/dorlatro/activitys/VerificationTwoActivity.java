/*
 * Screen where the user enters a new password after SMS verification, given the "mobile" and
 * "verifycode" extras. initView hands both to VerificationTwoActivityPresenter, and the confirm
 * button passes it the trimmed password through registSure. The confirm button and the delete icon
 * follow the field: both are off while it is empty and both turn on once it has text.
 */
package com.dorlatro.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorlatro.manager.VerificationTwoActivityPresenter;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.widget.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证
 */
@AutoInjectView
@ContentView(R.layout.activity_verification_two)
public class VerificationTwoActivity extends MQBaseFragmentActivity {

	EditText passEdit;
	ImageView deletePass;
	Button regist;

	private String mobile;// 手机号
	private String verifycode;// 验证码
	private VerificationTwoActivityPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		// Runs 500 ms after initView has moved focus to the password field; the Timer's thread
		// then ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 500);

	}

	private void initView() {
		getTitleBar().setCenterTitleText(R.string.setPwdNew);

		passEdit.setFocusable(true);
		passEdit.setFocusableInTouchMode(true);
		passEdit.requestFocus();

		// Set before the watcher is added, so regist starts disabled and stays so until the first
		// edit.
		regist.setEnabled(false);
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

				// An empty field restores the chushi background and hides the delete icon. Any
				// text, even spaces, switches to btn_login_selector.
				if (s.length() == 0) {
					regist.setEnabled(false);
					deletePass.setVisibility(View.GONE);
					regist.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.chushi));
				} else {
					regist.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_login_selector));
					regist.setEnabled(true);
					deletePass.setVisibility(View.VISIBLE);
				}
			}
		});
		passEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Regaining focus rechecks the trimmed text, so a field of only spaces leaves
				// regist disabled.
				if (hasFocus) {

					String passwords = passEdit.getText().toString().trim();

					if (passwords.length() > 0) {
						regist.setEnabled(true);
					} else {
						regist.setEnabled(false);
					}

				}
			}
		});

		Bundle bundle = getIntent().getExtras();
		// Without extras, both values stay null and are passed to the presenter as null.
		if (bundle != null) {
			mobile = bundle.getString("mobile");
			verifycode = bundle.getString("verifycode");
		}
		presenter = new VerificationTwoActivityPresenter(this, mobile,
				verifycode);

	}

	@OnEvent(event = OnEvent.Event.CLICK, target = { R.id.deletePass,
			R.id.regist })
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.deletePass:
			// Clearing the text fires the watcher, which disables regist and hides this icon.
			passEdit.setText("");
			break;
		case R.id.regist:
			presenter.registSure(passEdit.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// When a screen started here with request code 1001 returns RESULT_OK, this screen passes
		// RESULT_OK on and closes.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
