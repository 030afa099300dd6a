/*
 * Keeps the WeChat share choice in step with its checkbox. Each toggle sets the fragment's
 * shareToWeChat and saves it under need_share2wechat, which bindViews reads as the initial state.
 */
package cn.obvivik.duang.view.fragment;

import android.widget.CompoundButton;

import cn.obvivik.duang.util.PrefsHelper;

class SharePrefListener implements CompoundButton.OnCheckedChangeListener {
    final SharePostFragment fragment;
    
    SharePrefListener(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.shareToWeChat = isChecked;
        PrefsHelper.putBoolean(fragment.getActivity(),
                "need_share2wechat",
                fragment.shareToWeChat);
    }

}
