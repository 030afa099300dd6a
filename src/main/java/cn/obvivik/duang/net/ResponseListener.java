package cn.obvivik.duang.net;

import org.json.JSONObject;

/**
 * Result of an HttpClient request. Both methods run on the main thread.
 */
public interface ResponseListener {

    /**
     * The whole parsed reply, also when its "result" is not 1; null for an empty body.
     */
    void onSuccess(JSONObject response);

    /**
     * A transport or HTTP error. Returning false lets HttpClient show its network error dialog.
     */
    boolean onFailure(String message);
}
