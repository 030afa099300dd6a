package cn.obvivik.duang.view_a.add_topic;

import android.view.View;

/**
 * Closes the picker without touching the current selection.
 */
class FinishClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    FinishClickListener(ImageGridActivity ata) {
        this.activity = ata;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
