/*
 * Base for framework fragments that builds each view by inflating the subclass's @ContentView
 * layout and wiring its annotated views and click methods, and that keeps the logged-in user on
 * the application object so every screen shares one user.
 */
package com.dorlatro.activitys.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlatro.api.type.MqUser;
import com.dorlatro.mqlibrary.inject.ViewInjectUtils;
import com.dorlatro.widget.MainApplication;

/**
 * Base of the framework fragments: the view comes from the class's @ContentView, injected.
 */
public abstract class MQBaseFragment extends Fragment implements View.OnClickListener {

	protected Activity mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext is set only here, so subclasses see it null until their view has been created.
		mContext = getActivity();
		return ViewInjectUtils.inject(this, inflater, container);
	}

	public void setMqUser(MqUser mqUser) {
		MainApplication.getInstance().setMqUser(mqUser);
	}

	public MqUser getMqUser() {
		return MainApplication.getInstance().getMqUser();
	}
}
