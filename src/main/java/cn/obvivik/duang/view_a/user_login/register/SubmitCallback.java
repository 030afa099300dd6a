/*
 * Handles the avatar upload that submit() sends for loginType 3. Success opens the main screen,
 * finishes the registration activity and clears the cached profile values. Failure makes the
 * submit button clickable again.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.content.Intent;

import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view_a.user_login.profile.ProfileListener;

class SubmitCallback implements ProfileListener {
    final RegisterInfoFragment owner;

    SubmitCallback(RegisterInfoFragment registerInfoFragment) {
        owner = registerInfoFragment;
    }

    @Override
    public void onSuccess() {
        owner.getActivity().startActivity(
                new Intent(owner.getActivity(), NewMainActivity.class));
        owner.getActivity().finish();
        owner.clearCache();

    }

    @Override
    public void onError() {
        owner.submitButton.setClickable(true);
    }
}
