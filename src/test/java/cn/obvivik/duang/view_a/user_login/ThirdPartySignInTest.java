/*
 * Drives UserRegiestActivity under Robolectric through the WeChat, QQ and Weibo icons, against a
 * BackendServer that is started and stopped around each test. A provider icon skips the code step
 * and lands on the profile step with the screen's loginType set. For QQ and Weibo, the nickname is
 * filled from the account that the provider returned. The WeChat test then completes the profile
 * and checks both the server's user record and the saved token.
 */
package cn.obvivik.duang.view_a.user_login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.NewMainActivity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.tauth.Tencent;

/** Job 4: sign-in from the third-party icons, through the profile step. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void weChatIconSignsInAfterTheProfileStep() throws Exception {
        UserRegiestActivity a = Host.launch(new Intent(Host.app(), UserRegiestActivity.class));
        a.findViewById(R.id.login_wechat).performClick();
        // No SMS code is involved: after a 100 ms idle the screen is already on step 2.
        Host.idle(100);
        assertEquals(2, a.currentStep);
        EditText nickname = a.findViewById(R.id.nickName_EditText);
        // The WeChat request, read back through IWXAPI.lastRequest, asks for the snsapi_userinfo
        // scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) IWXAPI.lastRequest).scope);
        a.findViewById(R.id.img_avatar).performClick();
        // Choosing the gallery starts ACTION_PICK, and the picked content Uri becomes the crop
        // request's data unchanged, whereas the camera path crops a file.
        Host.popup().findViewById(R.id.photo_chosen).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        nickname.setText("老王");
        a.findViewById(R.id.register_button).performClick();
        Host.await(a::isFinishing);
        Host.started(NewMainActivity.class);
        // The third-party user holds loginType 0 for WeChat and a thirdParty value of 0, a colon,
        // then AppContext.phone.
        BackendServer.User u = server.users.values().stream().filter(x -> x.thirdParty != null).findFirst().get();
        assertEquals(0, u.loginType);
        assertEquals("老王", u.nickname);
        assertEquals("0:" + AppContext.phone, u.thirdParty);
        // Read through PrefsHelper under the same app_token key that the phone tests read
        // directly.
        assertEquals("bearer " + u.token, PrefsHelper.getString(Host.app(), "app_token"));
    }

    /** The QQ and Weibo icons start their own providers, whose accounts fill the profile step. */
    @Test
    public void qqAndWeiboIconsStartTheirOwnProviders() {
        UserRegiestActivity a = Host.launch(new Intent(Host.app(), UserRegiestActivity.class));
        a.findViewById(R.id.login_qq).performClick();
        Host.idle(100);
        // QQ sets loginType 1 and Weibo, below, 2; each fills the nickname from its provider's
        // account, Tencent.lastLogin's nickname or SsoHandler.lastAuthorization's screen_name.
        assertEquals(1, a.loginType);
        assertEquals(Tencent.lastLogin.optString("nickname"),
                ((EditText) a.findViewById(R.id.nickName_EditText)).getText().toString());

        // A fresh screen, so the Weibo check does not start from the QQ screen's state.
        a = Host.launch(new Intent(Host.app(), UserRegiestActivity.class));
        a.findViewById(R.id.login_weibo).performClick();
        Host.idle(100);
        assertEquals(2, a.loginType);
        assertEquals(SsoHandler.lastAuthorization.getString("screen_name"),
                ((EditText) a.findViewById(R.id.nickName_EditText)).getText().toString());
    }
}
