/*
 * Drives the login screen along two routes: a mobile-and-password login, and a third-party login
 * through WeChat or QQ. Both routes end in asynchronous Thrift requests, and their replies come
 * back to onThriftSuccess, which acts on the request type. The third-party route is a chain. auth
 * picks the platform, the platform's OAuth callback fetches profile data into the shared fields
 * userPhotoUrl, accountId and accountType, and isBindThirdAccount asks the server whether that
 * account is linked. A linked account is logged in; any other result opens BindMobileActivity.
 * Every successful login passes through loginSuccess.
 */
package com.dorlatro.manager;

import android.os.Bundle;

import com.dorlatro.activitys.BindMobileActivity;
import com.dorlatro.activitys.LoginActivity;
import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.api.type.ThirdAccountBindResult;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.manager.basemanager.BasePresenterManager;
import com.dorlatro.module.CustomModule;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.LogUtils;
import com.dorlatro.mqlibrary.utils.VaildUtils;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class LoginPresenter extends BasePresenterManager {

    /**
     * Kept as the concrete LoginActivity so replies can set the user, read strings, start
     * activities and finish the screen.
     */
    private LoginActivity activity;

    /**
     * Created on the first WeChat login and reused on later ones.
     */
    private IWXAPI mWeixinAPI;

    public LoginPresenter(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast: empty mobile, then a
     * mobile failing the mobile or digits-only check, then empty password, then a password failing
     * the password rule. Both arguments must be non-null, since equals is called on them. Only
     * when every check passes is the waiting dialog shown and the authenticate request sent.
     */
    public void login(String mobile, String pass) {
        if (mobile.equals("")) {
            GToast.show(mContext, activity.getString(R.string.inputmobiletip));
        } else if (!VaildUtils.isMobile(mobile) || !VaildUtils.isNumeric(mobile)) {
            GToast.show(mContext, activity.getString(R.string.inputrightmobiltip));
        } else {
            if (pass.equals("")) {
                GToast.show(mContext, activity.getString(R.string.inputpasstip));
            } else {
                // 密码校验
                if (!VaildUtils.isPassWord(pass)) {
                    GToast.show(mContext, activity.getString(R.string.pwdIsError));
                } else {
                    showWaitingDialog();
                    // The password is sent as the lowercase hex text of its MD5 digest, always 32
                    // characters, not as typed.
                    new ThriftAsyncTask(mContext, RequestType.authenticate, this).execute(mobile, new String(
                            Hex.encodeHex(DigestUtils.md5(pass))));
                }
            }
        }

    }

    /**
     * 获取授权后的用户信息
     */
    public UMSocialService mController;

    /**
     * 启动授权
     */
    public void auth(int type) {
        // A social service is fetched on every auth call and stored in mController. The WeChat and
        // QQ callbacks use it later for getPlatformInfo, so WeChatAuth and QQAuth need auth to
        // have run first.
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        // Type 1 selects WeChat and type 2 selects QQ; any other value does nothing and sends no
        // request.
        switch (type) {
            case 1:
                WeChatAuth();
                break;
            case 2:
                QQAuth();
                break;
            default:
                break;
        }
    }

    /**
     * userPhotoUrl, accountId and accountType are written by the OAuth callbacks and read later
     * when the bind reply builds the BindMobileActivity bundle, so they always hold the latest
     * third-party attempt.
     */
    private String userPhotoUrl ;
    private String accountId ;
    private ThirdAccountType accountType ;
    /**
     * Sends the id and platform type from the shared fields; the reply arrives in onThriftSuccess
     * under isBindThirdAccount.
     */
    private void isBindThirdAccount(){
        new ThriftAsyncTask(mContext, RequestType.isBindThirdAccount, this).execute(accountId,accountType);
    }

    /**
     * The id comes from the argument, but the platform type still comes from the accountType
     * field.
     */
    private void thirdLoginAppSession(String accountId){
        new ThriftAsyncTask(mContext, RequestType.thirdLoginAppSession, this).execute(accountId,accountType);
    }

    /**
     * Shared end of the password and third-party logins. The user is set on the activity, the user
     * id and session id are saved to preferences under KEY_USERID and KEY_SESSIONID, and the
     * mobile number is passed to setInUmengDeviceAlias. CustomModule.takeSuccessBack is then
     * called before the screen closes.
     */
    public void loginSuccess(AppSession appSession) {
        activity.setMqUser(appSession.getMqUser());
        PreferencesHelper.getInstance(mContext).put("KEY_USERID", appSession.getMqUser().getUserId());
        PreferencesHelper.getInstance(mContext).put("KEY_SESSIONID", appSession.getSessionId());
        setInUmengDeviceAlias(appSession.getMqUser().getMobile());
        CustomModule.takeSuccessBack();
        activity.finish();
    }

    /**
     * 微信方式授权登录
     */
    public void WeChatAuth() {
        if (mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        }
        // Without the WeChat app installed, only a toast is shown and no authorization starts.
        if (!mWeixinAPI.isWXAppInstalled()) {
            GToast.show(mContext, activity.getString(R.string.login_wxapp_uninstalled));
        } else {
            // 添加微信平台
            UMWXHandler wxHandler = new UMWXHandler(mContext, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            // The handler is added to the social SDK before doOauthVerify so that the WEIXIN
            // platform is available to it.
            wxHandler.addToSocialSDK();

            // 授权
            mController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {
                    GToast.show(mContext, activity.getString(R.string.login_auth_start));
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {
                    GToast.show(mContext, activity.getString(R.string.login_auth_error));
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {
                    // Authorization alone does not supply the needed data, so a second call
                    // fetches the user's profile.
                    mController.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onComplete(int status, Map<String, Object> info) {

                            // Only status 200 with a non-null map continues; any other reply is
                            // only logged, and the login stops here.
                            if (status == 200 && info != null) {
                                StringBuilder sb = new StringBuilder();
                                Set<String> keys = info.keySet();
                                for (String key : keys) {
                                    sb.append(key + "=" + info.get(key).toString() + "\r\n");
                                    //用户名搜到headimgurl，用户头像,openid:用户的唯一标识,unionid:用户统一标识;
                                }
                                // For WeChat, the photo comes from headimgurl and the account id
                                // from unionid. Both values are read with toString, so a missing
                                // key throws instead of continuing.
                                userPhotoUrl = info.get("headimgurl").toString();
                                accountId = info.get("unionid").toString();
                                // The type is set last, just before the bind check that reads all
                                // three fields.
                                accountType = ThirdAccountType.WX ;
                                isBindThirdAccount();
                            } else {
                                LogUtils.i("getData", "授权发生错误：" + status);
                            }
                        }
                    });
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    GToast.show(mContext, activity.getString(R.string.login_auth_cancel));
                }
            });
        }
    }

    /**
     * QQ方式授权登录
     */
    public void QQAuth() {
        // QQ is detected by its package name; if it is not installed, only a toast is shown.
        if (!Utils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
            GToast.show(mContext, activity.getString(R.string.login_qqapp_uninstalled));
        } else {
            // 添加QQ登录
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            qqSsoHandler.addToSocialSDK();

            // 授权
            mController.doOauthVerify(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {
                    GToast.show(mContext, activity.getString(R.string.login_auth_start));
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {
                    GToast.show(mContext, activity.getString(R.string.login_auth_error));
                }

                @Override
                public void onComplete(Bundle value, SHARE_MEDIA platform) {
                    LogUtils.i("TestData", value.getString("openid"));
                    // 转openId入库
                    accountId = value.getString("openid");
                    mController.getPlatformInfo(mContext, SHARE_MEDIA.QQ,
                            new SocializeListeners.UMDataListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onComplete(int status, Map<String, Object> info) {
                                    if (status == 200 && info != null) {
                                        StringBuilder sb = new StringBuilder();
                                        Set<String> keys = info.keySet();
                                        for (String key : keys) {
                                            sb.append(key + "=" + info.get(key).toString() + "\r\n");

                                        }
                                        // From the QQ profile only the photo URL is read; the type
                                        // is then set and the bind check sent.
                                        userPhotoUrl = info.get("profile_image_url").toString();
                                        accountType = ThirdAccountType.QQ ;
                                        isBindThirdAccount();
                                    } else {
                                        LogUtils.i("授权发生错误：" + status);
                                    }
                                }
                            });
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    GToast.show(mContext, activity.getString(R.string.login_auth_cancel));
                }
            });
        }
    }

    @Override
    public void onThriftSuccess(RequestType requestType, Object result) {
        super.onThriftSuccess(requestType, result);
        // authenticate and thirdLoginAppSession both return an AppSession and end in loginSuccess,
        // while getUserDetail only updates the activity's user.
        switch (requestType) {
            case authenticate:
                AppSession appSession = (AppSession) result;
                loginSuccess(appSession);
                break;
            case getUserDetail:
                MqUser mqUser = (MqUser) result;
                activity.setMqUser(mqUser);
                break;
            case isBindThirdAccount:
                ThirdAccountBindResult thirdAccountBindResult = (ThirdAccountBindResult)result ;
                // Y means the account is already linked, so a session is requested for the same
                // id. N and W both open BindMobileActivity with the account id, photo URL and
                // platform name under request code 10001, so LoginActivity receives the result.
                // For example, an unlinked QQ account gives N, and the bundle carries accountType
                // "QQ".
                switch(thirdAccountBindResult){
                    case Y:
                        thirdLoginAppSession(accountId);
                        break;
                    case N:
                        Bundle bundle = new Bundle() ;
                        bundle.putString("accountId",accountId);
                        bundle.putString("userPhotoUrl",userPhotoUrl);
                        bundle.putString("accountType",accountType.name());
                        ContextUtils.startActivityForResult(activity,BindMobileActivity.class,bundle,10001);
                        break;
                    case W:
                        Bundle bundleW = new Bundle() ;
                        bundleW.putString("accountId",accountId);
                        bundleW.putString("userPhotoUrl",userPhotoUrl);
                        bundleW.putString("accountType",accountType.name());
                        ContextUtils.startActivityForResult(activity,BindMobileActivity.class,bundleW,10001);
                        break;
                }
                break;
            case thirdLoginAppSession:
                loginSuccess((AppSession) result);
                break;
        }
    }
}
