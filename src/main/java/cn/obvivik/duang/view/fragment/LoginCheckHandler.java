/*
 * Runs the connectivity polling for LoginCheckFragment on the looper of the thread that constructs
 * it, which is the fragment's constructor thread. Each check stores NetworkUtils.isConnected in
 * the fragment, enables one of the two buttons, toggles the loading text and, while offline,
 * reposts a check 500 ms later. Both message codes run the same steps, and each retry is sent as
 * MSG_CHECK_NETWORK.
 */
package cn.obvivik.duang.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.obvivik.duang.R;
import cn.obvivik.duang.net.NetworkUtils;

class LoginCheckHandler extends Handler {

    static final int MSG_CHECK_NETWORK = 1;
    static final int MSG_RECHECK_NETWORK = 2;
    final LoginCheckFragment fragment;

    LoginCheckHandler(LoginCheckFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_NETWORK:
                // Example: offline at resume gives connected false, settings enabled, continue
                // disabled, loading text visible, and a new check at +500 ms. Once online, the
                // next check flips both buttons, hides the text and posts nothing further.
                fragment.connected = NetworkUtils.isConnected(fragment.getActivity());

                fragment.loginButton.setEnabled(fragment.connected);
                // The two buttons always hold opposite states: continue only while online,
                // settings only while offline.
                fragment.settingsButton.setEnabled(!fragment.connected);
                if (fragment.connected) {
                    fragment.loginButton.setTextColor(fragment.getResources().getColor(R.color.color_title_text));
                    fragment.rootView.findViewById(R.id.loading_text).setVisibility(View.INVISIBLE);
                } else {
                    fragment.rootView.findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
                    fragment.loginButton.setTextColor(fragment.getResources().getColor(R.color.color_title_text));
                    // Not connected, so try again in 500 ms; polling continues until a check
                    // succeeds or the fragment pauses.
                    fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(LoginCheckHandler.MSG_CHECK_NETWORK), 500);
                }
                break;
            case MSG_RECHECK_NETWORK:
                fragment.connected = NetworkUtils.isConnected(fragment.getActivity());
                fragment.loginButton.setEnabled(fragment.connected);
                fragment.settingsButton.setEnabled(!fragment.connected);

                if (fragment.connected) {
                    fragment.loginButton.setTextColor(fragment.getResources().getColor(R.color.color_title_text));
                    fragment.rootView.findViewById(R.id.loading_text).setVisibility(View.INVISIBLE);
                } else {
                    fragment.rootView.findViewById(R.id.loading_text).setVisibility(View.VISIBLE);
                    fragment.loginButton.setTextColor(fragment.getResources().getColor(R.color.color_title_text));
                    fragment.handler.sendMessageDelayed(fragment.handler.obtainMessage(LoginCheckHandler.MSG_CHECK_NETWORK), 500);
                }
                break;
        }
        super.handleMessage(msg);
    }

}
