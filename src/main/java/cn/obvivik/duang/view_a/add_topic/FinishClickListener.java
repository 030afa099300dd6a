/*
 * Closes the image grid activity when the attached view is clicked, with no check or confirmation.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    FinishClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
