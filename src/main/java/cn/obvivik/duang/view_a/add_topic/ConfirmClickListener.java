/*
 * Commits the preview's edits: the shared selection is replaced by the preview activity's own
 * lists and count, cached JPEGs for images removed in the preview are deleted, and the preview
 * closes.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PhotoActivity activity;

    ConfirmClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SelectedImages.selectedBitmaps.size() > 0) {
            SelectedImages.selectedBitmaps.clear();
        }
        if (SelectedImages.selectedPaths.size() > 0) {
            SelectedImages.selectedPaths.clear();
        }
        // Assigns the list references, so the activity's lists become the shared ones.
        SelectedImages.selectedBitmaps = activity.bitmaps;
        SelectedImages.selectedPaths = activity.paths;
        SelectedImages.loadedCount = activity.loadedCount;

        // 删除缓存中对应的图片文件
        for (int i = 0; i < activity.deletedNames.size(); i++) {
            ImageFileUtil.deleteImage(activity.deletedNames.get(i) + ".JPEG");
        }

        activity.closePreview();
    }
}
