package cn.obvivik.duang.view_a.user_login.register;

import android.view.View;

import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;
import cn.obvivik.duang.wxapi.QqLoginHelper;

class WeixinLoginClickListener implements View.OnClickListener {
    final PhoneInputFragment owner;

    WeixinLoginClickListener(PhoneInputFragment phoneInputFragment) {
        owner = phoneInputFragment;
    }

    /**
     * Sets maxStep to 1, then logs in through QqLoginHelper. owner.listener is created once and
     * shared by the login buttons.
     */
    @Override
    public void onClick(View v) {
        ((UserRegiestActivity) owner.getActivity()).maxStep = 1;
        if (owner.listener == null) {
            owner.listener = new NavigateToMainCallback(owner);
        }
        new QqLoginHelper(owner
                .getActivity()).login(owner.listener);

    }
}
