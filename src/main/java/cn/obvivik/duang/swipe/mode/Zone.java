/*
 * Parcelable zone record holding an id, text fields, a level, an enabled flag and a coordinates
 * array nested as areas, each holding arrays of values. writeToParcel writes the scalar fields and
 * then the coordinates. The protected Parcel constructor, called by ZoneCreator, reads them back
 * in the same order.
 */
package cn.obvivik.duang.swipe.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class Zone implements Parcelable {
    public long id;
    public String name;
    public String province;
    public String city;
    public String district;
    public String bound;
    public String code;
    public int level;
    public String description;
    public String imageUrl;
    public boolean enabled;
    public String remark;
    /**
     * Indexed [area][array][value]; a null value comes back from a Parcel as an empty array of
     * zero areas.
     */
    public double[][][] coordinates;

    protected Zone(Parcel in) {
        id = in.readLong();
        name = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        bound = in.readString();
        code = in.readString();
        level = in.readInt();
        description = in.readString();
        imageUrl = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 or 0.
        enabled = in.readByte() != 0;
        remark = in.readString();
        readCoordinates(in);
    }

    /**
     * Write the coordinates.
     * Writes the number of areas, then for each area the number of its arrays
     * followed by each array of coordinate values. Null coordinates are written as zero areas.
     */
    private void writeCoordinates(Parcel out) {
        if (coordinates == null) {
            out.writeInt(0);
        } else {
            out.writeInt(coordinates.length);
            for (double[][] area : coordinates) {
                out.writeInt(area.length);
                for (double[] hollow : area) {
                    out.writeDoubleArray(hollow);
                }
            }
        }
    }

    /**
     * Mirrors writeCoordinates. For example, [[[1,2],[3,4]]] is read as area count 1, then array
     * count 2, then two arrays through createDoubleArray, each carrying its own length. It must
     * run last, after the scalar fields.
     */
    private void readCoordinates(Parcel in) {
        int areaLength = in.readInt();
        coordinates = new double[areaLength][][];
        for (int idx = 0; idx < coordinates.length; idx++) {
            int hollowLength = in.readInt();
            coordinates[idx] = new double[hollowLength][];
            for (int ring = 0; ring < coordinates[idx].length; ring++) {
                coordinates[idx][ring] = in.createDoubleArray();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(bound);
        dest.writeString(code);
        dest.writeInt(level);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(remark);
        writeCoordinates(dest);
    }

    public static final Creator<Zone> CREATOR = new ZoneCreator();
}
