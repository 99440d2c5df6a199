/*
 * Finishes registration with the mobile and code from the first screen. It checks the number and
 * password, then sends a regist request carrying an MD5 hex digest of the password. On success it
 * stores the user and session ids, sets the push alias, passes the session as JSON to
 * CustomModule, and finishes with RESULT_OK.
 */
package com.dorlatro.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dorlatro.activitys.VerificationTwoActivity;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.module.CustomModule;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.widget.R;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class VerificationTwoActivityPresenter extends BasePresenterManager{

	private VerificationTwoActivity activity;
	private String mobile,verifycode;
	private int count = 0;
	
	public VerificationTwoActivityPresenter(VerificationTwoActivity activity, String mobile,String verifycode) {
		super(activity);
		this.activity = activity;
		this.mobile = mobile;
		this.verifycode = verifycode;
	}

	/**
	 * Checks run in a fixed order (mobile empty, mobile format, password empty, password format);
	 * the first failure shows its toast and no request is sent.
	 */
	public void registSure(String encodePass) {
		if (mobile.equals("")) {
			GToast.show(mContext,activity.getString(R.string.inputmobiletip));
		} else {
			if (VaildUtils.isMobile(mobile)) {
				if (encodePass.equals("")) {
					GToast.show(mContext,activity.getString(R.string.inputpasstip));
				} else {
					if (VaildUtils.isPassWord(encodePass)) {
						showWaitingDialog();
						// MD5 gives 16 bytes, which hex-encode to a 32-character string; the
						// checks above run on the raw input.
						new ThriftAsyncTask(mContext, RequestType.regist, this).execute(mobile,verifycode,new String(Hex.encodeHex(DigestUtils.md5(encodePass))));
					}else {
						GToast.show(mContext,activity.getString(R.string.pwdIsError));
					}
				}
			} else {
				GToast.show(mContext,activity.getString(R.string.inputrightmobiltip));
			}
		}
	}
	
	private void loginSuccess(AppSession appSession){
		activity.setMqUser(appSession.getMqUser());
		// Session values go into the same preference keys that onRelogin later blanks.
		PreferencesHelper.getInstance(mContext).put("KEY_USERID", appSession.getMqUser().getUserId());
		PreferencesHelper.getInstance(mContext).put("KEY_SESSIONID", appSession.getSessionId());
		setInUmengDeviceAlias(appSession.getMqUser().getMobile());
		CustomModule.takeSuccessBack(JSON.toJSONString(appSession));
		// Reports success to VerificationActivity, which started this screen with request code
		// 1001.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		GToast.show(activity,"注册成功！");
	}
	
	@Override
	public void onThriftSuccess(RequestType requestType, Object result) {
		super.onThriftSuccess(requestType, result);
		switch (requestType) {
		case regist:
			// A null result counts as a failed registration.
			if (result != null) {
				loginSuccess((AppSession)result);
			} else {
				GToast.show(mContext, "注册失败");
			}
			break;
		case getUserDetail:
			// The user details update the activity and the push alias is set for the stored
			// mobile.
			activity.setMqUser((MqUser) result);
			setInUmengDeviceAlias(mobile);
			break;
		}
	}
}
