/*
 * Hosts the password-reset flow as a stack of fragments in the fragmentverifycode container,
 * starting with ResetPassStepOneFragment. mFragments is public, so later steps can be pushed onto
 * it. The title-bar back button pops that stack: the top step is hidden and the one below is
 * shown, until only step one is left, when back closes the activity.
 */
package com.dorlatro.activitys;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.dorlatro.activitys.fragment.ResetPassStepOneFragment;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 重置密码
 */
@AutoInjectView
@ContentView(R.layout.activity_regist)
public class ResetPasswordActivity extends MQBaseFragmentActivity {

	private FragmentManager fragmentManager;
	/**
	 * Ordered bottom to top; the last element is the step on screen.
	 */
	public List<Fragment> mFragments = new ArrayList<Fragment>(); // fragment集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setCenterTitleText(R.string.getpass);
		getTitleBar().setOverBack(true);
		mFragments.add(new ResetPassStepOneFragment());
		fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(R.id.fragmentverifycode, mFragments.get(0));
		fragmentTransaction.commit();

	}

	@Override
	public void setTitle(int resId) {
		getTitleBar().setCenterTitleText(resId);
	}

	public void setTitle(String str) {
		getTitleBar().setCenterTitleText(str);
	}

	@Override
	public void disposeTitleBarBtn(int resId) {
		switch (resId) {
		case R.id.title_back:
			Fragment lastFragment = mFragments.get(mFragments.size() - 1);

			if (lastFragment instanceof ResetPassStepOneFragment) {
				// 如果最后一个FRAGMENT为第一个FRAGMENT，那么点击返回按钮后，关闭当前页面
				finish();
			} else {
				// 如果最后一个FRAGMENT不为第一个FRAGMENT，那么点击返回按钮后，关闭最后一个FRAGMENT
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				// With [StepOne, StepThree], back hides StepThree, drops it from the list and
				// shows StepOne. The hide has to be queued before lastFragment is removed and
				// reassigned.
				fragmentTransaction.hide(lastFragment);
				mFragments.remove(lastFragment);
				lastFragment = mFragments.get(mFragments.size() - 1);
				fragmentTransaction.show(lastFragment);
				fragmentTransaction.commit();
			}
			break;

		default:
			break;
		}
	}

}
