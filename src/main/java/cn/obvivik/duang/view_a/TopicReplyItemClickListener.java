/*
 * Logs taps on reply rows and section headers without acting on them.
 */
package cn.obvivik.duang.view_a;

import android.view.View;
import android.widget.AdapterView;

import cn.obvivik.duang.pinnedheaderlistview.SectionItemClickListener;
import cn.obvivik.duang.util.Logger;

/**
 * Row taps are only logged; the reply rows handle their own clicks.
 */
class TopicReplyItemClickListener extends SectionItemClickListener {
	final _TopicDetailActivity activity;

	TopicReplyItemClickListener(_TopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
		// Header views come before the rows, so with one header, position 3 gives index 2.
		int index = position - activity.replyListView.getHeaderViewsCount();
		Logger.logError("position=" + position + " section=" + section + " index=" + index);
	}

	@Override
	public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
		Logger.logError("onSectionClick section=" + section);
	}
}
