/*
 * Tracks whether the content field holds text. On every change it sets hasText, restores the
 * server hint when the field becomes empty, and refreshes the send button.
 */
package cn.obvivik.duang.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.obvivik.duang.util.StringUtils;

class ShareTextWatcher implements TextWatcher {
    final SharePostFragment fragment;
    
    ShareTextWatcher(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void afterTextChanged(Editable s) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.hasText = !StringUtils.isEmpty(s.toString());
        if(StringUtils.isEmpty(s.toString())){
            // hintText stays null until HintCallback succeeds, so emptying the field earlier sets
            // a null hint.
            fragment.contentEdit.setHint(fragment.hintText);
        }
        fragment.updateSendButton();
    }

}
