/*
 * Removes every selected image after the popup confirms: the preview's lists, the shared selection
 * and the cached files are all emptied before the preview closes.
 */
package cn.obvivik.duang.view_a.add_topic;

import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.view.dialog.DoneListener;

class DeleteConfirmCallback implements DoneListener {
    final DeleteClickListener listener;

    DeleteConfirmCallback(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDone() {
        Logger.logError("clickDelete");

        listener.activity.bitmaps.clear();
        listener.activity.paths.clear();

        SelectedImages.selectedBitmaps.clear();
        SelectedImages.selectedPaths.clear();
        // Zero matches the now empty path list, so ThumbLoadRunnable finds nothing left to load.
        SelectedImages.loadedCount = 0;

        // clear the cached image files
        ImageFileUtil.clearCache();
        listener.activity.closePreview();
    }
}
