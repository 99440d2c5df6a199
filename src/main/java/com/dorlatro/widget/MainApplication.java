/*
 * Application object that keeps a static reference to itself for code that has no Context, holds
 * the current user in memory, and exposes a public activity list. It builds the React Native host
 * with the core package plus CustomPackage. The session and user ids are read from the shared
 * preferences file, as empty strings when none are stored.
 */
package com.dorlatro.widget;

import android.app.Activity;
import android.app.Application;

import com.dorlatro.api.type.MqUser;
import com.dorlatro.module.CustomPackage;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the open native screens, the logged-in user and the React Native host.
 */
public class MainApplication extends Application implements ReactApplication {

	private static MainApplication instance;

	public List<Activity> activities = new ArrayList<Activity>();

	private MqUser mqUser;

	private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
		@Override
		protected boolean getUseDeveloperSupport() {
			return false;
		}

		@Override
		protected List<ReactPackage> getPackages() {
			return Arrays.<ReactPackage>asList(new MainReactPackage(), new CustomPackage());
		}
	};

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs, so static callers must not reach it before the
		// application has been created.
		instance = this;
	}

	@Override
	public ReactNativeHost getReactNativeHost() {
		return mReactNativeHost;
	}

	public MqUser getMqUser() {
		return mqUser;
	}

	public void setMqUser(MqUser mqUser) {
		this.mqUser = mqUser;
	}

	public String getSessionId() {
		return new PreferencesHelper(this).getString("KEY_SESSIONID");
	}

	public String getStoredUserId() {
		return new PreferencesHelper(this).getString("KEY_USERID");
	}
}
