/*
 * Asks for a new code when the resend label is tapped, but only after the countdown has reached 0.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final RegisterCodeFragment owner;

    ResendClickListener(RegisterCodeFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onClick(View v) {
        if (owner.countdown == 0) {
            owner.sendCode();
        }
    }
}
