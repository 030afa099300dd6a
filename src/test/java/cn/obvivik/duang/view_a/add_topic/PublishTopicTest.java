/*
 * Covers publishing a topic under Robolectric with a fresh BackendServer, mounted external
 * storage, a media store provider and a fixed location. Each test reaches PublishedActivity
 * through NewMainActivity's publish button and opens the image picker by holding send. Because the
 * picker is built as a separate activity, the test returns to the publish screen by restarting its
 * controller. Photos are JPEGs written to DCIM and listed in the media store, and a picked photo
 * is copied into ImageFileUtil.imageDir. The server's topics and files are read under the server's
 * lock.
 */
package cn.obvivik.duang.view_a.add_topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.region.SendResultDialog;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.NewMainActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/** Job 9: publishing a topic from the main screen, with its photo picked from the device. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicTest {
    private BackendServer server;
    /**
     * The signed-in user's token as stored after sign-in. One test publishes with it directly to
     * use up the day's topics.
     */
    private String token;
    /**
     * The registered media store, kept to turn the camera's output Uri into a file.
     */
    private Host.MediaStoreProvider store;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        Host.signIn(server, "13800000021");
        token = PrefsHelper.getStringWithDefault(Host.app(), "app_token", "");
        // Set before any screen opens; no test shows or dismisses that guide.
        PrefsHelper.putBoolean(Host.app(), "is_finish_card_guide", true);
        // The phone: its storage is mounted, it has a media store, and its last fix is here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        store = Robolectric.setupContentProvider(Host.MediaStoreProvider.class, MediaStore.AUTHORITY);
        AppContext.address = "黄浦区南京东路";
        AppContext.latitude = 31.23;
        AppContext.longitude = 121.47;
        // A new process: nothing is selected yet.
        SelectedImages.selectedPaths = new ArrayList<>();
        SelectedImages.selectedBitmaps = new ArrayList<>();
        SelectedImages.loadedCount = 0;
        // These static fields are reset for every test, so no test inherits an earlier test's
        // picks or share request. lastRequest starts null so that a test can see that no share was
        // made.
        IWXAPI.lastRequest = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTextAndPickedImageThenShowsPostsLeft() throws Exception {
        // Two images with different modified times. With the camera tile, the picker grid shows
        // three cells.
        deviceImage("old.jpg", 1000);
        String newest = deviceImage("new.jpg", 2000);
        ActivityController<PublishedActivity> screen = openPublish();
        PublishedActivity publish = screen.get();
        // 5 is the day's allowance for a user with no topics yet, and it arrives from the server
        // after the screen opens.
        Host.await(() -> publish.remainingCount == 5);
        publish.contentEdit.setText("喵".repeat(501));
        // 501 characters give an excess of 1, so the limit is 500, and the next send is refused
        // with a toast instead of posting.
        assertEquals("超过1字", publish.wordLimitView.getText().toString());
        send(publish);
        assertEquals("文字已超出1字", ShadowToast.getTextOfLatestToast());
        publish.contentEdit.setText("楼下的猫又来了");
        publish.findViewById(R.id.share_to_wechat_cb).performClick();
        assertTrue(PrefsHelper.getBoolean(Host.app(), "need_share2wechat"));

        ImageGridActivity picker = openPicker(screen);
        GridView grid = picker.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        ImageView thumb = grid.getAdapter().getView(1, null, grid).findViewById(R.id.select_image);
        // Thumbnails load after the adapter hands out the cell, so the test waits for a drawable
        // before picking.
        Host.await(() -> thumb.getDrawable() != null);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        // There were two clicks, yet only the newest image is selected, and the picker has already
        // finished.
        assertEquals(List.of(newest), SelectedImages.selectedPaths);
        backTo(screen);
        GridView chosen = publish.findViewById(R.id.publish_grid_view);
        Host.await(() -> SelectedImages.loadedCount == 1);
        Host.idle(100);
        View cell = chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.item_grid_img);
        assertTrue(cell.getBackground() instanceof BitmapDrawable);
        // The picked JPEG is copied under imageDir with its extension written as .JPEG.
        assertTrue(new File(ImageFileUtil.imageDir, "new.JPEG").isFile());
        // A nested directory, so the final check proves that the whole image directory, not only
        // its files, is removed after sending.
        new File(ImageFileUtil.imageDir, "older").mkdir();

        send(publish);
        // The send first raises a dialog, which the test answers before waiting for the topic.
        clickButton(ShadowDialog.getLatestDialog(), "知道了");
        Host.await(() -> topics().size() == 1);
        BackendServer.Topic topic = topics().get(0);
        assertEquals("楼下的猫又来了", topic.title);
        assertTrue(topic.shareLocation);
        assertEquals(1, topic.photos.size());
        // Read under the server's lock, as topics() reads. The uploaded bytes must decode as an
        // image.
        synchronized (server) {
            assertTrue(ImageIO.read(new ByteArrayInputStream(server.files.get(topic.photos.get(0)))) != null);
        }
        Host.await(() -> ShadowDialog.getLatestDialog() instanceof SendResultDialog);
        TextView count = ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_count);
        // One of the five is used, so four remain for the day.
        assertEquals("发送成功,今天还可以发4条", count.getText().toString());
        SendMessageToWX.Req share = (SendMessageToWX.Req) IWXAPI.lastRequest;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertEquals("楼下的猫又来了", share.message.title);
        assertTrue(((WXWebpageObject) share.message.mediaObject).webpageUrl.endsWith(topic.id));
        assertTrue(share.message.thumbData.length > 0);
        // After 1500 ms of idle time, the publish screen has moved on to NewMainActivity and has
        // deleted imageDir.
        Host.idle(1500);
        Host.started(NewMainActivity.class);
        assertTrue(publish.isFinishing());
        assertFalse(new File(ImageFileUtil.imageDir).exists());
    }

    @Test
    public void refusesEmptyTextAndTheSixthTopicOfTheDay() throws Exception {
        // Five topics published straight at the server use up the day's five before the screen
        // opens.
        for (int i = 0; i < 5; i++) {
            Host.publish(token, "第" + i + "条", "");
        }
        PublishedActivity publish = openPublish().get();
        send(publish);
        // The quota is already spent, yet the empty-text toast shows, so the empty check comes
        // first.
        assertEquals(publish.getString(R.string.pushed_content_is_null), ShadowToast.getTextOfLatestToast());
        publish.contentEdit.setText("再发一条");
        send(publish);
        assertEquals("今天5条已发完，明儿再来战斗吧", ShadowToast.getTextOfLatestToast());
        Host.idle(1000);
        // Neither refused send reached the server, so there are still five topics.
        assertEquals(5, topics().size());
    }

    @Test
    public void sendsNeitherTheDeletedPhotoNorTheUntickedLocation() throws Exception {
        deviceImage("cat.jpg", 1000);
        ActivityController<PublishedActivity> screen = openPublish();
        PublishedActivity publish = screen.get();
        Host.await(() -> publish.remainingCount > 0);
        publish.contentEdit.setText("只发文字");
        openPicker(screen).<GridView>findViewById(R.id.gridview).performItemClick(null, 1, 1);
        backTo(screen);
        Host.await(() -> SelectedImages.loadedCount == 1);
        send(publish);
        // Cancelling the dialog that this send raised leaves the draft and its photo on the
        // screen.
        ShadowDialog.getLatestDialog().cancel();

        // The photo: previewed from the grid and deleted there.
        publish.<GridView>findViewById(R.id.publish_grid_view).performItemClick(null, 0, 0);
        screen.pause().stop();
        // Grid cell 0 is the picked photo. Tapping it starts PhotoActivity, which is built from
        // the started intent while the publish screen is stopped.
        PhotoActivity preview = Robolectric.buildActivity(PhotoActivity.class, Host.nextStarted()).setup().get();
        preview.findViewById(R.id.photo_bt_del).performClick();
        Host.popup().findViewById(R.id.confirm_right).performClick();
        assertTrue(preview.isFinishing());
        backTo(screen);

        // The location: unticked in its dialog.
        assertEquals("黄浦区南京东路", publish.locationView.getText().toString());
        publish.findViewById(R.id.location_ll).performClick();
        Dialog place = ShadowDialog.getLatestDialog();
        Host.find(place.getWindow().getDecorView(), CheckBox.class, "分享所在位置").performClick();
        clickButton(place, publish.getString(R.string.positive));
        // Unticking the share checkbox and confirming changes the label from the address to the
        // hidden-location text.
        assertEquals("不显示位置", publish.locationView.getText().toString());

        send(publish);
        clickButton(ShadowDialog.getLatestDialog(), "知道了");
        Host.await(() -> topics().size() == 1);
        assertTrue(topics().get(0).photos.isEmpty());
        assertFalse(topics().get(0).shareLocation);
        // The share checkbox was never ticked in this test, so no share request is made. With the
        // photo deleted, nothing is uploaded.
        assertNull(IWXAPI.lastRequest);
        synchronized (server) {
            assertTrue(server.files.isEmpty());
        }
    }

    @Test
    public void aPhotoFromTheCameraTileReplacesThePickedImage() throws Exception {
        deviceImage("cat.jpg", 1000);
        ActivityController<PublishedActivity> screen = openPublish();
        openPicker(screen).<GridView>findViewById(R.id.gridview).performItemClick(null, 1, 1);
        backTo(screen);
        Host.await(() -> SelectedImages.loadedCount == 1);

        ImageGridActivity picker = openPicker(screen);
        // Position 0 is the camera tile. It starts an image capture for result, with an output Uri
        // from the media store.
        picker.<GridView>findViewById(R.id.gridview).performItemClick(null, 0, 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = store.fileOf(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writeImage(photo);
        // The test writes the photo to that file itself, then delivers RESULT_OK. The camera photo
        // replaces the earlier pick rather than joining it.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(List.of(photo.getPath()), SelectedImages.selectedPaths);
        backTo(screen);
        // The copy keeps the camera file's name, with .jpg turned into .JPEG.
        String name = photo.getName().replace(".jpg", ".JPEG");
        Host.await(() -> new File(ImageFileUtil.imageDir, name).isFile());
    }

    @Test
    public void aPickedPhotoWhoseFileIsGoneEndsTheLoading() throws Exception {
        String gone = deviceImage("gone.jpg", 1000);
        ActivityController<PublishedActivity> screen = openPublish();
        ImageGridActivity picker = openPicker(screen);
        // The file is deleted but its media store row stays, so the picker still offers it, and
        // the loaded count must still reach 1.
        assertTrue(new File(gone).delete()); // the media store still lists it
        picker.<GridView>findViewById(R.id.gridview).performItemClick(null, 1, 1);
        backTo(screen);
        Host.await(() -> SelectedImages.loadedCount == 1);
    }

    @Test
    public void closeAndBackAskBeforeDroppingADraft() throws Exception {
        PublishedActivity publish = openPublish().get();
        publish.contentEdit.setText("草稿");
        // Back with a draft asks first. The negative button keeps the screen, and the close button
        // at left_ll then asks again.
        publish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(publish.isFinishing());
        clickButton(ShadowDialog.getLatestDialog(), publish.getString(R.string.negative));
        publish.findViewById(R.id.left_ll).performClick();
        assertFalse(publish.isFinishing());
        clickButton(ShadowDialog.getLatestDialog(), publish.getString(R.string.dialog_exit_submit));
        assertTrue(publish.isFinishing());
    }

    /** The main screen's publish button, and the screen it opens once its hint has come. */
    private ActivityController<PublishedActivity> openPublish() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.link_publish_menu).performClick();
        Intent intent = Host.started(PublishedActivity.class);
        ActivityController<PublishedActivity> screen = Robolectric.buildActivity(PublishedActivity.class, intent).setup();
        PublishedActivity publish = screen.get();
        // The hint gains its remaining-topics text only after the server answers, so tests start
        // from a screen that knows its quota.
        Host.await(() -> publish.contentEdit.getHint().toString().contains("今天还能发"));
        return screen;
    }

    /** Holding send opens the picker over the publish screen; lifting the finger sends nothing. */
    private static ImageGridActivity openPicker(ActivityController<PublishedActivity> screen) {
        // A long press at (5, 5) on send. The assertion below shows that it raised no dialog, so
        // nothing was sent.
        Host.longPress(screen.get().findViewById(R.id.send_iv), 5, 5);
        Host.idle(100);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The publish screen is paused and stopped as if covered, and the picker is built from the
        // intent it started.
        screen.pause().stop();
        return Robolectric.buildActivity(ImageGridActivity.class, Host.nextStarted()).setup().get();
    }

    private static void backTo(ActivityController<PublishedActivity> screen) {
        // Brings the publish screen back to the front, where it takes up the selection, then lets
        // the looper run.
        screen.restart().resume();
        Host.idle(100);
    }

    private static void send(PublishedActivity publish) throws InterruptedException {
        // Waits 800 ms so that the send button's guard against quick repeats does not drop this
        // tap.
        Thread.sleep(800); // past the double-tap guard
        publish.findViewById(R.id.send_iv).performClick();
    }

    private List<BackendServer.Topic> topics() {
        synchronized (server) {
            // Topics of type 2 are sample cards that the server holds without any test publishing
            // them, so they are left out.
            return server.topics.values().stream().filter(t -> t.type != 2).collect(Collectors.toList());
        }
    }

    private static void clickButton(Dialog dialog, String text) {
        Host.find(dialog.getWindow().getDecorView(), Button.class, text).performClick();
    }

    /** A photo on the phone: the file, and its row in the media store. */
    private static String deviceImage(String name, long modified) throws Exception {
        // Writes the file under DCIM and adds a media store row with its path and modified time,
        // which the picker lists.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        writeImage(file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        Host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A 64 × 48 image with a filled rectangle. The assertion fails if no JPEG writer is
        // available.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 32, 24);
        assertTrue(ImageIO.write(image, "jpg", file));
    }
}
