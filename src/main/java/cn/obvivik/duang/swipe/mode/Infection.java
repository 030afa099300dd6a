/*
 * Parcelable record holding an id, a start and end time, a latitude/longitude point and an
 * attached Post. Instances are built only from a Parcel, through the package-private constructor
 * that CREATOR's InfectionCreator calls.
 */
package cn.obvivik.duang.swipe.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class Infection implements Parcelable {
    public long id;
    public long startTime;
    public long endTime;
    public double latitude;
    public double longitude;
    public Post post;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either side alone
     * shifts every later field.
     */
    Infection(Parcel in) {
        startTime = in.readLong();
        post = in.readParcelable(Post.class.getClassLoader());
        id = in.readLong();
        endTime = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<Infection> CREATOR = new InfectionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeParcelable(post, 0);
        dest.writeLong(id);
        dest.writeLong(endTime);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public String toString() {
        return "Infection{" +
                "id=" + id +
                ", post=" + post +
                '}';
    }
}
