/*
 * Drives the first reset-password step. It checks the entered mobile number, then asks the server
 * through ThriftAsyncTask to send a change-password verification code. When the server reports
 * success, it adds the step-two fragment to the activity. The number is kept in a field between
 * the request and its asynchronous callback, so it can be handed on as the step-two fragment's
 * "mobile" argument.
 */
package com.dorlatro.manager.fragmentpresenter;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dorlatro.activitys.ResetPasswordActivity;
import com.dorlatro.activitys.fragment.ResetPassStepOneFragment;
import com.dorlatro.activitys.fragment.ResetPassStepTwoFragment;
import com.dorlatro.api.type.VerifyCodeType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.R;

public class ResetPassStepOneFragmentPresenter extends BasePresenterManager{

	private ResetPasswordActivity activity;
	private ResetPassStepOneFragment fragment;
	private String mobile;
	public ResetPassStepOneFragmentPresenter(ResetPasswordActivity activity, ResetPassStepOneFragment fragment) {
		super(activity);
		this.activity=activity;
		this.fragment=fragment;
	}

	/**
	 * An empty number is caught before the format check, so it gets the input prompt rather than
	 * the wrong-format message; only a number passing both checks starts the request.
	 */
	public void verifycode(String mobile){
		this.mobile=mobile;
		if(mobile.equals("")){
			GToast.show(mContext, activity.getString(R.string.inputmobiletip));
		}else if(!VaildUtils.isMobile(mobile)){
			GToast.show(mContext, activity.getString(R.string.inputrightmobiltip));
		}else{
			showWaitingDialog();
			new ThriftAsyncTask(mContext, RequestType.sendVerifyCode, this)
			.execute(mobile,VerifyCodeType.CHANGE_PASS);
		}
	}
	@Override
	public void onThriftSuccess(RequestType requestType, Object thriftResult) {
		super.onThriftSuccess(requestType, thriftResult);
		switch (requestType) {
		case sendVerifyCode:
			if((Boolean)thriftResult){
				FragmentTransaction trans = activity.getFragmentManager().beginTransaction();
				ResetPassStepTwoFragment	fragment=new ResetPassStepTwoFragment();
				activity.mFragments.add(fragment);
				activity.setTitle(R.string.inputvalicode);
				Bundle bundle=new Bundle();
				bundle.putString("mobile", mobile);
				fragment.setArguments(bundle);
				trans.add(R.id.fragmentverifycode,fragment );
				// commitAllowingStateLoss lets the transaction go through even if the activity's
				// state has already been saved by the time the callback arrives.
				trans.commitAllowingStateLoss();
			}else{
				GToast.show(mContext, R.string.valicodefailed);
			}
			break;
		}
	}
}
