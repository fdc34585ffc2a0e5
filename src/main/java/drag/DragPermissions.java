/*
 * Wraps the platform's drag-and-drop permission grant for a drop event, so callers get either a
 * holder or null.
 */
package drag;

import android.app.Activity;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

public final class DragPermissions {
    private Object permissions;

    private DragPermissions(Object permissions) {
        this.permissions = permissions;
    }

    /**
     * Returns null when the platform grants nothing for the event. The private constructor makes
     * this the only way to get an instance.
     */
    public static DragPermissions request(Activity activity, DragEvent event) {
        DragAndDropPermissions dap = activity.requestDragAndDropPermissions(event);
        if (dap != null) {
            return new DragPermissions(dap);
        }
        return null;
    }
}
