/*
 * Lists the device's images from MediaStore and lets the user pick one or take a photo. onCreate
 * builds and sorts the list, then wires the grid through ImagePickerAdapter and listeners that
 * share this activity's fields. The pick lands in the static SelectedImages lists as a path and
 * its decoded bitmap, and startPublish decides whether PublishedActivity opens next.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.GridView;

import cn.obvivik.duang.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the one image of a new topic: the first cell takes a photo, the others are the device's
 * images, newest first. With the "fromPublish" extra the publish screen opens after the pick.
 */
public class ImageGridActivity extends Activity {
    private static final int REQUEST_CAMERA = 111;

    List<ImageItem> imageItems;
    boolean startPublish;
    /**
     * takePhoto sets this just before starting the camera, and onActivityResult reads it back.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        startPublish = getIntent().getBooleanExtra("fromPublish", false);

        imageItems = queryImages();
        Collections.sort(imageItems, new ImageDateComparator(this));
        // Reversing flips the order ImageDateComparator produced.
        Collections.reverse(imageItems);

        ImagePickerAdapter adapter = new ImagePickerAdapter(this, imageItems, new MaxSelectHandler(this));
        adapter.setListener(new ImageGridCallback(this));
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImageItemClickListener(this));
        findViewById(R.id.image_grid_close).setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Reads every image with a file path from MediaStore, with its system thumbnail when there is
     * one.
     */
    private List<ImageItem> queryImages() {
        ContentResolver resolver = getContentResolver();
        Map<String, String> thumbnails = new HashMap<String, String>();
        // Thumbnails are read first into a map from image id to thumbnail path, so each image
        // finds its own in one lookup.
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // If two thumbnails share an image id, the later row wins.
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }

        List<ImageItem> items = new ArrayList<ImageItem>();
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_MODIFIED}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped.
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.imagePath = cursor.getString(1);
                // An image with no thumbnail row gets a null thumbnailPath.
                item.thumbnailPath = thumbnails.get(cursor.getString(0));
                // DATE_MODIFIED is stored as the decimal string of its long value.
                item.date = String.valueOf(cursor.getLong(2));
                items.add(item);
            }
            cursor.close();
        }
        return items;
    }

    void takePhoto() {
        // The time in the name gives each photo its own file, so earlier photos are kept.
        photoPath = new File(Environment.getExternalStorageDirectory(),
                "rehu_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * A photo taken is selected as a tapped image is (see ImageItemClickListener).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || photoPath == null
                || SelectedImages.selectedPaths.size() > 0) {
            return;
        }
        SelectedImages.selectedPaths.add(photoPath);
        try {
            // The path was added before decoding, so it stays selected even when decoding throws.
            Bitmap bmp = SelectedImages.decodeSampled(photoPath);
            // The bitmap list is emptied first so it holds just this photo.
            SelectedImages.selectedBitmaps.clear();
            SelectedImages.selectedBitmaps.add(bmp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (startPublish) {
            startActivity(new Intent(this, PublishedActivity.class));
        }
        // The grid closes either way and leaves the pick in SelectedImages.
        finish();
    }
}
