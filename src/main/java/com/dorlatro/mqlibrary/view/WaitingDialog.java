package com.dorlatro.mqlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorlatro.mqlibrary.R;

/**
 * Waiting dialog on the dialog_waiting layout; its text is the tip view.
 */
public class WaitingDialog extends Dialog {

	private TextView tip;

	public WaitingDialog(Context context) {
		super(context, R.style.dialog_style);
		setContentView(R.layout.dialog_waiting);
		tip = (TextView) findViewById(R.id.tip);
	}

	public void setDialogContent(String content) {
		tip.setText(content);
	}
}
