/*
 * Recolors the activity's header title as the reply text changes: holo_red_dark while
 * StringUtils.isValid rejects the text, app_red once it accepts it.
 */
package cn.obvivik.duang.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;

/**
 * 根据输入内容切换标题颜色
 */
class ColorTextWatcher implements TextWatcher {

    final NewTopicDetailActivity activity;

    ColorTextWatcher(NewTopicDetailActivity mainActivity){
        this.activity = mainActivity;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, deletions included, so the color always follows the whole current
        // text; the before and after hooks do nothing.
        if (!StringUtils.isValid(s
                .toString()))
            activity.headerTitleView.setTextColor(activity.getResources().getColor(R.color.holo_red_dark));
        else
            activity.headerTitleView.setTextColor(activity.getResources().getColor(R.color.app_red));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
