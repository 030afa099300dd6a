/*
 * Turns the reply layout's resize callback into the reply bar's editing or idle look, storing the
 * flag as the fragment's isInputActive and its inverse as keyboardHidden. While active, the send
 * button shows, the footer hides and the header image stops taking clicks. When inactive, the send
 * button stays only if the draft has text; otherwise the footer and table background return.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.BooleanCallback;

class InputStateListener implements BooleanCallback {

    final ReplyFragment fragment;

    InputStateListener(ReplyFragment replyFragment) {
        fragment = replyFragment;
    }

    @Override
    public void onResult(boolean active) {
        // Stored first, so the activity's touch handling and the fragment's onClick see the
        // current state.
        fragment.isInputActive=active;
        if (active) {

            if (fragment.headerProgress!=null)
                fragment.headerProgress.setClickable(false);
            fragment.sendTextView.setVisibility(View.VISIBLE);
            fragment.footerLayout.setVisibility(View.INVISIBLE);
            // Both branches clear keyboardHidden; only the background differs, with the plain
            // placeholder for a draft and the focused one for an empty field.
            if (!StringUtils.isEmpty(fragment.inputEdit.getText().toString())){
                fragment.keyboardHidden = false;
                fragment.inputBar.setBackgroundResource(R.drawable.bg_reply_placeholder);
            }else {
                fragment.keyboardHidden =false;
                fragment.inputBar.setBackgroundResource(R.drawable.bg_reply_placeholder_focused);
            }
            Logger.logError("OnInputListener===" + active);
        } else {
            fragment.keyboardHidden =true;

            if (fragment.headerProgress!=null)
                fragment.headerProgress.setClickable(true);
            // A non-empty draft keeps the editing controls after the keyboard closes, so it can
            // still be sent.
            if (!StringUtils.isEmpty(fragment.inputEdit.getText().toString())){
                fragment.sendTextView.setVisibility(View.VISIBLE);
                fragment.footerLayout.setVisibility(View.INVISIBLE);
                fragment.inputBar.setBackgroundResource(R.drawable.bg_reply_placeholder);
            }else {
                fragment.inputBar.setBackgroundResource(R.color.bg_table_background);
                fragment.sendTextView.setVisibility(View.INVISIBLE);
                fragment.footerLayout.setVisibility(View.VISIBLE);
            }
            Logger.logError("OnInputListener===" + active);
        }
    }
}
