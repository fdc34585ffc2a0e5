/*
 * Persists one AntiState in private SharedPreferences, so a remote countdown survives a restart.
 * init must run before get or save, as HykbSdk.start ensures, because both use prefs.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;

public final class AntiStateStore {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hykb_anti_state", Context.MODE_PRIVATE);
    }

    public static AntiState get() {
        AntiState state = new AntiState();
        // With nothing saved, result is null and savedAt is 0; the check's failure path treats
        // that as no saved state.
        state.result = prefs.getString("result", null);
        state.savedAt = prefs.getLong("saved_at", 0);
        return state;
    }

    static void save(AntiState state) {
        // apply writes to disk asynchronously, but later reads through prefs see the new values at
        // once.
        prefs.edit().putString("result", state.result).putLong("saved_at", state.savedAt).apply();
    }
}
