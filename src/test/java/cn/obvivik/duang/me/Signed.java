/*
 * Gives the screen tests of this package a common base. Each test starts a BackendServer and signs
 * in a user whose id is kept in me and whose nickname is set directly on the server's user record;
 * the server is stopped afterwards. Helpers seed more users and topics straight into the server's
 * maps and look topics up by title. Screens are launched through Host, either fresh or by
 * following the intent the app last started.
 */
package cn.obvivik.duang.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;

import backend.BackendServer;
import cn.obvivik.duang.Host;

/** A signed-in user at the backend stand-in, with the helpers that the tests of these screens share. */
abstract class Signed {
    BackendServer server;
    String me;

    @Before
    public void signIn() throws Exception {
        server = BackendServer.start();
        // The returned id is the key into server.users, which the next line relies on.
        me = Host.signIn(server, "13900000001");
        server.users.get(me).nickname = "小明";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Another user, signed in on another phone: {id, token}. */
    String[] other(String phone, String nickname) throws Exception {
        // The nickname is written on the server's record rather than through the app.
        String[] user = Host.register(server, phone, 31.231, 121.471);
        server.users.get(user[0]).nickname = nickname;
        return user;
    }

    /** Topics of a user, "title0" the oldest, one second apart, the newest a minute ago. */
    void topics(String user, String title, int count) {
        // The newest topic lands 61 s ago, not exactly a minute. For count 3 the times are now-63
        // s, now-62 s and now-61 s.
        long start = System.currentTimeMillis() - 60000 - count * 1000L;
        for (int i = 0; i < count; i++) {
            BackendServer.Topic t = new BackendServer.Topic();
            // Ids come from the map's current size, so an empty map gives t0, t1, t2.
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
        // get() throws NoSuchElementException when no topic has that title. With duplicate titles,
        // whichever one the map yields first wins.
        return server.topics.values().stream().filter(t -> t.title.equals(title)).findFirst().get().id;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Host.launch(new Intent(Host.app(), screen));
    }

    /** Starts the screen that the app asked for last, checking that it is the one expected. */
    static <T extends Activity> T follow(Class<T> screen) {
        return Host.launch(Host.started(screen));
    }

    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(android.R.id.list);
    }

    /** Rows of the list, headers and the loading footer not counted. */
    static int rows(Activity screen) {
        return Host.rows(list(screen));
    }
}
