package cn.obvivik.duang.view_a.user_login.register;

import android.view.View;

import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;
import cn.obvivik.duang.wxapi.WeiboLoginHelper;

class WeiboLoginClickListener implements View.OnClickListener {
    final PhoneInputFragment owner;

    WeiboLoginClickListener(PhoneInputFragment phoneInputFragment) {
        owner = phoneInputFragment;
    }

    /**
     * Sets loginType to 2, then logs in through WeiboLoginHelper, which is given the activity both
     * when built and in login().
     */
    @Override
    public void onClick(View v) {
        ((UserRegiestActivity) owner.getActivity()).loginType = 2;
        if (owner.listener == null) {
            owner.listener = new NavigateToMainCallback(owner);
        }
        WeiboLoginHelper guider = new WeiboLoginHelper(
                owner.getActivity());
        guider.login(owner.getActivity(),
                owner.listener);

    }
}
