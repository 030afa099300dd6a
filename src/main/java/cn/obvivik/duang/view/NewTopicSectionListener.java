/*
 * Handles taps in NewTopicDetailActivity's sectioned list: an item tap records its row index in
 * scrollIndex, while a tap on a section header is only logged.
 */
package cn.obvivik.duang.view;

import android.view.View;
import android.widget.AdapterView;

import cn.obvivik.duang.pinnedheaderlistview.SectionItemClickListener;
import cn.obvivik.duang.util.Logger;

class NewTopicSectionListener extends SectionItemClickListener {
	private final NewTopicDetailActivity activity;

	NewTopicSectionListener(NewTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View sectionView,
							 int section, int position, long id) {
		// The list's header views count toward position, so they are subtracted; with one header
		// view, position 3 gives scrollIndex 2.
		activity.scrollIndex = position - activity.listView.getHeaderViewsCount();
		Logger.logError("position=" + position + "id=" + id + "section=="
				+ section
				+ " listVIewCount=="
				+ activity.listView.getHeaderViewsCount() + "//headerCount="
				+ activity.scrollIndex);
	}

	@Override
	public void onSectionClick(AdapterView<?> view, View sectionView,
							   int section, long id) {
		Logger.logError("onSectionClick====section==" + section + "id==" + id);
	}

}
