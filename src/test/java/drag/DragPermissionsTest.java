/*
 * Checks that DragPermissions.request gives a result for a drop event that carries drag-and-drop
 * permissions and null for one that carries none.
 */
package drag;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.DragEvent;

import com.android.internal.view.IDragAndDropPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class DragPermissionsTest {
    private static DragEvent drop(IDragAndDropPermissions permissions) {
        // Builds an ACTION_DROP event with zero coordinates and no data, so the permissions
        // argument is the only difference between the events.
        return DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, null, null, null, null, permissions, true);
    }

    @Test
    public void wrapsGrantedPermissionsAndNullWhenNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dynamic proxy implements the interface, and every method call on it returns null.
        IDragAndDropPermissions granted = (IDragAndDropPermissions) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IDragAndDropPermissions.class}, (proxy, method, args) -> null);

        assertNotNull(DragPermissions.request(activity, drop(granted)));
        assertNull(DragPermissions.request(activity, drop(null)));
    }
}
