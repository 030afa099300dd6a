/*
 * Click listener that opens a new MyMessageActivity for one notice type, passing the int given at
 * construction as the "notice_type" extra.
 */
package cn.obvivik.duang.view;

import android.content.Intent;
import android.view.View;

class NoticeTypeClickListener
implements View.OnClickListener
{



	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MyMessageActivity.class);
		intent.putExtra("notice_type", noticeType);
		activity.startActivity(intent);
		
	}


	final MyMessageActivity activity;
	final int noticeType;


	NoticeTypeClickListener(MyMessageActivity activity,int noticeType) {
		super();
		this.activity = activity;
		this.noticeType = noticeType;
	}

}
