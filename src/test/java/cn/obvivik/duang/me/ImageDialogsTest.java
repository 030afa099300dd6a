/*
 * Drives the image dialogs reached from a profile page. A tap on the avatar opens a dialog with a
 * bitmap, a long press saves that bitmap to the save directory and registers it with the gallery
 * shadow, and a tap closes the dialog. A second case shows a remote image in the dialog and checks
 * that saving it leaves the shown bitmap usable. Both tests serve their images from the test
 * server's files map, and both find the dialog's image view through shownImage.
 */
package cn.obvivik.duang.me;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.util.StringUtils;
import cn.obvivik.duang.view.MyPostActivity;
import cn.obvivik.duang.view.ui.PopupHelper;

/** The image dialogs: a profile's avatar zoomed, and an image saved from its dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Gallery.class)
public class ImageDialogsTest extends Signed {

    /** The image of the dialog shown last. */
    private static ImageView shownImage() {
        // Lets pending work run briefly, so the dialog created by the click exists before it is
        // looked up.
        Host.idle(100);
        return (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.myimage);
    }

    @Test
    public void myAvatarOpensZoomableAndIsSavedOnALongPress() throws Exception {
        // Files are keyed by name, and setting my icon to that key makes the avatar load this 120
        // by 120 image.
        server.files.put("avatar7", Host.png(120, 120));
        server.users.get(me).icon = "avatar7";
        MyPostActivity page = start(MyPostActivity.class);
        View avatar = page.findViewById(R.id.user_avatar);
        Host.await(avatar::hasOnClickListeners);
        avatar.performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        ImageView image = shownImage();
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        Host.longPressAndSave(image);
        // The saved file is named after the icon key with a .jpg suffix.
        File saved = new File(StringUtils.getSaveDirectory(), "avatar7.jpg");
        assertTrue(saved.length() > 0);
        assertTrue(Host.Gallery.images.contains(saved.getAbsolutePath()));
        // A tap on the zoomed image dismisses its dialog.
        image.performClick();
        assertFalse(zoom.isShowing());
    }

    @Test
    public void aLoadedImageSavedFromItsDialogStaysShown() throws Exception {
        server.files.put("photo3.jpg", Host.png(120, 120));
        MyPostActivity page = start(MyPostActivity.class);
        PopupHelper.showImageUrl(page, server.base + "files/photo3.jpg", page);
        ImageView image = shownImage();
        // The image loads after the dialog appears, so the test waits for a bitmap drawable before
        // it captures the bitmap.
        Host.await(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();

        Host.longPressAndSave(image);
        assertTrue(new File(StringUtils.getSaveDirectory(), "photo3.jpg").length() > 0);
        // Saving must not recycle the bitmap that the dialog is still showing.
        assertFalse(shown.isRecycled());
    }
}
