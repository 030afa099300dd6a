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
            // start + count is where the edit ends. Typing the 11th digit at the end gives 10 + 1
            // = 11. An edit ending at position 11 in longer text also enables the button.
            if (start + count == 11) {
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
