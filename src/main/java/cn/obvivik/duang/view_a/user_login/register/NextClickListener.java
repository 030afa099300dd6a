/*
 * Submit handler for the verification code. A non-empty trimmed code is sent with the stored phone
 * to log in, and VerifyCallback handles the answer; an empty code only shows a toast.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.view.View;
import android.widget.Toast;

import cn.obvivik.duang.net.auth.UserApi;
import cn.obvivik.duang.util.StringUtils;

class NextClickListener implements View.OnClickListener {
    final RegisterCodeFragment owner;

    NextClickListener(RegisterCodeFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View v) {
        String code = owner.codeInput.getText().toString().trim();
        if (!StringUtils.isEmpty(code)) {
            // Blocks repeat taps while the login is pending; VerifyCallback makes the button
            // clickable again.
            owner.sendButton.setClickable(false);

            if (owner.getActivity() != null) {
                UserApi.loginByPhone(owner.getActivity(),
                        owner.phone, code, new VerifyCallback(
                                NextClickListener.this, v));
            }

        } else {
            Toast.makeText(owner.getActivity(),
                    "请输入验证码", Toast.LENGTH_SHORT).show();
        }

    }
}
