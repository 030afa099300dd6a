package cn.obvivik.duang.view_a.user_login.register;

import android.text.Editable;
import android.text.TextWatcher;

import cn.obvivik.duang.util.StringUtils;

class PhoneLengthWatcher implements TextWatcher {
    final PhoneInputFragment owner;

    PhoneLengthWatcher(PhoneInputFragment parent) {
        this.owner = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtils.isEmpty(s.toString())) {
            // Enabled while the text holds exactly 11 characters, wherever the edit was made.
            if (s.length() == 11) {
                owner.nextButton.setEnabled(true);
            } else {
                owner.nextButton.setEnabled(false);
            }
        } else {
            owner.nextButton.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
