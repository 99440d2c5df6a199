/*
 * Second step of a password reset: it shows which mobile number the verification code went to,
 * runs a resend countdown through the presenter, and submits the entered code. onActivityCreated
 * builds the presenter and starts the countdown. The presenter then drives the countdown button
 * through the onTick and onFinish methods tagged with APresenterView, and onDestroy stops it. The
 * submit button stays disabled while the code field is empty, and mistake shows a short-lived
 * error banner that belongs to the host activity.
 */
package com.dorlatro.activitys.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlatro.activitys.ResetPasswordActivity;
import com.dorlatro.manager.basemanager.APresenterView;
import com.dorlatro.manager.fragmentpresenter.ResetPassStepTwoFragmentPresenter;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.widget.R;
import com.umeng.analytics.MobclickAgent;

@AutoInjectView
@ContentView(R.layout.fragment_resetpass_steptwo)
public class ResetPassStepTwoFragment extends MQBaseFragment {

    /**
     * Countdown button: it shows the remaining seconds while the timer runs and turns into a
     * resend button once the timer finishes.
     */
    Button imgTime;
    Button verifycode;

    TextView controText;

    EditText verifycodeEdit;

    RelativeLayout mistake;

    /**
     * Created in onActivityCreated, so it stays null until then; clicks and presenter callbacks
     * rely on it afterwards.
     */
    private ResetPassStepTwoFragmentPresenter presenter;
    //手机号
    private String mobile;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResetPassStepTwoFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetPassStepTwoFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ResetPasswordActivity, because mContext is cast directly to that
        // type.
        presenter = new ResetPassStepTwoFragmentPresenter((ResetPasswordActivity) mContext, this);
        //验证码计时器start
        mobile = getArguments().getString("mobile");
        // Fills the placeholder in the hassendvalicode string with the number read from the
        // "mobile" argument.
        controText.setText(String.format(getString(R.string.hassendvalicode), mobile));
        // Starts the countdown when the screen first appears; any later restart comes from the
        // resend button set up in onFinish.
        presenter.timeStart();
        initView();
    }

    private void initView() {
        //验证码
        verifycodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当验证码为空的时候，自动为初始状态，而且禁止点击
                if (s.length() == 0) {
                    // An empty field gives the button its initial background and blocks clicks;
                    // typing any character re-enables it with the active background.
                    verifycode.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.chushi));
                    verifycode.setEnabled(false);
                } else {
                    verifycode.setEnabled(true);
                    verifycode
                            .setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.btn_sel_jihuo));
                }

            }
        });

        // The watcher only fires on later edits, so the starting state is set here by hand, and an
        // empty field leaves the button disabled.
        String code = verifycodeEdit.getText().toString().trim();
        if (code.length() == 0) {
            verifycode.setEnabled(false);
        }

    }

    @Override
    @OnEvent(event = OnEvent.Event.CLICK, target = R.id.verifycode)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verifycode:
                // Submits the trimmed code together with the mobile number, so leading and
                // trailing spaces are not part of the code.
                presenter.verifycode(mobile, verifycodeEdit.getText().toString().trim());
        }
    }

    @APresenterView(tagName = "onFinish")
    public void onFinish(int imgWidth) {
        // Runs when the countdown ends, restoring the width passed in by the caller.
        imgTime.setWidth(imgWidth);
        imgTime.setText(R.string.resend);
        imgTime.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.chongxinfasong));
        // Each tick sets the button unclickable, so it has to be re-enabled here.
        imgTime.setClickable(true);
        imgTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the resend background, asks the presenter to send a new code to the same
                // number, and restarts the countdown so that onTick takes over the button again.
                imgTime.setBackgroundResource(0);
                presenter.returnSeend(mobile);
                //验证码计时器start
                presenter.timeStart();

            }
        });
    }

    @APresenterView(tagName = "onTick")
    public void onTick(long millisUntilFinished) {
        imgTime.setClickable(false);
        // Integer division drops the fraction, so 59500 ms left shows as 59 followed by the
        // seconds character.
        imgTime.setText(millisUntilFinished / 1000 + "秒");
    }


    //验证错误提示框
    public void mistake(String error) {
        // The banner and its title are looked up in the host activity's layout, not in the
        // fragment's layout.
        mistake = (RelativeLayout) getActivity().findViewById(R.id.mistake);
        mistake.setVisibility(View.VISIBLE);
        TextView top_title = (TextView) getActivity().findViewById(
                R.id.top_title);
        top_title.setText(error);
        // Slides the banner vertically from -30 to 0 over 100 ms.
        TranslateAnimation animation = new TranslateAnimation(
                mistake.getLeft(), mistake.getLeft(), -30, 0);
        animation.setDuration(100);
        mistake.startAnimation(animation);
        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the banner on screen for 2000 ms after the slide ends, then removes it
                // from the layout with GONE.
                mistake.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mistake.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown that onActivityCreated or the resend button started.
        presenter.timeStop();
    }
}
