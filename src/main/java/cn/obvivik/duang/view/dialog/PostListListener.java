package cn.obvivik.duang.view.dialog;

import cn.obvivik.duang.mode.MyPostMode;

import java.util.ArrayList;

/**
 * Error text may be empty: PostListCallback passes "" for an empty list and for parse failures.
 */
public interface PostListListener {
	public void onLoaded(ArrayList<MyPostMode> posts);
	public void onError(String errorMsg);
}
