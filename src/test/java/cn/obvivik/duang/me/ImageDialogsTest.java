package cn.obvivik.duang.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.ui.PopupHelper;
import cn.obvivik.duang.view.ui.materialdialogs.MaterialDialog;

/** The image dialogs: a profile's avatar zoomed, and an image saved from its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageDialogsTest.Gallery.class)
public class ImageDialogsTest extends Signed {

    /**
     * Stand-in for the device's gallery, which this host lacks: it takes the saved file's path in
     * the gallery's list.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        static final List<String> images = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
            images.add(path);
            return "content://media/external/images/media/" + images.size();
        }
    }

    private void file(String key) throws Exception {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        server.files.put(key, png.toByteArray());
    }

    /** The image of the dialog shown last. */
    private static ImageView shownImage() {
        Host.idle(100);
        return (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.myimage);
    }

    /** Holds a finger on the image, and saves it from the dialog that this opens. */
    private static void longPressAndSave(ImageView image) {
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        Host.idle(1000);
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 50, 0));
        MaterialDialog save = (MaterialDialog) ShadowDialog.getLatestDialog();
        button(save.getWindow().getDecorView(), Host.app().getString(R.string.mdDefaultButton)).performClick();
    }

    private static View button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void myAvatarOpensZoomableAndIsSavedOnALongPress() throws Exception {
        file("avatar7");
        server.users.get(me).icon = "avatar7";
        MyPostActivity page = start(MyPostActivity.class);
        View avatar = page.findViewById(R.id.user_avatar);
        Host.await(avatar::hasOnClickListeners);
        avatar.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        ImageView image = shownImage();
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        longPressAndSave(image);
        File saved = new File(StringUtils.getSaveDirectory(), "avatar7.jpg");
        assertTrue(saved.length() > 0);
        assertTrue(Gallery.images.contains(saved.getAbsolutePath()));
        image.performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void aLoadedImageSavedFromItsDialogStaysShown() throws Exception {
        file("photo3.jpg");
        MyPostActivity page = start(MyPostActivity.class);
        PopupHelper.showImageUrl(page, server.base + "files/photo3.jpg", page);
        ImageView image = shownImage();
        Host.await(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();

        longPressAndSave(image);
        assertTrue(new File(StringUtils.getSaveDirectory(), "photo3.jpg").length() > 0);
        assertFalse(shown.isRecycled());
    }
}
