package cn.obvivik.duang.view_a.user_login.register;

import android.text.Editable;
import android.text.TextWatcher;

import cn.obvivik.duang.util.StringUtils;

class CodeLengthWatcher implements TextWatcher {
    final RegisterCodeFragment owner;

    CodeLengthWatcher(RegisterCodeFragment parent) {
        this.owner = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (!StringUtils.isEmpty(s.toString())) {
            // start + count is where the edit ends, not the total length. When typing one
            // character at the end, the fourth character gives 3 + 1 = 4 and enables the button.
            if (start + count >= 4) {
                owner.sendButton.setEnabled(true);
            } else {
                owner.sendButton.setEnabled(false);
            }
        } else {
            owner.sendButton.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
