/*
 * Exercises the login screen as the app module opens it: password login, local input checks and
 * the server's refusal, the clear icons and the button's enabled state, the links to reset and
 * register, back navigation, and third-party sign-in. openLogin and signIn are static so the
 * binding tests can reach the same screen the same way. Each test talks to the test backend
 * through the inherited helpers and checks both the UI and the stored or server-side state.
 */
package com.dorlatro.activitys;

import static com.dorlatro.activitys.RegistrationTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlatro.AppTestCase;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.api.type.ThirdAccountBindResult;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.module.CustomModule;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.R;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

public class LoginActivityTest extends AppTestCase {

	/**
	 * Success and failure callbacks passed to startLoginActivityForResult; the tests count their
	 * calls.
	 */
	private final Recorder ok = new Recorder();
	private final Recorder err = new Recorder();

	/** The login screen as CustomModule.startLoginActivityForResult opens it. */
	static LoginActivity openLogin(AppTestCase test, Recorder ok, Recorder err) {
		// A bare host Activity serves only as the starter; the module's start shows up as its next
		// started Intent.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		test.module(host).startLoginActivityForResult(ok, err);
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	private void login(LoginActivity a, String mobile, String pass) {
		a.mobileEdit.setText(mobile);
		a.passEdit.setText(pass);
		ShadowView.clickOn(a.login);
	}

	@Test
	public void goodMobileAndPasswordLogIn() {
		String mobile = newMobile();
		register(mobile, "abc123");
		LoginActivity a = openLogin(this, ok, err);
		login(a, mobile, "abc123");
		await(a::isFinishing);
		assertEquals(1, ok.calls.size());
		assertEquals(mobile, app.getMqUser().getMobile());
		// The stored user id and a getUserDetail call, which needs the new session, both agree
		// with the logged-in user.
		assertEquals(app.getMqUser().getUserId(), app.getStoredUserId());
		assertEquals(app.getMqUser().getUserId(), ((MqUser) call(RequestType.getUserDetail)).getUserId());
		// Push alias registration finishes after login completes, so it is awaited.
		await(() -> PushAgent.getInstance(app).getAliases("ANDROID").contains(Utils.getDeviceAliasV2(mobile)));
	}

	@Test
	public void badInputShowsToastsAndWrongPasswordTheServerMessage() {
		String mobile = newMobile();
		register(mobile, "abc123");
		LoginActivity a = openLogin(this, ok, err);
		// Each row is mobile, password and the expected toast; the empty-mobile row can still be
		// clicked because a non-empty password alone enables the button.
		String[][] cases = {{"", "abc123", a.getString(R.string.inputmobiletip)},
				{"138001380000", "abc123", a.getString(R.string.inputrightmobiltip)},
				{mobile, "", a.getString(R.string.inputpasstip)},
				{mobile, "abc!23", a.getString(R.string.pwdIsError)}};
		for (String[] c : cases) {
			if (c[1].isEmpty()) {
				a.passEdit.setText("");
				a.mobileEdit.setText(c[0]);
				ShadowView.clickOn(a.login);
			} else {
				login(a, c[0], c[1]);
			}
			// Putting the row's inputs in the assertion message shows which case failed.
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused inputs opened a dialog.
		assertNull(ShadowDialog.getLatestDialog());
		login(a, mobile, "abc124");
		// The wrong password is refused by the server, whose message arrives later, hence the
		// awaited toast; the screen stays open and no success callback fires.
		toast("手机号或密码错误");
		assertFalse(a.isFinishing());
		assertTrue(ok.calls.isEmpty());
	}

	@Test
	public void clearIconsButtonStateAndLinks() {
		LoginActivity a = openLogin(this, ok, err);
		// Either field being non-empty enables the button, and each clear icon shows only while
		// its field has text.
		a.mobileEdit.setText("13800138000");
		assertTrue(a.login.isEnabled());
		assertEquals(View.VISIBLE, a.deleteMobile.getVisibility());
		ShadowView.clickOn(a.deleteMobile);
		assertEquals("", a.mobileEdit.getText().toString());
		assertEquals(View.GONE, a.deleteMobile.getVisibility());
		assertFalse(a.login.isEnabled());
		a.passEdit.setText("x");
		assertTrue(a.login.isEnabled());
		assertEquals(View.VISIBLE, a.deletePass.getVisibility());
		ShadowView.clickOn(a.deletePass);
		assertEquals("", a.passEdit.getText().toString());
		assertEquals(View.GONE, a.deletePass.getVisibility());
		assertFalse(a.login.isEnabled());

		ShadowActivity shadow = shadowOf(a);
		// Forgot-password opens the reset screen and keeps login open, while register replaces the
		// login screen.
		ShadowView.clickOn(a.findViewById(R.id.forgotPass));
		Intent forgot = shadow.getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), forgot.getComponent().getClassName());
		assertFalse(a.isFinishing());
		ShadowView.clickOn(a.findViewById(R.id.register));
		assertEquals(RegisterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());

		// Back on a second login screen, while a reset screen is open, closes both, reports once
		// to the failure callback and leaves the app's activity list empty.
		LoginActivity b = openLogin(this, ok, err);
		Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, forgot).setup().get();
		b.onBackPressed();
		assertEquals(1, err.calls.size());
		assertTrue(b.isFinishing() && reset.isFinishing());
		assertTrue(app.activities.isEmpty());
		// a closed screen leaves the application's list
		ActivityController<ResetPasswordActivity> closed = Robolectric.buildActivity(ResetPasswordActivity.class, forgot).setup();
		closed.destroy();
		assertFalse(app.activities.contains(closed.get()));
	}

	/** Clicks a sign-in button and returns the binding screen's start, as LoginPresenter asks for it. */
	static ShadowActivity.IntentForResult signIn(LoginActivity a, int button) {
		// Sign-in completes asynchronously; peeking keeps the Intent queued until one with request
		// code 10001 appears, and that one is then taken and returned.
		ShadowView.clickOn(a.findViewById(button));
		ShadowActivity shadow = shadowOf(a);
		await(() -> shadow.peekNextStartedActivityForResult() != null && shadow.peekNextStartedActivityForResult().requestCode == 10001);
		return shadow.getNextStartedActivityForResult();
	}

	private static Intent bindIntent(LoginActivity a, int button, String accountId, String type) {
		Intent bind = signIn(a, button).intent;
		// The extras must carry the signed-in account's id and type and the photo URL given to
		// setSignInAccount.
		assertEquals(BindMobileActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(accountId, bind.getStringExtra("accountId"));
		assertEquals(type, bind.getStringExtra("accountType"));
		assertEquals("http://img.example/q", bind.getStringExtra("userPhotoUrl"));
		return bind;
	}

	@Test
	public void weChatAndQqButtonsOpenBindingForNewAccounts() {
		LoginActivity a = openLogin(this, ok, err);
		// With neither app installed, each button only shows its not-installed toast.
		ShadowView.clickOn(a.findViewById(R.id.wechatauth));
		assertEquals(a.getString(R.string.login_wxapp_uninstalled), ShadowToast.getTextOfLatestToast());
		ShadowView.clickOn(a.findViewById(R.id.qqauth));
		assertEquals(a.getString(R.string.login_qqapp_uninstalled), ShadowToast.getTextOfLatestToast());

		install("com.tencent.mm");
		install("com.tencent.mobileqq");
		String id = newMobile();
		// The first id goes to QQ and the second to WeChat: bindIntent below expects "u" + id for
		// WX and "o" + id for QQ.
		UMServiceFactory.setSignInAccount("o" + id, "u" + id, "http://img.example/q");
		// A cancelled binding leaves login open, while an OK result finishes it.
		shadowOf(a).receiveResult(bindIntent(a, R.id.wechatauth, "u" + id, "WX"), Activity.RESULT_CANCELED, null);
		assertFalse(a.isFinishing());
		shadowOf(a).receiveResult(bindIntent(a, R.id.qqauth, "o" + id, "QQ"), Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void authAndBindThenQqLogsInAndUnbindRemovesIt() {
		install("com.tencent.mobileqq");
		String openid = "o" + newMobile();
		UMServiceFactory.setSignInAccount(openid, null, "http://img.example/q");
		// Two accounts: owner binds the openid first, then other tries to bind the same openid.
		AppSession owner = register(newMobile(), "abc123");
		AppSession other = register(newMobile(), "abc123");
		CustomModule module = module(Robolectric.buildActivity(Activity.class).setup().get());
		PreferencesHelper prefs = PreferencesHelper.getInstance(app);
		// With owner's session id stored, the following authAndBind acts for owner.
		prefs.put("KEY_SESSIONID", owner.getSessionId());
		module.authAndBind(2, ok, err);
		await(() -> !ok.calls.isEmpty());
		prefs.put("KEY_SESSIONID", other.getSessionId());
		Recorder otherErr = new Recorder();
		module.authAndBind(2, new Recorder(), otherErr);
		await(() -> !otherErr.calls.isEmpty());
		// Binding an openid that is already bound to another number fails, and the server's
		// message goes to the failure callback.
		assertEquals("该账号已绑定其他手机号", otherErr.first());

		Recorder loginOk = new Recorder();
		// With no session, the QQ button now logs straight in as owner instead of opening the
		// binding screen.
		prefs.put("KEY_SESSIONID", "");
		LoginActivity a = openLogin(this, loginOk, new Recorder());
		ShadowView.clickOn(a.findViewById(R.id.qqauth));
		await(a::isFinishing);
		assertEquals(1, loginOk.calls.size());
		assertEquals(owner.getMqUser().getUserId(), app.getStoredUserId());

		Recorder unbound = new Recorder();
		// Unbinding reports the string true, and the server then reports the openid unbound (N).
		module.unBindAccount(2, unbound, err);
		await(() -> !unbound.calls.isEmpty());
		assertEquals("true", unbound.first());
		assertTrue(err.calls.isEmpty());
		assertEquals(ThirdAccountBindResult.N, call(RequestType.isBindThirdAccount, openid, ThirdAccountType.QQ));
	}
}
