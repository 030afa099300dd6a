/*
 * After the sex field saves, it copies the value into the user's profile, shows 0 as female and
 * any other value as male, and makes the gender row unclickable.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.view_a.user_login.profile.ProfileListener;

class SexSavedCallback implements ProfileListener {
    final SexSelectTask parent;

    SexSavedCallback(SexSelectTask parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.user.profile.sex = parent.sex;
        parent.owner.genderText.setText(parent.owner.user.profile.sex == 0 ? "女"
                : "男");
        parent.owner.genderRow.setClickable(false);
    }

    @Override
    public void onError() {
    }
}
