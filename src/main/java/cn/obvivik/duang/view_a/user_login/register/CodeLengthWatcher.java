/*
 * Keeps the code screen's submit button enabled only while the code field holds at least 4
 * characters, checked on every text change.
 */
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
        // Empty text disables the button before any length test; e.g. 3 characters disable it,
        // while 4 or 6 enable it.
        if (!StringUtils.isEmpty(s.toString())) {
            // Enabled once the text holds at least 4 characters, wherever the edit was made.
            if (s.length() >= 4) {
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
