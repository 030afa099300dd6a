/*
 * Static helpers for text the app shows and sends: emptiness and input checks, URL-encoded paging
 * cursors, server-time parsing and display formats, lenient integer reading, the install id, the
 * version and storage paths, and map distance and zoom. Every server time goes through
 * parseServerTime, which tries SERVER_TIME_FORMATS in UTC. The display methods then format in the
 * device's zone and locale, and fall back to the raw text when parsing fails. Many public methods
 * are aliases that forward to another one.
 */
package cn.obvivik.duang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import cn.obvivik.duang.app.AppContext;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text, time, distance and device helpers. Server times ("createdAt") are ISO-8601 in UTC, e.g.
 * 2026-12-15T08:30:00.000Z; a paging cursor is such a createdAt, URL-encoded.
 */
public class StringUtils {

    /**
     * Tried in this order: with milliseconds first, then without.
     */
    private static final String[] SERVER_TIME_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};
    /**
     * An optional minus sign and digits, which toInt looks for anywhere in the text.
     */
    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    private static final double EARTH_RADIUS_KM = 6371.0;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, text of only whitespace counts as blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * A reply text is valid up to 500 characters, the limit of a topic.
     */
    public static boolean isValid(String s) {
        // Null is invalid and the empty string is valid; length counts UTF-16 units, so a
        // character outside the BMP uses two.
        return s != null && s.length() <= 500;
    }

    /**
     * True while the profile has no icon yet: LoginCallback.onResult(true) sends a new user on to
     * fill in the profile, false goes straight to the main screen.
     */
    public static boolean isValidIcon(String icon) {
        // Returns true for null, empty or whitespace-only icon text.
        return isBlank(icon);
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isPhoneNumber(String s) {
        // matches must cover the whole string, a 1 followed by exactly ten digits, so spaces or a
        // +86 prefix fail.
        return s != null && s.matches("1\\d{10}");
    }

    public static String encode(String s) {
        // Null becomes the empty string rather than the text "null".
        if (s == null) {
            return "";
        }
        try {
            // This is form encoding: a space becomes + and a colon becomes %3A, so 08:30:00 in a
            // cursor reads 08%3A30%3A00. UTF-8 is always supported, so the catch does not run in
            // practice.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String encodeUrl(String s) {
        return encode(s);
    }

    /**
     * The lastTime paging cursor: the createdAt of the last loaded entry, URL-encoded.
     */
    public static String formatLastTime(String createdAt) {
        return encode(createdAt);
    }

    /**
     * The same cursor as formatLastTime.
     */
    public static String toTimestamp(String createdAt) {
        return formatLastTime(createdAt);
    }

    /**
     * Local "yyyy-MM-dd HH:mm:ss"; text that is no server time comes back unchanged.
     */
    public static String formatDisplayTime(String createdAt) {
        Date date = parseServerTime(createdAt);
        // Text that cannot be parsed, including null, is returned as it came.
        return date == null ? createdAt : format("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * The shown time of a post, reply or notice: "刚刚", "N分钟前", "N小时前", then "MM-dd HH:mm"
     * within the year and "yyyy-MM-dd" before it.
     */
    public static String formatTime(String createdAt) {
        Date date = parseServerTime(createdAt);
        if (date == null) {
            return createdAt == null ? "" : createdAt;
        }
        // Integer division drops the rest: 90 s gives 1分钟前 and 7200 s gives 2小时前. A time in the
        // future gives a negative count and shows as 刚刚.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The year test uses the device's zone, so a time older than a day but in the current
        // calendar year shows its month, day and time.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * Local "yyyy-MM-dd" of a server time; other text (such as a stored birthday) is kept.
     */
    public static String formatDate(String createdAt) {
        Date date = parseServerTime(createdAt);
        if (date == null) {
            return createdAt == null ? "" : createdAt;
        }
        return format("yyyy-MM-dd", date);
    }

    /**
     * "yyyy-MM-dd" from a date picker; monthOfYear is zero-based.
     */
    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        // Locale.US keeps the digits ASCII; monthOfYear 0 with day 7 ends in -01-07.
        return String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }

    /**
     * A birthday or sign-up time as shown on the profile.
     */
    public static String formatDisplay(String value) {
        return formatDate(value);
    }

    /**
     * A reply's floor, e.g. 3 gives "3楼".
     */
    public static String formatFloor(int position, Context context) {
        return position + "楼";
    }

    public static String formatPosition(int position, Context context) {
        return formatFloor(position, context);
    }

    /**
     * A notification id from a time in milliseconds.
     */
    public static int timeToId(long millis) {
        // The remainder stays below 1,000,000,000, which fits an int: 1234567890123 gives
        // 567890123. Times exactly 10^9 ms apart get the same id.
        return (int) (millis % 1000000000L);
    }

    /**
     * A number, or the first integer in its text ("5条" gives 5); 0 when there is none.
     */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            // intValue truncates toward zero, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value == null) {
            return 0;
        }
        // Finds the first integer anywhere in the text: "a-5b" gives -5.
        Matcher m = INTEGER.matcher(value.toString());
        if (m.find()) {
            try {
                // Digits beyond the int range throw here, and the result is 0.
                return Integer.parseInt(m.group());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * This installation's id, made once and kept under "uuid".
     */
    public static String getUuid(Context context) {
        // A null context falls back to the application context.
        Context c = context != null ? context : AppContext.appContext;
        String uuid = PrefsHelper.getString(c, "uuid");
        // The id is made and stored on first use, so later calls read back the stored id.
        if (isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefsHelper.putString(c, "uuid", uuid);
        }
        return uuid;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives the empty string.
            return "";
        }
    }

    /**
     * A directory of that name in the app's cache.
     */
    public static String getCachePath(String name) {
        File dir = new File(AppContext.appContext.getCacheDir(), name);
        // The path is returned whether or not mkdirs created the directory.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Where saved pictures go: the app's pictures directory.
     */
    public static File getSaveDirectory() {
        File dir = AppContext.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available; a pictures folder
        // under internal files is used instead.
        if (dir == null) {
            dir = new File(AppContext.appContext.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Great-circle distance in kilometres.
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // This is the haversine term; the min(1, ...) below keeps rounding from pushing asin past
        // its domain. One degree of latitude gives about 111.2 km.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static double calculateDistance(double lat, double lon, double lat0, double lon0) {
        return getDistance(lat, lon, lat0, lon0);
    }

    /**
     * The map zoom level that shows a spread of that many kilometres: 15 at 1 km, one level out
     * for each doubling, between 3 and 18.
     */
    public static float zoomForDistance(double km) {
        if (km <= 0) {
            // A zero or negative spread, such as two equal points, gets a fixed close zoom of 16.
            return 16f;
        }
        // 15 minus log2(km): 2 km gives 14 and 0.5 km gives 16, while 0.01 km gives about 21.6,
        // clamped to 18, and 10000 km gives about 1.7, clamped to 3.
        double zoom = 15 - Math.log(km) / Math.log(2);
        return (float) Math.max(3, Math.min(18, zoom));
    }

    public static float zoomFor(double km) {
        return zoomForDistance(km);
    }

    public static float distanceToZoom(double km) {
        return zoomForDistance(km);
    }

    private static Date parseServerTime(String s) {
        if (isBlank(s)) {
            return null;
        }
        for (String pattern : SERVER_TIME_FORMATS) {
            // A new formatter is made per call because SimpleDateFormat holds parse state and must
            // not be shared between threads. The quoted Z is only a literal, so the zone must be
            // set to UTC here.
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // parse reads from the start of the text and can accept trailing text after a
                // matching prefix.
                return f.parse(s.trim());
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    private static String format(String pattern, Date date) {
        // Display formats use the device's default zone and locale, not UTC.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
