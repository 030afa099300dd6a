/*
 * Reacts to the boolean that the activity's ResizeLayout reports, switching the reply input bar
 * between two looks and recording that state on the activity. It writes isInputActive and
 * inputHidden, which the activity's onClick and dispatchTouchEvent read to decide whether to send,
 * open sharing, open the photo or swallow a touch. With active true, the hint is shown, the send
 * image is hidden, and the bar background depends on whether the input already holds text.
 */
package cn.obvivik.duang.view_a;

import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.BooleanCallback;

class TopicInputListener
    implements BooleanCallback
{

    final _TopicDetailActivity activity;

    TopicInputListener(_TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    @Override
    public void onResult(boolean active)
    {
        // Both branches set inputHidden false when active is true.
        activity.isInputActive = active;
        if(active)
        {
            // Image taps are disabled while active is true and re-enabled when it is false.
            if(activity.imageProgressView != null)
                activity.imageProgressView.setClickable(false);
            activity.replyHintView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.topic_detail_send_img).setVisibility(View.INVISIBLE);
            if(!StringUtils.isEmpty(activity.replyEditText.getText().toString()))
            {
                activity.inputHidden = false;
                activity.inputBarLayout.setBackgroundResource(R.drawable.bg_reply_placeholder);
            } else
            {
                activity.inputHidden = false;
                activity.inputBarLayout.setBackgroundResource(R.drawable.bg_reply_placeholder_focused);
            }
            Logger.logError("OnInputListener===" + active);
            return;
        }
        // inputHidden is set before the text check, so every inactive call leaves it true whatever
        // the input holds.
        activity.inputHidden = true;
        if(activity.imageProgressView != null)
            activity.imageProgressView.setClickable(true);
        // When active is false and text remains, the reply hint stays visible. Only an empty input
        // restores the idle layout.
        if(!StringUtils.isEmpty(activity.replyEditText.getText().toString()))
        {
            activity.replyHintView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.topic_detail_send_img).setVisibility(View.INVISIBLE);
            activity.inputBarLayout.setBackgroundResource(R.drawable.bg_reply_placeholder);
        } else
        {
            // An empty input gives the reverse of the active look: a plain colour background, no
            // hint, and the send image visible again.
            activity.inputBarLayout.setBackgroundResource(R.color.topic_detail_edti_bg);
            activity.replyHintView.setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.topic_detail_send_img).setVisibility(View.VISIBLE);
        }
        Logger.logError("OnInputListener===" + active);
    }
}
