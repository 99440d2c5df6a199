/*
 * Final step of changing the phone number: it shows the masked number a code was sent to and
 * starts the presenter's countdown. The user enters the code, and the title bar's "done" text
 * calls completeChange with the "mobile" extra and that code. The presenter drives the resend
 * button through the tagged onTick and onFinish methods. The countdown is stopped in onDestroy.
 */
package com.dorlatro.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatro.manager.ResetMobileStepThreeActivityPresenter;
import com.dorlatro.manager.basemanager.APresenterView;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.widget.R;

@AutoInjectView 
@ContentView(R.layout.activity_inputverifycode)
public class ResetMobileStepThreeActivity extends MQBaseFragmentActivity {
	EditText inputCodeEdit;
	Button imgTimeChange;
	TextView messageSure;
	
	private ResetMobileStepThreeActivityPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new ResetMobileStepThreeActivityPresenter(this);
		initViews();
	}

	private void initViews() {
		// Requires a "mobile" extra of at least 7 characters; "13812345678" is shown as
		// "138****5678".
		String phone = getIntent().getExtras().getString("mobile");
		if(!phone.equals("")){
			String top = phone.substring(0, 3);
			String last = phone.substring(7);
			messageSure.setText(String.format(getString(R.string.hassendvalicode), top+"****"+last));
		}
		getTitleBar().setCenterTitleText(R.string.changePhoneNum);
		getTitleBar().setRightText(R.string.done);
		getTitleBar().getRightTv().setEnabled(false);
		// The countdown starts at once, so resending stays blocked until the presenter calls
		// onFinish.
		presenter.timeStart();
		changeEdit();
		
	}
	
	private void changeEdit() {
		inputCodeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, 
											int count,	int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// "done" is enabled and shown in the darker red only while a code has been typed.
				if (s.length() == 0) {
					getTitleBar().getRightTv().setTextColor(getResources().getColor(R.color.red_f98c8c));
					getTitleBar().getRightTv().setEnabled(false);
				}else{
					getTitleBar().getRightTv().setTextColor(getResources().getColor(R.color.red_ed3e3e));
					getTitleBar().getRightTv().setEnabled(true);
				}
			}
		});
	}
	
	@Override
	public void disposeTitleBarBtn(int id) {
		switch(id) {
		case R.id.title_right_text:
			// The number is read again from the intent rather than kept in a field.
			String mobile = getIntent().getExtras().getString("mobile");
			presenter.completeChange(mobile, inputCodeEdit.getText().toString().trim());
			break;
		}
	}
	
	@APresenterView(tagName = "onFinish")
	public void onFinish(int width) {
		imgTimeChange.setWidth(width);
		imgTimeChange.setText(R.string.resend);
		imgTimeChange.setClickable(true);
		imgTimeChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = getIntent().getExtras().getString("mobile");
				presenter.verifycode(mobile);
			}
		});
	}
	
	@APresenterView(tagName = "onTick")
	public void onTick(long millisUntilFinished) {
		imgTimeChange.setClickable(false);
		// Whole seconds by integer division; e.g. 59500 ms shows "(59秒)".
		imgTimeChange.setText("(" + (millisUntilFinished / 1000) + "秒)");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no more ticks reach this screen's views after it is gone.
		presenter.timeStop();
	}
}
