/*
 * Shows one shared, non-cancelable network error dialog and hides it 2000 ms later through
 * DismissHandler.
 */
package cn.obvivik.duang.region;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import cn.obvivik.duang.R;

public class NetworkErrorDialog extends Dialog {

	private String message;
	private TextView messageView;
	/**
	 * Created on the first show call with that call's context and reused by later calls, whatever
	 * context they pass.
	 */
	static NetworkErrorDialog instance;
	static Handler handler = new DismissHandler();

	public NetworkErrorDialog(Context context, String message) {
		super(context, R.style.RHDialog);
		this.message = message;
		initViews();
	}

	/**
	 * A null context does nothing; if the dialog is already showing, no new timer is posted.
	 */
	public static void show(Context context) {
		if (context != null) {
			if (instance == null) {
				instance = new NetworkErrorDialog(context, "网络不给力,请检查网络");
			}
			try {
				if (!instance.isShowing()) {
					instance.show();
					handler.sendMessageDelayed(handler.obtainMessage(1), 2000);
				}
			} catch (Exception e) {
				// If showing throws, the instance is dropped so the next call builds a new dialog
				// with the new context.
				instance.dismiss();
				instance = null;
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		setContentView(R.layout.dialog_network_error);
		setCancelable(false);// 防止返回键取消
		messageView = (TextView) findViewById(R.id.tv_send_count);
		messageView.setText(message);
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}
}
