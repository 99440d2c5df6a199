/*
 * Screen where the user types the SMS code sent to the number passed in the "mobile" extra.
 * VerificationActivityPresenter owns the countdown and the check. It is created with the number,
 * started in initViews and stopped in onDestroy. The methods tagged with @APresenterView tick the
 * countdown button, turn it into a resend button, or flash the error banner. The submit button is
 * enabled only while the code field has text.
 */
package com.dorlatro.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatro.manager.VerificationActivityPresenter;
import com.dorlatro.manager.basemanager.APresenterView;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.widget.R;

import java.util.Timer;
import java.util.TimerTask;

@AutoInjectView
@ContentView(R.layout.activity_verification)
public class VerificationActivity extends MQBaseFragmentActivity {

	EditText verification;
	Button verifycode;
	RelativeLayout mistake;
	Button imgTime;
	TextView mobile_number;

	private String mobile;// 手机号

	private VerificationActivityPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	private void initViews() {
		getTitleBar().setCenterTitleText("请输入短信验证码");
		getTitleBar().getCenterTitleTextview().setTextSize(18);
		getTitleBar().getCenterTitleTextview().setTextColor(
				getResources().getColor(R.color.gray_666666));
		verification.addTextChangedListener(new TextWatcher() {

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

				// Uses the raw length, so a field of only spaces enables the button here, while
				// the focus check below trims the text and would disable it again.
				if (s.length() == 0) {
					verifycode.setEnabled(false);
					verifycode.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.chushi));
				} else {
					verifycode.setEnabled(true);
					verifycode.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.btn_login_selector));
				}
			}
		});
		verification.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					String verificatInput = verification.getText().toString()
							.trim();

					if (verificatInput.length() > 0) {
						verifycode.setEnabled(true);
					} else {
						verifycode.setEnabled(false);
					}

				}
			}
		});
		// Toggles the soft keyboard after 500 ms from a Timer thread, which then ends. A toggle
		// flips the current state rather than forcing it open.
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

		// Without extras, mobile stays null, the number label is left unchanged, and the presenter
		// receives null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			mobile = bundle.getString("mobile");
			mobile_number.setText(mobile);
		}

		presenter = new VerificationActivityPresenter(this, mobile);
		// Must come after the presenter is created; the matching timeStop is in onDestroy.
		presenter.timeStart();

	}

	@OnEvent(event = OnEvent.Event.CLICK, target = R.id.verifycode)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verifycode:
			// Sends the trimmed code to the presenter for checking.
			presenter.verifycode(verification.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	public void mistake() {
		mistake.setVisibility(View.VISIBLE);

		// Slides the banner down from 30 px above its place in 100 ms, at a fixed horizontal
		// offset of mistake.getLeft(). It hides 2 seconds after the slide ends, so it shows for
		// about 2.1 seconds.
		Animation translateAnimation = new TranslateAnimation(
				mistake.getLeft(), mistake.getLeft(), -30, 0);
		translateAnimation.setDuration(100);
		mistake.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mistake.postDelayed(new Runnable() {
					@Override
					public void run() {
						mistake.setVisibility(View.GONE);
					}
				}, 2000);

			}
		});
	}

	@APresenterView(tagName = "misTake")
	public void misTake() {
		mistake();
	}

	@APresenterView(tagName = "onFinish")
	public void onFinish(int width) {
		// Sets the given width and turns the countdown button into a resend button. A click clears
		// its background and asks the presenter to resend via returnSeend.
		imgTime.setWidth(width);
		imgTime.setText("重新发送");
		imgTime.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.chongxinfasong));
		imgTime.setClickable(true);
		imgTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgTime.setBackgroundResource(0);
				presenter.returnSeend();

			}
		});
	}

	@APresenterView(tagName = "onTick")
	public void onTick(long millisUntilFinished) {
		imgTime.setClickable(false);// 倒计时期间设置为不可点击
		// Integer division drops the remainder, so 59999 ms shows as 59秒 and 999 ms as 0秒.
		imgTime.setText(millisUntilFinished / 1000 + "秒");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.timeStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A screen started with request code 1001 that ends with RESULT_OK closes this one too,
		// and RESULT_OK is passed on to this screen's caller.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
