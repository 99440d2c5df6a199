/*
 * Base for plain Activity screens. In onCreate it sets mContext, notifies the push agent, runs
 * view injection and adds itself to the application's activity list; onDestroy removes it. Resume
 * and pause are reported to MobclickAgent. The current user lives on MainApplication, and the
 * session id is read from preferences.
 */
package com.dorlatro.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorlatro.api.type.MqUser;
import com.dorlatro.mqlibrary.inject.ViewInjectUtils;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.mqlibrary.view.WaitingDialog;
import com.dorlatro.widget.MainApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public abstract class MQBaseActivity extends Activity implements View.OnClickListener, SocializeListeners.SnsPostListener {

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
		
		// Must be set before addToApplication, which adds mContext to the list.
		mContext = this;
		PushAgent.getInstance(mContext).onAppStart();
		
		handleInject();
		addToApplication();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

	}

	private void handleInject() {
		ViewInjectUtils.inject(this);
	}

	private void addToApplication() {
		MainApplication.getInstance().activities.add(mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MainApplication.getInstance().activities.remove(mContext);
	}

	// 获取用户信息
	public void setMqUser(MqUser mqUser) {
		MainApplication.getInstance().setMqUser(mqUser);
	}

	public MqUser getMqUser() {
		return MainApplication.getInstance().getMqUser();
	}

	//获取SessionID
	public String getSessionId() {
		// Returns whatever was last stored under KEY_SESSIONID, as written at login.
		PreferencesHelper mHelper = new PreferencesHelper(mContext);
		return mHelper.getString("KEY_SESSIONID");
	}
}
