/*
 * Drives UserRegiestActivity under Robolectric through phone sign-up and sign-in against a
 * BackendServer that each test starts before it runs and stops afterwards. The tests type into the
 * screen's views and read what the server recorded, such as SMS codes by number, users and stored
 * files. They use those records to fill the code step and to check outcomes, together with the
 * app_token saved in shared preferences. The screen's currentStep is 0 for the number, 1 for the
 * code and 2 for the profile, as the assertions trace.
 */
package cn.obvivik.duang.view_a.user_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.view.NewMainActivity;

/** Job 3: sign-up and sign-in by phone, and the rules of its steps. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignUpTest {
    /**
     * Set in startServer and stopped in stopServer; the tests read its smsCode, smsCodes, users
     * and files directly to drive and check the screen.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The preferences file where the tests look for the saved app_token; the returning-user test
     * clears it so the screen starts signed out.
     */
    private static SharedPreferences prefs() {
        return Host.app().getSharedPreferences("rehuapp", Context.MODE_PRIVATE);
    }

    /** The SMS code that the server sent, once the code step shows. */
    private String awaitCode(String phone) {
        // Polls the server's record for this number first; the idle(0) that follows is what the
        // doc above counts on for the code step to be showing when the code is returned.
        Host.await(() -> server.smsCode(phone) != null);
        Host.idle(0);
        return server.smsCode(phone);
    }

    @Test
    public void newUserSignsUpWithPhotoNicknameAndSex() throws Exception {
        String phone = "13800000011";
        UserRegiestActivity a = Host.launch(new Intent(Host.app(), UserRegiestActivity.class));
        EditText phoneInput = a.findViewById(R.id.input_phone);
        // Only ten digits, so the sign-in button must still be disabled.
        phoneInput.setText("1380000011");
        assertFalse(a.findViewById(R.id.try_login_button).isEnabled());
        // Inserting at index 5 turns 1380000011 into 13800 + 0 + 00011, the full eleven-digit
        // number, so the button must react to an edit anywhere in the text, not only to setText.
        phoneInput.getText().insert(5, "0"); // the missing digit, typed in the middle
        assertTrue(a.findViewById(R.id.try_login_button).isEnabled());
        a.findViewById(R.id.try_login_button).performClick();
        // The tap moves the screen to the code step at once, before the test waits for the server
        // to hold a code.
        assertEquals(1, a.currentStep);

        String code = awaitCode(phone);
        EditText codeInput = a.findViewById(R.id.code_input);
        // The code goes in as two edits, all but its first character and then that character
        // inserted at 0 (a code 4821 would go 821, then 4821), so the button check must follow
        // insertions too.
        codeInput.setText(code.substring(1));
        codeInput.getText().insert(0, code.substring(0, 1));
        assertTrue(a.findViewById(R.id.send_code_button).isEnabled());
        a.findViewById(R.id.send_code_button).performClick();
        // The reply reaches the screen through the main thread, never inside the call.
        long end = System.currentTimeMillis() + 5000;
        // Polls in real time, up to 5 s, until the server holds a user, then allows 300 ms of
        // slack; with no main-thread turn in between, the step must still read 1 in the assert
        // below.
        while (server.users.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(300);
        assertEquals(1, a.currentStep);
        Host.await(() -> a.currentStep == 2);
        // The new user is the one the server gave a token; findFirst relies on this server holding
        // just one such user.
        BackendServer.User user = server.users.values().stream().filter(u -> u.token != null).findFirst().get();
        // The saved value is the server's token after the prefix bearer and a space.
        assertEquals("bearer " + user.token, prefs().getString("app_token", null));

        // Registers Host.MediaStoreProvider under the media authority before the avatar tap, for
        // the photo steps that follow.
        Robolectric.setupContentProvider(Host.MediaStoreProvider.class, "media");
        a.findViewById(R.id.img_avatar).performClick();
        Host.popup().findViewById(R.id.photo_camera).performClick();
        // Choosing the camera starts an IMAGE_CAPTURE activity for a result, whose reply is sent
        // back as RESULT_OK with no data.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera reply leads straight to a crop request whose data is the file rehu.jpg in
        // external storage.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "rehu.jpg")), crop.getData());
        // The crop result carries a 40 by 40 red bitmap in its data extra.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        ((EditText) a.findViewById(R.id.nickName_EditText)).setText("小红");
        // The female choice is expected to reach the server as sex 0.
        a.findViewById(R.id.female_radio).performClick();
        a.findViewById(R.id.register_button).performClick();
        // Registering finishes the screen and opens NewMainActivity; the server's record of the
        // same user then holds the nickname, the sex and an icon key that names a stored file.
        Host.await(a::isFinishing);
        Host.started(NewMainActivity.class);
        assertEquals("小红", user.nickname);
        assertEquals(0, user.sex);
        assertTrue(server.files.containsKey(user.icon));
    }

    @Test
    public void returningUserWithAnIconGoesStraightToTheMainScreen() throws Exception {
        String phone = "13800000012";
        // Signs the number in, gives the account the icon k1 with an authorized PUT, then clears
        // preferences, so the screen starts signed out for a user the server already knows with an
        // icon.
        Host.signIn(server, phone);
        Host.call("PUT", ApiUrls.meUrl, new JSONObject().put("icon", "k1"), prefs().getString("app_token", null));
        prefs().edit().clear().commit();

        UserRegiestActivity a = Host.launch(new Intent(Host.app(), UserRegiestActivity.class));
        ((EditText) a.findViewById(R.id.input_phone)).setText(phone);
        a.findViewById(R.id.agree_check).performClick(); // the terms box unticked
        a.findViewById(R.id.try_login_button).performClick();
        // With the terms box off, the tap only shows this toast and stays on step 0; ticking the
        // box again lets the request through.
        assertEquals("请确认已阅读过相关条款", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.currentStep);
        a.findViewById(R.id.agree_check).performClick();
        a.findViewById(R.id.try_login_button).performClick();
        awaitCode(phone);

        // The resend waits out its 60 s countdown, and a tap before its end is ignored.
        TextView resend = a.findViewById(R.id.resend);
        // 1.5 s after the send, the countdown reads 59 seconds.
        Host.idle(1500);
        assertEquals("59秒后重发", resend.getText().toString());
        // At 55 s in, the label is still counting. The code record is removed so that any resend
        // would show as a new entry, and the test expects the tap made now to leave none.
        Host.idle(53500);
        assertTrue(resend.getText().toString().endsWith("秒后重发"));
        server.smsCodes.remove(phone);
        resend.performClick();
        Thread.sleep(300);
        assertNull(server.smsCode(phone));
        // At 62 s the countdown is over and the label offers a resend; a tap now sends a new code
        // and starts the label again at 59.
        Host.idle(7000);
        assertEquals("重新发送", resend.getText().toString());
        resend.performClick();
        Host.await(() -> server.smsCode(phone) != null);
        Host.idle(1000);
        assertEquals("59秒后重发", resend.getText().toString());

        ((EditText) a.findViewById(R.id.code_input)).setText(server.smsCode(phone));
        // With an icon already on the account, the right code finishes the screen for
        // NewMainActivity and skips the profile step.
        a.findViewById(R.id.send_code_button).performClick();
        Host.await(a::isFinishing);
        Host.started(NewMainActivity.class);
    }

    @Test
    public void wrongCodeOrNoServerKeepsTheCodeStep() throws Exception {
        String phone = "13800000013";
        UserRegiestActivity a = Host.launch(new Intent(Host.app(), UserRegiestActivity.class));
        ((EditText) a.findViewById(R.id.input_phone)).setText(phone);
        a.findViewById(R.id.try_login_button).performClick();
        String code = awaitCode(phone);
        EditText codeInput = a.findViewById(R.id.code_input);
        // Picks any code but the real one: 0000, or 1111 when the real code is 0000.
        codeInput.setText(code.equals("0000") ? "1111" : "0000");
        a.findViewById(R.id.send_code_button).performClick();
        // The button is unclickable while the check is pending and becomes clickable again once
        // the check fails.
        assertFalse(a.findViewById(R.id.send_code_button).isClickable());
        Host.await(() -> a.findViewById(R.id.send_code_button).isClickable());
        // A rejected code keeps step 1 and saves no token.
        assertEquals(1, a.currentStep);
        assertNull(prefs().getString("app_token", null));

        // With the server stopped, even the right code fails, and the screen stays on step 1
        // without finishing.
        server.stop();
        codeInput.setText(code);
        a.findViewById(R.id.send_code_button).performClick();
        Host.await(() -> a.findViewById(R.id.send_code_button).isClickable());
        assertEquals(1, a.currentStep);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aCodeAnsweredAfterTheScreenClosedStillKeepsTheSignIn() throws Exception {
        String phone = "13800000014";
        // Built through an ActivityController so the test can take the screen down itself.
        ActivityController<UserRegiestActivity> screen = Robolectric.buildActivity(UserRegiestActivity.class).setup();
        UserRegiestActivity a = screen.get();
        ((EditText) a.findViewById(R.id.input_phone)).setText(phone);
        a.findViewById(R.id.try_login_button).performClick();
        String code = awaitCode(phone);
        ((EditText) a.findViewById(R.id.code_input)).setText(code);
        a.findViewById(R.id.send_code_button).performClick();
        // Destroys the screen right after the code is sent, before any reply is awaited.
        screen.pause().stop().destroy();
        // The token must still be saved, so handling the reply does not depend on the screen being
        // alive.
        Host.await(() -> prefs().getString("app_token", null) != null);
    }
}
