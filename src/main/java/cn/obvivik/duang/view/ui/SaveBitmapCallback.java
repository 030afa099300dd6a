/*
 * Button callback for the single-image save dialog. On confirm it names the file from its owner's
 * imagePath and writes the owner's bitmap into the save directory, replacing any file with that
 * name. It then adds the file to the system image store and broadcasts a media-scan request. The
 * negative button only dismisses the dialog.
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

class SaveBitmapCallback extends DialogButtonCallback {
    final SaveImageLongClickListener owner;

    SaveBitmapCallback(SaveImageLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // With no bitmap, confirming does nothing at all.
        if(owner.bitmap!=null){
            String filename = null;
            if (owner.imagePath.endsWith(".gif") || owner.imagePath.endsWith(".jpg") || owner.imagePath.endsWith(".jpeg")) {
                // The name is what follows the last "/", or the whole path when it has none (a
                // photo key).
                filename = owner.imagePath.substring(owner.imagePath.lastIndexOf("/") + 1, owner.imagePath.length());

            } else{
                // The extension test is case-sensitive, so "p/x.JPG" becomes "x.JPG.jpg" and
                // "p/x.png" becomes "x.png.jpg".
                filename = owner.imagePath.substring(owner.imagePath.lastIndexOf("/") + 1, owner.imagePath.length()) + ".jpg";

            }

            File directory = StringUtils.getSaveDirectory();
            File file = new File(directory, filename);
            // A file with the same name is deleted so the save overwrites it.
            if (file.exists()) {
                file.delete();
            }
            try {
                // The toast shows only when the write, flush and close all succeed; any
                // IOException is just logged.
                FileOutputStream out = new FileOutputStream(file);
                owner.bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                Toast.makeText(owner.activity, "图片保存成功:" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // This is attempted even if the write above failed; a missing file raises
                // FileNotFoundException, which is logged and skipped.
                MediaStore.Images.Media.insertImage(owner.activity.getContentResolver(), file.getAbsolutePath(), filename, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Requests a media scan of the saved path through a file URI.
            owner.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        }

    }
}
