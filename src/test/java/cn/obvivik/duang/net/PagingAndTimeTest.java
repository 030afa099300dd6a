package cn.obvivik.duang.net;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cn.obvivik.duang.Host;
import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyMessageMode;
import cn.obvivik.duang.mode.MyPostMode;
import cn.obvivik.duang.view.adapter.MessageAdapter;
import cn.obvivik.duang.view.dialog.PostListListener;
import cn.obvivik.duang.view.dialog.SpreadRequests;

/** The server's times as the lists show them, and the lastTime cursor that pages them. */
@RunWith(RobolectricTestRunner.class)
public class PagingAndTimeTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String serverTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    @Test
    public void mySpreadsPageOnFromTheLastTimeCursor() throws Exception {
        String me = Host.signIn(server, "13800000031");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) {
            BackendServer.Topic t = server.addSampleTopic(me, "帖子" + i);
            t.type = 0;
            t.spreads.add(new BackendServer.Spread(me, 31.23, 121.47, now - 60000 + i * 1000));
        }
        List<ArrayList<MyPostMode>> pages = new ArrayList<>();
        PostListListener listener = new PostListListener() {
            @Override
            public void onLoaded(ArrayList<MyPostMode> posts) {
                pages.add(posts);
            }

            @Override
            public void onError(String errorMsg) {
                pages.add(new ArrayList<>());
            }
        };
        SpreadRequests.loadSpreads(Host.app(), "", listener);
        Host.await(() -> pages.size() == 1);
        SpreadRequests.loadSpreads(Host.app(), pages.get(0).get(9).receiveTime, listener);
        Host.await(() -> pages.size() == 2);
        assertEquals(10, pages.get(0).size());
        assertEquals("帖子11", pages.get(0).get(0).title);
        assertEquals(2, pages.get(1).size());
        Set<String> ids = new HashSet<>();
        for (List<MyPostMode> page : pages) {
            for (MyPostMode p : page) {
                ids.add(p._id);
            }
        }
        assertEquals(12, ids.size());
    }

    @Test
    public void noticeRowsTellHowLongAgo() {
        long now = System.currentTimeMillis();
        long[] times = {now - 20000, now - 5 * 60000 - 5000, now - 3 * 3600000 - 5000, 1425470400000L};
        String[] shown = {"刚刚 新", "5分钟前 已读", "3小时前 已读", "2015-03-04 已读"};
        ArrayList<MyMessageMode> notices = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            MyMessageMode m = new MyMessageMode();
            m.createdAt = serverTime(times[i]);
            m.read = i == 0 ? 0 : 1;
            notices.add(m);
        }
        MessageAdapter adapter = new MessageAdapter(Host.app(), notices, 0);
        for (int i = 0; i < times.length; i++) {
            TextView time = adapter.getView(i, null, null).findViewById(R.id.myselfNewTime);
            assertEquals(shown[i], time.getText().toString());
        }
    }
}
