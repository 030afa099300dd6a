/*
 * Handles the answer to the code login started by NextClickListener. A failure makes the submit
 * button clickable again. A result received while attached also restores the button and hides the
 * keyboard, then either advances registration to step 2 as a phone login or opens the main screen
 * and closes the registration activity.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.obvivik.duang.net.auth.LoginCallback;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

/**
 * Result of code login. Nothing happens once the fragment is detached.
 */
class VerifyCallback implements LoginCallback {
    final NextClickListener parent;
    final View view;

    VerifyCallback(NextClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onFailure() {
        // No navigation happens here, so the user can retry with the same code or a new one.
        parent.owner.sendButton.setClickable(true);
    }

    @Override
    public void onResult(boolean success) {
        if (parent.owner.getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) parent.owner
                .getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Uses the tapped button's window token to close the keyboard left open from entering the
        // code.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        parent.owner.sendButton.setClickable(true);

        // True marks a phone login and moves to step 2. False skips the remaining steps and opens
        // the main screen.
        if (success) {
            ((UserRegiestActivity) parent.owner.getActivity()).loginType = 3;
            ((UserRegiestActivity) parent.owner.getActivity())
                    .showStep(2);
        } else {
            // 直接进入首页
            parent.owner.getActivity().startActivity(
                    new Intent(parent.owner.getActivity(),
                            NewMainActivity.class));
            // Finishing the registration activity keeps it from sitting behind the main screen.
            parent.owner.getActivity().finish();
        }
    }
}
