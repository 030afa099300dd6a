/*
 * Timer task that gives the reply box focus and opens the soft keyboard for it.
 */
package cn.obvivik.duang.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 *  焦点输入回复框
 */
class FocusInputTask extends TimerTask {
  final NewTopicDetailActivity activity;
  FocusInputTask(NewTopicDetailActivity mainActivity){
   		this.activity = mainActivity;
  }
  @Override
  public void run() {
   // Focusability is restored first because requestFocus does nothing on a non-focusable view, and
   // HeadDataCallback makes the box non-focusable for type 2 topics.
   activity.replyEditText.setFocusable(true);
   activity.replyEditText.setFocusableInTouchMode(true);
   activity.replyEditText.requestFocus();
   InputMethodManager inputManager =
               (InputMethodManager)activity.replyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
   inputManager.showSoftInput(activity.replyEditText, 0);
  }
 }
