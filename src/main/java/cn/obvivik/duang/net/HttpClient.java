/*
 * Sends JSON requests to the server on a shared pool of worker threads and hands each result back
 * on the main thread. Every public method only picks an HTTP method, a body and whether caches may
 * be used, then calls send. send reads the stored token on the caller's thread and queues execute,
 * which opens the connection, writes the body, checks the status and parses the reply. The result
 * is then posted to the main looper. A listener that returns false from onFailure makes the client
 * show NetworkErrorDialog.
 */
package cn.obvivik.duang.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.obvivik.duang.app.AppContext;
import cn.obvivik.duang.region.NetworkErrorDialog;
import cn.obvivik.duang.util.Logger;
import cn.obvivik.duang.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * JSON client of the app's server. Each request runs on a worker thread and carries the stored
 * "app_token" (already "bearer ...") as its Authorization header. The reply reaches the listener
 * on the main thread, always after the call has returned: onSuccess with the parsed reply
 * whatever its "result" (null for an empty body), onFailure on a transport or HTTP error.
 */
public class HttpClient {

    /**
     * With four threads, at most four requests run at once; later ones wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Bound to the main looper, so every listener callback runs on the main thread even though the
     * request ran on a worker.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * get, getJson, fetch and the one-argument request all end up as the same cached GET; only the
     * name differs.
     */
    public static void get(Context context, String url, ResponseListener listener) {
        send(context, "GET", url, null, true, listener);
    }

    public static void getJson(Context context, String url, ResponseListener listener) {
        send(context, "GET", url, null, true, listener);
    }

    public static void fetch(Context context, String url, ResponseListener listener) {
        send(context, "GET", url, null, true, listener);
    }

    /**
     * A refresh bypasses any HTTP cache.
     */
    public static void fetchWithOption(Context context, String url, boolean refresh, ResponseListener listener) {
        // refresh true turns useCaches off, so the reply must come from the server; false allows
        // cached replies like the other GETs.
        send(context, "GET", url, null, !refresh, listener);
    }

    public static void request(Context context, String url, ResponseListener listener) {
        send(context, "GET", url, null, true, listener);
    }

    public static void request(Context context, String url, JSONObject body, ResponseListener listener) {
        send(context, "POST", url, body, true, listener);
    }

    public static void post(Context context, String url, JSONObject body, ResponseListener listener) {
        send(context, "POST", url, body, true, listener);
    }

    public static void postJson(Context context, String url, JSONObject body, ResponseListener listener) {
        send(context, "POST", url, body, true, listener);
    }

    public static void submit(Context context, String url, JSONObject body, ResponseListener listener) {
        send(context, "POST", url, body, true, listener);
    }

    public static void put(Context context, String url, JSONObject body, ResponseListener listener) {
        send(context, "PUT", url, body, true, listener);
    }

    public static void put(Context context, String url, ResponseListener listener) {
        send(context, "PUT", url, null, true, listener);
    }

    public static void sendJson(Context context, String url, JSONObject body, ResponseListener listener) {
        send(context, "PUT", url, body, true, listener);
    }

    public static void delete(Context context, String url, ResponseListener listener) {
        send(context, "DELETE", url, null, true, listener);
    }

    private static void send(final Context context, final String method, final String url,
            final JSONObject body, final boolean useCaches, final ResponseListener listener) {
        // The token is read here on the calling thread, so a token stored after this call is not
        // used by this request. A null context falls back to the application context.
        final String token = PrefsHelper.getString(context != null ? context : AppContext.appContext, "app_token");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject reply = execute(method, url, body, token, useCaches);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(reply);
                        }
                    });
                } catch (IOException | JSONException e) {
                    // Transport, HTTP-status and parse failures all become a single text, e.g. a
                    // 404 arrives as "HTTP 404". Exceptions without a message use their toString
                    // form.
                    final String message = e.getMessage() != null ? e.getMessage() : e.toString();
                    Logger.logError(method + " " + url + " failed: " + message);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is shown only when the listener does not handle the
                            // failure itself, so quiet callers return true.
                            if (!listener.onFailure(message)) {
                                NetworkErrorDialog.show(context);
                            }
                        }
                    });
                }
            }
        });
    }

    private static JSONObject execute(String method, String url, JSONObject body, String token,
            boolean useCaches) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            // The connection waits up to 15 seconds to connect and 30 seconds for each read before
            // failing with an IOException.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setUseCaches(useCaches);
            conn.setRequestProperty("Accept", "application/json");
            // Without a stored token the header is left out entirely, so the server sees an
            // anonymous request.
            if (token != null && token.length() > 0) {
                conn.setRequestProperty("Authorization", token);
            }
            if ("POST".equals(method) || "PUT".equals(method)) {
                // POST and PUT always send a body, zero bytes when body is null. The fixed length
                // is the UTF-8 byte count, e.g. {"content":"x"} is 15 bytes, and this sets
                // Content-Length up front.
                byte[] data = body == null ? new byte[0] : body.toString().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299, including redirects and 304, fails here before the body
            // is read, so onSuccess only ever sees 2xx replies.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            String text = readText(conn.getInputStream()).trim();
            // Trimming first means a body of only whitespace also becomes null. A body that is not
            // a JSON object throws JSONException and goes to onFailure.
            return text.length() == 0 ? null : new JSONObject(text);
        } finally {
            // Runs on success and on every exception, so no connection stays open after a request.
            conn.disconnect();
        }
    }

    private static String readText(InputStream in) throws IOException {
        // A null stream is treated as an empty body, which execute turns into a null reply.
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            // Decoding only once the whole body is buffered keeps a multi-byte UTF-8 character
            // that is split across two 8192-byte chunks intact.
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
