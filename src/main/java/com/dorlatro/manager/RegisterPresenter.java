/*
 * Drives the register screen. It validates a mobile number, asks the server to send a registration
 * verification code, and once the code is sent opens VerificationActivity for that number. It also
 * holds the same third-party bind handling as the login screen: account id, photo URL and type sit
 * in fields, and an isBindThirdAccount reply leads either to a session request or to
 * BindMobileActivity. All asynchronous replies return through onThriftSuccess.
 */
package com.dorlatro.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlatro.activitys.BindMobileActivity;
import com.dorlatro.activitys.RegisterActivity;
import com.dorlatro.activitys.VerificationActivity;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.ThirdAccountBindResult;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.api.type.VerifyCodeType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.widget.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPresenter extends BasePresenterManager {

    private RegisterActivity activity;
    /**
     * The number from the latest verifycode call, kept so the reply handler can pass it to
     * VerificationActivity.
     */
    private String mobile;
    private String userPhotoUrl ;
    private String accountId ;
    private ThirdAccountType accountType ;

    public RegisterPresenter(RegisterActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void verifycode(String mobile) {
        // Stored before any check, so a rejected number still replaces the previous value.
        this.mobile = mobile;
        if (mobile.equals("")) {
            GToast.show(mContext, activity.getString(R.string.mobilenotnull));
        } else if (mobile.length() != 11) {
            GToast.show(mContext, "请输入正确的手机号码");
        } else {
            /**需要转义的正则表达式特殊字符有：
             "$()*+.[]?\^{}
             */
            String limitEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

            //要验证的字符串
            String str = mobile;

            //正则表达式规则
            Pattern pattern = Pattern.compile(limitEx);

            //整理比较数据（现在的比较对象是str）
            Matcher m = pattern.matcher(str);
            //查找符合规则的子串
            if (m.find() || !TextUtils.isDigitsOnly(str)){
                // This branch shows a long Toast directly, where the earlier branches use GToast.
                Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            } else {
                showWaitingDialog();
                // The REGIST code type separates this code from the CHANGE_MOBILE codes the reset
                // screens request.
                new ThriftAsyncTask(mContext, RequestType.sendVerifyCode, this).execute(mobile, VerifyCodeType.REGIST);
            }

        }

    }


    private void isBindThirdAccount(){
        new ThriftAsyncTask(mContext, RequestType.isBindThirdAccount, this).execute(accountId,accountType);
    }

    private void thirdLoginAppSession(String accountId){
        new ThriftAsyncTask(mContext, RequestType.thirdLoginAppSession, this).execute(accountId,accountType);
    }

    @Override
    public void onThriftServiceException(RequestType requestType, ServiceException ex) {
        // Apart from the base handling, nothing else happens for any request type; the
        // isBindThirdAccount case is empty.
        super.onThriftServiceException(requestType, ex);
        switch (requestType) {
            case isBindThirdAccount:

                break;
        }
    }

    @Override
    public void onThriftSuccess(RequestType requestType, Object result) {
        // The waiting dialog is closed first for every reply, and the base onThriftSuccess is not
        // called here.
        cancelWaitingDialog();
        switch (requestType) {
            case sendVerifyCode:
                Boolean sendVerifyCode = (Boolean) result;
                if (sendVerifyCode) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", mobile);
                    // Opened with request code 1001 so that the register screen receives the
                    // verification result.
                    ContextUtils.startActivityForResult(mContext, VerificationActivity.class, bundle,1001);
                } else {
                    GToast.show(mContext, R.string.valicodefailed);
                }
                break;
            case isBindThirdAccount:
                ThirdAccountBindResult thirdAccountBindResult = (ThirdAccountBindResult)result ;
                // Same outcomes as on the login screen, but BindMobileActivity is opened with a
                // plain startActivity, so no result comes back here.
                switch(thirdAccountBindResult){
                    case Y:
                        thirdLoginAppSession(accountId);
                        break;
                    case N:
                        Bundle bundle = new Bundle() ;
                        bundle.putString("accountId",accountId);
                        bundle.putString("userPhotoUrl",userPhotoUrl);
                        bundle.putString("accountType",accountType.name());
                        ContextUtils.startActivity(activity,BindMobileActivity.class,bundle);
                        break;
                    case W:
                        Bundle bundleW = new Bundle() ;
                        bundleW.putString("accountId",accountId);
                        bundleW.putString("userPhotoUrl",userPhotoUrl);
                        bundleW.putString("accountType",accountType.name());
                        ContextUtils.startActivity(activity,BindMobileActivity.class,bundleW);
                        break;
                }
                break;
        }
    }
}
