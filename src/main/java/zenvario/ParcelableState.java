/*
 * Carries an enabled flag and a key/value string pair across a Parcel; CREATOR rebuilds instances
 * through the parcel constructor.
 */
package zenvario;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableState implements Parcelable {

    public static final Parcelable.Creator<ParcelableState> CREATOR = new Parcelable.Creator<ParcelableState>() {
        @Override
        public ParcelableState createFromParcel(Parcel source) {
            return new ParcelableState(source);
        }

        @Override
        public ParcelableState[] newArray(int size) {
            return new ParcelableState[size];
        }
    };

    public boolean enabled;
    public String key;
    public String value;

    /**
     * Must read in the same order that writeToParcel writes: the flag byte, then the key, then the
     * value.
     */
    public ParcelableState(Parcel parcel) {
        enabled = parcel.readByte() != 0;
        key = parcel.readString();
        value = parcel.readString();
    }

    public ParcelableState(boolean enabled, String key, String value) {
        this.enabled = enabled;
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        out.writeByte((byte)(enabled ? 1 : 0));
        out.writeString(key);
        out.writeString(value);
    }
}
