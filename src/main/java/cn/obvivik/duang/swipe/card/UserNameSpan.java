/*
 * Clickable span over the nickname part of a card caption; a tap opens the user's post screen, and
 * the span is drawn in a fixed color with no underline.
 */
package cn.obvivik.duang.swipe.card;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.UserPostActivity;

class UserNameSpan extends ClickableSpan {
	
	final CardController controller;
	
	final TextView view;
	
	UserNameSpan(CardController controller,TextView view){
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public void onClick(View widget) {
		Logger.logError("nickname is click now..");
		controller.makeNicknameClickable(view);
		// The user screen opens only when the mode has a user with a non-empty id, which is passed
		// under "my_user_info_tag".
		if(controller.mode!=null && controller.mode.user !=null && !TextUtils.isEmpty(controller.mode.user._id)){
			Intent intent = new Intent(controller.activity,UserPostActivity.class);
			intent.putExtra("my_user_info_tag", controller.mode.user._id);
			controller.activity.startActivity(intent);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(Color.parseColor("#FFA900"));//设置文字颜色  
		ds.setUnderlineText(false);//不显示下划线
	}
	
}
