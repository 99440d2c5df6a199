package com.dorlatro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.VerifyCodeType;
import com.dorlatro.module.CustomModule;
import com.dorlatro.module.CustomPackage;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.server.BackendServer;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.widget.MainApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up: the backend replacement, the app, the module as React Native registers it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	private static final AtomicLong MOBILES = new AtomicLong(System.currentTimeMillis() % 100000000L);

	protected MainApplication app;

	@BeforeClass
	public static void startServer() {
		BackendServer.start();
	}

	@Before
	public void setUpApp() {
		app = (MainApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; background tasks go on meanwhile. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A fresh, unregistered 11-digit mobile. */
	public static String newMobile() {
		return "13" + String.format("%09d", MOBILES.incrementAndGet() % 1000000000L);
	}

	public static String md5(String pass) {
		return new String(Hex.encodeHex(DigestUtils.md5(pass)));
	}

	/** CustomModule as the app's package creates it, with the given activity resumed. */
	public CustomModule module(Activity current) {
		ReactApplicationContext context = new ReactApplicationContext(app);
		CustomModule module = (CustomModule) new CustomPackage().createNativeModules(context).get(0);
		if (current != null) {
			context.onHostResume(current);
		}
		return module;
	}

	/** Installs a package (e.g. the WeChat or QQ app) on the device. */
	public void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/** Sends one call through the app's ThriftAsyncTask and returns its result or exception. */
	public Object call(RequestType type, Object... args) {
		final Object[] out = new Object[1];
		new ThriftAsyncTask(app, type, new ThriftAsyncTask.ThriftRequestAndResponse() {
			public void onThriftServiceException(RequestType requestType, ServiceException e) { out[0] = e; }
			public void onThriftSuccess(RequestType requestType, Object result) { out[0] = result; }
			public void onThriftException(RequestType requestType, Throwable e) { out[0] = e; }
			public void onNetworkUnavailable(RequestType requestType) { out[0] = "offline"; }
		}).execute(args);
		await(() -> out[0] != null);
		return out[0];
	}

	/** Registers a user through the app's own calls, reading the code the server sent. */
	public AppSession register(String mobile, String pass) {
		call(RequestType.sendVerifyCode, mobile, VerifyCodeType.REGIST);
		return (AppSession) call(RequestType.regist, mobile, BackendServer.lastCode(mobile), md5(pass));
	}

	/** Stores the ids where LoginPresenter.loginSuccess puts them. */
	public void store(String userId, String sessionId) {
		PreferencesHelper prefs = PreferencesHelper.getInstance(app);
		prefs.put("KEY_USERID", userId);
		prefs.put("KEY_SESSIONID", sessionId);
	}

	/** Stores the session as LoginPresenter.loginSuccess does. */
	public AppSession login(AppSession session) {
		store(session.getMqUser().getUserId(), session.getSessionId());
		return session;
	}

	/** One CustomModule call as JS makes it: waits for either callback; returns {success value, error value}. */
	public static Object[] js(BiConsumer<Recorder, Recorder> call) {
		Recorder ok = new Recorder(), error = new Recorder();
		call.accept(ok, error);
		await(() -> !ok.calls.isEmpty() || !error.calls.isEmpty());
		return new Object[] {ok.first(), error.first()};
	}

	/** Records what a React Native callback receives. */
	public static class Recorder implements Callback {
		public final List<Object[]> calls = new ArrayList<Object[]>();

		@Override
		public void invoke(Object... args) {
			calls.add(args);
		}

		public Object first() {
			return calls.isEmpty() || calls.get(0).length == 0 ? null : calls.get(0)[0];
		}
	}
}
