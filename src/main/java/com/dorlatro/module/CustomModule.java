/*
 * Exposes native Android features to React Native JavaScript as the bridge module registered under
 * getName. These cover the preference-backed first-run and login flags, analytics events, screen
 * launches and remote service calls. Most bridge methods store the caller's success and error
 * callbacks in two static fields, then either answer at once or start a ThriftAsyncTask. That
 * task's reply passes through a Reply wrapper into the module's four handler methods. Those
 * handlers and onActivityResult answer through takeSuccessBack or takeErrorBack, which invoke one
 * stored callback and then clear both. Activity results arrive through an
 * ImageActivityEventListener built in the constructor, and only the photo picker's request code
 * leads to a reply there.
 */
package com.dorlatro.module;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.dorlatro.activitys.LoginActivity;
import com.dorlatro.activitys.PhotoSelectActivity;
import com.dorlatro.activitys.RegisterActivity;
import com.dorlatro.api.error.ErrorsConstants;
import com.dorlatro.api.error.ServiceException;
import com.dorlatro.api.type.AnswerFileType;
import com.dorlatro.api.type.FileChunk;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.api.type.NewsCategory;
import com.dorlatro.api.type.QuestionStatus;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.manager.AuthPresenter;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.LogUtils;
import com.dorlatro.photo.ui.PhotoListActivity;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.thrift.ThriftAsyncTask;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.util.Utils;
import com.dorlatro.widget.MainActivity;
import com.dorlatro.widget.MainApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CustomModule extends ReactContextBaseJavaModule implements ThriftAsyncTask.ThriftRequestAndResponse{

    /**
     * Static and shared by every bridge method. Each call overwrites the pair, so a result that a
     * screen reports later goes to the callbacks of the most recent call; a request's reply goes to
     * its own call's pair (see Reply). A React Native callback may be invoked only once, so the
     * pair is cleared once either is invoked.
     */
    private static Callback successBack;
    private static Callback errorBack;
    /**
     * Request code given to startActivityForResult for the photo list and checked again in
     * onActivityResult; both sides must use this same value for the picker's result to be
     * recognised.
     */
    public static final int REQUEST_LAUNCH_IMAGE_LIBRARY = 5;
    /**
     * Preference store holding the first-run flag and the session and user ID strings read by
     * isAppInit and isLogged.
     */
    PreferencesHelper mHelper;
    /**
     * Building this listener registers it with the context, so activity results start reaching
     * onActivityResult as soon as the module is constructed.
     */
    private ImageActivityEventListener mActivityEventListener;

    public CustomModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mHelper = PreferencesHelper.getInstance(reactContext);
        //监听ActivityEventListener
        mActivityEventListener = new ImageActivityEventListener(reactContext, new ActivityResultInterface() {
            @Override
            public void callback(int requestCode, int resultCode, Intent data) {
                onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so any change here must be matched
        // on the JS side.
        return "CustomNativeInterfacee";
    }

    /**
     * 检查应用是否第一次开
     */
    @ReactMethod
    public void isAppInit(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        // The flag defaults to true when it was never written, so a fresh install reports true
        // until initApp stores false; both answers go to successBack and errorBack is never used.
        if (mHelper.getBoolean("KEY_APPLICATION_INIT", true)) {
            takeSuccessBack(true);
        } else {
            takeSuccessBack(false);
        }
    }


    /**
     * 记录应用初始化完成标示
     */
    @ReactMethod
    public void initApp() {
        // Once stored as false, isAppInit reports false on every later call; nothing in this
        // module sets it back to true.
        mHelper.put("KEY_APPLICATION_INIT", false);
    }

    @ReactMethod
    public void isLogged(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        // Being logged in requires both the session ID and the user ID to be non-empty; if either
        // is missing or empty the answer is false.
        if (TextUtils.isEmpty(mHelper.getString("KEY_SESSIONID"))
                || TextUtils.isEmpty(mHelper.getString("KEY_USERID"))) {
            takeSuccessBack(false);
        } else {
            takeSuccessBack(true);
        }
    }

    @ReactMethod
    public void logout() {
        // Alias removal runs on a background thread and may still be running after the two keys
        // below are cleared, which is why it reads the cached user rather than preferences.
        setUmengDeviceAlias(getCurrentActivity());
        mHelper.put("KEY_USERID", "");
        mHelper.put("KEY_SESSIONID", "");
    }

    @ReactMethod
    public void showMQToast(String content) {
        GToast.show(getReactApplicationContext(), content);
    }

    /**
     * totalStart and totalEnd behave identically: each records one analytics event whose ID is the
     * string passed from JavaScript.
     */
    @ReactMethod
    public void totalStart(String content) {
        /** 过程① **/
        MobclickAgent.onEvent(getReactApplicationContext(), content);
    }

    @ReactMethod
    public void totalEnd(String content) {
        /** 结束② **/
        MobclickAgent.onEvent(getReactApplicationContext(), content);
    }
    /**
     * Runs on a new thread so the push agent calls stay off the caller's thread. It does nothing
     * when no user is cached; otherwise it removes the two device aliases built from the user's
     * mobile number, each in its own try so a failure on the first still lets the second be
     * attempted.
     */
    private void setUmengDeviceAlias(final Activity mContext) {
        new Thread() {
            @Override
            public void run() {
                MqUser mqUser = MainApplication.getInstance().getMqUser();
                if (mqUser != null) {
                    PushAgent mPushAgent = PushAgent.getInstance(mContext);
                    String mobile = mqUser.getMobile();
                    String alias = Utils.getDeviceAlias(mobile);
                    try {
                        mPushAgent.removeAlias(alias, "ANDROID");
                    } catch (Exception e) {
                        LogUtils.e("umeng", "set alias fail", e);
                    }
                    String newAlias = Utils.getDeviceAliasV2(mobile);
                    try {
                        mPushAgent.removeAlias(newAlias, "ANDROID");
                    } catch (Exception e) {
                        LogUtils.e("umeng", "set alias fail", e);
                    }
                    // The cached user is cleared only after both removals, since both aliases are
                    // derived from its mobile number.
                    MainApplication.getInstance().setMqUser(null);
                }
            }
        }.start();
    }

    @ReactMethod
    public void getAppVersion(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        // Replies at once with the version name that Utils reads from the application context;
        // errorBack is never used.
        takeSuccessBack(Utils.getVersionName(getReactApplicationContext()));
    }

    @ReactMethod
    public void getUserInfo(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        MqUser user = MainApplication.getInstance().getMqUser();
        if (user != null) {
            // Sends the user cached on the application as a fastjson string, for example one
            // stored by onThriftSuccess after a getUserDetail reply; with none cached, errorBack
            // gets the message instead.
            takeSuccessBack(JSON.toJSONString(user));
        } else {
            takeErrorBack("获取用户信息失败");
        }
    }


    @ReactMethod
    public void updateUserHeaderIcon(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        Bundle bundle = new Bundle();
        // The photo select screen receives type 1 here and 2 from uploadCard; otherwise the two
        // methods match. Neither replies itself: with no current activity, or if the launch
        // throws, the callbacks simply stay stored.
        bundle.putInt("type", 1);
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                ContextUtils.startActivity(activity, PhotoSelectActivity.class, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only stores the callbacks and starts authentication for the mapped account type; nothing in
     * this method replies, so the pair stays stored until takeSuccessBack or takeErrorBack runs or
     * a later call replaces it.
     */
    @ReactMethod
    public void authAndBind(int authType, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        //第三方账号鉴权
        new AuthPresenter(getCurrentActivity()).auth(ThirdAccountType.findByValue(authType));

    }


    @ReactMethod
    public void uploadCard(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;

        //上传名片
        Bundle bundle = new Bundle();
        // Same flow as updateUserHeaderIcon, differing only in this type value.
        bundle.putInt("type", 2);
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                ContextUtils.startActivity(activity, PhotoSelectActivity.class, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No callbacks are stored here. On success onThriftSuccess only caches the user, and a failure
     * reaches no callback.
     */
    @ReactMethod
    public void getUserDetail() {
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getUserDetail, new Reply(null, null))).execute();
    }

    /**
     * Sends the same getUserDetail request. Its success refreshes the cached user and then invokes
     * successBack with no value; errors reach errorBack.
     */
    @ReactMethod
    public void updataUserDetail(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
       (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getUserDetail, new Reply(successBack, errorBack))).execute();
    }

    //获得首页产品列表
    @ReactMethod
    public void getIndexProductPage(int page, Callback successBack, Callback errorBack) {
        // Like every request method below, this stores the pair and sends one request, passing
        // execute its arguments in the order the request type expects. The reply goes through a
        // Reply that carries this call's own callbacks, so a later call overwriting the static
        // pair cannot take it.
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getIndexProductPage, new Reply(successBack, errorBack))).execute(page);
    }

    //产品详情
    @ReactMethod
    public void getProductDetail(String productId, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getProductDetail, new Reply(successBack, errorBack))).execute(productId);
    }

    //修改我的专家信息
    @ReactMethod
    public void updateMasterInfo(String iconUrl, String summary, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.updateMasterInfo, new Reply(successBack, errorBack))).execute(iconUrl, summary);
    }


    @ReactMethod
    public void getMasterPage(int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getMasterPage, new Reply(successBack, errorBack))).execute(page);
    }

    @ReactMethod
    public void submitCardInfo(String realName, String orgName, String position, String cardUrl, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.submitCardInfo, new Reply(successBack, errorBack))).execute(realName, orgName, position, cardUrl);
    }

    @ReactMethod
    public void getUserDetailByUserId(String userId, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getUserDetailByUserId, new Reply(successBack, errorBack))).execute(userId);
    }

    //获取专家问题分页
    @ReactMethod
    public void getMasterQuestionPage(String userId, int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getMasterQuestionPage, new Reply(successBack, errorBack))).execute(userId,page);
    }


    //获取专家评价
    @ReactMethod
    public void getMasterPraiseReviewPage(String userId, int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getMasterPraiseReviewPage, new Reply(successBack, errorBack))).execute(userId,page);
    }

    /**
     * findByValue maps the JS integer to the account enum; an integer matching no constant gives
     * null, which is sent as is.
     */
    @ReactMethod
    public void unBindAccount(int accountType, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.unBindAccount, new Reply(successBack, errorBack))).execute(ThirdAccountType.findByValue(accountType));
    }

    @ReactMethod
    public void updateNickname(String nickname, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.updateNickname, new Reply(successBack, errorBack))).execute(nickname);
    }



    /**
     * The integer type becomes a news category in the same way, and is passed before the page
     * number.
     */
    @ReactMethod
    public void getNewsPage(int type, int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getNewsPage, new Reply(successBack, errorBack))).execute(NewsCategory.findByValue(type), page);

    }


    @ReactMethod
    public void getMyMasterPage(int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getMyMasterPage, new Reply(successBack, errorBack))).execute(page);

    }

    @ReactMethod
    public void getMyCustomerQuestionPage(String userId, int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getMyCustomerQuestionPage, new Reply(successBack, errorBack))).execute(userId,page);

    }

    @ReactMethod
    public void getMyCustomerPage(int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getMyCustomerPage, new Reply(successBack, errorBack))).execute(page);

    }

    //评价回答
    @ReactMethod
    public void reviewAnswer(String answerId, int grade, String gradeContent, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.reviewAnswer, new Reply(successBack, errorBack))).execute(answerId,grade,gradeContent);

    }




    @ReactMethod
    public void getQuestionPage(int status, int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getQuestionPage, new Reply(successBack, errorBack))).execute(QuestionStatus.findByValue(status), page);
    }

    @ReactMethod
    public void getQuestionDetail(String questionId, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        // A null or empty ID is sent as an empty string, so the request never carries null.
        questionId = TextUtils.isEmpty(questionId) ? "" : questionId;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getQuestionDetail, new Reply(successBack, errorBack))).execute(questionId);
    }

    @ReactMethod
    public void askQuestion(String questionContent, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.askQuestion, new Reply(successBack, errorBack))).execute(questionContent);
    }

    @ReactMethod
    public void askQuestionForProduct(String productId, String questionContent, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.askQuestionForProduct, new Reply(successBack, errorBack))).execute(productId, questionContent);
    }

    @ReactMethod
    public void askQuestionForMaster(String masterUserId, String questionContent, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.askQuestionForMaster, new Reply(successBack, errorBack))).execute(masterUserId, questionContent);
    }

    @ReactMethod
    public void getAdviceInfo(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getAdviceInfo, new Reply(successBack, errorBack))).execute();
    }

    @ReactMethod
    public void getUserMessage(int page, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getUserMessage, new Reply(successBack, errorBack))).execute(page);
    }

    @ReactMethod
    public void getNotReadUserMessage(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.getNotReadUserMessage, new Reply(successBack, errorBack))).execute();
    }

    //查询有效的app启动页
    @ReactMethod
    public void findValidAppStartPage(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.findValidAppStartPage, new Reply(successBack, errorBack))).execute();
    }

    /**
     * 上传语音文件
     *
     * @param questionId
     * @param filePath
     */
    @ReactMethod
    public void uploadAnswerFiles(String questionId, String filePath, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        // The whole file is read into memory and wrapped. Right after wrap, the buffer's remaining
        // count equals the file length, for example 2048 for a 2048-byte recording, and that count
        // becomes the chunk's size.
        ByteBuffer fileBuffer = ByteBuffer.wrap(Utils.getBytesFromFile(new File(filePath)));
        // The chunk is named with the current epoch-millisecond count as a decimal string, and the
        // request always tags it as a voice file.
        FileChunk voiceFile = new FileChunk(String.valueOf(new Date().getTime()), fileBuffer, fileBuffer.remaining());
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.uploadAnswerFiles, new Reply(successBack, errorBack))).execute(questionId, AnswerFileType.VOICE, voiceFile);

    }

    /**
     * 回答问题
     *
     * @param questionId
     * @param answerContent
     * @param picFileNamesString
     * @param voiceFileNamesString
     */
    @ReactMethod
    public void answerQuestion(String questionId, String answerContent, String picFileNamesString, String voiceFileNamesString, Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        // Empty lists are the defaults, so a null or empty names string sends an empty list rather
        // than null.
        List<String> picFileNames = new ArrayList<>();
        List<String> voiceFileNames = new ArrayList<>();
        if (!TextUtils.isEmpty(picFileNamesString)) {
            // split drops trailing empty strings: "a.jpg,b.jpg" gives [a.jpg, b.jpg] and "a.jpg,"
            // gives [a.jpg], while ",a.jpg" keeps a leading empty name. The list from
            // Arrays.asList has a fixed size.
            picFileNames = Arrays.asList(picFileNamesString.split(","));

        }
        if (!TextUtils.isEmpty(voiceFileNamesString)) {
            voiceFileNames = Arrays.asList(voiceFileNamesString.split(","));

        }
        // Null or empty answer text becomes an empty string; questionId is passed on unchanged.
        answerContent = TextUtils.isEmpty(answerContent) ? "" : answerContent;
        (new ThriftAsyncTask(getReactApplicationContext(), RequestType.answerQuestion, new Reply(successBack, errorBack))).execute(questionId, answerContent, picFileNames, voiceFileNames);
    }

    /**
     * The module's own handlers answer through whatever pair is stored; Reply stores its call's
     * pair before delegating here, so they run with that call's callbacks.
     */
    @Override
    public void onNetworkUnavailable(RequestType requestType) {
        LogUtils.e("网络连接异常", requestType.name());
        // Sends a fixed retry message to errorBack and clears the pair; the request type only goes
        // to the log.
        takeErrorBack("网络连接失败，请重试");
    }

    @Override
    public void onThriftException(RequestType requestType, Throwable tr) {
        LogUtils.e("服务器异常", requestType.name() + "--" + tr.toString());
        takeErrorBack("连接服务器出错，请稍后重试");

    }

    @Override
    public void onThriftServiceException(RequestType requestType, ServiceException se) {
        LogUtils.e("接口服务异常", requestType.name() + "--" + se.getErrorMessage());
        // The whole ServiceException is serialized with fastjson so JS can read its error code and
        // message. This reply clears the stored pair before the login redirect below.
        takeErrorBack(JSON.toJSONString(se));
        // 跳转到登陆页
        if (se.errorCode == ErrorsConstants.NEED_LOGIN_ERROR) {
            // On the need-login code, logout clears the session and user keys and starts alias
            // removal, then the login screen opens from the current activity; with no current
            // activity neither step happens.
            try {
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    logout();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onThriftSuccess(RequestType requestType, Object result) {
        LogUtils.i("接口服务调用成功", requestType.name() + "--" + JSON.toJSONString(result));
        // User-detail results are cached on the application and not sent to JS, which is only told
        // that the call succeeded; every other request type returns its result as a JSON string.
        if (requestType == RequestType.getUserDetail) {
            // The cast assumes this request type always yields an MqUser; takeSuccessBack with no
            // arguments invokes the callback with no values.
            MainApplication.getInstance().setMqUser((MqUser) result);
            takeSuccessBack();
        }else {
          takeSuccessBack(JSON.toJSONString(result));
        }

    }

    /**
     * The login screen is opened with startActivity, so no activity result comes back here and the
     * stored callbacks wait for a later takeSuccessBack or takeErrorBack. Only an exception during
     * launch calls errorBack directly, with its message, and that path leaves the stored pair set.
     */
    @ReactMethod
    public void startLoginActivityForResult(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorBack.invoke(e.getMessage());
        }
    }

    /**
     * Same as startLoginActivityForResult, but for the registration screen.
     */
    @ReactMethod
    public void startRegiterActivityForResult(Callback successBack, Callback errorBack) {
        this.successBack = successBack;
        this.errorBack = errorBack;
        try {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, RegisterActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorBack.invoke(e.getMessage());
        }
    }

    /**
     * Public and static so code outside a bridge call can answer. The varargs array becomes the
     * callback's arguments: takeSuccessBack(true) passes one boolean and takeSuccessBack() passes
     * none. With no stored callback it only clears the pair, so a second answer after the first
     * does nothing.
     */
    public static void takeSuccessBack(Object... result) {
        if (successBack != null)
            successBack.invoke(result);
        // Both fields are cleared together because either outcome ends the call, and a callback
        // may be invoked only once.
        successBack = errorBack = null;
    }

    /**
     * Mirrors takeSuccessBack for the error callback, and also clears both fields.
     */
    public static void takeErrorBack(Object... result) {
        if (errorBack != null)
            errorBack.invoke(result);
        successBack = errorBack = null;
    }


    //打开图片选择列表
    @ReactMethod
    public void startPhotoListCallback(String questionId, int number, Callback successCallback, Callback errorCallback) {
        this.successBack = successCallback;
        this.errorBack = errorCallback;

        // With no current activity, errorCallback is invoked directly with a fixed message and the
        // stored pair is left set.
        Activity currentActivity = getCurrentActivity();

        if (currentActivity == null) {
            errorCallback.invoke("出现错误");
            return;
        }
        // If the permission check fails, nothing is invoked and the callbacks stay stored until a
        // later answer or call.
        if (Utils.permissionsCheck(currentActivity)) {
            Intent imagePickerIntent = new Intent(currentActivity,PhotoListActivity.class);

            // resolveActivity returns null when no component handles the intent; that case is
            // reported before any attempt to start it.
            if (imagePickerIntent.resolveActivity(getReactApplicationContext().getPackageManager()) == null) {
                errorCallback.invoke("出现错误");
                return;
            }

            try {
                Bundle bundle = new Bundle();
                // The picker screen receives the number and the question ID; its result comes back
                // to onActivityResult under REQUEST_LAUNCH_IMAGE_LIBRARY.
                bundle.putInt("number", number);
                bundle.putString("questionId", questionId);
                imagePickerIntent.putExtras(bundle);
                currentActivity.startActivityForResult(imagePickerIntent, REQUEST_LAUNCH_IMAGE_LIBRARY);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                errorCallback.invoke("出现错误");
                return;
            }

        }

    }

    //UI界面选择图片回调 列表
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only while a success callback is stored and the result carries an
        // intent; otherwise nothing is answered and the pair stays set.
        if (successBack != null) {
            if (data == null)
                return;
            // A non-OK picker result that has data reports a cancel; other screens' results are
            // not the picker's to report.
            if (requestCode == REQUEST_LAUNCH_IMAGE_LIBRARY && resultCode != Activity.RESULT_OK)
                takeErrorBack("取消选择");
            //发送数据至RN
            if (requestCode == REQUEST_LAUNCH_IMAGE_LIBRARY && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                List<String> picNames;
                try {
                    // The picked names arrive as the picNames string list extra; for example
                    // [a.jpg, b.jpg] becomes the JSON string ["a.jpg","b.jpg"].
                    picNames = bundle.getStringArrayList("picNames");
                    // The JSON passes through MainActivity's shared queue: it is added, then take
                    // returns the head, which is this string only when the queue held nothing
                    // before. On interruption, errorBack is invoked directly and the pair is not
                    // cleared.
                    MainActivity.mQueue.add(JSON.toJSONString(picNames));
                    if (successBack != null)
                        takeSuccessBack(MainActivity.mQueue.take());
                } catch (InterruptedException e) {
                    if (errorBack != null)
                        errorBack.invoke("数据转换失败，请重试");
                }

            }
        }
    }

    /**
     * Answers one bridge request: its reply reaches the callbacks that its own call passed in and
     * no other call's. They are the stored pair while the module's handler runs; a pair that a
     * later call stored is put back afterwards.
     */
    private class Reply implements ThriftAsyncTask.ThriftRequestAndResponse {
        /**
         * Callbacks of the call that created this Reply; both are null for getUserDetail().
         */
        private final Callback success;
        private final Callback error;

        Reply(Callback success, Callback error) {
            this.success = success;
            this.error = error;
        }

        /**
         * Puts this call's pair into the static fields and returns the pair that was there, which
         * belongs to whichever call stored last.
         */
        private Callback[] store() {
            Callback[] later = {successBack, errorBack};
            successBack = success;
            errorBack = error;
            return later;
        }

        /**
         * If the pair found was this Reply's own, the handler has already cleared it and it stays
         * cleared. Otherwise the later call's pair is written back. Example: call A starts and
         * call B stores its pair; when A's reply arrives, A's pair is stored, the handler answers
         * A and clears it, then B's pair returns.
         */
        private void restore(Callback[] later) {
            if (later[0] != success) {
                successBack = later[0];
                errorBack = later[1];
            }
        }

        @Override
        public void onNetworkUnavailable(RequestType requestType) {
            // Each of the four handlers wraps the module's handler the same way: store, delegate,
            // restore.
            Callback[] later = store();
            CustomModule.this.onNetworkUnavailable(requestType);
            restore(later);
        }

        @Override
        public void onThriftException(RequestType requestType, Throwable tr) {
            Callback[] later = store();
            CustomModule.this.onThriftException(requestType, tr);
            restore(later);
        }

        @Override
        public void onThriftServiceException(RequestType requestType, ServiceException se) {
            Callback[] later = store();
            CustomModule.this.onThriftServiceException(requestType, se);
            restore(later);
        }

        @Override
        public void onThriftSuccess(RequestType requestType, Object result) {
            Callback[] later = store();
            CustomModule.this.onThriftSuccess(requestType, result);
            restore(later);
        }
    }
}
