/*
 * Last step of changing the mobile. It sends a CHANGE_MOBILE verification code to the new number
 * and starts a 60-second countdown once the server confirms it was sent. It then submits the code,
 * the number and the session id as a changeMobile request. Countdown ticks and the finish are
 * pushed to the activity through PresenterHelper.doRefreshView, under the names "onTick" and
 * "onFinish".
 */
package com.dorlatro.manager;

import android.os.CountDownTimer;

import com.dorlatro.activitys.ResetMobileStepThreeActivity;
import com.dorlatro.api.type.VerifyCodeType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.manager.basemanager.PresenterHelper;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.R;

public class ResetMobileStepThreeActivityPresenter extends BasePresenterManager {

    /**
     * Replaced on every timeStart; timeStop cancels only the timer held here at that moment.
     */
    private TimeCount time;
    private ResetMobileStepThreeActivity activity;

    public ResetMobileStepThreeActivityPresenter(ResetMobileStepThreeActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void verifycode(String mobile) {
        // Only VaildUtils.isMobile is checked here, with no separate digits-only check.
        if (mobile.equals("")) {
            GToast.show(activity, activity.getString(R.string.inputmobiletip));
        } else if (!VaildUtils.isMobile(mobile)) {
            GToast.show(activity, activity.getString(R.string.inputrightmobiltip));
        } else {
            showWaitingDialog();
            new ThriftAsyncTask(activity, RequestType.sendVerifyCode, this).execute(mobile, VerifyCodeType.CHANGE_MOBILE);
        }

    }

    public void completeChange(String mobile, String verifycode) {

        // The code is checked before the number, so when both are empty only the code toast
        // appears.
        if (verifycode.equals("")) {
            GToast.show(mContext, R.string.verifycodeIsNotNull);
        } else if (mobile.equals("")) {
            GToast.show(mContext, R.string.mobilenotnull);
        } else {
            showWaitingDialog();
            new ThriftAsyncTask(activity, RequestType.changeMobile, this).execute(verifycode, mobile, activity.getSessionId());
        }

    }

    public void timeStart() {
        // 60000 ms with a 1000 ms interval: onTick fires about once per second with the remaining
        // milliseconds, then onFinish runs.
        time = new TimeCount(60000, 1000);
        time.start();
    }

    public void timeStop() {
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void onThriftSuccess(RequestType requestType, Object result) {
        super.onThriftSuccess(requestType, result);
        switch (requestType) {

            case sendVerifyCode:
                Boolean sendVerifyCode = (Boolean) result;
                if (sendVerifyCode) {
                    // The countdown starts only after the server confirms the code was sent.
                    timeStart();
                } else {
                    GToast.show(mContext, R.string.valicodefailed);
                }
                break;
            case changeMobile:
                Boolean flag = (Boolean) result;
                // Only a failure gets a toast; success has no further action in this handler.
                if (!flag) {
                    GToast.show(mContext, "重置失败");
                }
                break;

        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            final float scale = mContext.getResources().getDisplayMetrics().density;
            // Converts 68 dp to pixels and rounds. At density 2.0, 68 * 2 + 0.5 = 136.5, which
            // truncates to 136 px, and that value is passed with "onFinish".
            int px = (int) (68 * scale + 0.5f);
            PresenterHelper.doRefreshView(activity, "onFinish", px);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            PresenterHelper.doRefreshView(activity, "onTick", millisUntilFinished);
        }

    }

}
