/*
 * Handles completion of UserApi.updateProfile for registrations other than loginType 3. If the
 * fragment is still attached, it opens the main screen, finishes the current activity and clears
 * the cached profile values; otherwise it does nothing.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.content.Intent;

import cn.obvivik.duang.net.auth.ProfileCallback;
import cn.obvivik.duang.view.NewMainActivity;

class UserRegisterCallback implements ProfileCallback {
    final RegisterInfoFragment owner;

    UserRegisterCallback(RegisterInfoFragment registerInfoFragment) {
        owner = registerInfoFragment;
    }

    @Override
    public void onComplete() {
        if (owner.getActivity() != null) {
            owner.getActivity().startActivity(
                    new Intent(owner.getActivity(), NewMainActivity.class));
            owner.getActivity().finish();
            owner.clearCache();
        }

    }
}
