/*
 * Static helpers that Robolectric tests and AppStart use in place of a device. One group moves the
 * main looper and waits for HttpClient's pool. Another follows and builds the activities the app
 * starts, and lays out and saves screens. A third talks to BackendServer over plain HTTP as
 * another phone would. The rest feed in pushes and location fixes, read notifications, and act on
 * views by touch. The nested shadow classes take effect where a test's Robolectric configuration
 * names them. MediaStoreProvider is a ContentProvider a test can register for the media authority.
 */
package cn.obvivik.duang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import backend.BackendServer;
import cn.obvivik.duang.net.ApiUrls;
import cn.obvivik.duang.net.HttpClient;
import cn.obvivik.duang.view.SplashActivity;

import com.tencent.android.tpush.XGPushBaseReceiver;

/**
 * The host's part, shared by the start and the tests: the main looper, the started screens, the
 * backend, and the phone's own services (location, geocoder, media store, gallery, notifications).
 */
public final class Host {
    /**
     * No instances; every member is static.
     */
    private Host() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper's work, then lets the clock go on by the given time. */
    public static void idle(long millis) {
        // idleFor runs each task as the clock reaches its due time. A post delayed by 3000 ms runs
        // inside idle(5000) but not inside idle(2000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, as replies from the server arrive. */
    public static void await(BooleanSupplier condition) {
        // A wall-clock deadline of 10 s, since replies come from real threads, not from the
        // looper's paused clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass drains the looper, then sleeps 10 ms so background threads can post their
            // replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles until the app's requests have all been answered and their replies handled. */
    public static void settle() throws Exception {
        // Reads HttpClient's private static executor by reflection. The field must keep that name
        // and hold a ThreadPoolExecutor for this cast to work.
        java.lang.reflect.Field f = HttpClient.class.getDeclaredField("executor");
        f.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
        // Done only when every submitted request has completed and the looper has nothing due.
        // Both counts are read afresh on each pass.
        await(() -> pool.getTaskCount() == pool.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The next screen that the app started, or null. */
    public static Intent nextStarted() {
        // Each call takes one entry off the queue, so a second call gives the following start or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen that the app started, checked to be the one expected. */
    public static Intent started(Class<?> screen) {
        Intent next = nextStarted();
        // Compared by class name; a start must be pending when this is called.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the app from its launcher, lets the splash screen run, and gives the screen it leads to. */
    public static Intent splash() {
        return splash(null);
    }

    /** The same, started by the given intent (a notification's). */
    public static Intent splash(Intent launch) {
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Gives the splash screen five seconds of looper time. Anything it starts later than that
        // is not returned.
        idle(5000);
        return nextStarted();
    }

    /** Starts the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name its component explicitly; the class is loaded by that name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the screen through create, start, resume and visible, so the returned
            // activity is on display.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays a screen out on a 720 x 1280 display. */
    public static View layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to 720 x 1280 whatever size it asks for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return decor;
    }

    /** Saves what a screen shows as a PNG under target/screens. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = layOut(activity);
        // Sized from the layout just done, so it is 720 x 1280.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // A relative path, so the folder lands under the process's working directory.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Signs a phone up at the server from a place, as a user's phone does: {userId, token}. */
    public static String[] register(BackendServer server, String phone, double lat, double lon) throws Exception {
        // Asks for a code first so server.smsCode has one to return. authCodeUrl's %s is replaced
        // by the phone.
        call("GET", ApiUrls.authCodeUrl.replace("%s", phone), null, null);
        // uuid is "u" followed by the phone, so phone "100" gives "u100".
        JSONObject body = new JSONObject().put("phone", phone).put("authCode", server.smsCode(phone))
                .put("uuid", "u" + phone).put("lat", lat).put("lon", lon).put("clientType", "0");
        JSONObject reply = call("POST", ApiUrls.registerUrl, body, null);
        // message is an array whose first entry is a JSON string, parsed a second time here.
        JSONObject user = new JSONObject(reply.getJSONArray("message").getString(0));
        // The token gets its "bearer " prefix here, so it can go straight to call as the
        // Authorization value.
        return new String[] {user.getString("userId"), "bearer " + user.getString("token")};
    }

    /** Signs a phone in at the server as the app does, and stores the token as the app keeps it. */
    public static String signIn(BackendServer server, String phone) throws Exception {
        // Every user signed in this way registers from the same fixed point.
        String[] user = register(server, phone, 31.23, 121.47);
        // commit writes synchronously, so the token, user id and cleared first-run flag are stored
        // before the next screen starts.
        app().getSharedPreferences("rehuapp", Context.MODE_PRIVATE).edit()
                .putString("app_token", user[1])
                .putString("user_id", user[0])
                .putBoolean("isappfirstrun", false).commit();
        return user[0];
    }

    /** A topic that the user with the token publishes, its place shown; returns its id. */
    public static String publish(String token, String title, String photos) throws Exception {
        // The topic's point sits 0.001 degrees from the one signIn registers with, in both
        // latitude and longitude. The id is the _id of the first object in message.
        return call("POST", ApiUrls.addTopicUrl, new JSONObject().put("title", title).put("lat", 31.231)
                .put("lon", 121.471).put("shareLocation", true).put("photos", photos).put("topicGroups", ""), token)
                .getJSONArray("message").getJSONObject(0).getString("_id");
    }

    /** A plain HTTP call to the server, as another user's phone would make it. */
    public static JSONObject call(String method, String url, JSONObject body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (body != null) {
            // setDoOutput must come before getOutputStream, and a body is written only when one is
            // given.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next return the whole body, and an empty body gives {}. A status
        // of 400 or above makes getInputStream throw.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.hasNext() ? s.next() : "{}");
        }
    }

    /** A push as the XG stand-in delivers it. */
    public static void push(String content, String topicId, int type) throws Exception {
        // The extras follow an XG push: content, plus custom_content as a JSON string holding
        // topicId and type.
        app().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).putExtra("content", content)
                .putExtra("custom_content", new JSONObject().put("topicId", topicId).put("type", type).toString()));
        // A short idle lets the main looper deliver the broadcast to the receiver.
        idle(10);
    }

    /** The notifications that the app shows. */
    public static ShadowNotificationManager notifications() {
        // The shadow of the system service, so tests can read what was posted.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The phone reports a fix at the place. */
    public static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        // Stamped with the current wall and elapsed times, so the fix reads as new to code that
        // checks its age.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        // Needs a popup to have been shown; with none, there is no window to read the content
        // from.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The view of that type under the given one that shows exactly the text, or null. */
    public static <T extends TextView> T find(View view, Class<T> type, String text) {
        // Depth-first, a parent before its children, and the first match in that order wins. The
        // text must match whole, case included.
        if (type.isInstance(view) && ((TextView) view).getText().toString().equals(text)) {
            return type.cast(view);
        }
        // The loop condition also checks for a ViewGroup, so the search stops at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Rows of the list, its headers and footers not counted; none before it has an adapter. */
    public static int rows(ListView list) {
        // The adapter's count includes header and footer views. 10 rows with one header and one
        // footer give 12 - 1 - 1 = 10.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Drags the list up, a screen at a time, until past its end, as a finger pulls for more; the
     * finger starts on the rows, above the end of a short list.
     */
    public static void pullUp(ListView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts 90% down the list, or 1 px above the last child's bottom when that is higher, so
        // the finger lands on a row. Height 1000 and a last child ending at 400 give y = 399. At
        // least one child must be laid out.
        float y = Math.min(list.getHeight() * 0.9f, list.getChildAt(list.getChildCount() - 1).getBottom() - 1);
        // At most 20 drags, stopping once the last item is visible. Each drag starts 1 s after the
        // one before.
        for (int drag = 0; drag < 20 && list.getLastVisiblePosition() < list.getCount() - 1; drag++) {
            swipe(list, x, y, t += 1000);
        }
        // One more drag once the end shows: the pull past the end.
        swipe(list, x, y, t + 1000);
    }

    private static void swipe(ListView list, float x, float y, long t) {
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 50 ms apart, each y / 12 higher. y = 600 ends at 600 - 500 = 100.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * y / 12, 0));
        }
        // Lifted at the last move's point, 600 ms after the down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - 10 * y / 12, 0));
        // 100 ms of looper time, so work the gesture posted runs before the next swipe.
        idle(100);
    }

    /** A picture as a phone uploads it: a PNG of that size. */
    public static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A black RGB image of that size, encoded by javax.imageio.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** Holds a finger on the view at that point for a second, then lifts it. */
    public static void longPress(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second of looper time between down and up passes the long-press timeout, so the long
        // click fires.
        idle(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Holds a finger on the image of an image dialog, and saves it from the dialog that this opens. */
    public static void longPressAndSave(ImageView image) {
        // The point 50, 50 lands inside the image only if it is larger than 50 px each way.
        longPress(image, 50, 50);
        // The button is found by its label in the latest dialog. Without one showing that text,
        // find gives null and the click fails.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class,
                app().getString(R.string.mdDefaultButton)).performClick();
    }

    /** The phone's geocoder: every place is on the same street. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Geocoder.isPresent answers true, so callers that check it go on to ask for
            // addresses.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Ignores lat, lon and max: every point gives one Address with locality, sub-locality
            // and street set.
            Address a = new Address(Locale.CHINA);
            a.setLocality("上海市");
            a.setSubLocality("黄浦区");
            a.setThoroughfare("南京东路");
            return Collections.singletonList(a);
        }
    }

    /**
     * Stand-in for the phone's gallery, which this host lacks: it takes the saved file's path in
     * the gallery's list.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        /**
         * Static, and nothing here clears it, so paths collect across tests in the same JVM.
         */
        public static final List<String> images = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
            images.add(path);
            // The URI ends with the list size after the add: 1 for the first insert, 2 for the
            // second.
            return "content://media/external/images/media/" + images.size();
        }
    }

    /** The phone's media store: rows as they were inserted, per table. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Keyed by URI path; each list holds its table's rows in insertion order.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> rows = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            ContentValues row = new ContentValues(values);
            // _ID is the row's position plus one, so ids start at 1. fileOf relies on this, and
            // the returned URI carries the same id.
            row.put(MediaStore.MediaColumns._ID, rows.size() + 1);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the requested columns, in order; projection must not be null. Selection, args
            // and order are ignored, so every row of the table comes back.
            MatrixCursor cursor = new MatrixCursor(projection);
            // An unknown table gives an empty cursor.
            for (ContentValues row : tables.getOrDefault(uri.getPath(), List.of())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < values.length; i++) {
                    // A column missing from a row comes back as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /** scan_file: the file is indexed as an image, and its address in the store handed back. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever method is named, arg is taken as a file path and inserted as an image row.
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
            return out;
        }

        /** Where the file of a row lies, for the camera to write it. */
        public File fileOf(Uri uri) {
            // The table is the path without its last segment. Path /external/images/media/3 gives
            // table /external/images/media and row index 2.
            String table = uri.getPath().substring(0, uri.getPath().lastIndexOf('/'));
            // ids from insert are 1-based, hence the minus one. The table and row must exist.
            ContentValues row = tables.get(table).get((int) ContentUris.parseId(uri) - 1);
            return new File(row.getAsString(MediaStore.Images.Media.DATA));
        }

        /**
         * Not supported: no type is reported, and delete and update change nothing and report 0
         * rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
