/*
 * Side-menu screen whose rows open the settings, messages, posts, replies, feedback, spread and
 * publish screens, logging an analytics event for every target except settings. The inflated view
 * is cached in rootView and reused, so listeners are bound once. onResume refreshes the
 * unread-notice dot and user name, and when AppContext.menuRefresh is set it posts message 1996 to
 * AppContext.menuHandler, a code MenuHandler handles by revealing the notice row.
 */
package cn.obvivik.duang.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.FeedbackActivity;
import cn.obvivik.duang.view.MenuActivity;
import cn.obvivik.duang.view.MyMessageActivity;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.MySpreadActivity;
import cn.obvivik.duang.view.MyTopicRepliesActivity;
import cn.obvivik.duang.view.SettingActivity;
import cn.obvivik.duang.view_a.add_topic.PublishedActivity;

import com.umeng.analytics.MobclickAgent;

public class MenuFragment extends Fragment implements View.OnClickListener {
    /**
     * userNameView and rootView are package-visible, and MenuHandler reads rootView.
     */
    TextView userNameView;
    private RelativeLayout settingRow;
    private RelativeLayout messageRow;
    private RelativeLayout postRow;
    private RelativeLayout repliesRow;
    private RelativeLayout feedbackRow;
    private RelativeLayout spreadRow;
    View rootView;
    private ImageView noticeDot;
    
    /**
     * Must run after rootView is inflated. It makes this fragment the click listener of six rows
     * and the publish button, and caches the notice dot that onResume toggles.
     */
    private void bindViews() {
        settingRow = (RelativeLayout) rootView.findViewById(R.id.menu_setting_rl);
        settingRow.setOnClickListener(this);
        messageRow = (RelativeLayout) rootView.findViewById(R.id.menu_message_rl);
        messageRow.setOnClickListener(this);
        postRow = (RelativeLayout) rootView.findViewById(R.id.menu_mypost_rl);
        postRow.setOnClickListener(this);
        repliesRow = (RelativeLayout) rootView.findViewById(R.id.menu_my_topic_replies_rl);
        repliesRow.setOnClickListener(this);
        feedbackRow = (RelativeLayout) rootView.findViewById(R.id.menu_feedback_rl);
        feedbackRow.setOnClickListener(this);
        noticeDot = (ImageView) rootView.findViewById(R.id.notice_dot);

        View publishBtn = rootView.findViewById(R.id.publish_btn);
        publishBtn.setOnClickListener(this);
        spreadRow = (RelativeLayout) rootView.findViewById(R.id.menu_my_spread_rl);
        spreadRow.setOnClickListener(this);
    }
    /**
     * Sets a view VISIBLE only when it is GONE or INVISIBLE, leaving an already visible view
     * untouched. MenuHandler uses it for the notice row.
     */
    static void makeVisible(View view){
        if(View.GONE == view.getVisibility() || View.INVISIBLE == view.getVisibility()){
            view.setVisibility(View.VISIBLE);
        }
    }
    
    
    @Override
    public void onClick(View v) {
        // A single intent is filled by the switch. Each case picks the target activity, and all
        // but the settings case first record an analytics event.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.menu_setting_rl:
                intent.setClass(getActivity(), SettingActivity.class);
                break;
            case R.id.menu_message_rl:
                MobclickAgent.onEvent(getActivity(), "Menu_Message");
                intent.setClass(getActivity(), MyMessageActivity.class);
                break;
            case R.id.menu_mypost_rl:
                MobclickAgent.onEvent(getActivity(), "Menu_Myboard");
                intent.setClass(getActivity(), MyPostActivity.class);
                break;
            case R.id.menu_my_topic_replies_rl:
                MobclickAgent.onEvent(getActivity(), "Menu_Topic_Replies");
                intent.setClass(getActivity(), MyTopicRepliesActivity.class);
                break;
            case R.id.menu_feedback_rl:
                MobclickAgent.onEvent(getActivity(), "Menu_Feedback");
                intent.setClass(getActivity(), FeedbackActivity.class);
                break;
            case R.id.menu_my_spread_rl:
                MobclickAgent.onEvent(getActivity(), "menu_myspread_rl");
                intent.setClass(getActivity(), MySpreadActivity.class);
                break;
            case R.id.publish_btn:
                MobclickAgent.onEvent(getActivity(), "Menu_AboutUs");
                intent.setClass(getActivity(), PublishedActivity.class);
                break;
            case R.id.title_bar_2:
                MobclickAgent.onEvent(getActivity(), "Menu_AboutUs");
                intent.setClass(getActivity(), MenuActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // A cached view may still be attached to the container from an earlier creation. Detaching
        // it first avoids giving one view two parents, which Android rejects with an exception.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First creation: inflate with no parent, bind the rows, and wire the title bar to
            // open MenuActivity.
            rootView = inflater.inflate(R.layout.activity_menu, null);
            bindViews();
            userNameView = (TextView) rootView.findViewById(R.id.user_name_txt);
            View aboutUsButton = rootView.findViewById(R.id.title_bar_2);
            aboutUsButton.setOnClickListener(this);

            userNameView.setText(AppContext.userName);
        }
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        
        super.onPause();
        MobclickAgent.onPageEnd("MenuActivity");
        MobclickAgent.onPause(getActivity());
    }
    @Override
    public void onResume() {
        // The unread flag defaults to false, so with no stored value the dot is INVISIBLE and
        // still keeps its layout space.
        boolean isUnread = PrefsHelper.getBooleanWithDefault(getActivity(), "notice_unread", false);
        if(isUnread){
            noticeDot.setVisibility(View.VISIBLE);
        }else{
            noticeDot.setVisibility(View.INVISIBLE);
        }

        // Re-read on every resume, so a userName changed in AppContext while another screen was in
        // front shows on return.
        userNameView.setText(AppContext.userName);
        super.onResume();
        // The refresh is posted rather than run inline, so it executes on menuHandler's looper
        // after this callback. menuRefresh itself is not cleared here.
        if (AppContext.menuRefresh) {
            AppContext.menuHandler.sendMessage(AppContext.menuHandler.obtainMessage(1996));
        }
        // Page tracking pairs onPageStart and onResume here with onPageEnd and onPause in onPause,
        // all under the page name MenuActivity.
        MobclickAgent.onPageStart("MenuActivity");
        MobclickAgent.onResume(getActivity());
        
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
