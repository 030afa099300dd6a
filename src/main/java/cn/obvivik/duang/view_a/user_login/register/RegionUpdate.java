package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.view_a.user_login.profile.ProfileListener;

class RegionUpdate implements ProfileListener {
    final UserInfoFragment owner;
    final String region;

    RegionUpdate(UserInfoFragment parent, String region) {
        owner = parent;
        this.region = region;
    }

    @Override
    public void onSuccess() {
        // The profile and the label change only after the server confirms. On error both keep the
        // old region.
        owner.user.profile.region = region;
        owner.regionText.setText(region);
    }

    @Override
    public void onError() {
    }
}
