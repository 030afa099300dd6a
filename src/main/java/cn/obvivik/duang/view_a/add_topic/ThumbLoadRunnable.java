/*
 * Runs off the UI thread to decode the first selected path, rotate it by the degree ImageUtils
 * reports, keep it as the only shared bitmap and save a JPEG copy to the image folder. Progress
 * goes to the adapter's refreshHandler: what 1 after each processed path and what 2 once
 * loadedCount equals the number of paths.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;

import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.util.Logger;

/**
 * 载入并保存已选图片
 */
class ThumbLoadRunnable implements Runnable {
    final ImageGridAdapter owner;

    ThumbLoadRunnable(ImageGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only index 0 is read, so each pass reprocesses the first path; with one path and
        // loadedCount 0 a single pass raises the count to 1 and ends the loop.
        while (SelectedImages.loadedCount != SelectedImages.selectedPaths.size()) {
            try {
                if (SelectedImages.selectedPaths.size() > 0 && !TextUtils.isEmpty(SelectedImages.selectedPaths.get(0))) {
                    final String filePath = SelectedImages.selectedPaths.get(0);
                    Logger.logError("pubish update loading size > 0; path:" + filePath);

                    Bitmap bmp = SelectedImages.decodeSampled(filePath);
                    int degree = ImageUtils.getDegree(filePath);
                    if (Math.abs(degree) > 0) {
                        bmp = ImageUtils.rotate(degree, bmp);
                    }

                    SelectedImages.selectedBitmaps.clear();
                    SelectedImages.selectedBitmaps.add(bmp);
                    // Save bmp
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
                    ImageFileUtil.saveBitmap(bmp, fileName);

                    SelectedImages.loadedCount++;
                    final Message message = new Message();
                    message.what = 1;
                    owner.refreshHandler.sendMessage(message);
                }

            } catch (IOException e) {
                // A file that cannot be read is counted as well, or the loop would retry it for ever.
                SelectedImages.loadedCount++;
                e.printStackTrace();
            }
        }

        Logger.logError("pubish update loading size = 0");
        final Message message = new Message();
        message.what = 2;
        owner.refreshHandler.sendMessage(message);
    }
}
