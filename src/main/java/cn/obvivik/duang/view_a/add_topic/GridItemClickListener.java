/*
 * Opens PhotoActivity for a tapped grid cell, passing the cell's position as the "ID" extra.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final PublishedActivity activity;

	GridItemClickListener(PublishedActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int index,
			long id) {
		// The index equal to the number of selected bitmaps is the slot ImageGridAdapter draws
		// without a thumbnail, so tapping it opens nothing.
		if (index != SelectedImages.selectedBitmaps.size()) {
			Intent intent = new Intent(activity, PhotoActivity.class);
			intent.putExtra("ID", index);
			activity.startActivity(intent);
		}
	}

}
