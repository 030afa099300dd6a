/*
 * Parcelable creator for Post: builds one from a Parcel through Post's Parcel constructor and
 * allocates Post arrays.
 */
package cn.obvivik.duang.swipe.mode;

import android.os.Parcel;
import android.os.Parcelable;

final class PostCreator implements Parcelable.Creator<Post> {

    @Override
    public Post createFromParcel(Parcel source) {
        return new Post(source);
    }

    @Override
    public Post[] newArray(int size) {
        return new Post[size];
    }
}
