/*
 * Compose screen for a post made of text and an optional camera photo, with an option to also
 * share a rendered card to WeChat. The view is inflated once and cached in rootView. The listener
 * classes in this package hold a reference back and read or write its package-visible fields. Send
 * is enabled while text or a photo exists, and updateSendButton recomputes this after each change
 * to hasText or hasPhoto. After a successful send, onSendSuccess closes the dialog, optionally
 * shares the screenshot, opens MyPostActivity and clears the form.
 */
package cn.obvivik.duang.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.region.SendResultDialog;
import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.util.ScreenshotUtils;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.MyPostActivity;

import java.io.File;

public class SharePostFragment extends Fragment {
    Bitmap photoBitmap;
    /**
     * Resolved once at class load. Captures go to one fixed file in its rehu folder, so each new
     * photo overwrites the previous one.
     */
    public static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private ImageView photoView;
    /**
     * Starts from the need_share2wechat preference, which defaults to true, and SharePrefListener
     * keeps it in sync.
     */
    boolean shareToWeChat;
    EditText contentEdit;
    
    private CheckBox shareWeChatCheck;
    TextView shareTitleView;
    private ImageView addPhotoView;
    
    private Button sendButton;
    
    private RelativeLayout scoreRow;
    
    private TextView userNameView;
    
    private TextView screenshotTextView;
    private View screenshotView;
    /**
     * Set by openCamera only when external storage is mounted; otherwise the camera intent carries
     * no output file.
     */
    Uri photoUri;
    private ImageView deletePhotoView;
    SendResultDialog progressDialog;
    String content;
    View rootView;
    String hintText;
    boolean hasText;
    boolean hasPhoto;
    
    private void bindViews(View rootView) {
        addPhotoView = (ImageView) rootView.findViewById(R.id.add_photo_view);
        photoView = (ImageView) rootView.findViewById(R.id.photo_preview_view);
        deletePhotoView = (ImageView) rootView.findViewById(R.id.delete_photo_view);
        
        shareWeChatCheck = (CheckBox) rootView.findViewById(R.id.share_wechat_check);
        shareToWeChat = PrefsHelper.getBooleanWithDefault(getActivity(),
                "need_share2wechat", true);
        shareWeChatCheck.setChecked(shareToWeChat);
        shareTitleView = (TextView) rootView.findViewById(R.id.address_text_view);
        userNameView = (TextView) rootView.findViewById(R.id.user_name_txt);
        
        contentEdit = (EditText) rootView.findViewById(R.id.content_edit);
        contentEdit.addTextChangedListener(new ShareTextWatcher(this));
        
        sendButton = (Button) rootView.findViewById(R.id.send_button);
        sendButton.setEnabled(false);

        userNameView.setText(AppContext.userName);
        
        scoreRow = (RelativeLayout) rootView.findViewById(R.id.title_bar_2);
           
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        
        bindListeners();

        // Registers this instance globally so message 1997 can update the share title. A later
        // instance replaces the registration.
        AppContext.shareMessageHandler = new ShareMessageHandler(this);

        shareWeChatCheck.setOnCheckedChangeListener(new SharePrefListener(this));
    }
    
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * Temporarily turns the hidden screenshot container into a share card, renders it, then
     * restores the layout. With a photo it uses the photo panel and caption and hides the upload
     * placeholder; without one it uses the text panel. The text is capped at 7 lines with 1.3x
     * spacing, an empty edit box becomes a fixed caption, and the footer is hidden so it stays out
     * of the image. The caller treats a null result as failure.
     */
    final Bitmap captureScreenshot(View rootView){
        View textContainer = rootView.findViewById(R.id.screenshot_text_container);
        View photoContainer = rootView.findViewById(R.id.screenshot_photo_container);
        View footerContainer = rootView.findViewById(R.id.footer_container);
        screenshotView = rootView.findViewById(R.id.screen_shot_container);
        screenshotView.setVisibility(View.VISIBLE);

        if (hasPhoto) {
            textContainer.setVisibility(View.INVISIBLE);
            photoContainer.setVisibility(View.VISIBLE);
            
            // 设置照片截屏
            rootView.findViewById(R.id.upload_photo_view).setVisibility(View.GONE);
            screenshotTextView = (TextView) rootView.findViewById(R.id.screenshot_photo_caption);

            Logger.logError("screenShort: have photo");
        } else {
        	// 设置文字截屏
            photoContainer.setVisibility(View.INVISIBLE);
            textContainer.setVisibility(View.VISIBLE);
            screenshotTextView  = (TextView) rootView.findViewById(R.id.screenshot_text_text);
            
            Logger.logError("screenShort: none photo");
        }

        // 把截屏的布局再次设置为带背景的
        screenshotView.setBackgroundColor(getResources().getColor(R.color.screenshot_background));
        screenshotTextView.setMaxLines(7);
        screenshotTextView.setLineSpacing(0, 1.3f);
        String shareContent = StringUtils.isEmpty(contentEdit.getText().toString()) ? "分享照片":contentEdit.getText().toString();
        screenshotTextView.setText(shareContent);
        footerContainer.setVisibility(View.GONE);
        
        Logger.logError("mShareContent:"+screenshotTextView.getText());
        
        // The capture must come after every visibility and text change above and before the
        // restore below.
        Bitmap screenshot = ScreenshotUtils.captureView(screenshotView);
        Logger.logError("screenShort=="+(screenshot==null));
   
        // 还原
        photoContainer.setVisibility(View.INVISIBLE);
        textContainer.setVisibility(View.INVISIBLE);
        screenshotView.setBackgroundDrawable(null);
        screenshotView.setVisibility(View.INVISIBLE);
        footerContainer.setVisibility(View.VISIBLE);
        return screenshot;
    }
    
    private void bindListeners() {
        View shareCameraButton = rootView.findViewById(R.id.share_camera_button);
        shareCameraButton.setOnClickListener(new CameraButtonListener(this));
        addPhotoView.setOnClickListener(new CameraLinkListener(this));

        contentEdit.setOnEditorActionListener(new SendEditorActionListener(this));
        deletePhotoView.setOnClickListener(new PopupButtonListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        
        scoreRow.setOnClickListener(new ScoreClickListener(this));
        
        photoView.setOnClickListener(new PhotoClickListener(this));
        
        shareTitleView.setText(AppContext.address);
    }
    
    /**
     * Starts the system camera with request code RESULT_FIRST_USER, which onActivityResult
     * matches. When storage is mounted and the file does not exist yet, it creates the parent
     * folders and asks the camera to write the full image there.
     */
    final void openCamera(){
        // 调用系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isSdCardMounted()) {
            File photoFile = new File(storageDir + "/rehu/", "cameraTmp.png");
            if (!photoFile.exists()) {
                File parentFile = photoFile.getParentFile();
                parentFile.mkdirs();
            }
            photoUri = Uri.fromFile(photoFile);
            Logger.logError("URI+++" + photoUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        startActivityForResult(intent, getActivity().RESULT_FIRST_USER);
    }
    
    private void showPhotoPreview(){
        photoView.setVisibility(View.VISIBLE);
        deletePhotoView.setVisibility(View.VISIBLE);
        addPhotoView.setVisibility(View.GONE);
    }
    
    /**
     * The preview image is cleared before the bitmap is recycled, so the view does not draw a
     * recycled bitmap. Recycling frees its pixel memory at once.
     */
    final void clearPhoto(){
        photoView.setImageBitmap(null);
        deletePhotoView.setVisibility(View.GONE);
        addPhotoView.setVisibility(View.VISIBLE);
        if(photoBitmap!=null){
            photoBitmap.recycle();
            photoBitmap = null;
        }
        hasPhoto = false;
        updateSendButton();
    }
    
    /**
     * Example: clearing the text while a photo is attached keeps send enabled, and removing both
     * disables it.
     */
    final void updateSendButton(){
        if(hasText||hasPhoto){
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }
    
    /**
     * Fetched on first view creation; HintCallback fills hintText and the edit box hint when the
     * response arrives.
     */
    private void loadHint(){
        // 读取提示信息内容
        HttpClient.request(getActivity(), ApiUrls.pushHintUrl, new HintCallback(this));
    }

    /**
     * Setting the text to empty also runs ShareTextWatcher, which clears hasText and restores the
     * hint before the photo is cleared.
     */
    final void resetForm(){
        contentEdit.setText("");
        hasText = false;
        clearPhoto();
        updateSendButton();
        content = "";
    }
    
    /**
     * With WeChat sharing on, the capture is posted to the UI thread and the form resets after
     * sharing; otherwise the form resets at once.
     */
    public void shareScreenshot(){
        if (shareToWeChat) {
            getActivity().runOnUiThread(new ScreenshotRunnable(this));
        } else {
            resetForm();
        }
    }

    /**
     * 提交成功
     */
    public void onSendSuccess(){
        progressDialog.dismiss();
    	shareScreenshot();
        Intent intent = new Intent(getActivity(), MyPostActivity.class);
        startActivity(intent);
        contentEdit.setText("");
        hasText = false;
        clearPhoto();
        updateSendButton();
        content = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logError("onActivityResult is running");
        // Only a successful result carrying this fragment's request code loads the photo, so
        // cancelling the camera leaves the form unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            Logger.logError("RESULT_OK ");
            if (requestCode == getActivity().RESULT_FIRST_USER) {
                Logger.logError("RESULT_FIRST_USER ");
                try {
                    showPhotoPreview();
                    // Reads the file the camera wrote, passing 1200 as ImageUtils' size argument.
                    // If loading throws, the preview views stay shown but hasPhoto stays false and
                    // send is not updated.
                    photoBitmap = ImageUtils.loadSampledBitmap(storageDir + "/rehu/cameraTmp.png", 1200);
                    photoView.setImageBitmap(photoBitmap); 
                    hasPhoto = true;
                    updateSendButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cached view across recreations by detaching it from its old parent. Only the
        // first creation binds views and requests the hint.
        if(rootView!=null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent!=null){
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.activity_share, null);
            bindViews(rootView);
            loadHint();
            bindListeners();
        }
        return rootView;
    }
    
    @Override
    public void onResume() {
        // Needs onCreateView to have run, since it reapplies the current user name to the cached
        // view.
        userNameView.setText(AppContext.userName);
        super.onResume();
    }
}
