/*
 * Item and section click handler for the pinned-header reply list. Both callbacks only log the
 * click details.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.view.View;
import android.widget.AdapterView;

import cn.obvivik.duang.pinnedheaderlistview.SectionItemClickListener;
import cn.obvivik.duang.util.Logger;

class PinnedItemClickListener extends SectionItemClickListener {

	final ReplyFragment topicDetail;

	PinnedItemClickListener(ReplyFragment fragment) {
		this.topicDetail = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int section,
			int position, long id) {
		// Subtracting the list's header view count gives the index among rows after the headers.
		// For example, position 3 with 1 header gives 2.
		int headerCount = position - topicDetail.listView.getHeaderViewsCount();
		Logger.logError("position=" + position + "id="+id+"section=="+section+" listVIewCount=="+topicDetail.listView.getHeaderViewsCount()+"//headerCount="+headerCount);
	}
	@Override
	public void onSectionClick(AdapterView<?> parent, View view, int section,
			long id) {
		Logger.logError("onSectionClick====section=="+section + "id=="+id);
	}

}
