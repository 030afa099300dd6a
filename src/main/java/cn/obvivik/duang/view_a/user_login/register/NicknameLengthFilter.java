/*
 * Limits the nickname field by a weighted length instead of a character count. It measures the
 * existing text first, then accepts as much of the new input as still fits owner.maxLength.
 */
package cn.obvivik.duang.view_a.user_login.register;

import android.text.InputFilter;
import android.text.Spanned;

import cn.obvivik.duang.util.Logger;

class NicknameLengthFilter implements InputFilter {
    final NicknameEditFragment owner;

    NicknameLengthFilter(NicknameEditFragment nicknameEditFragment) {
        owner = nicknameEditFragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // 首先计算dest的长度，非ASCII字符算两个长度，否则算一个长度
        int dindex = 0;
        int count = 0;
        while (count <= owner.maxLength && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        if (count > owner.maxLength) {
            // When the existing text is already over budget, the input is refused.
            return "";
        }
        int sindex = 0;
        // Example with maxLength 14: 13 ASCII characters already present give count 13. Typing one
        // Chinese character raises it to 15, so the loop stops with sindex 1, which the decrement
        // below turns into 0, and nothing is inserted.
        while (count <= owner.maxLength && sindex < source.length()) {
            char c = source.charAt(sindex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        // The loop exits right after the character that crossed the limit, so dropping exactly
        // that one character is enough.
        if (count > owner.maxLength) {
            sindex--;
        }
        Logger.logError("dindex==" + dindex + "///count==" + count);

        return source.subSequence(0, sindex);
    }
}
