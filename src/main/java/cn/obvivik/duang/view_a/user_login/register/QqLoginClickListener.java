package cn.obvivik.duang.view_a.user_login.register;

import android.view.View;

import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;
import cn.obvivik.duang.wxapi.QqLoginHelper;

class QqLoginClickListener implements View.OnClickListener {
    final PhoneInputFragment owner;

    QqLoginClickListener(PhoneInputFragment phoneInputFragment) {
        owner = phoneInputFragment;
    }

    /**
     * Sets loginType to 1, then logs in through QqLoginHelper. owner.listener is created once and
     * shared by the login buttons.
     */
    @Override
    public void onClick(View v) {
        ((UserRegiestActivity) owner.getActivity()).loginType = 1;
        if (owner.listener == null) {
            owner.listener = new NavigateToMainCallback(owner);
        }
        new QqLoginHelper(owner
                .getActivity()).login(owner.listener);

    }
}
