/*
 * Login screen that takes a mobile number and password, with a clear icon for each field. It hands
 * login and WeChat/QQ authorization to LoginPresenter, and logs each of those clicks as a
 * MobclickAgent event. Text watchers and focus listeners keep the login button and the clear icons
 * in step with what is typed. Pressing back reports an error through CustomModule and finishes
 * every activity the application is tracking.
 */
package com.dorlatro.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorlatro.manager.LoginPresenter;
import com.dorlatro.module.CustomModule;
import com.dorlatro.mqlibrary.inject.AutoInjectView;
import com.dorlatro.mqlibrary.inject.ContentView;
import com.dorlatro.mqlibrary.inject.OnEvent;
import com.dorlatro.mqlibrary.utils.ContextUtils;
import com.dorlatro.widget.MainApplication;
import com.dorlatro.widget.R;
import com.umeng.analytics.MobclickAgent;

@AutoInjectView
@ContentView(R.layout.activity_login)
public class LoginActivity extends MQBaseFragmentActivity {

    private LoginPresenter presenter;

    EditText mobileEdit;

    EditText passEdit;

    ImageView deleteMobile;

    ImageView deletePass;

    Button login;

    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView; only the click handlers use it.
        presenter = new LoginPresenter(this);

        getTitleBar().setHideBackImg();
        initView();
    }


    private void initView() {
        // 添加监听事件
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same 11-character rule as the bind screen, which also hides the mobile clear
                // icon below that length.
                if (editable.length() < 11) {
                    login.setEnabled(false);
                    deleteMobile.setVisibility(View.GONE);
                    login.setBackgroundDrawable(getResources().getDrawable(R.drawable.chushi));
                } else {
                    login.setEnabled(true);
                    login.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login_selector));
                    deleteMobile.setVisibility(View.VISIBLE);
                }
            }
        });

        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus, the login state and the mobile clear icon follow the watcher's
                // rule of 11 characters.
                if (b) {
                    if (mobileEdit.getText().length() >= 11) {
                        login.setEnabled(true);
                        deleteMobile.setVisibility(View.VISIBLE);
                    } else {
                        login.setEnabled(false);
                        deleteMobile.setVisibility(View.GONE);
                    }
                }
            }
        });


        passEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // On focus gain the clear icon shows only if there is text; losing focus
                    // always hides it.
                    if (passEdit.getText().length() > 0) {
                        deletePass.setVisibility(View.VISIBLE);
                    }
                } else {
                    deletePass.setVisibility(View.GONE);
                }
            }
        });

        passEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers set login.setEnabled, so the last edit wins. With a 5-character
                // number, typing one password character enables login. Emptying the password
                // disables it but leaves the background drawable unchanged.
                if (editable.length() == 0) {
                    login.setEnabled(false);
                    deletePass.setVisibility(View.GONE);
                } else {
                    login.setEnabled(true);
                    login.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_sel_jihuo));
                    deletePass.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    @OnEvent(event = OnEvent.Event.CLICK,
            target = {R.id.deleteMobile, R.id.deletePass, R.id.forgotPass, R.id.login, R.id.register,
                    R.id.wechatauth,R.id.qqauth})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteMobile:
                mobileEdit.setText("");
                break;
            case R.id.deletePass:
                passEdit.setText("");
                break;
            case R.id.login:
                // The mobile number is trimmed and the password is sent as typed.
                presenter.login(mobileEdit.getText().toString().trim(), passEdit.getText().toString());
                MobclickAgent.onEvent(mContext,"Login_Onclick");
                break;
            case R.id.forgotPass:
                ContextUtils.startActivity(mContext, ResetPasswordActivity.class);
                break;
            case R.id.register:
                ContextUtils.startActivity(mContext, RegisterActivity.class);
                // The login screen closes when registration opens.
                finish();
                break;
            case R.id.wechatauth:
                // 1 is passed for the WeChat button and 2 for QQ.
                presenter.auth(1);
                MobclickAgent.onEvent(mContext,"Login_WeChat_Onclick");
                break;
            case R.id.qqauth:
                presenter.auth(2);
                MobclickAgent.onEvent(mContext,"Login_QQ_Onclick");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes only when the child started with request code 10001 returns RESULT_OK; any other
        // result leaves the screen open.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        CustomModule.takeErrorBack();

        // finish() only asks an activity to close, and each onDestroy removes its entry later, so
        // the loop does not change the list while it runs; clear() then empties it at once.
        for (Activity activity : ((MainApplication) getApplication()).activities) {
            activity.finish();
        }
        ((MainApplication) getApplication()).activities.clear();

        finish();
        super.onBackPressed();
    }
}
