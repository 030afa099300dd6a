/*
 * Content-field counterpart of FeedbackContactWatcher. Each edit recomputes contentValid and
 * applies the shared rule: submit is clickable and the hint is orange_1 only when content and
 * contact are both non-empty.
 */
package cn.obvivik.duang.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

class FeedbackContentWatcher implements TextWatcher {
    final FeedbackActivity activity;
    FeedbackContentWatcher(FeedbackActivity activity){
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
	@SuppressWarnings("deprecation")
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.contentValid=(!StringUtils.isEmpty(s.toString()));
		// An empty field, for example after FeedbackCallback clears the text, turns the hint back
		// to orange_hint and disables submit.
		if(activity.contentValid&&activity.contactValid){
			activity.hintText.setTextColor(activity.getResources().getColor(R.color.orange_1));
			activity.submitLayout.setClickable(true);
		}else{
			activity.hintText.setTextColor(activity.getResources().getColor(R.color.orange_hint));
			activity.submitLayout.setClickable(false);
		}
	}
    
	
};
