/*
 * Each tap of the agreement button flips the fragment's agreed flag and sets the button's checked
 * state to the new value.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.view.View;

class AgreeToggleListener implements View.OnClickListener {
    final PhoneInputFragment owner;

    AgreeToggleListener(PhoneInputFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View v) {
        owner.agreeCheck.setChecked(!owner.agreed);
        owner.agreed = !owner.agreed;
    }
}
