/*
 * Handles the last reset-password step. It validates the mobile number and new password, then
 * sends the verification code, an MD5 hash of the password and the number as a changePassword
 * request. When a session comes back, it stores the user and session ids and closes the activity
 * with RESULT_OK; a null session only shows an error toast.
 */
package com.dorlatro.manager.fragmentpresenter;

import android.app.Activity;

import com.dorlatro.activitys.ResetPasswordActivity;
import com.dorlatro.activitys.fragment.ResetPassStepThreeFragment;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.R;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class ResetPassStepThreeFragmentPresenter extends BasePresenterManager{

	private ResetPasswordActivity activity;
	private ResetPassStepThreeFragment fragment;
	public ResetPassStepThreeFragmentPresenter(ResetPasswordActivity activity, ResetPassStepThreeFragment fragment) {
		super(activity);
		this.activity=activity;
		this.fragment=fragment;
	}
	/**
	 * Checks run in the order mobile empty, mobile format, password empty, password rule; the
	 * first failure shows its toast and stops, and the verification code is passed through as
	 * given.
	 */
	public void registSure(String pass,String verifycode,String mobile){
		if(mobile.equals("")){
			GToast.show(mContext, activity.getString(R.string.inputmobiletip));
		}else if(!VaildUtils.isMobile(mobile)){
			GToast.show(mContext, activity.getString(R.string.inputrightmobiltip));
		}else if(pass.equals("")){
			GToast.show(mContext, activity.getString(R.string.inputpasstip));
		}else if(!VaildUtils.isPassWord(pass)){
			GToast.show(mContext, activity.getString(R.string.pwdIsError));
		}else{
			showWaitingDialog();
			// The password is sent as the lowercase hex form of its MD5 digest, always 32
			// characters, not as the typed text.
			new ThriftAsyncTask(mContext, RequestType.changePassword, this)
			.execute(verifycode,new String(Hex.encodeHex(DigestUtils.md5(pass))), mobile);
		}
	}
	
	@Override
	public void onThriftSuccess(RequestType requestType, Object thriftResult) {
		super.onThriftSuccess(requestType, thriftResult);
		switch (requestType) {
		case changePassword:
			AppSession sess=(AppSession)thriftResult;
            if(sess!=null){
            	fragment.setMqUser(sess.getMqUser());
            	// The user id is read back from the fragment, so setMqUser on the line above must
            	// run first.
            	new PreferencesHelper(mContext).put("KEY_USERID", fragment.getMqUser().getUserId());
				new PreferencesHelper(mContext).put("KEY_SESSIONID", sess.getSessionId());
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
            }else{
            	GToast.show(mContext, activity.getString(R.string.reset_pass_error));
            }
            break;
		}
	}
}
