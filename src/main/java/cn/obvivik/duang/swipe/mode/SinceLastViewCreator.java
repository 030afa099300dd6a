/*
 * Parcelable creator for the nested Post.SinceLastView type: builds instances from a Parcel with
 * its Parcel constructor and allocates arrays of that type.
 */
package cn.obvivik.duang.swipe.mode;

import android.os.Parcel;
import android.os.Parcelable;

final class SinceLastViewCreator implements Parcelable.Creator<Post.SinceLastView> {

    @Override
    public Post.SinceLastView createFromParcel(Parcel source) {
        return new Post.SinceLastView(source);
    }

    @Override
    public Post.SinceLastView[] newArray(int size) {
        return new Post.SinceLastView[size];
    }
}
