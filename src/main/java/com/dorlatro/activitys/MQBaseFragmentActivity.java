/*
 * Base for the FragmentActivity screens, including the login and bind screens. onCreate runs view
 * injection and adds the activity to the application's list, and onDestroy removes it and closes
 * any waiting dialog. It finds the title bar fragment by id and caches it, and reuses one
 * WaitingDialog. It also gives access to the stored user id, session id and current user.
 * onRelogin removes the push aliases on a background thread, clears the stored ids, finishes every
 * tracked activity and starts MainActivity again.
 */
package com.dorlatro.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorlatro.activitys.fragment.TitleFragment;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.mqlibrary.inject.ViewInjectUtils;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.LogUtils;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.mqlibrary.view.WaitingDialog;
import com.dorlatro.util.Utils;
import com.dorlatro.view.ViewLayerLayout;
import com.dorlatro.widget.MainActivity;
import com.dorlatro.widget.MainApplication;
import com.rnim.rn.audio.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class MQBaseFragmentActivity extends FragmentActivity implements
		View.OnClickListener, TitleFragment.TitleViewClickLinstener, ViewLayerLayout.OnReloadListener {

	private TitleFragment titleBar;
	public Activity mContext;
	private WaitingDialog mDialog;

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		// Injection runs before mContext is set; mContext must be set before addToApplication,
		// which adds it to the list.
		handleInject();
		mContext = this;
		addToApplication();
	}

	@Override
	public void onClick(View v) {
	}

	private void handleInject() {
		ViewInjectUtils.inject(this);
	}

	private void addToApplication() {
		((MainApplication) this.getApplication()).activities.add(mContext);
	}

	/**
	 * 打开等待弹窗
	 */
	protected void showWaitingDialog() {
		// Creates the dialog once and reuses it; if it is already showing, it is cancelled and
		// shown again.
		if (mDialog == null) {
			mDialog = new WaitingDialog(mContext);
		}
		if (mDialog.isShowing()) {
			mDialog.cancel();
		}
		mDialog.show();
	}

	/**
	 * <p>
	 * 供特定情况使用
	 * 
	 * @param dialogContent
	 *            为对话框指定提示内容
	 */
	protected void showWaitingDialog(String dialogContent) {
		if (mDialog == null) {
			mDialog = new WaitingDialog(mContext);
		}
		if (mDialog.isShowing()) {
			mDialog.cancel();
		}

		mDialog.setDialogContent(dialogContent);
		mDialog.show();
	}

	/**
	 * 取消等待弹窗
	 */
	public void cancelWaitingDialog() {
		// Does nothing when no dialog was created or it is not showing.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}
	}

	/**
	 * 用户点击标题栏按钮后,根据id分别处理
	 */

	@Override
	public void disposeTitleBarBtn(int titleid) {
	}

	public TitleFragment getTitleBar() {
		// Only a found fragment is cached; if the layout has no R.id.title, null is returned and
		// the search repeats on the next call.
		if (titleBar == null)
			titleBar = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title);
		return titleBar;
	}

	// 获取用户信息
	public void setMqUser(MqUser mqUser) {
		MainApplication.getInstance().setMqUser(mqUser);
	}

	public MqUser getMqUser() {
		return MainApplication.getInstance().getMqUser();
	}

	public String getStoredUserId() {
		PreferencesHelper mHelper = new PreferencesHelper(mContext);
		// Reads the key written by loginSuccess; onRelogin resets it to an empty string.
		return mHelper.getString("KEY_USERID");
	}
	
	//获取SessionID
	public String getSessionId() {
		PreferencesHelper mHelper = new PreferencesHelper(mContext);
		return mHelper.getString("KEY_SESSIONID");
	}
	
	/**
	 * 清除登录信息,结束所有activity,重新打开MainActivity
	 */
	public void onRelogin() {
		// Starts a background thread that reads the current user and removes its aliases. The
		// thread later sets the user to null, independently of the steps below.
		setUmengDeviceAlias();

		PreferencesHelper mHelper = new PreferencesHelper(mContext);
		// Stored as empty strings rather than removed, so the getters afterward return "".
		mHelper.put("KEY_USERID", "");
		mHelper.put("KEY_SESSIONID", "");
		MobclickAgent.onKillProcess(this);

		// Finishes every tracked activity, including this one, then clears the list before
		// starting MainActivity.
		for (Activity activity : MainApplication.getInstance().activities) {
			activity.finish();
		}
		MainApplication.getInstance().activities.clear();

		ContextUtils.startActivity(mContext, MainActivity.class);
	}

	private void setUmengDeviceAlias() {
		new Thread(){
			@Override
			public void run() {
				MqUser mqUser = getMqUser();
				if (mqUser != null) {
					PushAgent mPushAgent = PushAgent.getInstance(mContext);
					// 移除推送别名
					String mobile = mqUser.getMobile();
					String deviceAlias = Utils.getDeviceAlias(mobile);
					// Each alias form is removed in its own try, so a failure on the first still
					// lets the second be removed.
					try {
						mPushAgent.removeAlias(deviceAlias, "ANDROID");
					} catch (Exception e) {
						LogUtils.e("umeng", "set alias fail", e);
					}

					deviceAlias = Utils.getDeviceAliasV2(mobile);
					try {
						mPushAgent.removeAlias(deviceAlias, "ANDROID");
					} catch (Exception e) {
						LogUtils.e("umeng", "set alias fail", e);
					}
					setMqUser(null);
				}
			}
		}.start();
	}

	@Override
	public void onReload() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the dialog before the activity is removed from the application's list.
		cancelWaitingDialog();
		((MainApplication) this.getApplication()).activities.remove(mContext);
	}
}
