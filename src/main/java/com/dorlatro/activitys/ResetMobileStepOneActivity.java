/*
 * First step of changing the bound phone number: the user enters the password in a field switched
 * to masked input. The title bar's right "next step" text sends the trimmed value to
 * ResetMobileStepOneActivityPresenter.getPhoneNum. That text is enabled and recoloured only while
 * the field is non-empty, and a clear icon empties the field.
 */
package com.dorlatro.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlatro.manager.ResetMobileStepOneActivityPresenter;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.widget.R;

@AutoInjectView 
@ContentView(R.layout.activity_inputnum)
public class ResetMobileStepOneActivity extends MQBaseFragmentActivity {
	ImageView changeDeleteNum;
	EditText inputNumEdit;
	
	TextView introText;
	private ResetMobileStepOneActivityPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new ResetMobileStepOneActivityPresenter(this);
		initViews();
	}

	private void initViews() {
		introText.setText("");
		getTitleBar().setCenterTitleText(R.string.changePhoneNum);
		getTitleBar().setRightText(R.string.nextStep);
		// Starts disabled, because afterTextChanged only runs once the user types.
		getTitleBar().getRightTv().setEnabled(false);
		inputNumEdit.setHint(R.string.inputPwd);
		// The password variation must be combined with the text class for the characters to be
		// masked.
		inputNumEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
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
				// Empty input shows the lighter red and disables the action; any text switches to
				// the darker red and enables it.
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
	public void disposeTitleBarBtn(int id) {
		switch(id) {
		case R.id.title_right_text:
			// Leading and trailing spaces are dropped before the value reaches the presenter.
			presenter.getPhoneNum(inputNumEdit.getText().toString().trim());
			break;
		}
	}
}
