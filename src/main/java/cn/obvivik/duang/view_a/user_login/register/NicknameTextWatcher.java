/*
 * Recomputes the counter and the save state from the whole current text on every edit, not from
 * the changed range, so pasting and deleting runs of text are handled the same way.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view_a.ChangeMineInfoActivity;

/**
 * Shows what is left of the nickname budget, counted as NicknameLengthFilter counts it (ASCII 1,
 * others 2), and enables saving only while the field holds text.
 */
class NicknameTextWatcher implements TextWatcher {
    final NicknameEditFragment owner;

    NicknameTextWatcher(NicknameEditFragment nicknameEditFragment) {
        owner = nicknameEditFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean flag = !StringUtils.isEmpty(s.toString());
        int used = 0;
        // Counts UTF-16 units. For "ab" plus one Chinese character, used is 1 + 1 + 2 = 4, so a
        // maxLength of 20 shows 16. A character outside the BMP is two units and counts 4.
        for (int i = 0; i < s.length(); i++) {
            used += s.charAt(i) < 128 ? 1 : 2;
        }
        owner.countText.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        // Set even while hidden, so the number is already current when the counter shows again.
        owner.countText.setText(owner.maxLength - used + "");
        ((ChangeMineInfoActivity) owner.getActivity()).setSaveEnabled(flag);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
