/*
 * Turns a flat list click into section terms, unwrapping a HeaderViewListAdapter and removing its
 * header rows first. It then calls onSectionClick for a header row or the section-aware
 * onItemClick for an item.
 */
package cn.obvivik.duang.pinnedheaderlistview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

public abstract class SectionItemClickListener implements AdapterView.OnItemClickListener {

	public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

	public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SectionedListAdapter adapter;
		if (parent.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
			adapter = (SectionedListAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
			// The list's own header rows come first; they and its footer rows are no section's.
			position -= ((HeaderViewListAdapter) parent.getAdapter()).getHeadersCount();
			if (position < 0 || position >= adapter.getCount())
				return;
		} else
			adapter = (SectionedListAdapter) parent.getAdapter();

		int section = adapter.getSectionForPosition(position);
		int positionInSection = adapter.getPositionInSection(position);

		// getPositionInSection gives -1 on a header row; e.g. with section sizes 2 and 3, position
		// 3 is section 1's header and position 4 is its item 0.
		if (positionInSection == -1)
			this.onSectionClick(parent, view, section, id);
		else
			this.onItemClick(parent, view, section, positionInSection, id);
	}

}
