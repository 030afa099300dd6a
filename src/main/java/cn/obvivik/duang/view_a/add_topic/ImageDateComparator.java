/*
 * Orders ImageItems by date ascending, parsing each date string as a long on every comparison; a
 * non-numeric date throws NumberFormatException and a non-ImageItem argument throws
 * ClassCastException.
 */
package cn.obvivik.duang.view_a.add_topic;

import java.util.Comparator;

class ImageDateComparator implements Comparator {
    final ImageGridActivity activity;

    ImageDateComparator(ImageGridActivity activity) {
        this.activity = activity;
    }

    public int compareDates(ImageItem p1, ImageItem p2) {
        if (Long.parseLong(p1.date) > Long.parseLong(p2.date))
            return 1;
        else if (Long.parseLong(p1.date) < Long.parseLong(p2.date))
            return -1;
        else
            return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareDates((ImageItem) lhs, (ImageItem) rhs);
    }
}
