/*
 * Base for presenters that make ThriftAsyncTask requests for an activity. Each request can share
 * one waiting dialog, made on first use. Every callback closes the dialog if the activity is not
 * finishing, so subclasses call super first. A NEED_LOGIN_ERROR service error makes onRelogin
 * clear the stored ids, finish the tracked activities and open MainActivity; other errors show a
 * toast. The push alias helpers run their work on new threads.
 */
package com.dorlatro.manager.basemanager;

import android.app.Activity;

import com.dorlatro.api.error.ErrorsConstants;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.LogUtils;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.mqlibrary.view.WaitingDialog;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.MainActivity;
import com.dorlatro.widget.MainApplication;
import com.dorlatro.widget.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BasePresenterManager implements ThriftAsyncTask.ThriftRequestAndResponse {
	
	/**
	 * Made lazily by showWaitingDialog and reused for every later request.
	 */
	private WaitingDialog mDialog;
	public Activity mContext;

	public BasePresenterManager(Activity mContext) {
		this.mContext = mContext;
	}

	/**
	 * 显示waiting dialog
	 */
	public void showWaitingDialog() {
		if (mDialog == null) {
			mDialog = new WaitingDialog(mContext);
		}
		// A dialog already showing is cancelled and shown again, so repeated calls keep one
		// dialog.
		if (mDialog.isShowing()) {
			mDialog.cancel();
		}
		mDialog.show();
	}

	/**
	 * 显示waiting dialog 并更改Content
	 */
	public void showWaitingDialog(String mContent) {
		if (mDialog == null) {
			mDialog = new WaitingDialog(mContext);
		}
		if (mDialog.isShowing()) {
			mDialog.cancel();
		}
		mDialog.setDialogContent(mContent);
		mDialog.show();
	}

	/**
	 * 取消 waiting dialog
	 */
	public void cancelWaitingDialog(){
		// Does nothing when no dialog was ever made or it is already hidden.
		if (mDialog!=null&&mDialog.isShowing()) {
			mDialog.cancel();
		}
	}

	protected void onRelogin(){
		setOutUmengDeviceAlias();
		PreferencesHelper mHelper = new PreferencesHelper(mContext);
		// Stored ids are set to empty strings, not removed.
		mHelper.put("KEY_USERID", "");
		mHelper.put("KEY_SESSIONID", "");
		MobclickAgent.onKillProcess(mContext);
		// Finishes every activity the application tracks, then empties the list before opening
		// MainActivity.
		for (Activity activity : MainApplication.getInstance().activities) {
			activity.finish();
		}
		MainApplication.getInstance().activities.clear();
		ContextUtils.startActivity(mContext, MainActivity.class);
	}

	public void setOutUmengDeviceAlias(){
		// Runs off the main thread; with no current user nothing is removed and the stored user
		// stays set.
		new Thread(){
			public void run() {
				MqUser mqUser = MainApplication.getInstance().getMqUser();
				if (mqUser != null) {
					PushAgent mPushAgent = PushAgent.getInstance(mContext);
					String userId = mqUser.getMobile();
					// Both alias forms are removed, each in its own try, so one failure does not
					// stop the other.
					final String alias      = Utils.getDeviceAlias(userId);
					try {
						mPushAgent.removeAlias(alias, "ANDROID");
					} catch (Exception e) {
						LogUtils.e("umeng", "set alias fail", e);
					}
					final String aliasTwo   = Utils.getDeviceAliasV2(userId);
					try {
						mPushAgent.removeAlias(aliasTwo, "ANDROID");
					} catch (Exception e) {
						LogUtils.e("umeng", "set alias fail", e);
					}
					// The application user is cleared only after both aliases are handled.
					MainApplication.getInstance().setMqUser(null);
				}
			};
		}.start();
	}
	
	public void setInUmengDeviceAlias(final String userId){
		new Thread(){
			public void run() {
				PushAgent mPushAgent = PushAgent.getInstance(mContext);
				final String alias      = Utils.getDeviceAlias(userId);
				try {
					mPushAgent.removeAlias(alias, "ANDROID");
				} catch (Exception e) {	
					LogUtils.e("umeng", "set alias fail", e);
				}
				// The V2 alias comes from the application's current user, which must be non-null
				// when this thread runs.
				final String aliasTwo   = Utils.getDeviceAliasV2(MainApplication.getInstance().getMqUser().getMobile());
				try {
					mPushAgent.removeAlias(aliasTwo, "ANDROID");
				} catch (Exception e) {
					LogUtils.e("umeng", "set alias fail", e);
				}
				try {
					// The V2 alias is removed and then added again, so it ends up registered.
					mPushAgent.addAlias(aliasTwo, "ANDROID");
				} catch (Exception e) {
					LogUtils.e("umeng", "set alias fail", e);
				}
			};
		}.start();
	}
	
	@Override
	public void onNetworkUnavailable(RequestType requestType) {
		// Callbacks for an activity that is finishing show no dialog change or toast.
		if (!mContext.isFinishing()) {
			cancelWaitingDialog();
			GToast.show(mContext,R.string.CONNECT_NET_FAILED_CODE);
		}
	}

	@Override
	public void onThriftException(RequestType requestType, Throwable e) {
		if (!mContext.isFinishing()) {
			cancelWaitingDialog();
			GToast.show(mContext,"无法连接服务器，请稍后重试");
		}
	}

	@Override
	public void onThriftServiceException(RequestType requestType,ServiceException exception) {
		if (!mContext.isFinishing()) {
			cancelWaitingDialog();
			// A login-required error leads to onRelogin instead of a toast.
			if (exception.errorCode == ErrorsConstants.NEED_LOGIN_ERROR) {
				onRelogin();
			} else {
				GToast.show(mContext,exception.getErrorMessage());
			}
		}
	}

	@Override
	public void onThriftSuccess(RequestType requestType, Object result) {
		// Only closes the dialog; subclasses handle the result after calling this.
		if (!mContext.isFinishing()) {
			cancelWaitingDialog();
		}
	}
}
