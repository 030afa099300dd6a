/*
 * Parcelable model of a post (id and title) with its nested counts of new replies and spreads, so
 * it can travel in a Bundle or Intent. Both classes write and read their fields in one fixed
 * order, and each CREATOR hands construction to a separate creator class.
 */
package cn.obvivik.duang.swipe.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card's post, with what has happened to it since the user last looked.
 */
public class Post implements Card {
    public long id;
    public String title;
    public SinceLastView sinceLastView;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Post(Parcel in) {
        id = in.readLong();
        title = in.readString();
        // The class loader lets readParcelable find SinceLastView; a null written by
        // writeParcelable reads back as null.
        sinceLastView = in.readParcelable(SinceLastView.class.getClassLoader());
    }

    public static final Creator<Post> CREATOR = new PostCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        // Writes the nested object's class name ahead of its fields, which is the form
        // readParcelable in the constructor expects.
        dest.writeParcelable(sinceLastView, flags);
    }

    public static class SinceLastView implements Parcelable {
        public int newReplies;
        public int newSpreads;

        SinceLastView(Parcel in) {
            newReplies = in.readInt();
            newSpreads = in.readInt();
        }

        public static final Creator<SinceLastView> CREATOR = new SinceLastViewCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the SinceLastView(Parcel) constructor: replies first, then
            // spreads.
            dest.writeInt(newReplies);
            dest.writeInt(newSpreads);
        }
    }
}
