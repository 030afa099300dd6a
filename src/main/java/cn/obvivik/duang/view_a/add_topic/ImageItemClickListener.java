/*
 * Handles taps in the image grid, where cell 0 starts the camera and every other cell picks one
 * photo, then closes the grid, opening the publish screen first when startPublish is set.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImageGridActivity activity;

    ImageItemClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.takePhoto();
        } else {

            // Selection is single: once a path is held, further taps change nothing and the grid
            // stays open.
            if (SelectedImages.selectedPaths.size() < 1) {
                // Cells are shifted by one for the camera cell, so position 3 reads imageItems
                // index 2.
                SelectedImages.selectedPaths.add(activity.imageItems.get(position - 1).imagePath);
                try {
                    Bitmap bmp = SelectedImages.decodeSampled(activity.imageItems.get(position - 1).imagePath);
                    SelectedImages.selectedBitmaps.clear();
                    SelectedImages.selectedBitmaps.add(bmp);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 直接发表
                if (activity.startPublish) {
                    Intent intent = new Intent(activity, PublishedActivity.class);
                    activity.startActivity(intent);
                }

                // 单张图片的处理方案
                activity.finish();
            }
        }

    }
}
