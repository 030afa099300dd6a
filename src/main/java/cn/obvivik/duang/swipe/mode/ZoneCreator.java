/*
 * Parcelable creator for Zone: calls Zone's protected Parcel constructor, reachable from this
 * same-package class, and allocates Zone arrays.
 */
package cn.obvivik.duang.swipe.mode;

import android.os.Parcel;
import android.os.Parcelable;

final class ZoneCreator implements Parcelable.Creator<Zone> {

    @Override
    public Zone createFromParcel(Parcel source) {
        return new Zone(source);
    }

    @Override
    public Zone[] newArray(int size) {
        return new Zone[size];
    }
}
