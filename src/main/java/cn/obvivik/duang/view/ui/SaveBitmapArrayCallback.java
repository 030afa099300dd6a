/*
 * Button callback for a save dialog that writes the first bitmap of its owner's array to the save
 * directory. It then adds the file to the system image store and asks the media scanner to index
 * it. The negative button just dismisses the dialog.
 */
package cn.obvivik.duang.view.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.ui.materialdialogs.DialogButtonCallback;
import cn.obvivik.duang.view.ui.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapArrayCallback extends DialogButtonCallback {
    final SaveLoadedImageLongClickListener owner;

    SaveBitmapArrayCallback(SaveLoadedImageLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
		// An empty array saves nothing and shows no toast; any bitmap after index 0 is never
		// written.
		if(owner.bitmaps.length>0){
			String filename = null;
			if (owner.imagePath.endsWith(".gif") || owner.imagePath.endsWith(".jpg") || owner.imagePath.endsWith(".jpeg")) {
				// The name is what follows the last "/", or the whole path when it has none.
				filename = owner.imagePath.substring(owner.imagePath.lastIndexOf("/") + 1, owner.imagePath.length());
			} else{
				// The name gets ".jpg" appended, so "a/b/c.png" becomes "c.png.jpg".
				filename = owner.imagePath.substring(owner.imagePath.lastIndexOf("/") + 1, owner.imagePath.length()) + ".jpg";
			}

			File directory = StringUtils.getSaveDirectory();
			File file = new File(directory, filename);
			// An older file with the same name is removed first, so the new image replaces it.
			if (file.exists()) {
				file.delete();
			}
			try {
				// The success toast is shown only if writing and closing the stream both finish
				// without throwing.
				FileOutputStream out = new FileOutputStream(file);
                owner.bitmaps[0].compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
				Toast.makeText(owner.activity, "图片保存成功:" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				// This runs even when writing failed; a missing file makes it throw
				// FileNotFoundException, which is only logged.
				MediaStore.Images.Media.insertImage(owner.activity.getContentResolver(), file.getAbsolutePath(), filename, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// The broadcast asks the scanner to index the file through its file URI.
			owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
		}
    }
}
