/*
 * Builds and fills one feed card view for a MyDuangMode item and holds the state its helper
 * listeners read back. Callers set the item with setMode before createView. createView inflates a
 * photo or text layout, stores a ViewHolder as the view's tag, wires the click listeners and calls
 * bindData. For photo cards, bindData starts an image load whose listeners post tasks that save
 * bytes for sharing and re-weight the layout by the caption's line count.
 */
package cn.obvivik.duang.swipe.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.mode.MyDuangMode;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.swipe.mode.Infection;
import cn.obvivik.duang.swipe.mode.Post;
import cn.obvivik.duang.swipe.view.PositionListener;
import cn.obvivik.duang.view.BaseActivity;
import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;
import cn.obvivik.duang.view_a.topic_detail.TopicDetailActivity_;
import cn.obvivik.duang.wxapi.WeChatHelper;

import java.lang.ref.WeakReference;

public class CardController implements PositionListener {
	
	private LayoutInflater inflater;
	private Context context;
	private View itemView;
	/**
	 * The item the card shows, read by createView, bindData, share, openTopic and UserNameSpan; it
	 * must be set before createView, which reads its photos list.
	 */
	MyDuangMode mode;
	private String title;
	private String createdTime;
	private String locName;
	
	
    private Post post;
    private Infection infection;
    
    public CardController(BaseActivity activity) {
		this.activity = activity;
		init(activity);
	}

	public void release() {
        if (itemView != null) {
        }
    }

    @Override
    public void onPositionChanged(float position) {
        if (itemView != null) {
        }
    }

    protected void onAttach(Context context) {
    }

    public void setMode(MyDuangMode mode) {
    	this.mode = mode;
    }
    
    /**
     * The text that the span in makeNicknameClickable covers; it is set in bindData, so that span
     * needs bindData to have run first.
     */
    private String nickname;
    
	/**
	 * Builds the caption as the nickname, two spaces and the title, then trims it. The title is
	 * the group title, else a fixed photo label when this.mode has photos, else empty; for
	 * example, nickname "ab" with an empty title gives "ab  ", which trims to "ab".
	 */
	public void bindData(MyDuangMode mode,boolean isWithPicture,ViewHolder mholder) {
		if(mode!=null){
			
			// A missing user or profile gives a fixed fallback nickname, and a present profile's
			// nickname is trimmed.
			nickname = mode.user!=null&&mode.user.profile!=null?mode.user.profile.nickname.trim():"匿名热呼友";
			if(!TextUtils.isEmpty(mode.titleWithGroupName)){
				title = mode.titleWithGroupName;
			}else if(this.mode.photos!=null&&this.mode.photos.size()>0){
				title = "分享照片";
			}else{
				title = "";
			}
			String content = (nickname+"  "+title).trim();
			mholder.contentView.setText(content);
			makeNicknameClickable(mholder.contentView);
			
			createdTime = mode.createdAt;
			
			// A location over 15 characters keeps its first 15 plus an ellipsis, and an empty
			// location leaves the view's text untouched.
			if(!TextUtils.isEmpty(locName=mode.locName)){
				if(locName.length()>15){
					mholder.locationView.setText(locName.subSequence(0, 15)+"...");
				}else{
					mholder.locationView.setText(locName);
				}
			}
			
			Logger.logError("spreadTimes:"+mode.spreadTimes+"; readCount:"+mode.readCount); //传播数
			mholder.commentCountView.setText(mode.commentCount>=0?String.valueOf(mode.commentCount):"0");
			// Requests the first photo as a CDN thumbnail sized to the screen width; the two
			// listeners then drive the progress bar and the layout after loading.
			if(isWithPicture&&mode.photos.size()>0){
				AppContext.applyTimeoutDownloader(activity);
				String imageUrl = String.format(ApiUrls.cdnThumbnailUrl,mode.photos.get(0), AppContext.screenWidth);
				ImageLoader.getInstance().displayImage(imageUrl, mholder.progress.getImageView(), AppContext.displayImageOptions, new ImageLoadListener(this,mholder),new ImageProgressListener(this,mholder));
			}
		}
    }

    private void init(Context context) {
    	this.context = context;
    	inflater = getLayoutInflater(context);
    	onAttach(context);
    }
    
    public void setPost(Post post) {
    	this.infection = null;
        this.post      = post;
        bindPost(post);
    }

    private void bindPost(Post post) {
    	ViewHolder holder = (ViewHolder) itemView.getTag();
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@SuppressLint("InflateParams")
	public View createView(ViewGroup parent) {
		View view = null;
		ViewHolder mholder = new ViewHolder();		
		boolean isPhoto =false;
		// A card counts as a photo card when mode.photos is non-empty, and this picks both the
		// layout and whether the caption starts hidden.
		if(mode.photos!=null&&mode.photos.size()>0){
			isPhoto = true;
		}
        if (isPhoto) {
            view = inflater.inflate(R.layout.list_duang_messages_item, parent, false);
            mholder.imageContainer = (RelativeLayout) view.findViewById(R.id.holder);
            mholder.progress = (DrawProgressView) view.findViewById(R.id.progress_bar);
            // The bar and the image start in a loading state; ImageLoadListener later shows the
            // image and moves the bar, and LineCountTask hides the bar.
            mholder.progress.setProgress(9);
            mholder.progress.getImageView().setVisibility(View.INVISIBLE);
            mholder.progress.getImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            view = inflater.inflate(R.layout.list_duang_messages_left_item, null);
        }

        itemView = view;
        mholder.locationView = (TextView) view.findViewById(R.id.location_name);
        mholder.contentView = (TextView) view.findViewById(R.id.message_content);
        if (isPhoto) {
        	// On photo cards the caption stays hidden until LineCountTask has set its weights and
        	// shows it.
        	mholder.contentView.setVisibility(View.INVISIBLE);
        }
        mholder.commentCountView = (TextView) view.findViewById(R.id.read_count);
        mholder.shareImageView = (ImageView) view.findViewById(R.id.share_image);
        mholder.shareView = (TextView) view.findViewById(R.id.share_text);
        mholder.rootView  = view.findViewById(R.id.topic_rel);
        
        itemView.setTag(mholder);

        mholder.contentView.setOnClickListener(new TopicClickListener(this));
        mholder.shareImageView.setOnClickListener(new ShareClickListener(this));
        mholder.shareView.setOnClickListener(new ShareFriendsClickListener(this));
        mholder.rootView.setOnClickListener(new CardRootClickListener(this));
        
        bindData(mode,isPhoto,mholder);
		return view;
	}
    
    public void onControllerShown() {
    	Log.d("rehu.CardController","onControllerShown");
    }
    
    public Post getPost() {
        return post;
    }
    
    public byte[] imageBytes = null;
	BaseActivity activity;
    WeakReference<byte[]> imageRef = null;

	public Infection getInfection() {
        return infection;
    }
	
    /**
     * Rebuilds the text as a spannable with a UserNameSpan over the first nickname.length()
     * characters; LinkMovementMethod is what lets that span respond to taps.
     * EllipsizeLayoutListener and UserNameSpan call this again after the text changes.
     */
    void makeNicknameClickable(TextView textView){
    	SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString().trim());
    	builder.setSpan(new UserNameSpan(this,textView), 0, nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    	textView.setText(builder);
    	textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    void postLineAdjust(TextView textView,RelativeLayout layout,DrawProgressView progressView){
    	// Posts to the current thread's looper, so the line count is read in a later message
    	// rather than inside the load callback.
    	new Handler().post(new LineCountTask(this,textView,layout,progressView));
    }
    
    /**
     * Splits space between the image holder and the caption by weight; for example, weights 0.6
     * and 1.4 give the caption 70% of the weighted space. The caption also gets 27 pixels of top
     * padding.
     */
    final void setLayoutWeights(float weightHolder,float weightTextView,RelativeLayout layout,TextView textView) {
		setViewWeight(layout, weightHolder);
		setViewWeight(textView, weightTextView);
		textView.setPadding(0, 27, 0, 0);
	}
	
	private static final void setViewWeight(View view,float weight) {
		Logger.logError("setViewWeight before running");
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weight));
		Logger.logError("setViewWeight after running");
	} 
	
	final void share(){
		// Sharing needs a non-empty id; the image bytes are whatever BitmapDecodeTask stored, or
		// null if no image was converted.
		if(mode!=null && !StringUtils.isEmpty(mode._id)){
			new WeChatHelper(activity).shareWebpage(mode._id, mode.titleWithGroupName, imageBytes, false,locName);
		}
	}
	
	public void openTopic(){
		// Opens the topic screen with the id under the "topic" extra; nothing happens without an
		// id.
		if(mode != null && !TextUtils.isEmpty(mode._id)){
			Intent intent = new Intent();
			intent.putExtra("topic", mode._id);
			intent.setClass(activity, TopicDetailActivity_.class);
			activity.startActivity(intent);
		}
	}
}
