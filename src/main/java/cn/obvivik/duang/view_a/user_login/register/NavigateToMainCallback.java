/*
 * When the login flow started from PhoneInputFragment completes, opens the main screen and
 * finishes the current activity. Nothing happens if the fragment is no longer attached, since
 * getActivity() then returns null.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.content.Intent;

import cn.obvivik.duang.net.auth.ProfileCallback;
import cn.obvivik.duang.view.NewMainActivity;

public class NavigateToMainCallback implements ProfileCallback {
    final PhoneInputFragment owner;

    public NavigateToMainCallback(PhoneInputFragment phoneInputFragment) {
        owner = phoneInputFragment;
    }

    @Override
    public void onComplete() {
        if (owner.getActivity() != null) {
            owner.getActivity().startActivity(
                    new Intent(owner.getActivity(), NewMainActivity.class));
            owner.getActivity().finish();
        }
    }
}
