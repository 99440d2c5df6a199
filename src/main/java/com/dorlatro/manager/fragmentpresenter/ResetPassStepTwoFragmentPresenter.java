/*
 * Runs the middle reset-password step. It checks a mobile number, then asks the server either to
 * validate the entered code or to send a fresh one. On a valid code it adds the step-three
 * fragment, with the number and code as arguments. Both request methods store the number in a
 * field first, because verifyMobile and the later callback read it from there. A one-minute
 * CountDownTimer reports each second's remaining time, and at the end a pixel width, to the
 * fragment through PresenterHelper.doRefreshView.
 */
package com.dorlatro.manager.fragmentpresenter;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.dorlatro.activitys.ResetPasswordActivity;
import com.dorlatro.activitys.fragment.ResetPassStepThreeFragment;
import com.dorlatro.activitys.fragment.ResetPassStepTwoFragment;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.VerifyCodeType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.manager.basemanager.PresenterHelper;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.R;

public class ResetPassStepTwoFragmentPresenter extends BasePresenterManager{

	private ResetPasswordActivity activity;
	private ResetPassStepTwoFragment fragment;
	private String mobile;
	private String verifycodo;
	private TimeCount time;
	public ResetPassStepTwoFragmentPresenter(ResetPasswordActivity activity, ResetPassStepTwoFragment fragment) {
		super(activity);
		this.activity=activity;
		this.fragment=fragment;
	}
	/**
	 * Returns false after showing a toast when the stored number is empty or fails
	 * VaildUtils.isMobile; callers send nothing in that case.
	 */
	private boolean verifyMobile(){
		if(mobile.equals("")){
			GToast.show(mContext, activity.getString(R.string.inputmobiletip));
			return false;
		}else if(!VaildUtils.isMobile(mobile)){
			GToast.show(mContext, activity.getString(R.string.inputrightmobiltip));
			return false;
		}
		return true;
	}
	
	public void verifycode(String mobile,String verifycode){
		this.mobile=mobile;
		// Kept so the success callback can put the code into the step-three arguments.
		this.verifycodo=verifycode;
		if(verifyMobile()){
			showWaitingDialog();
			new ThriftAsyncTask(mContext, RequestType.validateVerifyCode, this)
			.execute(mobile,VerifyCodeType.CHANGE_PASS,verifycode);
		}
	}
	public void returnSeend(String mobile){
		this.mobile=mobile;
		if(verifyMobile()){
			showWaitingDialog();
			new ThriftAsyncTask(mContext, RequestType.sendVerifyCode, this)
			.execute(mobile,VerifyCodeType.CHANGE_PASS);
		}
	}
	
	@Override
	public void onThriftServiceException(RequestType requestType, ServiceException serviceException) {
		super.onThriftServiceException(requestType, serviceException);
		switch (requestType) {
		// Only a failed validation is routed to the fragment's mistake display; exceptions for
		// other request types get just the base handling.
		case validateVerifyCode:
			cancelWaitingDialog();
			fragment.mistake(serviceException.getErrorMessage());
			break;
		}
	}
	@Override
	public void onThriftSuccess(RequestType requestType, Object thriftResult) {
		super.onThriftSuccess(requestType, thriftResult);
		switch (requestType) {
		case validateVerifyCode:
			cancelWaitingDialog();
			if((Boolean)thriftResult){
				FragmentTransaction trans = activity.getFragmentManager().beginTransaction();
				ResetPassStepThreeFragment	fragment=new ResetPassStepThreeFragment();
				activity.mFragments.add(fragment);
				activity.setTitle(R.string.inputPwdNew);
				Bundle bundle=new Bundle();
				bundle.putString("mobile", mobile);
				bundle.putString("verifycode", verifycodo);
				fragment.setArguments(bundle);
				trans.add(R.id.fragmentverifycode,fragment );
				trans.commit();
			}else{
				GToast.show(mContext, R.string.verify_retry);
			}
			break;
		case sendVerifyCode:
			// A resend that succeeds shows nothing; only a false result shows the failure toast.
			if(!(Boolean)thriftResult){
				GToast.show(mContext, R.string.valicodefailed);
			}
			break;
		}
	}
	
	
	public void timeStart() {
		// 60000 ms with 1000 ms steps gives about one tick per second for a minute; each call
		// makes a new timer, and timeStop cancels the one held in the field.
		time = new TimeCount(60000, 1000);
		time.start();
	}

	public void timeStop() {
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
			// 68dp converted to pixels
			float scale = mContext.getResources().getDisplayMetrics().density;
			// Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.625, 68
			// gives 178.5, plus 0.5 is 179.0, cast to 179, where plain truncation would give 178.
			int width = (int) (68 * scale + 0.5f);
			PresenterHelper.doRefreshView(fragment, "onFinish", width);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			PresenterHelper.doRefreshView(fragment, "onTick", millisUntilFinished);
		}
	}
}
