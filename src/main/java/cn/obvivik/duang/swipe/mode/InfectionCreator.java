/*
 * Parcelable creator for Infection: rebuilds one from a Parcel through its package-private
 * constructor and allocates typed Infection arrays.
 */
package cn.obvivik.duang.swipe.mode;

import android.os.Parcel;
import android.os.Parcelable;

final class InfectionCreator implements Parcelable.Creator<Infection> {

    @Override
    public Infection createFromParcel(Parcel source) {
        return new Infection(source);
    }

    @Override
    public Infection[] newArray(int size) {
        return new Infection[size];
    }
}
