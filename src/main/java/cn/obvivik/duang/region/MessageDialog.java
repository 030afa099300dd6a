/*
 * Modal text dialog that the back key cannot cancel; its message can be replaced while it is open.
 */
package cn.obvivik.duang.region;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.obvivik.duang.R;

public class MessageDialog extends Dialog {
	
	private String message;
	private TextView messageView;

	public MessageDialog(Context context,String message) {
		super(context,R.style.RHDialog);
		this.message = message;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.dialog_message);
		setCancelable(false);//防止返回键取消
	    messageView = (TextView) findViewById(R.id.tv_message);
	    messageView.setText(message);
	}

	/**
	 * The text view is found during construction, so this can be called at any time after the
	 * constructor returns.
	 */
	public void setMessage(String message) {
		this.message = message;
		messageView.setText(this.message);
	}
	
	@Override
	public void dismiss() {
		// Dismissing a dialog that is not showing does nothing.
		if (isShowing()) {
			super.dismiss();
		}
	}
}
