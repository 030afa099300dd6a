/*
 * Redraws MineActivity's list whenever the data source reports a change, by notifying the
 * activity's adapter.
 */
package cn.obvivik.duang.view_a;

import cn.obvivik.duang.net.auth.DataChangedCallback;

class MineRefreshCallback
    implements DataChangedCallback
{

    final MineActivity activity;

    MineRefreshCallback(MineActivity mineactivity)
    {
        activity = mineactivity;
    }

    @Override
    public void onDataChanged()
    {
        activity.adapter.notifyDataSetChanged();
    }
}
