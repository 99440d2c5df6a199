/*
 * Drives the phone-binding screen for a third-party account: it validates input, issues Thrift
 * requests such as registration check, verification-code send and check, login, password setup and
 * account binding, and returns each result to BindMobileActivity. Results are delivered by method
 * name through PresenterHelper.doRefreshView, mostly to setViewData, with requestType telling the
 * activity which step finished. Requests that return an AppSession first save the user id and
 * session id to preferences. A 60-second countdown reports each second to the activity's onTick
 * and then calls onFinish.
 */
package com.dorlatro.manager;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dorlatro.activitys.BindMobileActivity;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.api.type.ThirdAccountBindResult;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.api.type.VerifyCodeType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.manager.basemanager.PresenterHelper;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.MainActivity;
import com.dorlatro.widget.R;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class BindMobileActivityPresenter extends BasePresenterManager{
	private BindMobileActivity activity;
	private int count=0;
	private PreferencesHelper mHelper;
	/**
	 * Replaced on each timeStart call; cancleTimeCount cancels only the most recent timer.
	 */
	private TimeCount time;
	
	public BindMobileActivityPresenter(BindMobileActivity activity) {
		super(activity);
		mHelper=new PreferencesHelper(activity);
		this.activity=activity;
	}

	/**
	 * userName must be non-null; an empty value and a bad format each get their own toast and send
	 * nothing.
	 */
	public void isRegist(String userName, String accountId,ThirdAccountType thirdAccountType) {
		if (userName.equals("")) {
			GToast.show(activity,  activity.getString(R.string.mobilenotnull));
		} else if (!VaildUtils.isMobile(userName)||!VaildUtils.isNumeric(userName)) {
			GToast.show(mContext, activity.getString(R.string.inputrightmobiltip));
		} else {
			// Only user-triggered, validated requests show the waiting dialog; the lookup and
			// binding calls below run without it.
			showWaitingDialog();
			new ThriftAsyncTask(mContext,RequestType.isRegist, this)
			.execute(userName,accountId,thirdAccountType);
		}
	}

	public void isBindThirdAccountForMobile(String mobile, ThirdAccountType thirdAccountType,
			String accountId) {
		new ThriftAsyncTask(mContext,RequestType.isBindThirdAccountForMobile, this)
		.execute(mobile,thirdAccountType,accountId);
	}
	
	public void thirdLoginAppSession(String accountId, ThirdAccountType thirdAccountType) {
		new ThriftAsyncTask(mContext,RequestType.thirdLoginAppSession, this)
		.execute(accountId,thirdAccountType);
	}

	/**
	 * Parameter order differs from the request order, which is accountId, userPhotoUrl, type.
	 */
	public void completeBindAccount(String accountId,ThirdAccountType thirdAccountType, String userPhotoUrl) {
		new ThriftAsyncTask(mContext,RequestType.completeBindAccount, this)
		.execute(accountId,userPhotoUrl,thirdAccountType);
	}
	
	public void thirdBindValidateVerifyCode(String verifycode, String mobile,String accountId,
			ThirdAccountType thirdAccountType) {
		if (verifycode.equals("")) {
			GToast.show(activity, activity.getString(R.string.verifycodenotnull));
		} else {
			showWaitingDialog();
			new ThriftAsyncTask(mContext, RequestType.thirdBindValidateVerifyCode, this)
					.execute(mobile,verifycode,accountId,thirdAccountType);
		}
	}

	public void login(String loginName, final String password) {
		if (TextUtils.isEmpty(password)) {
			GToast.show(activity, activity.getString(R.string.inputpasstip));
		} else {
			showWaitingDialog();
			new ThriftAsyncTask(mContext, RequestType.authenticate, this)
					.execute(loginName, new String(Hex.encodeHex(DigestUtils.md5(password))));
		}
	}

	public void setPassword(String password) {
		if ("".equals(password)) {
			GToast.show(activity, activity.getString(R.string.pwdIsNotNull));
		} else if(!VaildUtils.isPassWord(password)){
			GToast.show(activity, activity.getString(R.string.pwdIsError));
		}else {
			showWaitingDialog();
			new ThriftAsyncTask(mContext, RequestType.changeInitLoginPassword, this)
			.execute(new String(Hex.encodeHex(DigestUtils.md5(password))),activity.getSessionId());
		}
	}

	public void returnSeend(String phoneNumber) {
		if (verifyMobile(phoneNumber)) {
			showWaitingDialog();
			new ThriftAsyncTask(mContext,RequestType.sendVerifyCode,this)
			.execute(phoneNumber,VerifyCodeType.REGIST);
		}
	}

	/**
	 * Only emptiness is checked here, unlike isRegist, which also checks the number's format.
	 */
	private boolean verifyMobile(String phoneNumber) {
		boolean vaild = true;
		if (phoneNumber.equals("")) {
			GToast.show(activity, activity.getString(R.string.inputmobiletip));
			vaild = false;
		}
		return vaild;
	}

	public void getUserDetail(){
		new ThriftAsyncTask(mContext, RequestType.getUserDetail, this).execute(activity.getSessionId());
	}
	
	public void timeStart() {
		// 60000 ms in 1000 ms steps gives about one onTick per second before onFinish.
		time=new TimeCount(60000, 1000);
		time.start();
	}
	
	public void cancleTimeCount(){
		if(time!=null){
			time.cancel();
		}
	}
	
	@Override
	public void onThriftSuccess(RequestType requestType, Object result) {
		super.onThriftSuccess(requestType, result);
		
		switch (requestType) {
		case sendVerifyCode:
			// Every setViewData call passes the same argument shape: request type, a flag, a bind
			// result, a session and a user. Fields that do not apply get Y or empty objects.
			PresenterHelper.doRefreshView(activity, "setViewData",requestType,
					((Boolean)result),ThirdAccountBindResult.Y,new AppSession(),new MqUser());
			break;
			
		case getUserDetail:
			// The fetched user is handed to the activity before MainActivity opens.
			activity.setMqUser(((MqUser)result));
			ContextUtils.startActivity(mContext, MainActivity.class);
			break;
			
		case isRegist:
			PresenterHelper.doRefreshView(activity, "setViewData",requestType,
					((Boolean)result),ThirdAccountBindResult.Y,new AppSession(),new MqUser());
			break;
			
		case isBindThirdAccountForMobile:
			ThirdAccountBindResult thirdAccountBindResult = (ThirdAccountBindResult)result;
			// The flag is always false here; the real answer is in the bind result.
			PresenterHelper.doRefreshView(activity, "setViewData", requestType, false, thirdAccountBindResult,new AppSession(),new MqUser());
			break;
		case thirdLoginAppSession:
			// Four session-returning request types share setData, which saves the session and then
			// refreshes the view.
			setData((AppSession)result,RequestType.thirdLoginAppSession);
			break;
		case completeBindAccount:
			PresenterHelper.doRefreshView(activity, "setViewData",requestType,
					((Boolean)result),ThirdAccountBindResult.Y,new AppSession(),new MqUser());
		
			break;
		case thirdBindValidateVerifyCode:
			setData((AppSession)result,RequestType.thirdBindValidateVerifyCode);
			break;
		case authenticate:
			setData((AppSession)result,RequestType.authenticate);
			break;
		case changeInitLoginPassword:
			setData((AppSession)result,RequestType.changeInitLoginPassword);
			break;
		default:
			break;
		}
	}
	
	public void setData(AppSession appSession,RequestType requestType){
		// A null session saves nothing and sends no refresh, so the activity gets no callback for
		// that request.
		if (appSession!=null) {
			// The session must carry a user; its id and the session id are saved before the view
			// is told.
			mHelper.put("KEY_USERID", appSession.getMqUser().getUserId());
			mHelper.put("KEY_SESSIONID", appSession.getSessionId());
			PresenterHelper.doRefreshView(activity, "setViewData", requestType, false, ThirdAccountBindResult.Y,appSession,new MqUser());
		}
	}
	
	/**
	 * An inner class, so the timer callbacks can reach the presenter's activity.
	 */
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long startTime, long interval) {
			super(startTime, interval);
		}
		
		@Override
		public void onFinish() {
			PresenterHelper.doRefreshView(activity, "onFinish");
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining milliseconds are passed to the activity unchanged.
			PresenterHelper.doRefreshView(activity, "onTick",millisUntilFinished);
		}
	}
}
