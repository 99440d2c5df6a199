/*
 * Tests the module's app-level calls: the first-run flag, login state and logout, toast, version
 * and analytics, user detail caching, how callbacks are matched to requests, starting the login
 * and register screens, and how failures reach the error callback. js runs a call and returns its
 * success value first and its error value second. store sets the two stored ids that isLogged
 * checks. A session the server rejects (code -100) logs the app out and opens the login screen
 * when there is a current activity.
 */
package com.dorlatro.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorlatro.AppTestCase;
import com.dorlatro.activitys.LoginActivity;
import com.dorlatro.activitys.RegisterActivity;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.util.Utils;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CustomModuleTest extends AppTestCase {

	/**
	 * A started plain Activity that serves as the module's current activity, so screen starts can
	 * be read from its shadow.
	 */
	private Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void appInitFlagIsSetOnceByInitApp() {
		CustomModule m = module(null);
		// The flag reads true until initApp runs and false afterwards.
		assertEquals(true, js((s, e) -> m.isAppInit(s, e))[0]);
		m.initApp();
		assertEquals(false, js((s, e) -> m.isAppInit(s, e))[0]);
	}

	@Test
	public void loggedNeedsBothIdsAndLogoutClearsThemAndAliases() throws Exception {
		CustomModule m = module(null);
		// isLogged needs both stored values non-empty; either one empty reads as logged out.
		store("", "s1");
		assertEquals(false, js((s, e) -> m.isLogged(s, e))[0]);
		store("u1", "");
		assertEquals(false, js((s, e) -> m.isLogged(s, e))[0]);
		store("u1", "s1");
		assertEquals(true, js((s, e) -> m.isLogged(s, e))[0]);

		String mobile = newMobile();
		// Both alias forms are added so that logout can be checked to remove each of them.
		PushAgent push = PushAgent.getInstance(app);
		push.addAlias(Utils.getDeviceAlias(mobile), "ANDROID");
		push.addAlias(Utils.getDeviceAliasV2(mobile), "ANDROID");
		app.setMqUser(new MqUser("u1", mobile));
		m.logout();
		assertEquals(false, js((s, e) -> m.isLogged(s, e))[0]);
		// logout clears the cached user only later, hence the wait.
		await(() -> app.getMqUser() == null);
		assertFalse(push.getAliases("ANDROID").contains(Utils.getDeviceAlias(mobile)));
		assertFalse(push.getAliases("ANDROID").contains(Utils.getDeviceAliasV2(mobile)));

		// after logout a request no longer carries the old session
		login(register(newMobile(), "abc123"));
		// With a live session the request returns the user; after logout the same request fails
		// with -100, so the old session is not reused.
		assertTrue(call(RequestType.getUserDetail) instanceof MqUser);
		m.logout();
		assertEquals(-100, ((ServiceException) call(RequestType.getUserDetail)).getErrorCode());
	}

	@Test
	public void toastVersionAndAnalytics() {
		CustomModule m = module(null);
		// ShadowToast keeps the text of the last toast shown.
		m.showMQToast("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		assertEquals("1.0.0", js((s, e) -> m.getAppVersion(s, e))[0]);
		// These two analytics calls are only checked to run without throwing.
		m.totalStart("ask");
		m.totalEnd("ask");
	}

	@Test
	public void userDetailIsFetchedCachedAndAnsweredAsJson() {
		CustomModule m = module(null);
		// With no logged-in user the error value is a plain message, not JSON.
		Object[] none = js((s, e) -> m.getUserInfo(s, e));
		assertNull(none[0]);
		assertEquals("获取用户信息失败", none[1]);

		String mobile = newMobile();
		AppSession session = register(mobile, "secret1");
		login(session);
		Recorder updated = new Recorder();
		// updataUserDetail fetches the user from the server and caches it in the app object; the
		// success recorder shows when it has done so.
		m.updataUserDetail(updated, new Recorder());
		await(() -> !updated.calls.isEmpty());
		assertEquals(mobile, app.getMqUser().getMobile());
		JSONObject user = JSON.parseObject((String) js((s, e) -> m.getUserInfo(s, e))[0]);
		assertEquals(session.getMqUser().getUserId(), user.getString("userId"));
		assertEquals(mobile, user.getString("mobile"));

		// With the cache cleared, getUserDetail fetches the user again.
		app.setMqUser(null);
		m.getUserDetail();
		await(() -> app.getMqUser() != null);
		assertEquals(mobile, app.getMqUser().getMobile());
	}

	@Test
	public void eachRequestAnswersOnlyItsOwnCallbacksOnce() {
		CustomModule m = module(null);
		// Separate recorders for each request show whether a reply reaches another request's
		// callbacks.
		Recorder productOk = new Recorder(), productError = new Recorder(), pageOk = new Recorder(), pageError = new Recorder();
		m.getProductDetail("nope", productOk, productError);
		m.getIndexProductPage(1, pageOk, pageError);
		// Both requests are in flight at once; each must answer only its own pair.
		await(() -> !productError.calls.isEmpty() && !pageOk.calls.isEmpty());
		assertTrue(productOk.calls.isEmpty() && pageError.calls.isEmpty());
		assertEquals(1, productError.calls.size());
		assertEquals(1, pageOk.calls.size());

		// getUserDetail passes no callbacks, so its failure (no session) reaches none that an earlier call used
		Recorder versionOk = new Recorder(), versionError = new Recorder();
		m.getAppVersion(versionOk, versionError);
		m.getUserDetail();
		call(RequestType.getIndexProductPage, 1);
		// The version call answered once and its error callback stayed empty, so getUserDetail's
		// failure reached neither of them.
		assertEquals(1, versionOk.calls.size());
		assertTrue(versionError.calls.isEmpty());
	}

	@Test
	public void startsLoginAndRegisterScreens() {
		Activity current = activity();
		CustomModule m = module(current);
		// The module starts each screen from the current activity; the shadow records the intent.
		m.startLoginActivityForResult(new Recorder(), new Recorder());
		assertEquals(LoginActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
		m.startRegiterActivityForResult(new Recorder(), new Recorder());
		assertEquals(RegisterActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void errorsReachTheErrorCallback() {
		Activity current = activity();
		CustomModule m = module(current);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the call fails with the network message.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("网络连接失败，请重试", js((s, e) -> m.getIndexProductPage(1, s, e))[1]);
		// The network is restored so that later requests reach the server.
		shadowOf(cm).setActiveNetworkInfo(network);

		// a failure other than the server's ServiceException (an unknown status is sent as null)
		assertEquals("连接服务器出错，请稍后重试", js((s, e) -> m.getQuestionPage(99, 1, s, e))[1]);

		// A server ServiceException reaches the error callback as JSON with its code and message;
		// code -1 starts no screen.
		JSONObject se = JSON.parseObject((String) js((s, e) -> m.getProductDetail("nope", s, e))[1]);
		assertEquals(-1, se.getIntValue("errorCode"));
		assertEquals("产品不存在", se.getString("errorMessage"));
		assertNull(shadowOf(current).getNextStartedActivity());

		// A session the server no longer knows yields -100, which logs the app out, clears the
		// user and opens the login screen.
		store("u0", "expired");
		app.setMqUser(new MqUser("u0", newMobile()));
		se = JSON.parseObject((String) js((s, e) -> m.getUserMessage(1, s, e))[1]);
		assertEquals(-100, se.getIntValue("errorCode"));
		assertEquals(false, js((s, e) -> m.isLogged(s, e))[0]);
		await(() -> app.getMqUser() == null);
		assertEquals(LoginActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
	}
}
