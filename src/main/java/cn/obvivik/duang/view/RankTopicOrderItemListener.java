/*
 * Applies a choice from the period popup: it stores the period, shows the chosen label, closes the
 * popup and reloads the ranking from the start.
 */
package cn.obvivik.duang.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class RankTopicOrderItemListener implements AdapterView.OnItemClickListener {
	private final RankTopicActivity activity;
	private final String[] options;
	private final PopupWindow popupWindow;

	RankTopicOrderItemListener(RankTopicActivity activity, String[] options, PopupWindow popupWindow) {
		this.activity = activity;
		this.options = options;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Period numbers start at 1, so the first option, position 0, sets period 1.
		activity.period = position + 1;
		if (activity.periodText != null) {
			activity.periodText.setText(options[position]);
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		activity.loadHotTopics("", "");
	}
}
