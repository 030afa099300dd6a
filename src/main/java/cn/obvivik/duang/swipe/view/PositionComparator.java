/*
 * Orders PageInfo values by their position field, smaller positions first; compare delegates to
 * compareByPosition.
 */
package cn.obvivik.duang.swipe.view;

import java.util.Comparator;

final class PositionComparator implements Comparator<PageInfo> {

    @Override
    public int compare(PageInfo lhs, PageInfo rhs) {
        return compareByPosition(lhs, rhs);
    }

    public int compareByPosition(PageInfo lhs, PageInfo rhs) {
        return lhs.position - rhs.position;
    }

}
