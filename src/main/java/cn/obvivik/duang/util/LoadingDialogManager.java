package cn.obvivik.duang.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;

import cn.obvivik.duang.region.MessageDialog;

import java.util.Timer;

/**
 * Holds one shared dialog. show reuses it for the same context and only changes the message.
 */
public class LoadingDialogManager {

	static MessageDialog loadingDialog;
	/**
	 * The handler binds to the Looper of the thread that first loads this class.
	 */
	static Handler handler = new DismissHandler();

	public static void dismiss() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	public static void show(Context context, String message){
		if(context != null){
			if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context){
				loadingDialog = new MessageDialog(context, message);
			}else{
				loadingDialog.setMessage(message);
			}
			if(!loadingDialog.isShowing()){
				loadingDialog.show();
				// Auto-dismiss: message 2 after 30 s schedules dismissal 500 ms later, about 30.5
				// s after showing; an earlier show's pending message 2 is dropped first.
				handler.removeMessages(2);
				Message msg = handler.obtainMessage(2);
				handler.sendMessageDelayed(msg, 30000);
			}
		}
	}
	
	public static boolean isShowing(){
		return loadingDialog != null ? loadingDialog.isShowing() : false;
	}
	
	public static void scheduleDismiss(){
		Timer timer = new Timer();
		timer.schedule(new DismissTask(), 500);
	}
	
}
