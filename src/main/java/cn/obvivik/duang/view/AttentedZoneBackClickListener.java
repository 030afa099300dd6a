/*
 * Back-button handler for AttentedZoneActivity: each click on the attached view finishes that
 * activity and closes the screen.
 */
package cn.obvivik.duang.view;

import android.view.View;

class AttentedZoneBackClickListener implements View.OnClickListener{
    private final AttentedZoneActivity activity;

    AttentedZoneBackClickListener(AttentedZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
