/*
 * Reacts to a click by handing the clicked view to AlarmTimeUtils.handleClick and then asking the
 * owning ChangeMineInfoActivity to save its info.
 */
package cn.obvivik.duang.view_a;

import android.view.View;

import cn.obvivik.duang.util.AlarmTimeUtils;

class ChangeMineInfoClickListener implements View.OnClickListener {
    final ChangeMineInfoActivity activity;

    ChangeMineInfoClickListener(ChangeMineInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        AlarmTimeUtils.handleClick(view);
        activity.saveInfo();
    }
}
