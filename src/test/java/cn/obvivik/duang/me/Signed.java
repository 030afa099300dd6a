package cn.obvivik.duang.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.net.ApiUrls;

/** A signed-in user at the backend stand-in, with the helpers that the tests of these screens share. */
abstract class Signed {
    BackendServer server;
    String me;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.start();
        me = Host.signIn(server, "13900000001");
        server.users.get(me).nickname = "小明";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Another user, signed in on another phone: {id, token}. */
    String[] other(String phone, String nickname) throws Exception {
        Host.call("GET", ApiUrls.authCodeUrl.replace("%s", phone), null, null);
        JSONObject u = new JSONObject(Host.call("POST", ApiUrls.registerUrl, new JSONObject()
                .put("phone", phone).put("authCode", server.smsCode(phone)).put("uuid", "u" + phone)
                .put("lat", 31.231).put("lon", 121.471).put("clientType", "0"), null)
                .getJSONArray("message").getString(0));
        server.users.get(u.getString("userId")).nickname = nickname;
        return new String[] {u.getString("userId"), "bearer " + u.getString("token")};
    }

    /** Topics of a user, "title0" the oldest, one second apart, the newest a minute ago. */
    void topics(String user, String title, int count) {
        long start = System.currentTimeMillis() - 60000 - count * 1000L;
        for (int i = 0; i < count; i++) {
            BackendServer.Topic t = new BackendServer.Topic();
            t.id = "t" + server.topics.size();
            t.userId = user;
            t.title = title + i;
            t.time = start + i * 1000L;
            t.lat = 31.23;
            t.lon = 121.47;
            server.topics.put(t.id, t);
        }
    }

    /** The id of the topic with that title. */
    String id(String title) {
        return server.topics.values().stream().filter(t -> t.title.equals(title)).findFirst().get().id;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Host.launch(new Intent(Host.app(), screen));
    }

    /** Starts the screen that the app asked for last, checking that it is the one expected. */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent next = Host.nextStarted();
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return Host.launch(next);
    }

    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(android.R.id.list);
    }

    /** Rows of the list, headers and the loading footer not counted. */
    static int rows(Activity screen) {
        ListView list = list(screen);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }
}
