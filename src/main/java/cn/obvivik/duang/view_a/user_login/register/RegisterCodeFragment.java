/*
 * Second registration step: it shows where the verification code went, accepts the code and runs a
 * 60-second resend countdown. setPhoneAndShow stores the phone and calls resumeCountdown, which
 * starts or resumes the ticks; onHidden cancels them and resets the counter to 60. CountdownTask
 * lowers countdown once a second on the shared handler while isActive is true, and
 * ResendClickListener asks for a new code only once the counter is 0. CodeLengthWatcher and
 * NextClickListener use codeInput and sendButton to gate and submit the code.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.auth.UserApi;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

public class RegisterCodeFragment extends Fragment {

    /**
     * 根视图View
     */
    private View rootView;

    /**
     * 验证码提示语
     */
    private TextView hintText;

    /**
     * 验证码输入框
     */
    EditText codeInput;

    /**
     * 发送按钮
     */
    Button sendButton;

    /**
     * 重新发送文本框
     */
    TextView resendText;

    /**
     * 计时器
     */
    int countdown = 60;
    /**
     * All ticks are posted to and removed from this one handler, so removeCallbacks in onHidden
     * reaches them.
     */
    Handler handler = new Handler();
    /**
     * Empty until setPhoneAndShow; sendCode and the hint refresh in resumeCountdown do nothing
     * while it is empty.
     */
    String phone = "";
    /**
     * String.format fills the %d with countdown, e.g. 59 after the first tick.
     */
    String resendFormat = "%d秒后重发";

    // flag变量，用于标识当前页面是否可见，并决定计时器是否更新重发文本
    boolean isActive = true;

    // 标示首次显示，并执行定时器启动逻辑
    private boolean firstShow = true;

    /**
     * A single shared instance, so postDelayed and removeCallbacks always refer to the same
     * runnable.
     */
    Runnable tickTask = new CountdownTask(this);

    /**
     * 初始化View
     */
    private void initViews() {

        hintText = (TextView) rootView.findViewById(R.id.register_hint);
        resendText = (TextView) rootView.findViewById(R.id.resend);
        // The first hint comes from AppContext.loginPhone, set by PhoneInputFragment; later
        // refreshes use the phone field instead.
        if (!StringUtils.isEmpty(AppContext.loginPhone)) {
            hintText.setText(Html
                    .fromHtml("验证码已经发到您的手机 <font color=#888888><a>"
                            + AppContext.loginPhone
                            + "</a> </font>"
                            + " "));
        }
        resendText.setOnClickListener(new ResendClickListener(this));
        codeInput = (EditText) rootView.findViewById(R.id.code_input);

        sendButton = (Button) rootView.findViewById(R.id.send_code_button);

        // Stays disabled until CodeLengthWatcher sees at least 4 characters.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new NextClickListener(this));
        codeInput.addTextChangedListener(new CodeLengthWatcher(this));
    }

    final void sendCode() {
        // Runs only when a phone is known and the counter has reached 0, at which point
        // CountdownTask has stopped reposting, so no second tick chain starts.
        if (!StringUtils.isEmpty(phone) && countdown == 0) {
            UserApi.requestAuthCode(phone, new SendCodeCallback(this));
            // isActive must be true before the first tick, or CountdownTask would neither update
            // the label nor repost.
            isActive = true;
            countdown = 60;
            // The first tick, a second later, shows 59.
            handler.postDelayed(tickTask, 1000);
        }
    }

    public void resumeCountdown() {
        // Set before any tick is posted, so the chain updates the label and keeps going.
        isActive = true;
        if (!StringUtils.isEmpty(phone) && hintText != null) {
            hintText.setText(Html
                    .fromHtml("验证码已经发到您的手机 <font color=#888888><a>"
                            + phone + "</a> </font>"
                            + " "));
        }

        // Only a show flagged as first starts a new count. A later show refreshes the hint and
        // starts again the ticks that onHidden cancelled, so the count still reaches 0.
        if (firstShow) {
            countdown = 60;
            firstShow = false;
            handler.postDelayed(tickTask, 1000);
        } else if (countdown > 0) {
            handler.postDelayed(tickTask, 1000);
        }
    }

    /**
     * 隐藏view并停止计时
     */
    public void onHidden() {
        if (rootView != null)
            rootView.setVisibility(View.INVISIBLE);

        if (handler != null) {
            // Resetting to 60 means a later non-first show takes the countdown > 0 branch and
            // counts the full 60 seconds again, not the remaining part.
            isActive = false;
            countdown = 60;
            resendText.setText(String.format(resendFormat, countdown));
            // Removes any pending tick, so the label stays at the value shown just above.
            handler.removeCallbacks(tickTask);
        }

    }

    /**
     * 显示view
     */
    public void onShown() {
        if (rootView != null)
            rootView.setVisibility(View.VISIBLE);

        if (getActivity() != null) {
            // The hint is refreshed only when the host activity has a phone stored and the view
            // has been built.
            if (hintText != null
                    && !StringUtils.isEmpty(((UserRegiestActivity) getActivity()).phone)) {
                hintText.setText(Html
                        .fromHtml("验证码已经发到您的手机 <font color=#888888><a>"
                                + phone + "</a> </font>"
                                + " "));
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置手机号并展示
     *
     * @param phone
     * @param first
     */
    public void setPhoneAndShow(String phone, boolean first) {
        this.phone = phone;
        // first decides in resumeCountdown whether the count restarts at 60 or only resumes.
        firstShow = first;
        resumeCountdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_register_code_input,
                container, false);

        initViews();

        return rootView;
    }
}
