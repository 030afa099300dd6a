/*
 * Opens MyPostActivity and finishes itself during onCreate, so it leaves the back stack and
 * MyPostActivity takes its place.
 */
package cn.obvivik.duang.view.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.obvivik.duang.view.BaseActivity;
import cn.obvivik.duang.view.MyPostActivity;

public class PassActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MyPostActivity.class));
        finish();
    }
}
