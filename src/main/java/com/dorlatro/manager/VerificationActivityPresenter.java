/*
 * Runs the first registration step, sending a code to the stored mobile number and checking the
 * code the user types in. A send that the server confirms starts a 60-second countdown. Each tick
 * and the finish reach the activity through PresenterHelper tags ("onTick", "onFinish"). A code
 * the server accepts opens VerificationTwoActivity with the mobile and code, while a service error
 * on validation sends "misTake" to the view. Server calls run through ThriftAsyncTask, and results
 * come back in the overridden callbacks after the base class has closed the waiting dialog.
 */
package com.dorlatro.manager;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.dorlatro.activitys.VerificationActivity;
import com.dorlatro.activitys.VerificationTwoActivity;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.VerifyCodeType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.manager.basemanager.PresenterHelper;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.R;

public class VerificationActivityPresenter extends BasePresenterManager{

	private VerificationActivity activity;
	private String mobile;
	/**
	 * Countdown made by the last timeStart call; null until the first confirmed send, and the only
	 * timer timeStop can cancel.
	 */
	private TimeCount time;
	
	public VerificationActivityPresenter(VerificationActivity activity, String mobile) {
		super(activity);
		this.activity = activity;
		this.mobile = mobile;
	}
	
	/**
	 * Shows a toast and returns false for an empty or badly formed number; mobile must be non-null
	 * because equals is called on it.
	 */
	private boolean verifyMobile(){
		boolean valid = false;
		if (mobile.equals("")) {
			GToast.show(mContext,activity.getString(R.string.inputmobiletip));
		} else {
			if (VaildUtils.isMobile(mobile)) {
				valid = true;
			} else {
				GToast.show(mContext,activity.getString(R.string.inputrightmobiltip));
			}
		}
		return valid;
	}
	
	/**
	 * Holds the last entered code so onThriftSuccess can forward it; it is stored before any
	 * check, even when the input is then rejected.
	 */
	private String verifycodo;
	public void verifycode(String verifycodo){
		this.verifycodo = verifycodo;
		if (verifyMobile()) {
			if (verifycodo.equals("")) {
				GToast.show(mContext,R.string.verifycodenotnull);
			} else {
				showWaitingDialog();
				// Arguments go as mobile, code type, code; the Boolean answer arrives later in
				// onThriftSuccess.
				new ThriftAsyncTask(mContext, RequestType.validateVerifyCode, this).execute(mobile,VerifyCodeType.REGIST,verifycodo);
			}
		}
	}
	
	/**
	 * Only requests a new code; the countdown starts only when the server answers true.
	 */
	public void returnSeend(){
		if (verifyMobile()) {
			showWaitingDialog();
			new ThriftAsyncTask(mContext, RequestType.sendVerifyCode, this).execute(mobile,VerifyCodeType.REGIST);
		}
	}
	
	public void timeStart(){
		// A 60,000 ms countdown with onTick about every 1,000 ms.
		time = new TimeCount(60000, 1000);
		time.start();
	}
	
	public void timeStop(){
		if (time != null) {
			time.cancel();
		}
	}
	
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			float scale = mContext.getResources().getDisplayMetrics().density;
			// Converts 68 dp to pixels, rounded: density 2.0 gives 68*2+0.5 = 136.5, cast to 136.
			int width = (int) (68 * scale + 0.5f);
			PresenterHelper.doRefreshView(activity, "onFinish",width);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			// Passes the remaining milliseconds to the view method tagged "onTick".
			PresenterHelper.doRefreshView(activity, "onTick",millisUntilFinished);
		}
	}
	
	@Override
	public void onThriftServiceException(RequestType requestType, ServiceException exception) {
		// The base call closes the dialog and shows the error or re-logs in; only validation
		// failures also tell the view.
		super.onThriftServiceException(requestType, exception);
		switch (requestType) {
		case validateVerifyCode:
			PresenterHelper.doRefreshView(activity, "misTake");
			break;
		}
	}
	
	@Override
	public void onThriftSuccess(RequestType requestType, Object result) {
		super.onThriftSuccess(requestType, result);
		Bundle bundle;
		switch (requestType) {
		case validateVerifyCode:
			if ((Boolean) result) {
				bundle = new Bundle();
				bundle.putString("mobile", mobile);
				bundle.putString("verifycode", verifycodo);
				// Request code 1001 lets the activity recognise the result that the second screen
				// returns.
				ContextUtils.startActivityForResult(mContext,VerificationTwoActivity.class,bundle,1001);
			} else {
				GToast.show(mContext,"验证码验证失败，请重试");
			}
			break;
		case sendVerifyCode:
			if ((Boolean) result) {
				timeStart();
			} else {
				GToast.show(mContext,R.string.valicodefailed);
			}
		}
	}
}
