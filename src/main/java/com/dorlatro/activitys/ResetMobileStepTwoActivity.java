/*
 * Middle step of changing the phone number: the user types the new number in a numeric field, and
 * the title bar's "next step" text passes the trimmed value to
 * ResetMobileStepTwoActivityPresenter.verifycode. The title bar back button finishes the screen. A
 * static instance field lets other code reach the live screen.
 */
package com.dorlatro.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorlatro.manager.ResetMobileStepTwoActivityPresenter;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.widget.R;

@AutoInjectView 
@ContentView(R.layout.activity_inputnum)
public class ResetMobileStepTwoActivity extends MQBaseFragmentActivity {
	ImageView changeDeleteNum;
	EditText inputNumEdit;

	private ResetMobileStepTwoActivityPresenter presenter;
	
	/**
	 * Points at the most recently created instance; assigned in onCreate, cleared when that
	 * instance is destroyed.
	 */
	public static ResetMobileStepTwoActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new ResetMobileStepTwoActivityPresenter(this);
		// Assigned before initViews; onDestroy clears it only if it still points here, so
		// destroying an older instance keeps a newer one reachable.
		instance = this;
		initViews();
	}

	private void initViews() {
		getTitleBar().setOverBack(true);
		getTitleBar().setRightText(R.string.nextStep);
		getTitleBar().getRightTv().setEnabled(false);
		// Numeric input only, and unlike registration no grouping spaces are inserted.
		inputNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		getTitleBar().setCenterTitleText(R.string.changePhoneNum);
		inputNumEdit.addTextChangedListener(new TextWatcher() {
			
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
				// Same rule as the password step: empty input disables the action in the lighter
				// red, any text enables it in the darker red.
				if (s.length() == 0) {
					changeDeleteNum.setVisibility(View.GONE);
					getTitleBar().getRightTv().setTextColor(getResources().getColor(R.color.red_f98c8c));
					getTitleBar().getRightTv().setEnabled(false);
				} else {
					changeDeleteNum.setVisibility(View.VISIBLE);
					getTitleBar().getRightTv().setTextColor(getResources().getColor(R.color.red_ed3e3e));
					getTitleBar().getRightTv().setEnabled(true);
				}
			}
		});
		
	}

	@Override
	@OnEvent(event = OnEvent.Event.CLICK, target = { R.id.changeDeleteNum })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeDeleteNum:
			inputNumEdit.setText("");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void disposeTitleBarBtn(int id) {
		switch(id) {
		case R.id.title_right_text:
			// Trimmed digits go to the presenter, which requests the verification code.
			presenter.verifycode(inputNumEdit.getText().toString().trim());
			break;
		// The title bar's back button closes only this step.
		case R.id.title_back:
			finish();
			break;
		}
	}
}
