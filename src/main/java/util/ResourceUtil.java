/*
 * Lookups happen at run time; getIdentifier returns 0 when no resource has that name, so callers
 * get 0 rather than an exception.
 */
package util;

import android.content.Context;

/**
 * Finds resources by name in the app's package.
 */
public final class ResourceUtil {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
