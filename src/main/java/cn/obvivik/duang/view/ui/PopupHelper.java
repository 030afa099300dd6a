/*
 * Each method inflates a layout, sets the texts for its case, wraps the view in an AlertDialog or
 * a PopupWindow, shows it, and then wires click, tap and dismiss listeners. Each listener is a
 * small class that holds the window it closes and any ids or callbacks it forwards. Dialogs are
 * sized from the display width after show(), and popups are placed with showAtLocation relative to
 * the anchor's parent. Several popups dim the activity window by lowering its alpha, and only
 * their dismiss listeners can put it back. The class keeps no state between calls.
 */
package cn.obvivik.duang.view.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.dialog.ConfirmListener;
import cn.obvivik.duang.view.dialog.DoneListener;
import cn.obvivik.duang.view.ui.photoview.PhotoViewAttacher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Static helpers that build and show the app's dialogs and popups. Every popup is anchored on the
 * parent of the passed view, so that view must be attached and its parent must be a View, or the
 * cast fails.
 */
public class PopupHelper {
	/**
	 * Shows an already decoded bitmap at full width in a zoomable dialog. A long press passes the
	 * bitmap and imageNameForSave to the save listener.
	 */
	public static void showBitmapDialog(Activity ctx,Bitmap image,String imageNameForSave){
		final PhotoViewAttacher mAttacher;
		Display currentDisplay = ctx.getWindowManager().getDefaultDisplay();
		// A null root means the root view's own layout_ attributes are dropped; the view gets real
		// parameters only when setContentView installs it at the end.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ctx)
				.inflate(R.layout.dialog_imageview, null);
		ImageView imageview = (ImageView) layout.findViewById(R.id.myimage);
		imageview.setImageBitmap(image);
		mAttacher = new PhotoViewAttacher(imageview);
		Dialog iamgeDialog = new AlertDialog.Builder(ctx, R.style.image_detail)
				.create();
		// The dialog is shown before its window is configured. An AlertDialog installs its own
		// content when it is first shown, so a content view set before show() would be replaced.
		iamgeDialog.show();

		// A view tap, a photo tap and a plain click on the image all dismiss the same dialog
		// instance; only the long press leads to the save path.
		mAttacher.setOnViewTapListener(new DismissDialogOnViewTap(iamgeDialog));
		mAttacher.setOnLongClickListener(new SaveImageLongClickListener(ctx,
				image, imageNameForSave));
		mAttacher.setOnPhotoTapListener(new DismissBitmapDialogOnPhotoTap(iamgeDialog));
		imageview.setOnClickListener(new DismissBitmapDialogOnClick(iamgeDialog));

		// The attributes are read from the window that is already shown, so everything the
		// image_detail style set is kept and only the width is written back.
		WindowManager.LayoutParams params = iamgeDialog.getWindow().getAttributes();
		// Only the width is overridden, to the full display width in pixels.
		params.width = currentDisplay.getWidth();
		iamgeDialog.getWindow().setAttributes(params);
		// Replaces the content the shown AlertDialog installed with the inflated layout.
		iamgeDialog.getWindow().setContentView(layout);
	}

	/**
	 * Confirm dialog whose message depends on type. 0, 1 and 2 set their own text; any other value
	 * keeps the layout's default text. userId, topicId and position are only passed on to the confirm
	 * button's listener.
	 */
	public static void showConfirmDialog(Activity ctx, String userId, String topicId,
			int position, int type){
		// Inflated before the dialog exists, so the texts set below are in place when the layout
		// is installed.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ctx)
				.inflate(R.layout.dialog_confirm, null);
		// Only type 0 relabels the right button. Types 1 and 2 keep the layout's button title.
		if (type == 0) {
			TextView promptTextView = (TextView) layout
					.findViewById(R.id.tv_statement_message);
			promptTextView.setText("屏蔽后不再收到TA的所有帖子");
			((TextView) layout.findViewById(R.id.tv_right_button_title)).setText("确定");
		} else if (1 == type) {
			((TextView) layout.findViewById(R.id.tv_statement_message)).setText("确认删除这条帖子吗？");
		} else if (2 == type) {
			((TextView) layout.findViewById(R.id.tv_statement_message)).setText("确认删除这条评论吗？");
		}
		// Built with the default theme, unlike the image dialogs, which pass R.style.image_detail.
		Dialog dialog = new AlertDialog.Builder(ctx).create();
		// Shown before the content view is set, for the same reason as in showBitmapDialog.
		dialog.show();

		Display currentDisplay = ctx.getWindowManager().getDefaultDisplay();
		LayoutParams params = dialog.getWindow().getAttributes();
		// 80% of the display width, truncated. A 1080 px display gives 864 px, and a 1079 px one
		// gives 863.
		params.width = (int) (currentDisplay.getWidth() * 0.8);
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setContentView(layout);

		// Both buttons are looked up in layout, which is now the window's content, so the
		// listeners sit on the views the user sees. The confirm listener gets type, both ids, the
		// position and the dialog; the cancel listener gets only the dialog.
		layout.findViewById(R.id.confirm_right).setOnClickListener(
				new TopicActionClickListener(type, ctx, userId, topicId, position,
						dialog));
		layout.findViewById(R.id.cancle).setOnClickListener(
				new DialogCancelClickListener(dialog));
	}
	
	/**
	 * Loads a remote image with the app-wide display options, using the thumbnail form rather than
	 * the long-image form.
	 */
	public static void showImageUrl(Context ctx, String avatarUrl, Activity ownerActivity){
		// Passes false for isLongPathImage, so a relative path is formatted into
		// ApiUrls.imageThumbnailUrl together with AppContext.screenWidth.
		showLoadedImageDialog(ctx, avatarUrl, ownerActivity,
				AppContext.displayImageOptions,false);
	}

	/**
	 * Loads path into a full-width zoomable dialog. path must be non-null. The view and dialog are
	 * built from ownerActivity; ctx only goes to the long-press save listener.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void showLoadedImageDialog(Context ctx,String path, Activity ownerActivity,DisplayImageOptions options,boolean isLongPathImage){
		// A one-element array serves as a shared mutable slot. The loading listener stores the
		// bitmap there and the long-press listener reads the same slot. It holds null until
		// something is stored.
		final Bitmap[] bitmap = new Bitmap[1];
		final PhotoViewAttacher mAttacher;
		// Inflated from ownerActivity, so the image view takes that activity's theme, not ctx's.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(ownerActivity)
				.inflate(R.layout.dialog_imageview, null);
		ImageView imageview = (ImageView) layout.findViewById(R.id.myimage);
		
		String myUrl;
		// Both log calls write at error level, one before and one after the URL is chosen.
		Logger.logError("myUrl==sss==" + path);
		// Any path starting with "http" (including "https") is used unchanged. Other values are
		// formatted into a server URL. The long-image form takes only the path; the thumbnail form
		// also passes AppContext.screenWidth.
		if (isLongPathImage) {
			if (path.startsWith("http")) {
				myUrl = path;
			} else {
				myUrl = String.format(ApiUrls.imageUrl, path);
			}
		} else {
			// Example: in the thumbnail branch, with AppContext.screenWidth at 1080, a path of
			// img/a.jpg becomes String.format(ApiUrls.imageThumbnailUrl, "img/a.jpg", 1080).
			// String.format ignores arguments the template does not use and throws if the template
			// asks for more than are given.
			if (path.startsWith("http")) {
				myUrl = path;
			} else {
				myUrl = String.format(ApiUrls.imageThumbnailUrl,
						path, AppContext.screenWidth);
			}
		}
		Logger.logError("myUrl====" + myUrl);
		// keeps the loaded bitmap in bitmap[0] for saving on long click
		ImageLoader.getInstance().displayImage(myUrl, imageview,
				options, new BitmapHoldingLoadingListener(bitmap));
		// displayImage can return before the image has loaded, so bitmap[0] can still be null when
		// the dialog opens and when a long press arrives.
		mAttacher = new PhotoViewAttacher(imageview);
		
		// Built from ownerActivity with the same image_detail style as showBitmapDialog.
		Dialog iamgeDialog = new AlertDialog.Builder(ownerActivity, R.style.image_detail)
				.create();
		// Shown before the window is configured, as in showBitmapDialog.
		iamgeDialog.show();

		// Same close paths as showBitmapDialog, but through the general DismissDialog listeners.
		// The save listener reads the shared bitmap slot when the long press happens, not a bitmap
		// fixed now.
		mAttacher.setOnViewTapListener(new DismissDialogOnViewTap(iamgeDialog));
		// The save listener gets the raw path, not the built URL.
		mAttacher.setOnLongClickListener(new SaveLoadedImageLongClickListener(ctx,bitmap,path));
		mAttacher.setOnPhotoTapListener(new DismissDialogOnPhotoTap(iamgeDialog));
		imageview.setOnClickListener(new DismissDialogOnClick(iamgeDialog));

		// The width comes from ownerActivity's display; ctx plays no part in sizing.
		Display currentDisplay = ownerActivity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = iamgeDialog.getWindow().getAttributes();
		params.width = currentDisplay.getWidth();
		iamgeDialog.getWindow().setAttributes(params);
		iamgeDialog.getWindow().setContentView(layout);
	}

	/**
	 * Alert-bar popup for five fixed cases selected by type (0 to 4). Other values keep the
	 * layout's default texts. listener is bound to the right button.
	 */
	public static void showStatePopup(View v,Activity ctx,int type,DoneListener listener){
		// Each case below edits the message and the right button title, found by id, before the
		// popup is created.
		View statePopView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_alert_bar, null);
		
		String message;
		// Types 0, 1 and 3 keep both buttons and change only the message and the right button
		// title.
		if(type == 0){
			message = "退出此次编辑？";
			((TextView) statePopView.findViewById(R.id.tv_statement_message))
			.setText(message);
			((TextView) statePopView.findViewById(R.id.tv_right_button_title))
					.setText("退出");
		} else if (1 == type) {
			message = "要删除这张照片吗？";
			((TextView) statePopView.findViewById(R.id.tv_statement_message))
					.setText(message);
			((TextView) statePopView.findViewById(R.id.tv_right_button_title))
					.setText("删除");
		} else if (2 == type) {
			message = "啊哦，帖子自尽了";
			((TextView) statePopView.findViewById(R.id.tv_statement_message))
					.setText(message);
			((TextView) statePopView.findViewById(R.id.tv_right_button_title))
					.setText("好的");
			// Types 2 and 4 have a single button: cancel and its divider are removed.
			statePopView.findViewById(R.id.cancle)
			.setVisibility(View.GONE);
			statePopView.findViewById(R.id.view_vertical_bar_left)
			.setVisibility(View.GONE);
		} else if (3 == type) {
			message = "性别资料只能修改一次，您确定修改吗？";
			((TextView) statePopView.findViewById(R.id.tv_statement_message))
			.setText(message);
			((TextView) statePopView.findViewById(R.id.tv_right_button_title))
			.setText("确定");
		} else if (4 == type) {
			message = "你发布的帖子会在附近显示，并通知到粉丝。发布广告和违规信息会被折叠。";
			((TextView) statePopView.findViewById(R.id.tv_statement_message))
					.setText(message);
			((TextView) statePopView.findViewById(R.id.tv_right_button_title))
					.setText("知道了");
			statePopView.findViewById(R.id.cancle)
					.setVisibility(View.GONE);
			statePopView.findViewById(R.id.view_vertical_bar_left)
					.setVisibility(View.GONE);
		}
		
		// Sized to fill the anchor's window in both directions, and no background drawable is set.
		PopupWindow popupWindow = new PopupWindow(statePopView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		// Type 2 stays non-focusable and not outside-touchable, so neither the back key nor
		// touches outside reach it.
		if (type != 2) {
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		// The animation style must be set before showAtLocation, because a change made while the
		// popup is showing applies only on the next show or update().
		popupWindow.setAnimationStyle(R.style.composeBottomPopupAnimation);
		// Centered on the anchor's parent and shifted 60 px down.
		popupWindow.showAtLocation((View) v.getParent(), Gravity.CENTER, 0, 60);

		// No window alpha is changed in this method, unlike showTipPopup, so there is no dim to
		// undo on dismiss.
		popupWindow.setOnDismissListener(new EmptyPopupDismissListener());
		// For types 2 and 4 this is the only visible button, so it and rl_bugu are the only ways
		// out; type 2 also ignores back and outside touches.
		statePopView.findViewById(R.id.confirm_right)
		.setOnClickListener(new CallbackPopupClickListener(popupWindow,listener));
		// Still bound when the cancel button is GONE. A GONE view receives no clicks, so this
		// listener never fires for types 2 and 4.
		statePopView.findViewById(R.id.cancle).setOnClickListener(new PopupExitClickListener(popupWindow));
		// rl_bugu gets its own listener, which is the only tap target for type 2 besides the right
		// button.
		statePopView.findViewById(R.id.rl_bugu).setOnClickListener(new PopupBackClickListener(popupWindow));
	}
	
	/**
	 * Small centered tip over a dimmed activity window. number goes to TextView.setText(int), so
	 * it is read as a string resource ID.
	 */
	public static void showTipPopup(View v,Activity ctx,int number,String hint){

		// number and hint fill the title and content. Passing an int that is not a string resource
		// to setText(int) throws Resources.NotFoundException.
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.window_operation_hint_item, null);
		
		((TextView) popupView
				.findViewById(R.id.window_operation_hint_text_tip_title)).setText(number);
		((TextView) popupView
				.findViewById(R.id.window_operation_hint_text_tip_content)).setText(hint);

		// Wrap-content size leaves an area outside the popup, which is where outside touches land.
		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// Older platform versions do not dismiss a PopupWindow on outside touch or back unless it
		// has a background, hence the transparent one.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The same LayoutParams object is changed and then passed back, because changes to it take
		// effect only through setAttributes.
		LayoutParams lp = ctx.getWindow().getAttributes();
		// Dims the whole activity window to 40% opacity while the tip is up. Restoring it is left
		// to the dismiss listener.
		lp.alpha = 0.40f; // 0.0-1.0
		ctx.getWindow().setAttributes(lp);

		// Being focusable lets the back key reach the popup and close it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeCenterPopupAnimation);
		popupWindow.showAtLocation((View) v.getParent(), Gravity.CENTER, 0, 60);

		// Attached after the popup is shown; it receives ctx, the activity whose window alpha was
		// lowered above.
		popupWindow.setOnDismissListener(new DimResetDismissListener(ctx));

		// Outside touches and the back key also dismiss the popup, and every dismissal runs the
		// listener set above.
		popupView
				.findViewById(R.id.cancle).setOnClickListener(new PopupHideClickListener(popupWindow));
	}
	
	/**
	 * Shows a bitmap in a zoomable popup over a strongly dimmed activity. A tap on the image
	 * closes it, and the dismiss listener restores full opacity.
	 */
	public static void showBitmapPopup(View v,Activity ctx,Bitmap image){
		// Uses the anchor's window token with flags 0.
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden first so the popup does not open under it.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_imageview, null);
		ImageView ivBitmap = (ImageView) popupView.findViewById(R.id.myimage);
		ivBitmap.setImageBitmap(image);
		// Only the view tap is registered on this attacher below, so there is no long-press save
		// and no photo-tap listener here.
		PhotoViewAttacher attacher = new PhotoViewAttacher(ivBitmap);

		// Full width but wrap-content height, which leaves room above and below the popup for
		// outside touches.
		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		// Transparent background for the same outside-touch reason as in showTipPopup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LayoutParams lp = ctx.getWindow().getAttributes();
		// 15% opacity, darker than the 40% used by the other dimmed popups.
		lp.alpha = 0.15f; // 0.0-1.0
		ctx.getWindow().setAttributes(lp);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeCenterPopupAnimation);
		// Vertically centered with no offset, unlike the other popups.
		popupWindow.showAtLocation((View) v.getParent(), Gravity.CENTER_VERTICAL, 0, 0);

		popupWindow.setOnDismissListener(new ResetAlphaOnDismissListener(ctx));

		attacher.setOnViewTapListener(new ViewTapDismissListener(popupWindow));
	}

	/**
	 * Confirm popup using the alert-bar layout with its default texts. The right button is bound
	 * to listener.
	 */
	public static void showConfirmPopup(View v,Activity ctx,DoneListener listener){
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_alert_bar, null);
		// showStatePopup uses the same layout at full window size, but this popup wraps its
		// content and gets a transparent background, so outside touches can close it.
		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LayoutParams lp = ctx.getWindow().getAttributes();
		// Dims the activity to 40%, the same level as showTipPopup.
		lp.alpha = 0.40f; // 0.0-1.0
		ctx.getWindow().setAttributes(lp);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeCenterPopupAnimation);
		popupWindow.showAtLocation((View) v.getParent(), Gravity.CENTER, 0, 60);

		// Runs on every dismissal, whatever triggers it, and receives the dimmed activity.
		popupWindow.setOnDismissListener(new RestoreWindowAlphaOnDismiss(ctx));

		// The confirm button gets both the popup and the DoneListener; cancel gets only the popup.
		popupView
				.findViewById(R.id.confirm_right)
				.setOnClickListener(
						new DismissAndRunClickListener(popupWindow,listener));
		popupView
				.findViewById(R.id.cancle)
				.setOnClickListener(new DismissPopupClickListener(popupWindow));
	}

	/**
	 * Two-row bottom sheet built on dialog_photo_chosen, the same layout showGenderPopup and
	 * showTextListPopup use. The keyboard is hidden first.
	 */
	public static void showPhotoChooser(View v, Activity ctx, ConfirmListener listener){
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_photo_chosen, null);
		((TextView) popupView
				.findViewById(R.id.photo_camera_text_title)).setText("拍照");
		((TextView) popupView
				.findViewById(R.id.photo_chosen_text_title)).setText("从手机相册选择");

		// Full-window size, so the sheet's own layout fills the screen around its rows.
		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		// No background drawable is set here, unlike on the wrap-content popups; this sheet fills
		// the window.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeBottomPopupAnimation);
		// With Gravity.BOTTOM the y offset is measured up from the bottom edge, so 60 lifts the
		// popup by 60 px.
		popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
		popupWindow.setOnDismissListener(new IdleDismissListener());

		// The cancel button and photo_chosen_frame close the sheet without calling listener.
		popupView
				.findViewById(R.id.cancle)
				.setOnClickListener(new PopupEndClickListener(popupWindow));

		popupView
				.findViewById(R.id.photo_chosen_frame)
				.setOnClickListener(new PhotoChooserFrameClickListener(popupWindow));
		// The first row goes to TakePhotoClickListener and the second to PickPhotoClickListener,
		// which calls listener.onCancel before closing.
		popupView
				.findViewById(R.id.photo_camera)
				.setOnClickListener(new TakePhotoClickListener(listener,popupWindow));
		popupView
				.findViewById(R.id.photo_chosen)
				.setOnClickListener(new PickPhotoClickListener(listener,popupWindow));
	}
	
	/**
	 * Same sheet as showPhotoChooser, with the two rows relabelled and bound to listener through
	 * their own row listeners.
	 */
	public static void showGenderPopup(View v, Activity ctx, ConfirmListener listener){
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Same layout and placement as showPhotoChooser; only the row labels and the listeners
		// differ.
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_photo_chosen, null);
		((TextView) popupView
				.findViewById(R.id.photo_camera_text_title)).setText("男");
		((TextView) popupView
				.findViewById(R.id.photo_chosen_text_title)).setText("女");

		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeBottomPopupAnimation);
		popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
		// GenderDismissListener has an empty body, so closing by back or an outside touch reports
		// no choice.
		popupWindow.setOnDismissListener(new GenderDismissListener());

		popupView
				.findViewById(R.id.cancle)
				.setOnClickListener(new GenderCancelClickListener(popupWindow));

		popupView
				.findViewById(R.id.photo_chosen_frame)
				.setOnClickListener(new GenderFrameClickListener(popupWindow));
		// The first row reports through MaleClickListener (onConfirm) and the second through
		// FemaleClickListener (onCancel); each closes the popup only if its callback returns
		// normally.
		popupView
				.findViewById(R.id.photo_camera)
				.setOnClickListener(new MaleClickListener(listener,popupWindow));
		popupView
				.findViewById(R.id.photo_chosen)
				.setOnClickListener(new FemaleClickListener(listener,popupWindow));
	}

	/**
	 * Bottom reply popup. The animated container is made visible before showing. The cancel button
	 * and the background both receive the container and animResetPlus.
	 */
	public static void showAnimatedPopup(View v,Activity ctx,String topicId,int position,
			Animation anim,Animation animResetPlus){
		View remindPopupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_mention_at, null);

		final LinearLayout llAnimContainer = (LinearLayout) remindPopupView
				.findViewById(R.id.ll_mention_anim_container);

		PopupWindow popupWindow = new PopupWindow(remindPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		popupWindow.setAnimationStyle(R.style.composeBottomPopupAnimation);

		// The panel is made visible before the popup opens, so it shows on the first frame.
		llAnimContainer.setVisibility(View.VISIBLE);
		popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);

		popupWindow.setOnDismissListener(new SilentPopupDismissListener());

		// Opens the type 1 confirm dialog for topicId and position, while this popup stays open
		// underneath.
		remindPopupView.findViewById(R.id.btn_mention_one)
				.setOnClickListener(new DeleteConfirmClickListener(ctx,topicId,position));
		
		// The cancel button and the rl_mention_at background get separate listener classes with
		// the same three arguments: the panel, animResetPlus and the popup.
		remindPopupView.findViewById(R.id.btn_cancle).setOnClickListener(
				new AnimatedDismissClickListener(llAnimContainer, animResetPlus,
						popupWindow));

		remindPopupView.findViewById(R.id.rl_mention_at).setOnClickListener(
				new AnimatedHideClickListener(llAnimContainer, animResetPlus,
						popupWindow));
	}
	
	/**
	 * Bottom sub-menu with two rows; the camera row is removed. The second row opens the type 0
	 * confirm dialog, with userId passed through as its user id.
	 */
	public static void showReportPopup(View v,Activity ctx,String topicId,String userId){
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_mail_options, null);

		popupView
				.findViewById(R.id.photo_camera)
				.setVisibility(View.GONE);
		((TextView) popupView
				.findViewById(R.id.photo_chosen_text_title))
				.setText(ctx.getString(R.string.action_option_message_first));
		((TextView) popupView
				.findViewById(R.id.normal_text_title))
				.setText(ctx.getString(R.string.action_option_message_message));

		// Wrap-content with a transparent background, like showTipPopup, so outside touches and
		// back can close it; the activity is dimmed to 40% below.
		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LayoutParams lp = ctx.getWindow().getAttributes();
		lp.alpha = 0.40f; // 0.0-1.0
		ctx.getWindow().setAttributes(lp);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Uses the sub-menu animation instead of the bottom-popup style the other sheets use.
		popupWindow.setAnimationStyle(R.style.composeBottomPopupSubMenuAnimation);
		popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);

		// This popup dims the window, and its dismiss listener is AnalyticsDismissListener, which
		// receives ctx.
		popupWindow.setOnDismissListener(new AnalyticsDismissListener(ctx));

		// The first row gets ctx, topicId and the popup; cancel gets only the popup.
		popupView
				.findViewById(R.id.photo_chosen)
				.setOnClickListener(
						new OpinionMailClickListener(ctx,topicId,popupWindow));
		popupView
				.findViewById(R.id.photo_normal)
				.setOnClickListener(
						new FreshmanClickListener(ctx, popupWindow,userId));
		popupView
				.findViewById(R.id.cancle)
				.setOnClickListener(new DismissClickListener(popupWindow));
	}
	
	/**
	 * Share sheet reusing dialog_warning_block: the camera row is removed and the share header is
	 * shown.
	 */
	public static void showSharePopup(View v,Animation anim,ConfirmListener listener){
		View remindPopupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_warning_block, null);

		remindPopupView
				.findViewById(R.id.photo_camera)
				.setVisibility(View.GONE);
		remindPopupView.findViewById(R.id.window_warning_block_weixin_share)
				.setVisibility(View.VISIBLE);
		((TextView) remindPopupView
				.findViewById(R.id.photo_chosen_text_title))
				.setText("微信好友");
		((TextView) remindPopupView
				.findViewById(R.id.normal_text_title))
				.setText("微信朋友圈");

		final LinearLayout llAnimContainer = (LinearLayout) remindPopupView
				.findViewById(R.id.ll_anim_container);
		// R.id.cancle must be a RelativeLayout in this layout, or the cast fails.
		final RelativeLayout rlWindow = (RelativeLayout) remindPopupView
				.findViewById(R.id.cancle);

		PopupWindow popupWindow = new PopupWindow(remindPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeBottomPopupAnimation);

		// Both the animated container and the cancel area are made visible before showing, so they
		// appear on the first frame.
		llAnimContainer.setVisibility(View.VISIBLE);
		rlWindow.setVisibility(View.VISIBLE);
		popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
		// A dismissal by back or an outside touch goes only to NoOpPopupDismissListener and never
		// reaches listener.
		popupWindow.setOnDismissListener(new NoOpPopupDismissListener());

		// The header's close button, the cancel area and both rows each get the popup; only the
		// two rows are also given listener.
		remindPopupView
				.findViewById(R.id.window_warning_block_weixin_close)
				.setOnClickListener(new ClosePopupClickListener(popupWindow));

		// The two rows use different listener classes with the same arguments, listener and the
		// popup.
		remindPopupView
				.findViewById(R.id.photo_chosen)
				.setOnClickListener(
						new CallbackAndDismissClickListener(listener,popupWindow));

		remindPopupView
				.findViewById(R.id.photo_normal)
				.setOnClickListener(
						new HandlerAndDismissClickListener(listener,popupWindow));
		remindPopupView.findViewById(R.id.cancle)
				.setOnClickListener(new HidePopupClickListener(popupWindow));
	}
	
	/**
	 * Single-row variant of showSharePopup: the photo_normal row is hidden, and the share title
	 * comes from a string resource.
	 */
	public static void showSharePopupSimple(View v, ConfirmListener listener){
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_warning_block, null);

		popupView
				.findViewById(R.id.photo_camera)
				.setVisibility(View.GONE);
		popupView.findViewById(R.id.window_warning_block_weixin_share)
				.setVisibility(View.VISIBLE);
		((TextView) popupView
				.findViewById(R.id.photo_chosen_text_title))
				.setText(R.string.dialog_social_share_title);
		// photo_normal is GONE, yet a listener is bound to it below; a GONE view never receives
		// clicks.
		popupView.findViewById(R.id.photo_normal)
				.setVisibility(View.GONE);

		final LinearLayout llAnimContainer = (LinearLayout) popupView
				.findViewById(R.id.ll_anim_container);
		final RelativeLayout rlWindow = (RelativeLayout) popupView
				.findViewById(R.id.cancle);

		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeBottomPopupAnimation);
		llAnimContainer.setVisibility(View.VISIBLE);
		rlWindow.setVisibility(View.VISIBLE);
		// Same full-window sheet, animation and 60 px lift as showSharePopup.
		popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
		popupWindow.setOnDismissListener(new EmptyDismissListener());

		popupView
				.findViewById(R.id.window_warning_block_weixin_close)
				.setOnClickListener(new PopupCancelClickListener(popupWindow));

		// The first row is the only visible row that holds listener.
		popupView
				.findViewById(R.id.photo_chosen)
				.setOnClickListener(
						new SimpleShareConfirmClickListener(listener,popupWindow));
		popupView
				.findViewById(R.id.photo_normal)
				.setOnClickListener(new SimpleShareCancelClickListener(listener,popupWindow));

		popupView
				.findViewById(R.id.cancle)
				.setOnClickListener(
						new WindowDismissClickListener(popupWindow));
	}
	
	/**
	 * Sheet with two relabelled rows; the camera row is removed. topicId goes to the first row's
	 * listener and userId to the second's.
	 */
	public static void showBlockPopup(View v,Activity ctx,String topicId,String userId,Animation anim){
		View remindPopupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_warning_block, null);

		remindPopupView
				.findViewById(R.id.photo_camera)
				.setVisibility(View.GONE);

		((TextView) remindPopupView
				.findViewById(R.id.photo_chosen_text_title))
				.setText("举报");
		((TextView) remindPopupView
				.findViewById(R.id.normal_text_title))
				.setText("不看TA的帖子");

		final LinearLayout llAnimContainer = (LinearLayout) remindPopupView
				.findViewById(R.id.ll_anim_container);
		final RelativeLayout rlWindow = (RelativeLayout) remindPopupView
				.findViewById(R.id.cancle);

		PopupWindow popupWindow = new PopupWindow(remindPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeBottomPopupAnimation);

		llAnimContainer.setVisibility(View.VISIBLE);
		// As in showSharePopup, the panel and the cancel area are made visible before the popup
		// opens.
		rlWindow.setVisibility(View.VISIBLE);
		// 显示
		popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);

		// QuietPopupDismissListener receives no arguments, so a dismissal cannot report anything
		// back to the caller.
		popupWindow.setOnDismissListener(new QuietPopupDismissListener());

		remindPopupView
				.findViewById(R.id.window_warning_block_weixin_close)
				.setOnClickListener(new PopupCloseClickListener(popupWindow));
		remindPopupView
				.findViewById(R.id.photo_chosen)
				.setOnClickListener(
						new ReportTopicClickListener(ctx, topicId,popupWindow));

		remindPopupView
				.findViewById(R.id.photo_normal)
				.setOnClickListener(
						new BlockConfirmClickListener(ctx,userId, popupWindow));
		// The cancel area only gets the popup; no ids are passed.
		remindPopupView
				.findViewById(R.id.cancle)
				.setOnClickListener(new PopupOnlyDismissClickListener(popupWindow));
	}
	
	/**
	 * Sheet with two or three options. itemList needs at least two entries or indexing fails. The
	 * third row is made visible only when a third entry exists.
	 */
	public static void showTextListPopup(View v,Activity ctx,String[] itemList,TextView tView){
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.dialog_photo_chosen, null);
		((TextView) popupView
				.findViewById(R.id.photo_camera_text_title))
				.setText(itemList[0]);
		((TextView) popupView
				.findViewById(R.id.photo_chosen_text_title))
				.setText(itemList[1]);
		// With exactly two entries, the third row keeps the layout's visibility, but its listener
		// is still attached below.
		if (itemList.length >= 3) {
			popupView
					.findViewById(R.id.photo_normal).setVisibility(View.VISIBLE);
			((TextView) popupView
					.findViewById(R.id.normal_text_title))
					.setText(itemList[2]);
		}

		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.composeBottomPopupAnimation);
		popupWindow.showAtLocation((View) v.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
		
		popupWindow.setOnDismissListener(new BlankDismissListener());

		// The frame and the cancel button close the popup without changing tView.
		popupView
				.findViewById(R.id.photo_chosen_frame)
				.setOnClickListener(new DismissPopupOnClick(popupWindow));

		popupView
				.findViewById(R.id.cancle)
				.setOnClickListener(new DismissPopupOnCancelClick(popupWindow));
		// Each option listener receives tView, the whole array and the popup. For example {"A",
		// "B", "C"} labels photo_camera A, photo_chosen B and photo_normal C.
		popupView
				.findViewById(R.id.photo_camera)
				.setOnClickListener(new SetFirstOptionOnClick(tView,itemList,popupWindow));
		popupView
				.findViewById(R.id.photo_chosen)
				.setOnClickListener(new SetSecondOptionOnClick(tView,itemList,popupWindow));
		popupView
				.findViewById(R.id.photo_normal)
				.setOnClickListener(new SetThirdOptionOnClick(tView,itemList,popupWindow));
	}
	
	/**
	 * Top banner that closes after three seconds or on a tap. It takes no focus and ignores
	 * outside touches. new Handler() binds to the calling thread's Looper, so call this from the
	 * UI thread.
	 */
	public static void showAutoDismissTip(View v,Activity ctx,String tagSource,String fromContentString){
		View popupView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.window_default_wg_item, null);
		// The content format gets fromContentString first and tagSource second, the reverse of the
		// parameter order; the container found here is the tap target that closes the tip early.
		LinearLayout llDefaultContainer = (LinearLayout) popupView
				.findViewById(R.id.rl_default_frame);

		((TextView) popupView.findViewById(R.id.tv_default_title)).setText(ctx
				.getString(R.string.orange_tip_title));

		((TextView) popupView.findViewById(R.id.tv_default_content)).setText(String.format(
				ctx.getString(R.string.orange_tip_content_obtained),
				fromContentString, tagSource));

		// setFocusable is never called, so the false passed to the constructor stands.
		PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popupWindow.setOutsideTouchable(false);
		// Set before showAtLocation, as a change made while the popup is showing would wait for
		// the next show.
		popupWindow.setAnimationStyle(R.style.defaultOpenPopupAnimation);
		// 57 px down from the top of the anchor's parent, centered horizontally.
		popupWindow.showAtLocation((View) v.getParent(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 57);

		// hides the tip after three seconds if it is still shown
		new Handler().postDelayed(new DismissRunnable(popupWindow), 3000);

		// A tap closes the banner at once, and the posted runnable still runs at the three-second
		// mark.
		llDefaultContainer.setOnClickListener(new DismissWindowClickListener(
				popupWindow));
	}
	
}
