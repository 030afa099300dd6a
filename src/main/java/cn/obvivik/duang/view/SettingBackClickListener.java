/*
 * Back-button handler for SettingActivity: it finishes at once when getNetworkType returns 0 or
 * nothing needs syncing, and otherwise calls saveSettings instead of finishing.
 */
package cn.obvivik.duang.view;

import android.view.View;

import cn.obvivik.duang.net.NetworkUtils;

class SettingBackClickListener implements View.OnClickListener {
	private final SettingActivity activity;

	SettingBackClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.getNetworkType(activity) == 0) {
			activity.finish();
		} else {
			if (activity.needSync) {
				activity.saveSettings();
			} else {
				activity.finish();
			}
		}
	}
}
