/*
 * Builds one FIT_CENTER ImageView per bitmap copied from SelectedImages and pages them in a
 * ViewPager, opening at the intent's position. The copied lists, loadedCount, deletedNames and
 * currentPage are fields because the page listener and the two button listeners are built with
 * this activity and work from its state. closePreview is the way out for them.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.obvivik.duang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of the chosen images from the publish screen, starting at the "ID" extra.
 * It works on copies of the selection: done (ConfirmClickListener) puts them back, delete
 * (DeleteClickListener) empties the selection.
 */
public class PhotoActivity extends Activity {
    List<Bitmap> bitmaps;
    List<String> paths;
    int loadedCount;
    List<String> deletedNames = new ArrayList<String>();
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Copies of the lists, so edits made while previewing leave SelectedImages' own lists
        // alone.
        bitmaps = new ArrayList<Bitmap>(SelectedImages.selectedBitmaps);
        paths = new ArrayList<String>(SelectedImages.selectedPaths);
        loadedCount = SelectedImages.loadedCount;

        ArrayList<View> views = new ArrayList<View>();
        for (Bitmap bitmap : bitmaps) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
            views.add(imageView);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        // An empty selection hands the pager adapter null instead of an empty list.
        pager.setAdapter(new ImagePagerAdapter(this, views.isEmpty() ? null : views));
        pager.setOnPageChangeListener(new PageChangeListener(this));
        // Defaults to page 0 when the extra is absent; the value is kept in currentPage as well.
        currentPage = getIntent().getIntExtra("ID", 0);
        // Set after the adapter, so the pager already has pages to move to.
        pager.setCurrentItem(currentPage);

        findViewById(R.id.photo_bt_del).setOnClickListener(new DeleteClickListener(this));
        findViewById(R.id.photo_bt_enter).setOnClickListener(new ConfirmClickListener(this));
    }

    void closePreview() {
        finish();
    }
}
