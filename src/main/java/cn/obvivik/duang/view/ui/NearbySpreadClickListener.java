/*
 * Opens the nearby spread screen for a post's location when its view is tapped, passing the post's
 * coordinates and place name through the bottom view's context.
 */
package cn.obvivik.duang.view.ui;

import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.MyNearbySpreadActivity;

class NearbySpreadClickListener implements View.OnClickListener {

    final MyPostMode post;
    final MainBodyBottomView bottomView;

    NearbySpreadClickListener(
            MainBodyBottomView bottomView, final MyPostMode post) {
        super();
        this.bottomView = bottomView;
        this.post = post;
    }

    @Override
    public void onClick(final View v) {
        // Reads longitude at index 0 and latitude at index 1 of loc, so the list must hold both
        // entries or these get calls throw.
        Logger.logError("onclick lon:"+post.loc.get(0)+"; lat:"+post.loc.get(1));
        final Intent intent = new Intent(bottomView.context,
                MyNearbySpreadActivity.class);
        // Uses the same index order as the log line, so the extras match the logged values.
        intent.putExtra("longitude", post.loc.get(0));
        intent.putExtra("latitude", post.loc.get(1));
        intent.putExtra("locationTitle", post.locName);
        bottomView.context.startActivity(intent);
    }
}
