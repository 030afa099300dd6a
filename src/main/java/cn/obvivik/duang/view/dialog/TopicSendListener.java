/*
 * Receives either the published topic's details or an integer send status.
 */
package cn.obvivik.duang.view.dialog;

import cn.obvivik.duang.mode.MySendSpreadMode;

public interface TopicSendListener {
	public void onSuccess(MySendSpreadMode recentTopic);
	public void onStatus(int status);
}
