/*
 * Checks that ReplyPhotoProgressListener hides a DrawProgressView's progress ring once a download
 * reports all its bytes.
 */
package cn.obvivik.duang.view.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvivik.duang.view.ui.drawprogress.DrawProgressView;

@RunWith(RobolectricTestRunner.class)
public class ReplyPhotoProgressTest {

    @Test
    public void aReplyPhotosRingGoesOnceTheDownloadIsWhole() {
        DrawProgressView photo = new DrawProgressView(RuntimeEnvironment.getApplication(), null);
        // The progress is set part-way first. The update then reports 2048 of 2048 bytes, and the
        // ring must be INVISIBLE.
        photo.setProgress(46);
        new ReplyPhotoProgressListener(null, photo).onProgressUpdate("photo", photo.getImageView(), 2048, 2048);
        assertEquals(View.INVISIBLE, photo.getProgress().getVisibility());
    }
}
