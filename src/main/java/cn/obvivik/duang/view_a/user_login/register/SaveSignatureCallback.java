/*
 * When a signature update succeeds, passes the saved sign to ChangeMineInfoActivity.applyEdit with
 * false, where the nickname callback passes true. Errors are ignored.
 */
package cn.obvivik.duang.view_a.user_login.register;

import cn.obvivik.duang.view_a.ChangeMineInfoActivity;
import cn.obvivik.duang.view_a.user_login.profile.ProfileListener;

class SaveSignatureCallback implements ProfileListener {
    final SignatureFragment owner;

    SaveSignatureCallback(SignatureFragment signatureFragment) {
        owner = signatureFragment;
    }

    @Override
    public void onSuccess() {
        ((ChangeMineInfoActivity) owner.getActivity()).applyEdit(false,
                owner.sign);
    }

    @Override
    public void onError() {

    }
}
