/*
 * Runs each backend call on a shared thread pool and hands the result back on the main looper.
 * post gathers the URL, the stored token and the JSON body on the calling thread, send does the
 * blocking HTTP exchange, and the answer's code chooses between the success callback and a toast
 * followed by the optional error callback. A non-zero code carries the server's msg; any
 * exception, a non-200 status or an unreadable body becomes one fixed network message. The owner
 * and the Application instance are checked on the main thread before anything is delivered.
 */
package com.galmenia.MVPX.net;

import android.os.Handler;
import android.os.Looper;

import com.galmenia.MVPX.MVPApp;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.base.BasePresenter;
import com.galmenia.MVPX.store.Store;
import com.galmenia.MVPX.utils.ToastyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's calls to its backend: a JSON POST to base_url + path, answered as
 * {"code":0,"msg":"...","data":...}. Results reach the main thread; failures become a toast.
 */
public final class HttpHelper {

    /**
     * Called on the main thread with the parsed data or, for the error callback, the message
     * already shown.
     */
    public interface Callback<T> {
        void onResult(T data);
    }

    private static final Gson GSON = new Gson();
    /**
     * A cached pool makes threads as calls come and reuses idle ones, so parallel calls don't
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private HttpHelper() {
    }

    /**
     * Builds a request body from pairs: params("id", 1, "name", "x").
     */
    public static Map<String, Object> params(Object... keyValues) {
        // Reads pairs two at a time; an odd last key is ignored, so params("a", 1, "b") gives
        // {a=1}. A non-String key throws ClassCastException, and a repeated key keeps its last
        // value.
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static <T> void post(BasePresenter owner, String path, Map<String, Object> body, Type type, Callback<T> onSuccess) {
        // Without an error callback a failure only shows the toast.
        post(owner, path, body, type, onSuccess, null);
    }

    public static <T> void post(BasePresenter owner, String path, Map<String, Object> body, Type type,
                                Callback<T> onSuccess, Callback<String> onError) {
        // Kept so that the answer can be checked against this same Application instance when it
        // arrives.
        MVPApp app = MVPApp.getInstance();
        String url = app.getString(R.string.base_url) + path;
        // Read now, not when the request runs, so a call made before a login result is stored goes
        // out without a token.
        String token = Store.getLoginInfo().getToken();
        // A null body is sent as an empty JSON object.
        String json = GSON.toJson(body == null ? new HashMap<>() : body);
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T data = null;
            String error;
            try {
                JsonObject answer = GSON.fromJson(send(url, token, json), JsonObject.class);
                // Only code 0 counts as success; a missing code or msg throws inside the try and
                // ends as the network message.
                error = answer.get("code").getAsInt() == 0 ? null : answer.get("msg").getAsString();
                // The Type lets a caller ask for a parameterized result; an absent or JSON-null
                // data gives a null result that still goes to onSuccess.
                if (error == null) data = GSON.fromJson(answer.get("data"), type);
            } catch (Exception e) {
                error = "网络连接失败，请稍后重试";
                MVPApp.printLog("[HttpHelper] " + path + " " + e);
            }
            // Copied into effectively final locals so the main-thread lambda can capture them.
            T result = data;
            String message = error;
            main.post(() -> {
                // Dropped when the presenter unsubscribed, or when the app that asked is gone.
                if (owner != null && !owner.isSubscribed() || app != MVPApp.getInstance()) return;
                if (message == null) {
                    onSuccess.onResult(result);
                } else {
                    // Every failure is toasted before onError runs, so onError gets a message the
                    // user has already seen.
                    ToastyUtils.show(message);
                    if (onError != null) onError.onResult(message);
                }
            });
        });
    }

    /**
     * Throws on a connection failure, a timeout or any status other than 200; post turns all of
     * these into the network message.
     */
    private static String send(String url, String token, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 5 s to connect and 10 s per read, so a dead server ends the call instead of holding
            // a pool thread.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // With no token the header is left out entirely.
            if (token != null) connection.setRequestProperty("token", token);
            // Closing the output stream completes the request body before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                in.transferTo(buffer);
                // The whole body is buffered, then decoded as UTF-8.
                return buffer.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs also when the status check throws, so no connection is left open.
            connection.disconnect();
        }
    }
}
