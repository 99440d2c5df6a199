/*
 * Walks registration from the module's start call through the number screen, the SMS code screen
 * and the password screen, and holds helpers that the login, binding and reset tests import. next
 * takes the Intent a screen started and builds its target, so chained screens are driven in order.
 * type feeds text one character at a time, so the number field's formatting sees each keystroke.
 * Codes are read back from the test backend, and countdowns are advanced by idling the main
 * looper.
 */
package com.dorlatro.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorlatro.AppTestCase;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.server.BackendServer;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.R;
import com.umeng.message.PushAgent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTestCase {

	/** Waits for the screen that {@code from} starts and builds it from that Intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// The start may only happen after a server reply, so its Intent is awaited before it is
		// taken.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** RegisterActivity as the JS side opens it. */
	RegisterActivity openRegister(Recorder success) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		module(host).startRegiterActivityForResult(success, new Recorder());
		return next(host, RegisterActivity.class);
	}

	static void type(EditText edit, String text) {
		for (char c : text.toCharArray()) {
			edit.append(String.valueOf(c));
		}
	}

	static void toast(String text) {
		// Many toasts follow a server reply, so the text is polled until it matches rather than
		// read once.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Lets the countdown run out, then resends and waits for a new code. */
	static void resend(TextView button, String mobile) {
		String first = BackendServer.lastCode(mobile);
		// After 10 seconds the label reads 49 or 50, so 61 seconds run the countdown out and the
		// label becomes the resend text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新发送", button.getText().toString());
		button.performClick();
		// A click only sends the request; waiting until the backend holds a different code
		// confirms that a new one went out.
		await(() -> !first.equals(BackendServer.lastCode(mobile)));
	}

	/** The error banner stays up two seconds after its slide, while the screen goes on. */
	static void bannerStaysUpTwoSeconds(View banner) {
		// Half a second in, the banner is still shown; by 2.5 seconds it is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, banner.getVisibility());
	}

	private VerificationActivity verification(RegisterActivity register, String mobile) {
		type(register.mobileEdit, mobile);
		register.next.performClick();
		return next(register, VerificationActivity.class);
	}

	@Test
	public void registrationStoresSessionAndReturnsOkDownTheChain() {
		Recorder success = new Recorder();
		String mobile = newMobile();
		RegisterActivity register = openRegister(success);
		VerificationActivity verify = verification(register, mobile);
		// The code screen is started for a result with request code 1001, so its OK can later
		// finish the number screen.
		assertEquals(1001, shadowOf(register).peekNextStartedActivityForResult().requestCode);
		assertEquals(mobile, verify.mobile_number.getText().toString());
		String code = BackendServer.lastCode(mobile);
		verify.verification.setText(code);
		verify.verifycode.performClick();
		VerificationTwoActivity two = next(verify, VerificationTwoActivity.class);
		assertEquals(mobile, two.getIntent().getStringExtra("mobile"));
		assertEquals(code, two.getIntent().getStringExtra("verifycode"));

		// abc-123 is refused locally with the password-format toast, while abc123 passes.
		two.passEdit.setText("abc-123");
		two.regist.performClick();
		toast(app.getString(R.string.pwdIsError));
		two.passEdit.setText("abc123");
		two.regist.performClick();
		await(two::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
		// The success callback receives the session as a JSON string, and its sessionId and
		// mqUser.userId match what is stored in preferences.
		JSONObject session = JSON.parseObject((String) success.first());
		PreferencesHelper prefs = new PreferencesHelper(app);
		assertEquals(session.getString("sessionId"), prefs.getString("KEY_SESSIONID"));
		assertEquals(session.getJSONObject("mqUser").getString("userId"), prefs.getString("KEY_USERID"));
		assertEquals(mobile, app.getMqUser().getMobile());
		await(() -> PushAgent.getInstance(app).getAliases("ANDROID").contains(Utils.getDeviceAliasV2(mobile)));
		assertEquals(mobile, ((MqUser) call(RequestType.getUserDetail)).getMobile());

		// Passing OK back down the chain finishes the code screen with OK, and that in turn
		// finishes the number screen.
		shadowOf(verify).receiveResult(two.getIntent(), Activity.RESULT_OK, null);
		assertTrue(verify.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
		shadowOf(register).receiveResult(verify.getIntent(), Activity.RESULT_OK, null);
		assertTrue(register.isFinishing());
	}

	@Test
	public void mobileFieldGroupsDigitsAndChecksInput() {
		RegisterActivity register = openRegister(new Recorder());
		EditText edit = register.mobileEdit;
		assertTrue(edit.requestFocus());
		assertFalse(register.next.isEnabled());
		type(edit, "13812345678");
		// Digits are grouped 3-4-4 as they are typed, and eleven digits enable the next button.
		assertEquals("138 1234 5678", edit.getText().toString());
		assertTrue(register.next.isEnabled());
		// Eight single deletions: the fourth removes the 5 and the dangling space goes with it,
		// leaving 138 1234; four more leave 138.
		for (int i = 0; i < 8; i++) {
			edit.getText().delete(edit.length() - 1, edit.length());
			if (i == 3) {
				assertEquals("138 1234", edit.getText().toString());
			}
		}
		assertEquals("138", edit.getText().toString());
		// The clear icon empties the field, which disables next and hides the icon.
		register.deleteMobile.performClick();
		assertFalse(register.next.isEnabled());
		assertEquals(View.GONE, register.deleteMobile.getVisibility());

		// A lone space counts as empty; a non-digit or too few digits get the same wrong-number
		// toast.
		type(edit, " ");
		register.next.performClick();
		assertEquals(app.getString(R.string.mobilenotnull), ShadowToast.getTextOfLatestToast());
		edit.setText("");
		type(edit, "138#1234567");
		register.next.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		edit.setText("");
		type(edit, "13812");
		register.next.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		String taken = newMobile();
		// A number that already has an account is refused by the server, and no code screen is
		// started.
		register(taken, "abc123");
		edit.setText("");
		type(edit, taken);
		register.next.performClick();
		toast("该手机号已注册");
		assertNull(shadowOf(register).peekNextStartedActivity());
	}

	@Test
	public void verificationCountsDownResendsAndFlagsWrongCode() {
		String mobile = newMobile();
		VerificationActivity verify = verification(openRegister(new Recorder()), mobile);
		String first = BackendServer.lastCode(mobile);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// The pattern allows the countdown to read 49 or 50 after ten idle seconds; the label
		// cannot be clicked until it runs out.
		assertTrue(verify.imgTime.getText().toString().matches("(49|50)秒"));
		assertFalse(verify.imgTime.isClickable());
		resend(verify.imgTime, mobile);
		await(() -> verify.imgTime.getText().toString().endsWith("秒"));

		// After the resend the first code no longer passes: the error banner animates, the
		// server's message is toasted, and no next screen starts.
		verify.verification.setText(first);
		verify.verifycode.performClick();
		await(() -> !shadowOf(verify.mistake).getAnimations().isEmpty());
		toast("验证码错误");
		bannerStaysUpTwoSeconds(verify.mistake);
		assertNull(shadowOf(verify).peekNextStartedActivity());
	}

	@Test
	public void forgotPasswordAndAgreementLinks() {
		RegisterActivity register = openRegister(new Recorder());
		register.findViewById(R.id.registexplain).performClick();
		// The agreement link opens the in-app web screen with an .html URL, and its WebView loads
		// that same URL.
		ActionActivity action = next(register, ActionActivity.class);
		String url = action.getIntent().getStringExtra("url");
		assertTrue(url.endsWith(".html"));
		assertEquals(url, shadowOf(action.webview).getLastLoadedUrl());

		register.findViewById(R.id.forgotPass).performClick();
		// Forgot-password is started for a result with request code 1000; cancel keeps the number
		// screen, while OK closes it and opens login.
		assertEquals(1000, shadowOf(register).peekNextStartedActivityForResult().requestCode);
		Intent reset = shadowOf(register).getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
		shadowOf(register).receiveResult(reset, Activity.RESULT_CANCELED, null);
		assertFalse(register.isFinishing());
		shadowOf(register).receiveResult(reset, Activity.RESULT_OK, null);
		assertTrue(register.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}
}
