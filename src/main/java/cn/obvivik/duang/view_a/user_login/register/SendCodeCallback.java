/*
 * Callback for a resend request; success needs no action, because sendCode has already restarted
 * the countdown.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.net.auth.AuthCodeCallback;

class SendCodeCallback implements AuthCodeCallback {
    final RegisterCodeFragment owner;

    SendCodeCallback(RegisterCodeFragment parent) {
        this.owner = parent;
    }

    @Override
    public void onSuccess() {

    }
}
