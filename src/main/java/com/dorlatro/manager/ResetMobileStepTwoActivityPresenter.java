/*
 * Second step of changing the mobile. It takes a new number, rejects one equal to the current
 * number, and requests a CHANGE_MOBILE verification code. Once the code is sent, it opens step
 * three with the new number and the password that step one forwarded.
 */
package com.dorlatro.manager;

import android.os.Bundle;

import com.dorlatro.activitys.ResetMobileStepThreeActivity;
import com.dorlatro.activitys.ResetMobileStepTwoActivity;
import com.dorlatro.api.type.VerifyCodeType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.R;

public class ResetMobileStepTwoActivityPresenter extends BasePresenterManager {

    private ResetMobileStepTwoActivity activity ;
    /**
     * The number from the latest verifycode call, set before the checks, which the reply handler
     * forwards to step three.
     */
    private String mobile ;

    public ResetMobileStepTwoActivityPresenter(ResetMobileStepTwoActivity activity) {
        super(activity);
        this.activity = activity ;
    }

    public void verifycode(String mobile) {
        this.mobile = mobile;
        // The comparison with the current number comes first, so activity.getMqUser must return a
        // user before even an empty input gets its own toast.
        if (mobile.equals(activity.getMqUser().getMobile())) {
            GToast.show(mContext, "输入的手机号和现在使用的号码相同");
        } else if (mobile.equals("")) {
            GToast.show(mContext, activity.getString(R.string.inputmobiletip));
        } else if (!VaildUtils.isMobile(mobile)) {
            GToast.show(mContext, activity.getString(R.string.inputrightmobiltip));
        } else {
            showWaitingDialog();
            new ThriftAsyncTask(activity, RequestType.sendVerifyCode, this).execute(mobile, VerifyCodeType.CHANGE_MOBILE);
        }

    }

    @Override
    public void onThriftSuccess(RequestType requestType, Object result) {
        super.onThriftSuccess(requestType, result);
        switch (requestType){
            case sendVerifyCode:
                Boolean sendVerifyCode = (Boolean) result;
                if (sendVerifyCode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    // The password is read back from this activity's intent extras, where step one
                    // put it under "pass", and passed on to step three.
                    bundle.putString("pass", activity.getIntent().getExtras().getString("pass"));
                    ContextUtils.startActivity(activity, ResetMobileStepThreeActivity.class, bundle);
                } else {
                    GToast.show(mContext, R.string.valicodefailed);
                }
                break ;
        }
    }

}
