// Stand-in for the Qiniu SDK's UploadManager: uploads to the backend stand-in instead of Qiniu.
// The upload token that the backend issues is the upload URL (with a query); put POSTs the raw
// bytes (application/octet-stream) off the main thread to token + "&key=" + the URL-encoded key
// (no key parameter when key is null), and hands the handler, on the main thread, the key, a
// ResponseInfo with the HTTP status, and the JSON reply ({"key": ..., "hash": ...}) or null.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** options: Qiniu's UploadOptions; the app always passes null and the stand-in takes none. */
    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler handler, Object options) {
        UPLOADS.execute(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject reply = null;
                try {
                    if (token == null || token.isEmpty()) {
                        throw new IllegalArgumentException("no upload token");
                    }
                    if (data == null) {
                        throw new IllegalArgumentException("no data");
                    }
                    String url = token;
                    if (key != null) {
                        url += (token.indexOf('?') < 0 ? "?" : "&") + "key=" + URLEncoder.encode(key, "UTF-8");
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    conn.setFixedLengthStreamingMode(data.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(data);
                    out.close();
                    int status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String body = in == null ? "" : read(in);
                    conn.disconnect();
                    if (status == 200) {
                        reply = new JSONObject(body);
                        info = new ResponseInfo(status, null);
                    } else {
                        info = new ResponseInfo(status, body);
                    }
                } catch (Exception e) {
                    // Every failure, including a missing token or missing data, is reported here
                    // as status -1 with the exception text. The Qiniu SDK uses distinct negative
                    // codes, such as for a timeout, an unknown host or an invalid argument.
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                final ResponseInfo result = info;
                final JSONObject response = reply;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(key, result, response);
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
