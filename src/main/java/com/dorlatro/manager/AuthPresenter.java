/*
 * Signs the user in through WeChat or QQ using the Umeng social SDK, then sends the resulting
 * account id and avatar URL to the server through a Thrift async task. auth obtains the shared
 * UMSocialService and dispatches to the platform method. That method checks the client app is
 * installed, runs OAuth, then fetches the profile. The profile callback fills accountId and
 * userPhotoUrl and calls completeBindAccount, which reads those fields. Server outcomes are
 * reported through CustomModule's success and error callbacks.
 */
package com.dorlatro.manager;

import android.app.Activity;
import android.os.Bundle;

import com.dorlatro.api.error.ErrorsConstants;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.module.CustomModule;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.LogUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

public class AuthPresenter extends BasePresenterManager {
	/**
	 * Assigned only in auth; WeChatAuth and QQAuth dereference it, so they must be reached through
	 * auth or after an earlier auth call.
	 */
	public UMSocialService mController;
	/**
	 * Created on the first WeChat attempt and reused on later ones.
	 */
	private IWXAPI mWeixinAPI;
	/**
	 * Set by the platform callbacks and read by completeBindAccount, so a later sign-in overwrites
	 * the values from an earlier one.
	 */
	private String accountId;
	private String userPhotoUrl;
	private Activity activity;
	public AuthPresenter(Activity activity) {
		super(activity);
		this.activity=activity;
	}
	
	/**
	 * Only WX and QQ start a sign-in; any other type just refreshes mController.
	 */
	public void auth(ThirdAccountType accountType){
		mController=UMServiceFactory.getUMSocialService("com.umeng.login");
		switch (accountType) {
		case WX:
			WeChatAuth();
			break;
		case QQ:
			QQAuth();
			break;
		}
	}

	public void WeChatAuth(){
		if(mWeixinAPI==null){
			mWeixinAPI=WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
		}
		// Without the WeChat client a toast is shown and no OAuth flow starts.
		if(!mWeixinAPI.isWXAppInstalled()){
			GToast.show(mContext, activity.getString(R.string.login_wxapp_uninstalled));
		}else{
			// A new handler is built and registered with the SDK on every attempt, before the
			// verification call.
			UMWXHandler wxHandler = new UMWXHandler(mContext,"YOUR_WECHAT_APP_ID","YOUR_WECHAT_APP_SECRET");
			wxHandler.addToSocialSDK();
			mController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
				
				@Override
				public void onStart(SHARE_MEDIA platform) {
					GToast.show(mContext, activity.getString(R.string.login_auth_start));
				}
				
				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
					GToast.show(mContext, activity.getString(R.string.login_auth_error));
				}
				
				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					// OAuth success alone does not bind; the profile fetch supplies the avatar and
					// union id that completeBindAccount needs.
					mController.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
						
						@Override
						public void onStart() {
						}
						
						@Override
						public void onComplete(int status, Map<String, Object> info) {
							// A status other than 200, or a null map, goes to takeErrorBack
							// without a message and no bind request is sent.
							if(status==200&&info!=null){
								StringBuilder sb=new StringBuilder();
								Set<String> keys=info.keySet();
								for (String key : keys) {
									sb.append(key+"="+info.get(key).toString()+"\r\n");
								}
								userPhotoUrl=info.get("headimgurl").toString();
								// For WeChat the account id is the profile's unionid, whereas QQ
								// takes openid from the OAuth bundle.
								accountId=info.get("unionid").toString();
								completeBindAccount(ThirdAccountType.WX);
							}else{
								CustomModule.takeErrorBack();
								LogUtils.i("授权发生错误："+status);
							}
						}
					});
				}
				
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					GToast.show(mContext, activity.getString(R.string.login_auth_cancel));
				}
			});
		}
	}
	
	public void QQAuth(){
		// QQ installation is checked by package name, not through an SDK API.
		if(!Utils.isAppInstalled(mContext, "com.tencent.mobileqq")){
			GToast.show(mContext, activity.getString(R.string.login_qqapp_uninstalled));
		}else{
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext,"YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();
			mController.doOauthVerify(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
				
				@Override
				public void onStart(SHARE_MEDIA platform) {
					GToast.show(mContext, activity.getString(R.string.login_auth_start));
					
				}
				
				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
					GToast.show(mContext, activity.getString(R.string.login_auth_error));
				}
				
				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					// Stored before the profile fetch, so accountId is already updated even if
					// that fetch then fails.
					accountId=value.getString("openid");
					
					mController.getPlatformInfo(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
						
						@Override
						public void onStart() {
						}
						
						@Override
						public void onComplete(int status, Map<String, Object> info) {
							if(status==200&&info!=null){
								StringBuilder sb=new StringBuilder();
								Set<String> keys=info.keySet();
								for (String key : keys) {
									sb.append(key+"="+info.get(key).toString()+"\r\n");
								}
								userPhotoUrl=info.get("profile_image_url").toString();
								completeBindAccount(ThirdAccountType.QQ);
							}else{
								CustomModule.takeErrorBack();
								LogUtils.i("授权发生错误："+status);
							}
						}
					});
				}
				
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					GToast.show(mContext, activity.getString(R.string.login_auth_cancel));
				}
			});
		}
	}
	
	/**
	 * Sends the current field values in the order accountId, userPhotoUrl, type; this presenter
	 * receives the outcome through the overrides below.
	 */
	public void completeBindAccount(ThirdAccountType thirdAccountType) {
		new ThriftAsyncTask(mContext, RequestType.completeBindAccount, this)
		.execute(accountId,userPhotoUrl,thirdAccountType);
	}
	
	@Override
	public void onNetworkUnavailable(RequestType requestType) {
		CustomModule.takeErrorBack("无法连接到网络");
	}

	@Override
	public void onThriftException(RequestType requestType, Throwable exception) {
		CustomModule.takeErrorBack(exception.getMessage());
	}

	@Override
	public void onThriftServiceException(RequestType requestType,
			ServiceException serviceException) {
		// Need-login service errors are not forwarded to CustomModule; every other error code
		// passes its message on.
		if (serviceException.errorCode!=ErrorsConstants.NEED_LOGIN_ERROR)
			CustomModule.takeErrorBack(serviceException.getErrorMessage());
		
	}

	@Override
	public void onThriftSuccess(RequestType requestType, Object result){
		// Base handling runs first, for every request type, before the success callback.
		super.onThriftSuccess(requestType, result);
		switch (requestType) {
		case completeBindAccount:
			CustomModule.takeSuccessBack();
			break;

		default:
			break;
		}
	}
}
