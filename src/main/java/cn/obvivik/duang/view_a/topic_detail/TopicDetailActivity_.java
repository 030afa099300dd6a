/*
 * Hosts a topic's detail screen, where a reply list fragment and a map fragment share one
 * container and are switched by showing one and hiding the other. onCreate reads the topic id and
 * flags from the launching intent and cancels a notification when an id is given. It opens the map
 * tab directly when the intent marks a map shortcut, and the replies tab otherwise. Both fragments
 * read the public fields here (topicId, isMy, showKeyboard, index, readCount, spreadTimes,
 * maxDistance), so onCreate fills them before calling switchTab. Touch dispatch hides the keyboard
 * on taps outside a focused EditText, and the bottom bar opens one of two popups depending on
 * whether the viewer owns the topic.
 */
package cn.obvivik.duang.view_a.topic_detail;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.BaseActivity;
import cn.obvivik.duang.view.ui.PopupHelper;
import cn.obvivik.duang.view.ui.swipebakclayout.SwipeBackLayout;
import cn.obvivik.duang.view_a.topic_detail.comment.MapFragment;
import cn.obvivik.duang.view_a.topic_detail.comment.ReplyFragment;

public class TopicDetailActivity_ extends BaseActivity implements View.OnClickListener {

    /**
     * Stays empty unless the intent came from the map shortcut; onClick compares it with the
     * stored user_id.
     */
    public String topicUserId = "";
    public String topicId = "";

    /**
     * Ownership flag, taken from the "isMy" extra or recomputed on the map shortcut; it picks the
     * bottom bar popup and lets ReplyFragment offer delete.
     */
    public boolean isMy ;
    public boolean showKeyboard;
    public int index;
    public ReplyFragment replyFragment;

    private MapFragment mapFragment;
    private LinearLayout backLayout;
    private TextView titleView;
    private View bottomBar;
    private Animation inAnimation,outAnimation;
    private FragmentManager fragmentManager;
    private int currentTab=0;

    /**
     * Tab ids accepted by switchTab; any other value hides both fragments and shows nothing.
     */
    public static final int REPLIES=0;
    public static final int MAP    =1;

    public int readCount;
    public int spreadTimes;
    /**
     * MapFragment drops the last two characters and parses the rest as an integer, so "0km" gives
     * 0 and "12km" gives 12.
     */
    public String maxDistance="0km";

    /**
     * Gesture is enabled on the replies tab and turned off on the map tab, so drags there reach
     * the map.
     */
    SwipeBackLayout swipeBackLayout;
    private void initAnimations(){
        inAnimation=AnimationUtils.loadAnimation(this, R.anim.view_in);
        outAnimation=AnimationUtils.loadAnimation(this, R.anim.view_out);
    }

    private void initViews(){
        backLayout=(LinearLayout) findViewById(R.id.btn_back);
        backLayout.setOnClickListener(new BackClickListener(this));


        titleView=(TextView) findViewById(R.id.topic_detail_title);
        bottomBar =  findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setOnClickListener(this);
        titleView.setText(R.string.topic_detail);

    }

    /**
     * Hides the keyboard, hides every fragment already created, then adds the chosen fragment on
     * first use or shows the existing one. Each fragment is therefore built once and keeps its
     * state across switches until reset removes the map. The commit runs asynchronously, so the
     * fragment's onCreateView happens after this returns.
     */
    public void switchTab(int index) {
        InputMethodManager imm=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleView.getWindowToken(), 0);
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case REPLIES:
                if (replyFragment==null){
                    replyFragment=new ReplyFragment();
                    transaction.add(R.id.fragment_main, replyFragment);
                }else {
                    transaction.show(replyFragment);
                }
                currentTab=REPLIES;
                if (swipeBackLayout==null){
                    swipeBackLayout = getSwipeBackLayout();
                }
                swipeBackLayout.setEnableGesture(true);
                break;
            case MAP:
                if(mapFragment == null){
                    mapFragment = new MapFragment();
                    transaction.add(R.id.fragment_main, mapFragment);
                }else {
                    transaction.show(mapFragment);
                }
                if (swipeBackLayout==null){
                    swipeBackLayout = getSwipeBackLayout();
                }
                swipeBackLayout.setEnableGesture(false);
                currentTab=MAP;
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Both fragments live in the same fragment_main container, so each existing one is hidden
     * before the chosen one is shown.
     */
    private void hideFragments(FragmentTransaction transaction){
        if (mapFragment!=null)
            transaction.hide(mapFragment);
        if (replyFragment!=null)
            transaction.hide(replyFragment);
    }


    /**
     * MapFragment calls this with GONE when it binds, and ReplyFragment with VISIBLE.
     */
    public void setBottomBarVisibility(int visibility){
        bottomBar.setVisibility(visibility);
    }

    /** 实现点击EditText 外的空间及EditText外的区域触发隐藏键盘 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. When the focused EditText is left by the touch, the
        // keyboard is hidden. If the reply input was active and its trimmed text is empty, the
        // event is consumed, so that tap only closes the keyboard and reaches no other view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken(),v);
                if (replyFragment.isInputActive){
                    String content = replyFragment.inputEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(content)){
                        return true;
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Skips the call when the token is null.
     */
    private void hideKeyboard(IBinder token,View view) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * 判定 EditText外点击区域
     *
     * @param view
     *            获取的焦点视图
     * @param event
     *            触眸
     * @return
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Only the vertical span is compared; left and right are not used, so a tap beside the
        // field on the same row counts as inside. Example: a field at top 500 with height 80
        // treats y 520 as inside and y 600 as outside, whatever x is. A focus that is null or not
        // an EditText always returns false.
        boolean isOutsideEditText = false;
        if ((view != null) && (view instanceof EditText)) {
            int[] loc = { 0, 0 };
            view.getLocationInWindow(loc);
            int left = loc[0], top = loc[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if ((event.getY() > top) && (event.getY() < bottom)) {// 触屏区域在EditText区域内
            } else {// 触屏区域在EditText区域外
                isOutsideEditText = true;
            }
        }
        return isOutsideEditText;
    }

    public void onKeyboardHidden() {
    }

    /**
     * Drops the map tab, so the next switch to it builds it again and reloads its points.
     */
    public void reset() {
        if (mapFragment != null) {
            fragmentManager.beginTransaction().remove(mapFragment).commit();
            mapFragment = null;
        }
    }

    public void loadPage(int index) {
        switchTab(index);
    }

    public void showGuide(){
        // FinishCallback closes this activity once the popup reports that it is done.
        PopupHelper.showStatePopup(backLayout, TopicDetailActivity_.this, 2, new FinishCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bottom_bar:
                // When the viewer neither is flagged as owner nor matches topicUserId, the block
                // popup opens; otherwise the animated popup opens with the topic id and index.
                if (!isMy && !PrefsHelper.getString(this, "user_id").equals(topicUserId)){
                    PopupHelper.showBlockPopup(v, TopicDetailActivity_.this,topicId,topicUserId, inAnimation);
                }else{
                    PopupHelper.showAnimatedPopup(v,TopicDetailActivity_.this, topicId, index,inAnimation,outAnimation);
                }
                break;
            default:
                break;
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.main_tab_layout);

        // Fetched before switchTab, which only fetches it again if it is still null.
        swipeBackLayout = getSwipeBackLayout();

        initAnimations();
        initViews();
        // Must be set before the switchTab calls below, which begin transactions on it.
        fragmentManager=getSupportFragmentManager();

        Intent intent=getIntent();
        if (intent!=null){
            topicId=intent.getStringExtra("topic");
            // A notifyID above zero cancels that notification; the default 0 means there is none.
            if (intent!=null&& intent.getIntExtra("notifyID",0)>0){
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(intent.getIntExtra("notifyID", 0));
            }
            isMy = intent.getBooleanExtra("isMy", false);
            showKeyboard = intent.getBooleanExtra("showKeyboard", false);
            index = intent.getIntExtra("index", 0);

            //from map view short cut
            if (intent.getBooleanExtra("map_view_short_cut",false)){
                maxDistance = intent.getStringExtra("max_distance");
                readCount = intent.getIntExtra("read_count",0);
                spreadTimes = intent.getIntExtra("spread_times",0);
                topicUserId = intent.getStringExtra("topic_user_id");
                isMy =  PrefsHelper.getStringWithDefault(this,"user_id","").equals(topicUserId);
                switchTab(MAP);
                return;
            }
        }
        // Default path: the replies tab is shown first.
        switchTab(REPLIES);
    }
}
