/*
 * Opens MyScoreActivity from SharePostFragment's score row by starting it through the fragment's
 * host activity. getActivity must be non-null, so this only works while attached.
 */
package cn.obvivik.duang.view.fragment;

import android.content.Intent;
import android.view.View;

import cn.obvivik.duang.view.MyScoreActivity;

class ScoreClickListener implements View.OnClickListener {
    final SharePostFragment fragment;
    
    ScoreClickListener(SharePostFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), MyScoreActivity.class);
        fragment.getActivity().startActivity(intent);
    }

}
