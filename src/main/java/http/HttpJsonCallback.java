/*
 * Receives the raw response text or a failure; a JSONException thrown by onResponse is turned by
 * HttpClient into onFailure with -1.
 */
package http;

import org.json.JSONException;

/**
 * Answers of HttpClient, on the main thread. onFailure gets the HTTP code, or -1 when no answer came.
 */
public abstract class HttpJsonCallback {
    public abstract void onResponse(String s) throws JSONException;

    public abstract void onFailure(int code, String msg);
}
