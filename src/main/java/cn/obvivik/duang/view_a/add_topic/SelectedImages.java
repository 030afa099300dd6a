/*
 * Holds the selection shared across the publish flow in static fields, so every screen reads and
 * replaces the same lists and counter, and offers a JPEG size reducer and a sampled file decoder.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectedImages {
    public static int loadedCount = 0;
    public static boolean canAdd = true;

    public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
    public static boolean isPublishing = false;
    public static List<String> selectedPaths = new ArrayList<String>();

    /**
     * 压缩一下.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        // Quality starts at 85, then steps 90, 80, 70 and so on until length / 1024 is 100 or
        // less, meaning under 101 KB; a 150 KB first pass retries at 90.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            options = options - 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        ByteArrayInputStream bis = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bis, null, null);
    }

    public static Bitmap decodeSampled(String path) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, and the
        // stream is reopened because that pass consumed it.
        BitmapFactory.decodeStream(bis, null, ops);
        int height = ops.outHeight;
        int width = ops.outWidth;
        bis.close();

        int scale = 0;
        // Finds the smallest power of two that brings both sides to 1000 or less: 4000x3000 needs
        // shift 2, so inSampleSize is 4 and the result is about 1000x750.
        while (true) {
            if ((ops.outWidth >> scale) <= 1000 && (ops.outHeight >> scale) <= 1000) {
                break;
            }
            scale++;
        }
        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        ops.inSampleSize = (int) Math.pow(2D, scale);
        ops.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(bis, null, ops);
        bis.close();
        return bitmap;
    }
}
