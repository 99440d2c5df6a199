/*
 * Walks the user through linking a third-party account to a mobile number, one step at a time, by
 * showing one layout and hiding the others: number entry, verification code, then password check.
 * Each click is handed to BindMobileActivityPresenter, which answers through the methods tagged
 * with APresenterView; setViewData branches on the RequestType of the finished request. The field
 * status records which step is showing, so the title-bar back button can return to number entry
 * instead of closing. A session returned from code validation, password change, third-party login
 * or authenticate goes through loginSuccess, which stores it and asks the presenter to complete
 * the bind. A true completeBindAccount result closes the screen with RESULT_OK.
 */
package com.dorlatro.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatro.api.type.AppSession;
import com.dorlatro.api.type.MqUser;
import com.dorlatro.api.type.ThirdAccountBindResult;
import com.dorlatro.api.type.ThirdAccountType;
import com.dorlatro.manager.BindMobileActivityPresenter;
import com.dorlatro.manager.basemanager.APresenterView;
import com.dorlatro.module.CustomModule;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.mqlibrary.utils.GToast;
import com.dorlatro.thrift.RequestType;
import com.dorlatro.mqlibrary.utils.PreferencesHelper;
import com.dorlatro.widget.R;

import java.util.Timer;
import java.util.TimerTask;

@AutoInjectView
@ContentView(R.layout.activity_bindmobile)
public class BindMobileActivity extends MQBaseFragmentActivity {

    /**
     * Created in onCreate after initData; every click branch, the resend listener and onDestroy
     * call into it.
     */
    private BindMobileActivityPresenter presenter;

    /**
     * These views are never assigned here; they are used only after super.onCreate, which runs
     * ViewInjectUtils.inject on this activity.
     */
    EditText mobileEdit;

    LinearLayout bindmobileLayout;

    LinearLayout verifycodeLayout;

    TextView introText;

    EditText verifycodeEdit;

    LinearLayout passVerifyLayout;

    LinearLayout passSetVerifyLayout;

    ImageView deletePass;

    EditText passEdit;

    ImageView deletePassSet;

    EditText passSetEdit;

    Button verifyBtn;

    ImageView xieyiChoose;

    /**
     * Set only when the verify button is clicked, so the code, login, resend and masking steps all
     * use that saved number, not the current text of mobileEdit.
     */
    private String mobile;
    private String pass;
    private String verifycode;
    /**
     * 0 is number entry, 1 is the code step and 2 is the password step; disposeTitleBarBtn reads
     * it to decide between finishing and going back.
     */
    private int status = 0;

    /**
     * Flipped by changePic on each click of xieyiChoose2, together with its icon.
     */
    private boolean xieyiChecked;

    /**
     * These three come from the intent extras and are passed unchanged to the presenter calls.
     */
    private String accountId;
    private ThirdAccountType accountType;
    private String userPhotoUrl;
    /**
     * Countdown and resend button; onTick makes it unclickable and onFinish turns it into a resend
     * action.
     */
    Button imgTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called first so views are injected and the activity is registered before the title bar
        // and fields are touched.
        super.onCreate(savedInstanceState);
        getTitleBar().setCenterTitleText(R.string.bindmobile);
        getTitleBar().setOverBack(true);

        // initData only reads extras and attaches listeners, so it can run before the presenter
        // exists; nothing calls the presenter until a click.
        initData();

        presenter = new BindMobileActivityPresenter(this);
    }

    private void initData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            accountId = data.getString("accountId");
            userPhotoUrl = data.getString("userPhotoUrl");
            // Enum valueOf throws NullPointerException when the extra is absent and
            // IllegalArgumentException when the text names no constant.
            accountType = ThirdAccountType.valueOf(data.getString("accountType"));
        }
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts characters, not digits: 10 characters keep the button disabled with the
                // chushi background, and the 11th enables it.
                if (editable.length() < 11) {
                    verifyBtn.setEnabled(false);
                    verifyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.chushi));
                } else {
                    verifyBtn.setEnabled(true);
                    verifyBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login_selector));
                }
            }
        });
        //获取焦点事件
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Like the watcher, this needs 11 characters; it leaves the drawable as it is.
                    if (mobileEdit.getText().length() >= 11) {
                        verifyBtn.setEnabled(true);
                    } else {
                        verifyBtn.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    @OnEvent(event = OnEvent.Event.CLICK, target = {R.id.deleteMobile, R.id.verifyBtn, R.id.xieyiChoose2, R.id.agreement, R.id.verifycode, R.id.deletePass, R.id.regist, R.id.registSet})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteMobile:
                mobileEdit.setText("");
                break;
            case R.id.verifyBtn:
                // Trimmed before saving, so "13800138000 " is sent as 11 characters.
                mobile = mobileEdit.getText().toString().trim();
                presenter.isRegist(mobile, accountId, accountType);
                break;
            case R.id.xieyiChoose2:
                changePic();
                break;
            case R.id.agreement:
                Bundle b = new Bundle();
                b.putInt("actionName", 2);
                // Opens ActionActivity with actionName 2 and this url passed as extras.
                b.putString("url", "http://www.company.example/html/%E7%94%A8%E6%88%B7%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE.html");
                ContextUtils.startActivity(mContext, ActionActivity.class, b);
                break;
            case R.id.verifycode:
                // Read untrimmed, unlike the mobile number.
                verifycode = verifycodeEdit.getText().toString();
                presenter.thirdBindValidateVerifyCode(verifycode, mobile, accountId, accountType);
                break;
            case R.id.deletePass:
                passEdit.setText("");
                break;
            case R.id.regist:
                // The login password is sent untrimmed, while the set-password branch below trims
                // it.
                pass = passEdit.getText().toString();
                presenter.login(mobile, pass);
                break;
            case R.id.registSet:
                pass = passSetEdit.getText().toString().trim();
                presenter.setPassword(pass);
                break;
            default:
                break;
        }
    }

    /**
     * Swaps the icon and the flag together, so each click reverses both.
     */
    private void changePic() {
        if (xieyiChecked) {
            xieyiChoose.setBackgroundResource(R.drawable.cheak_icon_01);
            xieyiChecked = false;
        } else {
            xieyiChoose.setBackgroundResource(R.drawable.unchecked);
            xieyiChecked = true;
        }
    }


    @APresenterView(tagName = "onFinish")
    public void onFinish() {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Converts 68 dp to pixels, with +0.5 rounding to the nearest: density 2.0 gives 136.5,
        // cast to 136; density 1.5 gives 102.5, cast to 102.
        int width = (int) (68 * density + 0.5f);

        imgTime.setWidth(width);
        imgTime.setText(R.string.resend);
        imgTime.setClickable(true);
        // Each finish installs a new listener in place of the previous one; it resends to the
        // saved mobile, not the edit text.
        imgTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.returnSeend(mobile);
            }
        });
    }

    /**
     * millisUntilFinished is the remaining time. Integer division drops the fraction, so 59999
     * shows "(59秒)".
     */
    @APresenterView(tagName = "onTick")
    public void onTick(long millisUntilFinished) {
        // Blocks resend clicks until onFinish makes the button clickable again.
        imgTime.setClickable(false);
        imgTime.setText("(" + millisUntilFinished / 1000 + "秒)");
    }


    @APresenterView(tagName = "setViewData")
    public void setViewData(RequestType type,
                            boolean b,
                            ThirdAccountBindResult thirdAccountBindResult,
                            AppSession session,
                            MqUser mqUser) {
        switch (type) {
            case isRegist:
                // A false isRegist result opens the code step; a true one asks whether this number
                // is already bound to the third-party account.
                if (!b) {
                    status = 1;
                    getTitleBar().setCenterTitleText("输入验证码");
                    bindmobileLayout.setVisibility(View.GONE);
                    verifycodeLayout.setVisibility(View.VISIBLE);
                    passVerifyLayout.setVisibility(View.GONE);
                    passSetVerifyLayout.setVisibility(View.GONE);
                    initVerifycodeLayout();
                } else {
                    presenter.isBindThirdAccountForMobile(mobile, accountType, accountId);
                }
                break;
            case thirdBindValidateVerifyCode:
                loginSuccess(session);
                break;
            case changeInitLoginPassword:
                loginSuccess(session);
                break;
            case sendVerifyCode:
                // Only a successful send restarts the countdown; a failure shows a toast and
                // leaves the button as it is.
                if (b) presenter.timeStart();
                else GToast.show(mContext, R.string.valicodefailed);
                break;
            case isBindThirdAccountForMobile:
                // A switch on a null enum throws NullPointerException, so this result must be set
                // for this request type. N opens the password step, Y shows a toast and stays, and
                // W logs in with the third-party account.
                switch (thirdAccountBindResult) {
                    case N:
                        status = 2;
                        getTitleBar().setCenterTitleText("密码验证");
                        bindmobileLayout.setVisibility(View.GONE);
                        verifycodeLayout.setVisibility(View.GONE);
                        passVerifyLayout.setVisibility(View.VISIBLE);
                        passSetVerifyLayout.setVisibility(View.GONE);
                        initPassVerifyLayout();
                        break;
                    case Y:
                        GToast.show(mContext, getString(R.string.bind_account_mobile_already));
                        break;
                    case W:
                        presenter.thirdLoginAppSession(accountId, accountType);
                        break;
                    default:
                        break;
                }
                break;
            case thirdLoginAppSession:
                loginSuccess(session);
                break;
            case authenticate:
                loginSuccess(session);
                break;
            case completeBindAccount:
                if (b) {
                    loginSuccessForResult();
                } else {
                    GToast.show(mContext, getString(R.string.bind_account_failed_try_again));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports success through CustomModule and to the caller's onActivityResult, then closes.
     */
    private void loginSuccessForResult() {
        CustomModule.takeSuccessBack();
        setResult(RESULT_OK);
        finish();
    }

    private void loginSuccess(AppSession session) {
        // session and its MqUser must be non-null; getMqUser is read three times here.
        setMqUser(session.getMqUser());
        // Writes the keys that the base class's getStoredUserId and getSessionId read back.
        PreferencesHelper.getInstance(mContext).put("KEY_USERID", session.getMqUser().getUserId());
        PreferencesHelper.getInstance(mContext).put("KEY_SESSIONID", session.getSessionId());
        presenter.setInUmengDeviceAlias(session.getMqUser().getMobile());

        // Runs last, after the session is stored; its result comes back as completeBindAccount in
        // setViewData.
        presenter.completeBindAccount(accountId,accountType,userPhotoUrl);
    }

    private void initVerifycodeLayout() {
        // 显示键盘
        final Timer timer = new Timer();
        // Runs once, on the Timer's background thread, 500 ms after the code step is shown; the
        // Timer's thread then ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 500);
        // Masks the middle of the number: "13800138000" becomes "138" + "****" + "8000", which is
        // "138****8000". A number shorter than 7 characters makes substring throw
        // StringIndexOutOfBoundsException.
        String str = mobile.substring(0, 3) + "****" + mobile.substring(7);
        introText.setText(String.format(getString(R.string.hassendvalicode), str));
        // Entering the code step starts the countdown here; a successful sendVerifyCode result
        // also starts it.
        presenter.timeStart();
    }


    @Override
    public void disposeTitleBarBtn(int titleid) {
        switch (titleid) {
            case R.id.title_back:
                // From any later step, back returns to number entry and resets status, so a second
                // back press closes the screen.
                if (status == 0) {
                    finish();
                } else {
                    getTitleBar().setCenterTitleText(R.string.bindmobile);
                    bindmobileLayout.setVisibility(View.VISIBLE);
                    verifycodeLayout.setVisibility(View.GONE);
                    passVerifyLayout.setVisibility(View.GONE);
                    passSetVerifyLayout.setVisibility(View.GONE);
                    status = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the password clear icon only while text is present; each call adds one more watcher,
     * and they all set the same visibility.
     */
    private void initPassVerifyLayout() {
        // 添加监听事件
        passEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    deletePass.setVisibility(View.GONE);
                } else {
                    deletePass.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Same rule as initPassVerifyLayout, applied to the set-password field and its clear icon.
     */
    private void initPassSetVerifyLayout() {
        // 添加监听事件
        passSetEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    deletePassSet.setVisibility(View.GONE);
                } else {
                    deletePassSet.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's countdown when the activity is destroyed.
        presenter.cancleTimeCount();
    }
}
