/*
 * Callback contract that delivers a loaded MyDuangMode list or an error message.
 */
package cn.obvivik.duang.view.dialog;

import cn.obvivik.duang.mode.MyDuangMode;

import java.util.ArrayList;

public interface DuangListListener {
	public void onLoaded(ArrayList<MyDuangMode> duangs);
	public void onError(String errorMsg);
}
