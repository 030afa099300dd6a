/*
 * Handles message 1996, which MenuFragment.onResume posts. When AppContext.noticeVisible is true
 * it reveals the notice row in the fragment's cached view, and other codes are ignored.
 */
package cn.obvivik.duang.view.fragment;

import android.os.Handler;
import android.os.Message;

import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;

public class MenuHandler extends Handler {
    MenuFragment fragment;
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1996:
                if (AppContext.noticeVisible) {
                    MenuFragment.makeVisible(fragment.rootView.findViewById(R.id.menu_notice_rl));
                }
                break;
        }
    }
}
