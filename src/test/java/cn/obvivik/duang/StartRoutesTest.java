package cn.obvivik.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.GuideActivity;
import cn.obvivik.duang.view.NewMainActivity;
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

    @Test
    public void firstRunOpensTheGuide() {
        assertEquals(GuideActivity.class.getName(), Host.splash().getComponent().getClassName());
    }

    @Test
    public void noTokenOpensRegistration() {
        PrefsHelper.putBoolean(Host.app(), "isappfirstrun", false);
        assertEquals(UserRegiestActivity.class.getName(), Host.splash().getComponent().getClassName());
    }

    @Test
    public void storedTokenOpensTheMainScreenWithItsCards() throws Exception {
        Host.signIn(server, "13800000001");
        PrefsHelper.putBoolean(Host.app(), "is_finish_card_guide", true);
        String other = Host.register(server, "13800000002", 31.231, 121.471)[1];
        Host.publish(other, "街角新开了面包店", "");

        Intent intent = Host.splash();
        assertEquals(NewMainActivity.class.getName(), intent.getComponent().getClassName());
        NewMainActivity main = Host.launch(intent);
        Host.await(() -> main.findViewById(R.id.list_swipe).findViewById(R.id.message_content) != null);
        TextView text = (TextView) main.findViewById(R.id.list_swipe).findViewById(R.id.message_content);
        assertTrue(text.getText().toString().contains("街角新开了面包店"));
    }
}
