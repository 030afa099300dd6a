/*
 * Tracks whether FeedbackActivity's contact field holds text. Together with the content flag set
 * by FeedbackContentWatcher, it makes the submit layout clickable and colours the hint orange_1
 * only when both fields are filled.
 */
package cn.obvivik.duang.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

class FeedbackContactWatcher implements TextWatcher {
    final FeedbackActivity activity;
    FeedbackContactWatcher(FeedbackActivity activity){
        this.activity=activity;
    }
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only contactValid is set here; contentValid comes from the other watcher, and both feed
		// the same check.
		activity.contactValid=(!StringUtils.isEmpty(s.toString()));
		if(activity.contentValid&&activity.contactValid){
			activity.hintText.setTextColor(activity.getResources().getColor(R.color.orange_1));
			activity.submitLayout.setClickable(true);
		}else{
			activity.hintText.setTextColor(activity.getResources().getColor(R.color.orange_hint));
			activity.submitLayout.setClickable(false);
		}
	}
};
