/*
 * Publishes the post when send is tapped. It creates the progress dialog, snapshots the edit text
 * into fragment.content, then hands photo and text to TopicPublisher, which reports back through
 * SendResultCallback.
 */
package cn.obvivik.duang.view.fragment;

import android.view.View;

import cn.obvivik.duang.region.SendResultDialog;
import cn.obvivik.duang.view.dialog.TopicPublisher;

class SendClickListener implements View.OnClickListener {
    final SharePostFragment fragment;
    
    SendClickListener(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.progressDialog = new SendResultDialog(fragment.getActivity(), "发送中...", fragment);
        fragment.content = String.valueOf(fragment.contentEdit.getText());
        TopicPublisher.publishTopic(fragment.getActivity(), fragment.photoBitmap, 
                 fragment.content, "",
                new SendResultCallback(this));

    }

}
