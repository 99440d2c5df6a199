package com.dorlatro.activitys.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlatro.mqlibrary.inject.ViewInjectUtils;

/**
 * Base of the support fragments: the view comes from the class's @ContentView, injected.
 */
public abstract class MQBaseV4Fragment extends Fragment implements View.OnClickListener {

	protected Activity mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		return ViewInjectUtils.inject(this, inflater, container);
	}
}
