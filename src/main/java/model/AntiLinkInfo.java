/*
 * Reads a tip's link as display text and URL; optString gives an empty string, never null, when a
 * key is missing.
 */
package model;

import org.json.JSONObject;

public final class AntiLinkInfo {
    private final String text;
    private final String url;

    public AntiLinkInfo(JSONObject object) {
        text = object.optString("text");
        url = object.optString("url");
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
