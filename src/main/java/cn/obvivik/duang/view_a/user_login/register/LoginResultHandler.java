/*
 * Holds the PhoneInputFragment and touches it only through its nextButton and its activity. The
 * activity is cast to UserRegiestActivity where the registration step must change.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.content.Intent;

import cn.obvivik.duang.net.auth.LoginCallback;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

/**
 * The phone step's handler for the result of net.auth.UserApi.loginByPhone, as VerifyCallback is
 * for the code step: true goes on to the profile step, false opens the main screen. Nothing happens
 * once the fragment is detached.
 */
class LoginResultHandler implements LoginCallback {
    final PhoneInputFragment owner;

    LoginResultHandler(PhoneInputFragment phoneInputFragment) {
        owner = phoneInputFragment;
    }

    @Override
    public void onResult(boolean isAvatarValid) {
        // Checked first because every later step goes through getActivity, which is null once the
        // fragment is detached.
        if (owner.getActivity() == null) {
            return;
        }
        // Re-enabled on both outcomes here and in onFailure, so the user can try again.
        owner.nextButton.setClickable(true);
        if (isAvatarValid) {
            ((UserRegiestActivity) owner.getActivity()).loginType = 3;
            ((UserRegiestActivity) owner.getActivity()).showStep(2);
        } else {
            owner.getActivity().startActivity(new Intent(owner.getActivity(), NewMainActivity.class));
            // Finishing drops the registration screen, so back from the main screen does not
            // return to it.
            owner.getActivity().finish();
        }
    }

    @Override
    public void onFailure() {
        // Only the button is restored; the screen stays on the phone step for another try.
        owner.nextButton.setClickable(true);
    }
}
