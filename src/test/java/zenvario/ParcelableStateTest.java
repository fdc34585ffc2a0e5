/*
 * Writes a ParcelableState to a Parcel, reads it back through CREATOR and checks that all three
 * fields survive.
 */
package zenvario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableStateTest {
    @Test
    public void survivesParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new ParcelableState(true, "key", "value").writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is reset to read from the first byte.
        parcel.setDataPosition(0);
        ParcelableState back = ParcelableState.CREATOR.createFromParcel(parcel);
        assertTrue(back.enabled);
        assertEquals("key", back.key);
        assertEquals("value", back.value);
        parcel.recycle();
    }
}
