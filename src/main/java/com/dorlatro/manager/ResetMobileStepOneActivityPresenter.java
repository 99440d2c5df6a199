/*
 * First step of changing the bound mobile. The user re-enters the password, and the server checks
 * it against the current session. If it matches, the typed password is passed on to
 * ResetMobileStepTwoActivity and this screen closes.
 */
package com.dorlatro.manager;

import android.os.Bundle;

import com.dorlatro.activitys.ResetMobileStepOneActivity;
import com.dorlatro.activitys.ResetMobileStepTwoActivity;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.R;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class ResetMobileStepOneActivityPresenter extends BasePresenterManager {

    private ResetMobileStepOneActivity activity ;

    /**
     * The password as typed, saved by getPhoneNum so that the success reply can forward it to step
     * two.
     */
    private String pass ;

    public ResetMobileStepOneActivityPresenter(ResetMobileStepOneActivity activity) {
        super(activity);
        this.activity = activity ;
    }

    /**
     * An empty password or one failing the password rule gets a toast. Otherwise the password is
     * sent as lowercase hex MD5 along with the session id. It is stored before these checks run.
     */
    public void getPhoneNum(String pass){
        this.pass = pass ;
        if (pass.equals("")) {
            GToast.show(mContext, R.string.pwdIsNotNull);
        } else {
            if (!VaildUtils.isPassWord(pass)) {
                GToast.show(mContext, R.string.pwdIsRight);
            } else {
                showWaitingDialog();
                new ThriftAsyncTask(mContext, RequestType.validatePassword, this).execute(
                        new String(Hex.encodeHex(DigestUtils.md5(pass))),
                        activity.getSessionId());
            }
        }
    }

    @Override
    public void onThriftSuccess(RequestType requestType, Object result) {
        super.onThriftSuccess(requestType, result);
        switch (requestType){
            case validatePassword:
                Boolean flag = (Boolean)result ;
                // A false reply shows a toast and leaves this screen open for another try.
                if(flag){
                    Bundle bundle = new Bundle() ;
                    bundle.putString("pass",pass);
                    ContextUtils.startActivity(mContext,ResetMobileStepTwoActivity.class,bundle);
                    activity.finish();
                }else{
                    GToast.show(mContext,R.string.updatafailed);
                }
                break ;
        }
    }

}
