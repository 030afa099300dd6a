/*
 * Manages a folder of JPEG files on external storage. Every path is imageDir joined to a name by
 * plain concatenation, so imageDir ends with a slash and callers pass names with their extension,
 * while saveBitmap adds ".JPEG" itself. imageDir is fixed once when the class loads, and the file
 * methods all read it.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.obvivik.duang.util.Logger;

public class ImageFileUtil {
    public static String imageDir = getImageDir();

    /**
     * Builds the File under imageDir, creating imageDir when the storage is mounted.
     */
    public static File getImageFile(String fileName) {
        // The File is returned whether or not it exists; only its parent folder is created.
        File file = new File(imageDir + fileName);
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            new File(imageDir).mkdirs();
        }

        return file;
    }

    public static String getImageDir() {
        String imageFilePath;
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Logger.logError("imageFilePath have MEDIA_MOUNTED");
            imageFilePath = Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/Lumo/LumoImage/";
            Logger.logError("imageFilePath:" + imageFilePath);
        } else {
            Logger.logError("imageFilePath no MEDIA_MOUNTED");
            imageFilePath = Environment.getExternalStorageDirectory()
                    .getPath()
                    + "/Lumo/LumoImage/";
        }

        return imageFilePath;
    }

    public static boolean imageExists(String fileName) {
        // Returns true for a regular file or for any other existing entry, so imageExists("")
        // tests the folder itself.
        File file = new File(imageDir + fileName);
        if (file.isFile()) {
            return true;
        } else {
            return file.exists();
        }
    }

    public static void deleteImage(String fileName) {
        // Only regular files are removed; a directory of that name is left alone.
        File file = new File(imageDir + fileName);
        if (file.isFile()) {
            file.delete();
        } else {
            file.exists();
        }
    }

    /**
     * Deletes imageDir with everything in it. It returns at once if the directory is missing.
     */
    public static void clearCache() {
        clearCache(new File(imageDir));
    }

    private static void clearCache(File file) {
        if (file == null || (!file.exists()) || (!file.isDirectory())) {
            return;
        }
        // Children go first because File.delete on a directory succeeds only when it is empty;
        // subfolders are emptied by recursion before the folder itself is deleted at the end.
        for (File f : file.listFiles()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                clearCache(f);
            }
        }
        file.delete();
    }

    /**
     * 保存Bitmap
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) {
        try {

            // Makes sure the folder exists before the stream is opened, which would otherwise fail
            // with FileNotFoundException; an existing file of the same name is then replaced.
            if (!imageExists("")) {
                getImageFile("");
            }

            File f = new File(imageDir, fileName + ".JPEG");
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream fos = new FileOutputStream(f);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.flush();

            fos.close();

        } catch (FileNotFoundException e) {
            // Errors are only printed, so the caller cannot tell whether the write succeeded.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
