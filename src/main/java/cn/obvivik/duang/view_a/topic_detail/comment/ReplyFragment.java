/*
 * Shows a topic's header, its replies and a reply input in one list, and sends the server requests
 * for the topic, its replies, new replies and deletions. onCreateView takes the topic id from the
 * host activity, and initListViews wires the list, the input bar and their listeners, then starts
 * loadTopic. Each request hands this fragment to its callback class, and those classes read and
 * write the package-private fields here. InputStateListener sets isInputActive and keyboardHidden,
 * which onClick and the activity's touch handling read. sendEnabled is cleared before a post, and
 * showReplyMenu builds the per-reply popup for replying and deleting.
 */
package cn.obvivik.duang.view_a.topic_detail.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.mode.TopicRepliesMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.pinnedheaderlistview.PinnedHeaderListView;
import cn.obvivik.duang.util.LoadingDialogManager;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.adapter.TopicSectionedAdapter;
import cn.obvivik.duang.view.ui.MainBodyBottomView;
import cn.obvivik.duang.view.ui.PopupHelper;
import cn.obvivik.duang.view.ui.ResizeLayout;
import cn.obvivik.duang.view.ui.UserInfoItemView;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set by InputStateListener as the inverse of isInputActive.
	 */
	boolean keyboardHidden;
	private Animation inAnimation;
	public EditText inputEdit;
	PinnedHeaderListView listView;
	/**
	 * Reply list shown by the adapter; loadMoreReplies pages from its last element.
	 */
	ArrayList<TopicRepliesMode> replies;
	TopicSectionedAdapter repliesAdapter;
	private View rootView;
	RelativeLayout headerView;
	MainBodyBottomView bottomView;
	UserInfoItemView userInfoView;
	TextView emptyText;
	DrawProgressView headerProgress;
	TextView sendTextView;
	private LinearLayout inputLayout;
	RelativeLayout inputBar;
	LinearLayout footerLayout;
	boolean needsHeader = true;
    /**
     * Cleared once the header photo request starts, so bindTopicInfo loads that photo only once.
     */
    private boolean photoLoadPending = true;
	boolean needsClickBinding=true;
	boolean hasMore=false;
	MyPostMode topic=null;
	/**
	 * Cleared in onClick before posting, so further taps do not post again until something sets it
	 * back to true.
	 */
	boolean sendEnabled=true;
	byte[] thumbnail=null;
	String topicId;
	String locName;
	/**
	 * Empty means a reply to the topic itself; otherwise postReply adds it as "replyTo".
	 */
	String replyTo="";
	TopicDetailActivity_ activity;

    /**
     * Shows a loading dialog, then fetches the topic detail with TopicDetailCallback bound to this
     * fragment.
     */
    void loadTopic(String topicId){
        LoadingDialogManager.show(getActivity(), getActivity().getResources().getString(R.string.generate_share_image));
        String url = String.format(ApiUrls.topicDetailUrl, topicId);
        HttpClient.get(getActivity(), url, new TopicDetailCallback(ReplyFragment.this));
    }

    private void initListViews(){
		// Replaced with empty instances before any request, so later code finds non-null objects
		// until the responses arrive.
		replies=new ArrayList<>();
        topic=new MyPostMode();
        if (activity!=null){
            activity.setBottomBarVisibility(View.VISIBLE);
        }

        listView=(PinnedHeaderListView) rootView.findViewById(R.id.topic_sectionlist);
        listView.setOnItemClickListener(new PinnedItemClickListener(this));
        listView.setOnScrollListener(new ReplyScrollListener(this));
        loadTopic(topicId);
        sendTextView=(TextView) rootView.findViewById(R.id.btn_send_detail);
        inputBar=(RelativeLayout) rootView.findViewById(R.id.input_container);
        ResizeLayout resizeLayout=(ResizeLayout) rootView.findViewById(R.id.replyLayout);
        footerLayout=(LinearLayout) rootView.findViewById(R.id.footerLayout);
        // Keyboard show and hide arrive through the layout's resize callback, handled by
        // InputStateListener.
        resizeLayout.setOnResizeListener( new InputStateListener(this));

        inputEdit=(EditText) rootView.findViewById(R.id.reply_input);
        inputLayout=(LinearLayout) rootView.findViewById(R.id.input_bar);
        // FocusInputTask runs 900 ms later on the Timer's own background thread, not on the UI
        // thread.
        if(activity!=null&&activity.showKeyboard){
            Timer timer=new Timer();
            TimerTask task=new FocusInputTask(this);
            timer.schedule(task, 900);
        }

        inputEdit.setOnEditorActionListener(new EditorActionListener(this));
        inputEdit.addTextChangedListener(new ReplyTextWatcher(this));
    }

    /**
     * Fetches the first page of replies; unlike loadMoreReplies, it adds no lastTime.
     */
    final void loadTopicReplies(String topicId){
        String url=String.format(ApiUrls.topicRepliesUrl, topicId);
        HttpClient.get(getActivity(),url,new TopicRepliesCallback(ReplyFragment.this));
    }

    /**
     * Drops the thumbnail reference so the array can be collected; it runs from onDestroy.
     */
    public void clearBitmap(){
        if (thumbnail!=null&&thumbnail.length>0){
            thumbnail=null;
        }
        Logger.logError("cardFragment clearBitmap");
    }

    /**
     * 回复
     * @param content
     */
    private void postReply(String content){
        JSONObject body = new JSONObject();
        try {
            body.put("content", content);
            if(!StringUtils.isEmpty(replyTo))
                body.put("replyTo",replyTo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = String.format(ApiUrls.replyTopicUrl, topic._id);
        HttpClient.post(getActivity(),url, body,new ReplySendCallback(ReplyFragment.this));
    }

    /**
     * position indexes replies, so it must be in range; the same position goes to
     * ReplyStatusCallback.
     */
    public void deleteReply(int position){
        String url= String.format(ApiUrls.topicReplyUrl, replies.get(position)._id);
        HttpClient.put(getActivity(), url,new ReplyStatusCallback(this,position));
    }

    /**
     * Falls back to the application context when detached. emptyText, headerProgress, userInfoView
     * and bottomView all point into this header afterwards.
     */
    final void initHeaderView(){
        LayoutInflater layoutInflater=(LayoutInflater) (getActivity()!=null?getActivity():AppContext.appContext).getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        headerView =(RelativeLayout)layoutInflater.inflate(R.layout.topic_detail_header, null);
        emptyText=(TextView) headerView.findViewById(R.id.emptyText);
        headerProgress=(DrawProgressView) headerView.findViewById(R.id.topic_detail_info);
        headerProgress.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        userInfoView=(UserInfoItemView) headerView.findViewById(R.id.user_info);
        bottomView=(MainBodyBottomView) headerView.findViewById(R.id.bottom_layout_detail);

    }

    /**
     * Assigns the same fields as initHeaderView from the footer layout, so whichever ran last
     * decides which views bindTopicInfo writes into; headerProgress is left unchanged.
     */
    final void initFooterView(){
        LayoutInflater layoutInflater=(LayoutInflater) (getActivity()!=null?getActivity():AppContext.appContext).getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        headerView =(RelativeLayout)layoutInflater.inflate(R.layout.no_more_common_footer, null);
        emptyText=(TextView) headerView.findViewById(R.id.emptyText);
        userInfoView=(UserInfoItemView) headerView.findViewById(R.id.user_info);
        bottomView=(MainBodyBottomView) headerView.findViewById(R.id.bottom_layout_detail);
    }

    /**
     * Marks the topic as the viewer's own when the stored user id equals the topic user's id, and
     * then disables the avatar click for it. An empty title falls back to a default message. The
     * first photo is requested only while photoLoadPending is true and headerProgress exists, at
     * screen width through the CDN thumbnail URL.
     */
    final void bindTopicInfo() {
        if (topic!=null){
            String userId= PrefsHelper.getStringWithDefault(getActivity(), "user_id", "");
            locName=topic.locName;
            boolean isMy=false;
            if (topic.user!=null&&userId!=null){
                isMy=userId.equals(topic.user._id);
            }
            userInfoView.setUserHeaderImageIsClick(!isMy);
            userInfoView.bindUser(topic.user, topic.followStatus, getActivity());
            emptyText.setText(StringUtils.isEmpty(topic.title)?getActivity().getResources().getString(R.string.public_place_default_msg):topic.title);
            bottomView.setActionListener(true, new MapTabClickListener(this));
            bottomView.bindTopic(topic);

            if (topic!=null&&topic.photos.size()>0 && photoLoadPending) {
                if(headerProgress!=null){
                    headerProgress.setProgress(22);
                    headerProgress.getImageView().setVisibility(View.INVISIBLE);
                    photoLoadPending = false;
                    AppContext.applyTimeoutDownloader(getActivity());
                    ImageLoader.getInstance().displayImage(String.format(ApiUrls.cdnThumbnailUrl, new Object[] { topic.photos.get(0), AppContext.screenWidth }), headerProgress.getImageView(), AppContext.displayImageOptions, new ImageLoadListener(this), new ImageProgressListener(this));
                }
            }
        }
    }

    /**
     * Pages by the creation time of the last loaded reply: a formatted time T gives the URL ending
     * "?lastTime=T", and an empty one requests without it. replies must be non-empty, or get(-1)
     * throws IndexOutOfBoundsException.
     */
    final void loadMoreReplies() {
        String url=String.format(ApiUrls.topicRepliesUrl, topic._id);
        String lastTime = StringUtils.formatLastTime(replies.get(replies.size()-1).createdAt);
        if (!StringUtils.isEmpty(lastTime)){
            url+="?lastTime="+lastTime;
        }
        HttpClient.get(getActivity(),url, new MyRepliesCallback(ReplyFragment.this));
    }

    /**
     * Hides the keyboard, then fills a full-screen popup anchored at the bottom with a 60-pixel y
     * offset. The delete row is divider_two, shown only when the viewer owns the reply or the
     * activity marks the topic as theirs. The overlay's last setOnClickListener wins, so its taps
     * go to PopupDismissClickListener rather than onClick.
     */
    public void showReplyMenu(View v, int opIndex,boolean isReplyOwner){
        InputMethodManager imm =(InputMethodManager )getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_post,null);
        ((TextView)menuView.findViewById(R.id.btn_cancel_post)).setText("回复");
        if (!isReplyOwner && (activity == null || !activity.isMy)){
            menuView.findViewById(R.id.divider_two).setVisibility(View.GONE);
        }else{
            ((TextView)menuView.findViewById(R.id.btn_delete_post)).setText("删除");
            menuView.findViewById(R.id.divider_two).setVisibility(View.VISIBLE);
        }
        menuView.findViewById(R.id.divider_one).setVisibility(View.GONE);
        menuView.findViewById(R.id.divider_three).setVisibility(View.VISIBLE);

        menuView.findViewById(R.id.dialog_bottom_bg).setVisibility(View.VISIBLE);
        RelativeLayout overlay = (RelativeLayout) menuView.findViewById(R.id.dialog_overlay);
        overlay.setVisibility(View.VISIBLE);
        overlay.setOnClickListener(this);


        final PopupWindow menuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,false);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setFocusable(true);
        menuWindow.setAnimationStyle(R.style.dialog_post_anim);

        menuWindow.showAtLocation(((View)v.getParent()), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
        menuWindow.setOnDismissListener(new PopupDismissListener(this));
        //取消按钮
        menuView.findViewById(R.id.btn_cancel).setOnClickListener(new PopupCancelListener(this,menuWindow));
        //回复按钮
        menuView.findViewById(R.id.btn_reply).setOnClickListener(new ReplyClickListener(this,menuWindow,opIndex));
        //删除按钮
        menuView.findViewById(R.id.divider_two).setOnClickListener(new DeleteReplyClickListener(this,menuWindow,opIndex));
        //蒙版
        menuView.findViewById(R.id.dialog_overlay).setOnClickListener(new PopupDismissClickListener(this,menuWindow));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // With text, posts once per sendEnabled cycle and logs an analytics event. With an
            // empty field and inactive input, opens the share popup instead.
            case R.id.emptyLayout:
            case R.id.input_container:
                String replyText = inputEdit.getText().toString();
                if (!StringUtils.isEmpty(replyText)){
                    if (sendEnabled) {
                        sendEnabled = false;
                        MobclickAgent.onEvent(getActivity(), "Topic_Reply");
                        postReply(replyText);
                    }
                }else{
                    if (!isInputActive) {
                        MobclickAgent.onEvent(getActivity(), "Topic_Wechat");
                        PopupHelper.showSharePopup(v, inAnimation, new ShareListener(this));
                    }
                }
                break;
            // Taps on a reply hide the keyboard when the input method is active.
            case R.id.topic_reply_root:
            case R.id.topic_reply_content:
                InputMethodManager imm =(InputMethodManager )getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView  = inflater.inflate(R.layout.topic_reply_fragment, container, false);
        activity = (TopicDetailActivity_) getActivity();
        if (activity!=null){
            // topicId must be set before initListViews, whose loadTopic uses it.
            topicId  = activity.topicId;
        }
        // Loaded here for the share popup opened from onClick.
        inAnimation=AnimationUtils.loadAnimation(getActivity(), R.anim.view_in);
        initListViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the thumbnail before the fragment's own teardown.
        clearBitmap();
        super.onDestroy();
    }

    /**
     * Public so the activity's dispatchTouchEvent can read it; InputStateListener writes it.
     */
    public boolean isInputActive;
}
