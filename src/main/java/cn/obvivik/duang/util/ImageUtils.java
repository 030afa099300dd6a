/*
 * Static bitmap helpers: JPEG encoding, a share thumbnail of at most 150 pixels, EXIF rotation
 * lookup and rotation, sampled decoding that reads the bounds first, and rounded corners. Several
 * methods are aliases that forward to bitmapToBytes or toByteArray. The transforms return new
 * bitmaps and leave the source alone, except bitmapToBytes with needRecycle, and rotate, which can
 * return its input unchanged.
 */
package cn.obvivik.duang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap encoding, sampling and transforms for uploads, share thumbnails and previews.
 */
public class ImageUtils {

    /** A share thumbnail is at most this many pixels on its longer side. */
    private static final int THUMB_SIZE = 150;

    /**
     * A small JPEG thumbnail of the bitmap for sharing; needRecycle recycles the source.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        // The scale never exceeds 1, so small images are not enlarged: 600x300 gives 150/600 =
        // 0.25 and a 150x75 thumbnail, while 100x50 stays at 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, ...) keeps a very thin image from rounding one side down to 0.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        byte[] bytes = toByteArray(thumb, 85);
        // When no resize was needed, the scaling call can return the source itself; this check
        // keeps the source from being recycled here and leaves that to needRecycle.
        if (thumb != bitmap) {
            thumb.recycle();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return bytes;
    }

    public static byte[] compressToBytes(Bitmap bitmap, boolean needRecycle) {
        return bitmapToBytes(bitmap, needRecycle);
    }

    /**
     * JPEG bytes at the given quality (0-100).
     */
    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Always JPEG, so any transparency in the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static byte[] compressToBytes(Bitmap bitmap, int quality) {
        return toByteArray(bitmap, quality);
    }

    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        return toByteArray(bitmap, quality);
    }

    /**
     * The rotation that the photo's EXIF orientation asks for, in degrees; 0 when there is none.
     */
    public static int getDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall through to 0, as do photos without the tag.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also counts as no rotation.
            return 0;
        }
    }

    public static Bitmap rotate(int degree, Bitmap bitmap) {
        // Returns the same object for 0, 360 or -360, so callers must not assume a new bitmap when
        // deciding what to recycle.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The source is not recycled; filtering smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the file sampled down so that neither side is much larger than maxSize.
     */
    public static Bitmap loadSampledBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the power-of-two sample while the halved side still reaches maxSize. With
        // maxSize 1000, a 4000-pixel side goes 1, 2, 4 and decodes at 1000, while 3000 stops at 2
        // and decodes at 1500, so the result can approach twice maxSize.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A copy with corners rounded by the given radius in pixels.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, and the ARGB_8888
        // output holds the transparent corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
