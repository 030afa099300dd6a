/*
 * Colours TopicDetailActivity's tip text by whether the reply input holds any text: orange while
 * something is typed, grey_1 when it is empty.
 */
package cn.obvivik.duang.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

class ReplyTextColorWatcher implements TextWatcher {
    final TopicDetailActivity activity;
    ReplyTextColorWatcher(TopicDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		 // Runs on every edit, so deleting the last character switches straight back to grey_1.
		 if(!StringUtils.isEmpty(s.toString())){
			 activity.tipText.setTextColor(activity.getResources().getColor(R.color.orange));
		 }else{
			 activity.tipText.setTextColor(activity.getResources().getColor(R.color.grey_1));
		 }
	}
	
    };
