/*
 * Click handler for the WeChat button on the phone step. It marks the registration as a WeChat
 * sign-in and starts a WeChatHelper login on the fragment's activity.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.view.View;

import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;
import cn.obvivik.duang.wxapi.WeChatHelper;

class WeChatLoginClickListener implements View.OnClickListener {
    final PhoneInputFragment owner;

    WeChatLoginClickListener(PhoneInputFragment phoneInputFragment) {
        owner = phoneInputFragment;
    }

    /**
     * Sets loginType to 0 before the WeChatHelper login. It reuses owner.listener and creates it
     * only when no login button has yet.
     */
    @Override
    public void onClick(View v) {
        ((UserRegiestActivity) owner.getActivity()).loginType = 0;
        if (owner.listener == null) {
            owner.listener = new NavigateToMainCallback(owner);
        }
        // A new helper is made per click, so each click sends a new authorization with its own
        // state value.
        new WeChatHelper(owner.getActivity())
                .loginWithWeChat(owner.listener);

    }
}
