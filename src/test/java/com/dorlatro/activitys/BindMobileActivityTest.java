/*
 * Drives the phone-binding screen that follows a third-party sign-in, end to end against the test
 * backend. openBind takes the real path: it marks the QQ package installed, fakes a sign-in with
 * the given openid, opens the login screen through the module and clicks its QQ button, then
 * builds BindMobileActivity from the Intent that login started. One test binds a fresh number
 * through the SMS code step. The other covers a number that already has an account, a number
 * already bound to another openid, and a second screen whose openid got bound meanwhile.
 */
package com.dorlatro.activitys;

import static com.dorlatro.activitys.RegistrationTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorlatro.AppTestCase;
import com.dorlatro.api.type.ThirdAccountBindResult;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.server.BackendServer;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.widget.R;
import com.umeng.socialize.controller.UMServiceFactory;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

public class BindMobileActivityTest extends AppTestCase {

	/**
	 * Success callback handed to every login screen this class opens, so within one test its call
	 * count grows across openBind calls; each finished binding adds one.
	 */
	private final Recorder ok = new Recorder();

	/** The binding screen as the login screen's QQ button opens it for a new account. */
	private BindMobileActivity openBind(String openid) {
		// Without the package the QQ button only shows its not-installed toast and starts nothing.
		install("com.tencent.mobileqq");
		UMServiceFactory.setSignInAccount(openid, null, "http://img.example/q");
		LoginActivity login = LoginActivityTest.openLogin(this, ok, new Recorder());
		Intent intent = LoginActivityTest.signIn(login, R.id.qqauth).intent;
		// setup() runs create, start and resume, so the views read below are already laid out and
		// wired.
		return Robolectric.buildActivity(BindMobileActivity.class, intent).setup().get();
	}

	private static void enterMobile(BindMobileActivity b, String mobile) {
		b.mobileEdit.setText(mobile);
		ShadowView.clickOn(b.verifyBtn);
	}

	@Test
	public void newMobileBindsThroughTheCodeStep() {
		// The o prefix plus a fresh number gives an openid that no earlier test has bound.
		String openid = "o" + newMobile();
		BindMobileActivity b = openBind(openid);
		ShadowView.clickOn(b.findViewById(R.id.agreement));
		Intent agreement = shadowOf(b).getNextStartedActivity();
		assertEquals(ActionActivity.class.getName(), agreement.getComponent().getClassName());
		assertTrue(agreement.getStringExtra("url").startsWith("http"));
		// Twelve digits are refused with the wrong-number toast, which is read at once rather than
		// awaited.
		enterMobile(b, "138001380001");
		assertEquals(b.getString(R.string.inputrightmobiltip), ShadowToast.getTextOfLatestToast());
		// a short number, the field left and focused again: still too short to send
		b.mobileEdit.setText("1380");
		b.mobileEdit.clearFocus();
		b.mobileEdit.requestFocus();
		assertFalse(b.verifyBtn.isEnabled());

		String mobile = newMobile();
		enterMobile(b, mobile);
		// Sending the code is asynchronous, so the switch to the code layout is awaited.
		await(() -> b.verifycodeLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, b.bindmobileLayout.getVisibility());
		// The intro masks the middle digits, so 13812345678 would appear as 138****5678.
		assertTrue(b.introText.getText().toString().contains(mobile.substring(0, 3) + "****" + mobile.substring(7)));
		// While it counts down, the label starts with a parenthesis; 61 idle seconds run it out
		// and it shows the resend label, and clicking that sends a new code.
		await(() -> b.imgTime.getText().toString().startsWith("("));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(b.getString(R.string.resend), b.imgTime.getText().toString());
		ShadowView.clickOn(b.imgTime);
		await(() -> b.imgTime.getText().toString().startsWith("("));

		b.verifycodeEdit.setText("x");
		ShadowView.clickOn(b.findViewById(R.id.verifycode));
		// A wrong code leaves the screen open with the server's error toast; the real code is then
		// read from the test backend.
		toast("验证码错误");
		b.verifycodeEdit.setText(BackendServer.lastCode(mobile));
		ShadowView.clickOn(b.findViewById(R.id.verifycode));
		await(b::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		// The single success call, the number stored on the app's user and the server reporting
		// the openid bound (Y) together show that the whole bind went through.
		assertEquals(1, ok.calls.size());
		assertEquals(mobile, app.getMqUser().getMobile());
		assertEquals(ThirdAccountBindResult.Y, call(RequestType.isBindThirdAccount, openid, ThirdAccountType.QQ));
	}

	@Test
	public void registeredMobileTakesPasswordOrIsAlreadyBoundOrLogsIn() {
		String mobile = newMobile();
		register(mobile, "abc123");
		String openid = "o" + newMobile();
		BindMobileActivity b = openBind(openid);
		// A second screen for the same openid, opened while that openid is still unbound, is used
		// at the end.
		BindMobileActivity same = openBind(openid);
		enterMobile(b, mobile);
		// A number that has an account asks for its password instead of a code.
		await(() -> b.passVerifyLayout.getVisibility() == View.VISIBLE);
		// Back from the password step returns to the number step rather than closing the screen.
		ShadowView.clickOn(b.findViewById(R.id.title_back));
		assertEquals(View.VISIBLE, b.bindmobileLayout.getVisibility());
		assertEquals(View.GONE, b.passVerifyLayout.getVisibility());
		assertFalse(b.isFinishing());
		enterMobile(b, mobile);
		await(() -> b.passVerifyLayout.getVisibility() == View.VISIBLE);
		b.passEdit.setText("abc124");
		ShadowView.clickOn(b.findViewById(R.id.regist));
		toast("手机号或密码错误");
		b.passEdit.setText("abc123");
		ShadowView.clickOn(b.findViewById(R.id.regist));
		await(b::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		// Binding with the correct password leaves the server reporting W for this number and
		// openid.
		assertEquals(ThirdAccountBindResult.W, call(RequestType.isBindThirdAccountForMobile, mobile, ThirdAccountType.QQ, openid));

		// A fresh openid cannot take a number that is already bound: the screen stays on the
		// number step, and back then closes it.
		BindMobileActivity other = openBind("o" + newMobile());
		enterMobile(other, mobile);
		toast(other.getString(R.string.bind_account_mobile_already));
		assertEquals(View.VISIBLE, other.bindmobileLayout.getVisibility());
		ShadowView.clickOn(other.findViewById(R.id.title_back));
		assertTrue(other.isFinishing());

		// The earlier screen's openid is now bound to this number, so entering it finishes with OK
		// straight away, and the shared success recorder reaches two.
		enterMobile(same, mobile);
		await(same::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(same).getResultCode());
		assertEquals(2, ok.calls.size());
	}
}
