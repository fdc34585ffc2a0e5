/*
 * Parses one tip from a check reply's items: the tip text, its type and display type, an optional
 * link, and the key used by the alive poll. Missing fields read as 0 or empty through optInt and
 * optString.
 */
package zenvario;

import org.json.JSONObject;

import model.AntiLinkInfo;

/**
 * One tip of a check reply.
 */
public final class AntiPlayItem {
    private final int tipType;
    public final int displayType;
    private final String tip;
    private final AntiLinkInfo link;
    private final String aliveKey;

    public AntiPlayItem(JSONObject object) {
        tipType = object.optInt("tip_type");
        displayType = object.optInt("display_type");
        tip = object.optString("tip");
        JSONObject linkObject = object.optJSONObject("link");
        // link is null when the reply has no link object, so callers must check it.
        link = linkObject != null ? new AntiLinkInfo(linkObject) : null;
        aliveKey = object.optString("alive_key");
    }

    public int getTipType() {
        return tipType;
    }

    public String getTip() {
        return tip;
    }

    public AntiLinkInfo getLink() {
        return link;
    }

    public String getAliveKey() {
        return aliveKey;
    }
}
