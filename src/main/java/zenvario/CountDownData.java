/*
 * Parses a check reply's result: interval and count_down read as 0 when absent, and items stays
 * empty when there is no items array. countDown is mutable so that the offline path can subtract
 * the seconds elapsed.
 */
package zenvario;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A check reply's result: seconds between tips, seconds left and the tips.
 */
public final class CountDownData {
    public final int interval;
    public int countDown;
    public final ArrayList<AntiPlayItem> items = new ArrayList<>();

    public CountDownData(JSONObject result) {
        interval = result.optInt("interval");
        countDown = result.optInt("count_down");
        JSONArray array = result.optJSONArray("items");
        // The null check sits in the loop condition, so a missing array simply skips the loop.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new AntiPlayItem(array.optJSONObject(i)));
        }
    }

    public int getInterval() {
        return interval;
    }

    public List<AntiPlayItem> getItems() {
        return items;
    }
}
