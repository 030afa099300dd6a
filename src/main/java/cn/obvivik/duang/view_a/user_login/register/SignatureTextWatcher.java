/*
 * Updates SignatureFragment on every keystroke. The current text goes into sign, the counter shows
 * how many of maxLength characters remain, and the activity's save button is enabled only while
 * the text is non-empty.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.ChangeMineInfoActivity;

class SignatureTextWatcher implements TextWatcher {
    final SignatureFragment owner;

    SignatureTextWatcher(SignatureFragment signatureFragment) {
        owner = signatureFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean flag = false;
        if (!StringUtils.isEmpty(s.toString())) {
            flag = true;
        }
        Logger.logError("onTextChanged==start=" + start + "//before+" + before
                + "//count=" + count);
        if (flag) {
            owner.sign = s.toString();
            owner.countText.setVisibility(View.VISIBLE);
            // Example: 12 characters with maxLength 30 show "18". Appending "" makes the number a
            // string, so setText does not treat it as a resource id.
            owner.countText.setText(owner.maxLength - s.length() + "");
        } else {
            owner.sign = "";
            owner.countText.setVisibility(View.INVISIBLE);
            owner.countText.setText(owner.maxLength - s.length() + "");
        }
        ((ChangeMineInfoActivity) owner.getActivity()).setSaveEnabled(flag);
    }
}
