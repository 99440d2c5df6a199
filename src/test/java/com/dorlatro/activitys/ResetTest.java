/*
 * Covers the three-step password reset reached from the register screen, the three-step change of
 * a logged-in user's number, and logout on an expired session. ResetPasswordActivity keeps its
 * steps as fragments in mFragments, with the last one on show, so step looks up views there and
 * back uses the title bar. The number-change steps are separate activities, each reached through
 * next and driven through its title bar's right button. Codes come from the test backend, and the
 * helpers from RegistrationTest handle toasts, resends and the error banner.
 */
package com.dorlatro.activitys;

import static com.dorlatro.activitys.RegistrationTest.bannerStaysUpTwoSeconds;
import static com.dorlatro.activitys.RegistrationTest.next;
import static com.dorlatro.activitys.RegistrationTest.resend;
import static com.dorlatro.activitys.RegistrationTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatro.AppTestCase;
import com.dorlatro.activitys.fragment.ResetPassStepOneFragment;
import com.dorlatro.activitys.fragment.ResetPassStepTwoFragment;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.server.BackendServer;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.widget.MainActivity;
import com.dorlatro.widget.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ResetTest extends AppTestCase {

	private void login(String mobile) {
		// Registers with abc123, logs in and puts the session's user on the app, so the
		// number-change screens start logged in.
		app.setMqUser(login(register(mobile, "abc123")).getMqUser());
	}

	/** The view of the visible step. */
	@SuppressWarnings("unchecked")
	private static <T extends View> T step(ResetPasswordActivity reset, int id) {
		// The last fragment is the step on show, so ids that recur across steps resolve to the
		// current one.
		return (T) reset.mFragments.get(reset.mFragments.size() - 1).getView().findViewById(id);
	}

	private static void back(ResetPasswordActivity reset) {
		reset.getTitleBar().getView().findViewById(R.id.title_back).performClick();
	}

	private static ResetMobileStepOneActivity stepOne() {
		return Robolectric.buildActivity(ResetMobileStepOneActivity.class).setup().get();
	}

	@Test
	public void resetPasswordInThreeSteps() {
		PreferencesHelper prefs = new PreferencesHelper(app);
		String mobile = newMobile();
		String userId = register(mobile, "abc123").getMqUser().getUserId();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		module(host).startRegiterActivityForResult(new Recorder(), new Recorder());
		RegisterActivity register = next(host, RegisterActivity.class);
		register.findViewById(R.id.forgotPass).performClick();
		ActivityController<ResetPasswordActivity> screen = Robolectric.buildActivity(ResetPasswordActivity.class,
				shadowOf(register).getNextStartedActivity()).setup();
		ResetPasswordActivity reset = screen.get();

		EditText mobileEdit = step(reset, R.id.mobileEdit);
		// Seven digits are refused locally and an unregistered number is refused by the server;
		// only a registered number moves on.
		mobileEdit.setText("1381234");
		step(reset, R.id.verifycode).performClick();
		toast(app.getString(R.string.inputrightmobiltip));
		mobileEdit.setText(newMobile());
		step(reset, R.id.verifycode).performClick();
		toast("该手机号未注册");
		mobileEdit.setText(mobile);
		step(reset, R.id.verifycode).performClick();
		// the user leaves the screen before the code is sent, then comes back
		screen.pause().saveInstanceState(new Bundle()).stop();
		await(() -> reset.mFragments.size() == 2);
		screen.restart().resume();
		ResetPassStepTwoFragment popped = (ResetPassStepTwoFragment) reset.mFragments.get(1);
		back(reset);
		assertEquals(1, reset.mFragments.size());
		await(popped::isHidden);

		// Asking again pushes a new step two, and its view must exist before its fields are read.
		step(reset, R.id.verifycode).performClick();
		await(() -> reset.mFragments.size() == 2 && reset.mFragments.get(1).getView() != null);
		// Unlike the number-change flow, this message shows the whole number unmasked.
		assertEquals(String.format(app.getString(R.string.hassendvalicode), mobile), ((TextView) step(reset, R.id.controText)).getText().toString());
		String old = BackendServer.lastCode(mobile);
		resend(step(reset, R.id.imgTime), mobile);
		EditText code = step(reset, R.id.verifycodeEdit);
		// The code from before the resend is refused: the banner animates and the top title
		// carries the server's message.
		code.setText(old);
		step(reset, R.id.verifycode).performClick();
		await(() -> !shadowOf((View) reset.findViewById(R.id.mistake)).getAnimations().isEmpty());
		assertEquals("验证码错误", ((TextView) reset.findViewById(R.id.top_title)).getText().toString());
		bannerStaysUpTwoSeconds(reset.findViewById(R.id.mistake));
		code.setText(BackendServer.lastCode(mobile));
		step(reset, R.id.verifycode).performClick();
		await(() -> reset.mFragments.size() == 3 && reset.mFragments.get(2).getView() != null);

		EditText pass = step(reset, R.id.passEdit);
		View clear = step(reset, R.id.deletePass);
		// The clear icon shows only while the field has text; ab is refused with the format toast,
		// and xyz789 finishes the reset with OK.
		pass.setText("ab");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", pass.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		pass.setText("ab");
		assertEquals(View.VISIBLE, clear.getVisibility());
		step(reset, R.id.regist).performClick();
		toast(app.getString(R.string.pwdIsError));
		pass.setText("xyz789");
		step(reset, R.id.regist).performClick();
		await(reset::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
		// The reset stores this user's id and leaves a valid session, and the server now accepts
		// the MD5 of the new password.
		assertEquals(userId, prefs.getString("KEY_USERID"));
		assertEquals(mobile, ((MqUser) call(RequestType.getUserDetail)).getMobile());
		assertTrue(call(RequestType.authenticate, mobile, md5("xyz789")) instanceof AppSession);

		// A new screen built from the same Intent starts again at step one, where back closes the
		// screen.
		ResetPasswordActivity again = Robolectric.buildActivity(ResetPasswordActivity.class, reset.getIntent()).setup().get();
		assertTrue(again.mFragments.get(0) instanceof ResetPassStepOneFragment);
		back(again);
		assertTrue(again.isFinishing());
	}

	@Test
	public void changeMobileInThreeSteps() {
		String mobile = newMobile(), taken = newMobile(), fresh = newMobile();
		login(mobile);
		register(taken, "abc123");
		ResetMobileStepOneActivity one = stepOne();
		TextView next = one.getTitleBar().getRightTv();
		// Step one checks the current password: ab fails the format check, abc124 fails the server
		// check, and abc123 opens step two and closes step one.
		one.inputNumEdit.setText("ab");
		next.performClick();
		toast(app.getString(R.string.pwdIsRight));
		one.inputNumEdit.setText("abc124");
		next.performClick();
		toast(app.getString(R.string.updatafailed));
		one.inputNumEdit.setText("abc123");
		next.performClick();
		ResetMobileStepTwoActivity two = next(one, ResetMobileStepTwoActivity.class);
		assertTrue(one.isFinishing());

		// Each row is a number and the toast that refuses it: the user's own number, seven digits,
		// and a number that has an account.
		String[][] refused = {{mobile, "输入的手机号和现在使用的号码相同"},
				{"1381234", app.getString(R.string.inputrightmobiltip)}, {taken, "该手机号已注册"}};
		for (String[] c : refused) {
			two.inputNumEdit.setText(c[0]);
			two.getTitleBar().getRightTv().performClick();
			toast(c[1]);
		}
		two.inputNumEdit.setText(fresh);
		two.getTitleBar().getRightTv().performClick();
		ResetMobileStepThreeActivity three = next(two, ResetMobileStepThreeActivity.class);
		// The sent-code message masks the new number, e.g. 13812345678 becomes 138****5678.
		String masked = fresh.substring(0, 3) + "****" + fresh.substring(7);
		assertEquals(String.format(app.getString(R.string.hassendvalicode), masked), three.messageSure.getText().toString());
		resend(three.imgTimeChange, fresh);
		three.inputCodeEdit.setText(BackendServer.lastCode(fresh));
		three.getTitleBar().getRightTv().performClick();
		// Submitting the code changes the user's number on the server.
		assertEquals(fresh, ((MqUser) call(RequestType.getUserDetail)).getMobile());
	}

	@Test
	public void expiredSessionLogsOut() {
		login(newMobile());
		PreferencesHelper prefs = new PreferencesHelper(app);
		// The stored session is replaced with a value the server does not know.
		prefs.put("KEY_SESSIONID", "expired");
		// A second screen shows that the logout closes every open screen, not just the one whose
		// request failed.
		ResetMobileStepOneActivity other = stepOne();
		ResetMobileStepOneActivity one = stepOne();
		one.inputNumEdit.setText("abc123");
		one.getTitleBar().getRightTv().performClick();
		await(one::isFinishing);
		assertTrue(other.isFinishing());
		assertTrue(app.activities.isEmpty());
		// Stored ids are cleared to empty strings, the main screen is started, and the app's user
		// is cleared afterwards.
		assertEquals("", prefs.getString("KEY_USERID"));
		assertEquals("", prefs.getString("KEY_SESSIONID"));
		assertEquals(MainActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
		await(() -> app.getMqUser() == null);
	}
}
