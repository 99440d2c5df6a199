/*
 * First registration screen: the user types a mobile number, shown in 3-4-4 groups while typing,
 * and "next" passes the bare digits to RegisterPresenter.verifycode. The same screen opens
 * password reset and the registration agreement page. mistake() shows a sliding error banner that
 * hides itself after a delay. onActivityResult closes the screen when the reset flow or request
 * 1001 returns OK, opening login in the reset case.
 */
package com.dorlatro.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatro.manager.RegisterPresenter;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.widget.R;

@AutoInjectView 
@ContentView(R.layout.activity_register)
public class RegisterActivity extends MQBaseFragmentActivity {
	ImageView deleteMobile;
	Button next;
	EditText mobileEdit;
	RelativeLayout mistake;
	TextView top_title;
	ImageView mis;
	private RegisterPresenter presenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the listeners so the next-button click always finds a presenter.
		presenter = new RegisterPresenter(this);
		mobileEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// 手机号按 3-4-4 格式插入空格
				String contents = s.toString();
				int length = contents.length();
				// Typing "1381" (length 4) becomes "138 1"; deleting back to "138 " drops the
				// trailing space to "138". The same rule at length 9 turns "138 12345" into "138
				// 1234 5".
				if (length == 4) {
					if (contents.substring(3).equals(" ")) {
						contents = contents.substring(0, 3);
						// setText runs this watcher again, but the new length (3, 5, 8 or 10)
						// matches neither branch, so it does not loop.
						mobileEdit.setText(contents);
						// setText puts the cursor back at the start, so it is moved to the end to
						// keep typing natural.
						mobileEdit.setSelection(contents.length());
					} else {
						contents = contents.substring(0, 3) + " "
								+ contents.substring(3);
						mobileEdit.setText(contents);
						mobileEdit.setSelection(contents.length());
					}
				} else if (length == 9) {
					if (contents.substring(8).equals(" ")) {
						contents = contents.substring(0, 8);
						mobileEdit.setText(contents);
						mobileEdit.setSelection(contents.length());
					} else {
						contents = contents.substring(0, 8) + " "
								+ contents.substring(8);
						mobileEdit.setText(contents);
						mobileEdit.setSelection(contents.length());
					}
				}
				// An empty field hides the clear icon and disables "next" with its inactive
				// background.
				if (s.length() == 0) {
					deleteMobile.setVisibility(View.GONE);
					next.setEnabled(false);
					next.setBackgroundDrawable(getResources().getDrawable(R.drawable.chushi));
				} else {
					next.setEnabled(true);
					next.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login_selector));
					deleteMobile.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
		mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field regains focus, "next" is enabled again only if the trimmed text
				// is non-empty.
				if(hasFocus){
					if (mobileEdit.getText().toString().trim().length()>0) {
						next.setEnabled(true);
					}else{
						next.setEnabled(false);
					}
				}
			}
		});
	}
	@Override
	@OnEvent(
			event = OnEvent.Event.CLICK, 
			target = { R.id.deleteMobile, R.id.forgotPass, R.id.next, R.id.registexplain }
			)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deleteMobile:
			mobileEdit.setText("");
			break;
		case R.id.forgotPass:
			// Request code 1000 is the one onActivityResult answers by opening login.
			ContextUtils.startActivityForResult(mContext, ResetPasswordActivity.class, null, 1000);
			break;
		case R.id.next:
			// Spaces from the 3-4-4 formatting are stripped, so "138 1234 5678" reaches the
			// presenter as "13812345678".
			presenter.verifycode(mobileEdit.getText().toString().trim().replaceAll(" ", ""));
			break;
		case R.id.registexplain:
			Bundle data = new Bundle();
			data.putInt("actionName", 2);
			data.putString("url", "http://www.app.example/html/%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE.html");
			ContextUtils.startActivity(mContext, ActionActivity.class, data);
		break;
		}
	}
	
	/**
	 * Puts the error text in the banner, hides its icon and slides the banner down from 30 px
	 * above; 2000 ms after the 100 ms slide ends, the banner is hidden again.
	 */
	public void mistake(final String error) {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText(error);
		mis = (ImageView) findViewById(R.id.mis);
		mis.setVisibility(View.GONE);
		mistake = (RelativeLayout) findViewById(R.id.mistake);
		mistake.setVisibility(View.VISIBLE);
		// The start and end X values are equal, so the banner moves only vertically.
		Animation animation = new TranslateAnimation(
				mistake.getLeft(),
				mistake.getLeft(), -30,
				0);
		animation.setDuration(100);
		mistake.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			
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

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A successful password reset leads to login and closes registration; request 1001 only
		// closes it.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			ContextUtils.startActivity(mContext, LoginActivity.class);
			finish();
		}
		if(requestCode == 1001 && resultCode == RESULT_OK){
			finish();
		}
	}

}
