/*
 * Closes the MineActivity it was built with whenever the bound view is clicked.
 */
package cn.obvivik.duang.view_a;

import android.view.View;

class MineBackListener
    implements android.view.View.OnClickListener
{

    final MineActivity activity;

    MineBackListener(MineActivity mineactivity)
    {
        activity = mineactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
