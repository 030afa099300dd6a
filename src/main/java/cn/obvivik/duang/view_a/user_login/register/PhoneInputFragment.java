/*
 * First registration step: it takes a phone number, requests a verification code for it and moves
 * the hosting UserRegiestActivity to step 1. Two checks guard the next button: PhoneLengthWatcher
 * enables it only at 11 characters, and onClick refuses while the agreed flag, which
 * AgreeToggleListener flips, is false. nextButton, agreeCheck and agreed are package-private so
 * that these listener classes can read and change them. The three provider icons start third-party
 * logins through their own listener classes.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.auth.ProfileCallback;
import cn.obvivik.duang.net.auth.UserApi;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

public class PhoneInputFragment extends Fragment implements View.OnClickListener {
    /**
     * 根视图
     */
    private View rootView;

    /**
     * 手机号码输入框
     */
    private EditText phoneInput;

    /**
     * 下一步按钮
     */
    Button nextButton;

    /**
     * Shared by the third-party login buttons; created by the first one tapped.
     */
    ProfileCallback listener;

    /**
     * 同意按钮
     */
    RadioButton agreeCheck;

    /**
     * 同意标示
     */
    boolean agreed = true;

    /**
     * 三种登录方式的ImageView
     */
    private ImageView wechatIcon;
    private ImageView weiboIcon;
    private ImageView qqIcon;

    LoginResultHandler loginHandler = new LoginResultHandler(this);

    /**
     * 初始化
     */
    private void initViews() {
        // initViews runs from onCreateView, so every view lookup and listener here binds to the
        // freshly inflated layout.
        phoneInput = (EditText) rootView.findViewById(R.id.input_phone);
        nextButton = (Button) rootView.findViewById(R.id.try_login_button);
        // The fragment itself handles this click, so onClick checks the agreement flag before
        // anything is submitted.
        nextButton.setOnClickListener(this);
        // Enabled only while PhoneLengthWatcher sees 11 characters.
        nextButton.setEnabled(false);

        agreeCheck = (RadioButton) rootView.findViewById(R.id.agree_check);
        // Starts checked because agreed defaults to true; after that, AgreeToggleListener changes
        // the flag and the checked state together.
        agreeCheck.setChecked(agreed);
        agreeCheck.setOnClickListener(new AgreeToggleListener(this));
        ((TextView) rootView.findViewById(R.id.agree_text))
                .setText(Html
                        .fromHtml("已阅读并同意乐聊"
                                + " <font color=#d8d8d8><a href=\"http://app.example/tos.html\">用户协议</a> </font>"
                                + " <font color=#d8d8d8><a href=\"http://app.example/privacy.html\">隐私政策</a></font>"));
        ((TextView) rootView.findViewById(R.id.agree_text))
                .setMovementMethod(LinkMovementMethod.getInstance());
        // Added after the button is disabled, so the first edit decides whether it becomes
        // enabled.
        phoneInput.addTextChangedListener(new PhoneLengthWatcher(this));

        bindIconButtons();
    }

    private void submitPhone() {
        // The raw text is used without trimming; StringUtils.isPhoneNumber below decides whether
        // it is accepted.
        String phone = phoneInput.getText().toString();
        if (!StringUtils.isEmpty(phone)) {
            // Nothing happens while detached, because the activity is needed to store the phone
            // and to change the step.
            if (getActivity() != null) {
                // The phone is kept both on the activity and in AppContext.loginPhone, which
                // RegisterCodeFragment reads for its hint. The code request that follows passes no
                // callback, so its outcome is not handled here.
                if (StringUtils.isPhoneNumber(phone)) {// 保存手机号码
                    ((UserRegiestActivity) getActivity()).phone = phone;
                    AppContext.loginPhone = phone;
                    ((UserRegiestActivity) getActivity()).sendCodeFlag = true;
                    // 先发送验证码到手机
                    UserApi.requestAuthCode(phone, null);

                    // Hides the keyboard before the step change.
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    ((UserRegiestActivity) getActivity())
                            .showStep(1);
                } else {
                    // A non-empty number that fails the phone check only gets a toast, and the
                    // step stays the same.
                    Toast.makeText(getActivity(),
                            "请正确填写手机号",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 绑定三种登陆按钮
     */
    private void bindIconButtons() {
        // Each icon gets the listener that starts the provider it names.
        wechatIcon = (ImageView) rootView.findViewById(R.id.login_wechat);
        wechatIcon.setOnClickListener(new WeChatLoginClickListener(this));
        weiboIcon = (ImageView) rootView.findViewById(R.id.login_weibo);
        weiboIcon.setOnClickListener(new WeiboLoginClickListener(this));
        qqIcon = (ImageView) rootView.findViewById(R.id.login_qq);
        qqIcon.setOnClickListener(new QqLoginClickListener(this));
    }

    /**
     * Only the visibility changes; fields, listeners and input text stay as they are, and
     * INVISIBLE keeps the layout space.
     */
    public void hideView() {
        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    public void showView() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // While agreed is false, any tap is refused with a toast; once it is true, only the next
        // button's id leads to submitPhone.
        if (agreed) {
            switch (v.getId()) {
                case R.id.try_login_button:
                    submitPhone();
                    break;
            }
        } else {
            Toast.makeText(getActivity(),
                    "请确认已阅读过相关条款", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment returns the view for the
        // framework to add.
        rootView = inflater.inflate(R.layout.fragment_register_phone_input,
                container, false);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The lifecycle overrides only log and then call the superclass.
        Logger.logError("TakePhoneFragment=======onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Logger.logError("TakePhoneFragment=======onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger.logError("TakePhoneFragment=======onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        Logger.logError("TakePhoneFragment=======onStop");
        super.onStop();
    }

}
