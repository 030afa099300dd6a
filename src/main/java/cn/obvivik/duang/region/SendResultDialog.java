/*
 * Non-cancelable dialog shown right away when it is built, for the result of a send. Each
 * constructor sets exactly one of callback or sharePostFragment, which decides whom ResultHandler
 * notifies. showResult writes the success text with the remaining daily count and fades in the
 * check icon. It then posts message 2, which ResultHandler receives 1500 ms later to notify the
 * owner.
 */
package cn.obvivik.duang.region;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.fragment.SharePostFragment;
import cn.obvivik.duang.view.ui.RiseNumberTextView;

/**
 * 发送结果对话框
 */
public class SendResultDialog extends Dialog {
	
	private SendResultDialog self;
	private Context context;
	private String text;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout container;
	private RiseNumberTextView riseNumberView;
	private TextView countView;
	private ImageView checkIcon;
	/**
	 * Set only by the first constructor; ResultHandler prefers it over sharePostFragment.
	 */
	ResultCallback callback;
	SharePostFragment sharePostFragment;
	
	RelativeLayout layout;

	private Animation inAnimation;
	private Animation outAnimation;
	private ProgressBar progressBar;
	/**
	 * Posts here are handled by ResultHandler, which reads callback and sharePostFragment back
	 * from this dialog.
	 */
	public Handler handler = new ResultHandler(this);

	public SendResultDialog(Context context,String text,ResultCallback callback) {
		super(context,R.style.RHDialog);
		this.context = context;
		this.callback = callback;
		this.text = text;
		self = this;
		initViews();
		// Shown at once, so creating the dialog is enough to display it.
		self.show();
	}
	
	public SendResultDialog(Context context,String text,SharePostFragment sharePostFragment) {
		super(context,R.style.RHDialog);
		this.context = context;
		this.sharePostFragment = sharePostFragment;
		this.text = text;
		self = this;
		initViews();
		self.show();
	}
	
	private void initViews() {
		setContentView(R.layout.dialog_send_result);
		setCancelable(false);//防止返回键取消

		container = (LinearLayout) findViewById(R.id.dialog_container);
		layout = (RelativeLayout) findViewById(R.id.rl_count);
		riseNumberView = (RiseNumberTextView) findViewById(R.id.result_number);
		titleView = (TextView) findViewById(R.id.tv_send_result_title);
		subtitleView = (TextView) findViewById(R.id.tv_send_result_subtitle);
		countView = (TextView) findViewById(R.id.tv_send_count);
		progressBar = (ProgressBar) findViewById(R.id.pb_result);
		checkIcon = (ImageView) findViewById(R.id.iv_send_result_icon);
		
		inAnimation = AnimationUtils.loadAnimation(context, R.anim.result_in);
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.result_out);
		
		// These durations override whatever the animation resources define.
		inAnimation.setDuration(1000);
		outAnimation.setDuration(800);
	}

	/**
	 * Counts 1 to 4 give "发送成功,今天还可以发N条" (3 gives "…可以发3条"); 0, negatives and 5 or more give the
	 * all-sent text instead.
	 */
	public void showResult(int count) {
		countView.setText("发送成功,");
		if (count > 0&&count<5) {
			countView.append("今天还可以发"+String.valueOf(count)+"条");
		} else {
			countView.append("今天5条已发完");
		}
		Logger.logError("dialog StartTextAnimation");
		checkIcon.setVisibility(View.VISIBLE);
		checkIcon.startAnimation(inAnimation);
		// 1500 ms lets the 1000 ms icon animation finish before the owner is notified.
		handler.sendMessageDelayed(handler.obtainMessage(2), 1500);
	}
	
	@Override
	public void dismiss() {
		// Dismissing when not showing does nothing.
		if (isShowing()) {
			super.dismiss();
		}
	}
}
