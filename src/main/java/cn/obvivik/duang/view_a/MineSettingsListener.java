/*
 * Opens SettingActivity on top of MineActivity when the bound view is clicked, using the activity
 * itself as the intent's context.
 */
package cn.obvivik.duang.view_a;

import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.view.SettingActivity;

class MineSettingsListener
    implements android.view.View.OnClickListener
{

    final MineActivity activity;

    MineSettingsListener(MineActivity mineactivity)
    {
        activity = mineactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
