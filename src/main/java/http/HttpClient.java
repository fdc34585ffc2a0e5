/*
 * Sends every request as a POST of a JSON object to the ServerConfig base URL. params builds the
 * common fields. post serializes the body on the caller's thread, then does the network I/O on a
 * new thread. It delivers the text or the error to the HttpJsonCallback on the main thread through
 * TaskRunner. Each call starts its own thread and makes one attempt.
 */
package http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import config.ServerConfig;
import util.TaskRunner;

/**
 * POSTs a JSON body to the server off the main thread; the answer comes back on the main thread.
 */
public final class HttpClient {

    public static JSONObject params(String action, String appId) throws JSONException {
        // Every request carries the same c and v fields; action picks the server operation and
        // appId carries the game id.
        return new JSONObject().put("c", "authgame").put("a", action).put("v", "1546").put("app_id", appId);
    }

    /**
     * The body is built on the calling thread; a failure to build it is reported as a failure.
     */
    public static void post(Callable<JSONObject> body, HttpJsonCallback callback) {
        final byte[] bytes;
        try {
            bytes = body.call().toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Runs on the caller's thread rather than being posted, since no request thread exists
            // yet; -1 marks that nothing was sent.
            callback.onFailure(-1, e.toString());
            return;
        }
        new Thread(() -> {
            // Stays -1 until a status is read, so a failure to connect or write reports -1, while
            // a non-200 answer reports its status, e.g. 404.
            int code = -1;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.getInstance().getBaseUrl()).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
                code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    // Any status but 200, including other 2xx codes, becomes a failure carrying
                    // that status.
                    throw new IOException("HTTP " + code);
                }
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) > 0; ) {
                        buf.write(b, 0, n);
                    }
                }
                // Decoded only after the whole body is read, so multi-byte UTF-8 characters split
                // across 4096-byte reads stay intact.
                String text = buf.toString("UTF-8");
                TaskRunner.runOnUiThread(() -> {
                    try {
                        // A JSONException thrown by onResponse ends in onFailure with -1 instead
                        // of escaping onto the main thread.
                        callback.onResponse(text);
                    } catch (JSONException e) {
                        callback.onFailure(-1, e.toString());
                    }
                });
            } catch (Exception e) {
                // Copied into an effectively final local because the lambda cannot capture code,
                // which is reassigned above.
                int failed = code;
                TaskRunner.runOnUiThread(() -> callback.onFailure(failed, e.toString()));
            }
        }).start();
    }
}
