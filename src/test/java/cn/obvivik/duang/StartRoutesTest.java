package cn.obvivik.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.GuideActivity;
import cn.obvivik.duang.view.NewMainActivity;
import cn.obvivik.duang.view.SplashActivity;
import cn.obvivik.duang.view_a.user_login.UserRegiestActivity;

/** The start reaches the first screen of each of its three routes. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutesTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Intent splashLeadsTo() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Host.idle(5000);
        return Host.nextStarted();
    }

    @Test
    public void firstRunOpensTheGuide() {
        assertEquals(GuideActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void noTokenOpensRegistration() {
        PrefsHelper.putBoolean(Host.app(), "isappfirstrun", false);
        assertEquals(UserRegiestActivity.class.getName(), splashLeadsTo().getComponent().getClassName());
    }

    @Test
    public void storedTokenOpensTheMainScreenWithItsCards() throws Exception {
        Host.signIn(server, "13800000001");
        PrefsHelper.putBoolean(Host.app(), "is_finish_card_guide", true);
        String other = "bearer " + new JSONObject(Host.call("POST", ApiUrls.registerUrl, new JSONObject()
                .put("phone", "13800000002").put("authCode", code("13800000002")).put("uuid", "u2")
                .put("lat", 31.231).put("lon", 121.471).put("clientType", "0"), null)
                .getJSONArray("message").getString(0)).getString("token");
        Host.call("POST", ApiUrls.addTopicUrl, new JSONObject().put("title", "街角新开了面包店")
                .put("lat", 31.231).put("lon", 121.471).put("shareLocation", true).put("photos", "")
                .put("topicGroups", ""), other);

        Intent intent = splashLeadsTo();
        assertEquals(NewMainActivity.class.getName(), intent.getComponent().getClassName());
        NewMainActivity main = Host.launch(intent);
        Host.await(() -> main.findViewById(R.id.list_swipe).findViewById(R.id.message_content) != null);
        TextView text = (TextView) main.findViewById(R.id.list_swipe).findViewById(R.id.message_content);
        assertTrue(text.getText().toString().contains("街角新开了面包店"));
    }

    private String code(String phone) throws Exception {
        Host.call("GET", ApiUrls.authCodeUrl.replace("%s", phone), null, null);
        return server.smsCode(phone);
    }
}
