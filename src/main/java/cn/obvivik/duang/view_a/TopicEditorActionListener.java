package cn.obvivik.duang.view_a;

import android.view.KeyEvent;
import android.widget.TextView;

class TopicEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    final _TopicDetailActivity activity;

    TopicEditorActionListener(_TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        // Only the Enter key reports the action as handled. Nothing is sent from here.
        boolean flag = false;
        // IME actions deliver no key event
        if(keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            flag = true;
        return flag;
    }
}
