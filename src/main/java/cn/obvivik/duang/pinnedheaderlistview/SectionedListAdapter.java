package cn.obvivik.duang.pinnedheaderlistview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * This is an abstract base class for list adapters having sections, i.e. they
 * can be split in several sections, each of them having several items and a
 * separate header view.
 * 
 * This class will handle all the positioning and internal view type arrangement
 * for you. You only have to provide methods for retrieving the number of
 * sections, view types, items per section and the actual views to be returned.
 * 
 */
public abstract class SectionedListAdapter extends BaseAdapter implements SectionedAdapter {

    /**
     * Static and never changed, so every header has section view type 0 and every item type 0
     * unless a subclass overrides the getters. Each section takes one header row followed by its
     * items, so n items span n + 1 positions.
     */
    private static int sectionViewTypeIndex = 0;
    private static int itemViewType = 0;

    private SparseArray<Integer> sectionCache;
    private SparseArray<Integer> positionCache;
    private SparseArray<Integer> sectionSizeCache;

    /**
     * -1 means not yet computed. All caches are reset only in notifyDataSetChanged and
     * notifyDataSetInvalidated, so data changed without those calls keeps the old counts and
     * positions.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    public SectionedListAdapter() {
        this.sectionCache = new SparseArray<Integer>();
        this.positionCache = new SparseArray<Integer>();
        this.sectionSizeCache = new SparseArray<Integer>();
    }

    private int getSectionCount() {
        if (cachedSectionCount >= 0) {
            return cachedSectionCount;
        } else {
            cachedSectionCount = computeSectionCount();
            return cachedSectionCount;
        }
    }

    /**
     * Each section size is fetched once from the subclass and then reused.
     */
    private int getCachedItemCount(int section) {
        Integer value = sectionSizeCache.get(section);
        if (value != null) {
            return value;
        } else {
            value = getItemCountInSection(section);
            sectionSizeCache.put(section, value);
            return value;
        }
    }

    /**
     * Subclasses with several header or item layouts override these, and getViewTypeCount adds the
     * two.
     */
    public int getSectionViewTypeCount() {
        return 1;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    @Override
    public int getSectionViewType(int section) {
        return sectionViewTypeIndex;
    }

    public int getItemViewType(int section, int position) {
        return itemViewType;
    }

    /**
     * Returns the number of sections in this adapter.
     * 
     * @return the number of sections.
     */
    public abstract int computeSectionCount();

    /**
     * Returns the number of items the given section has.
     * 
     * @param section
     *            the section from which we want to get the number of items
     * @return the number of items in the given section
     */
    public abstract int getItemCountInSection(int section);

    /**
     * Walks the sections until position falls in [start, start + size + 1). With sizes 2 and 3,
     * positions 0–2 are section 0 and 3–6 are section 1. A position outside every section returns
     * 0 and is not cached.
     */
    @Override
    public final int getSectionForPosition(int position) {
        Integer value = sectionCache.get(position);
        if (value == null) {
            int currPosition = 0;
            int sectionCount = getSectionCount();

            for (int section = 0; section < sectionCount; section++) {
                int size = getCachedItemCount(section);
                int nextPosition = currPosition + size + 1;
                if ((position >= currPosition) && (position < nextPosition)) {
                    sectionCache.put(position, section);
                    return section;
                }
                currPosition = nextPosition;
            }

            return 0;
        } else {
            return value.intValue();
        }
    }

    /**
     * With sizes 2 and 3, the headers sit at 0 and 3. Negative positions and positions past the
     * last section's start return false.
     */
    @Override
    public final boolean isSectionHeader(int position) {
        int currPosition = 0;
        int sectionCount = getSectionCount();
        boolean result = false;

        for (int section = 0; section < sectionCount; section++) {
            if (position == currPosition) {
                result = true;
                break;
            } else if (position < currPosition) {
                result = false;
                break;
            }

            int size = getCachedItemCount(section);
            currPosition += (size + 1);
        }

        return result;
    }

    /**
     * Returns -1 for header rows and a 0-based index for items. With sizes 2 and 3, position 4
     * gives 0 and position 6 gives 2. A position outside every section returns 0, the same as a
     * first item.
     */
    public int getPositionInSection(int position) {
        Integer value = positionCache.get(position);
        if (value == null) {
            int currPosition = 0;
            int sectionCount = getSectionCount();

            for (int section = 0; section < sectionCount; section++) {
                int size = getCachedItemCount(section);
                int nextPosition = currPosition + size + 1;
                if ((position >= currPosition) && (position < nextPosition)) {
                    int pos = (position - currPosition - 1);
                    positionCache.put(position, pos);
                    return pos;
                }
                currPosition = nextPosition;
            }

            return 0;
        } else {
            return value.intValue();
        }
    }

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public abstract View getSectionView(int section, View convertView, ViewGroup parent);

    /**
     * Counts one header per section plus all items. Sections of 2 and 3 items give 7.
     */
    @Override
    public final int getCount() {
        if (cachedCount >= 0) {
            return cachedCount;
        } else {
            int count = 0;
            int sectionCount = getSectionCount();
            for (int section = 0; section < sectionCount; section++) {
                int size = getCachedItemCount(section);
                count += (size + 1);
            }
            cachedCount = count;
            return count;
        }
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(getSectionForPosition(position), getPositionInSection(position));
    }

    public abstract Object getItemAt(int section, int position);

    @Override
    public final long getItemId(int position) {
        return getItemIdAt(getSectionForPosition(position), getPositionInSection(position));
    }

    public abstract long getItemIdAt(int section, int position);

    /**
     * Header types are shifted by getItemViewTypeCount so headers and items do not share
     * recycled views. With the defaults, items are type 0 and headers type 1, within the count of
     * 2.
     */
    @Override
    public final int getItemViewType(int position) {
        if (isSectionHeader(position)) {
            return getItemViewTypeCount() + getSectionViewType(getSectionForPosition(position));
        } else {
            return getItemViewType(getSectionForPosition(position), getPositionInSection(position));
        }
    }

    /**
     * Header rows get getSectionView, and other rows get getItemView with the in-section index.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionView(getSectionForPosition(position), convertView, parent);
        } else {
            return getItemView(getSectionForPosition(position), getPositionInSection(position), convertView,
                    parent);
        }

    }

    @Override
    public final int getViewTypeCount() {
        return getSectionViewTypeCount() + getItemViewTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // Caches are cleared before notifying so the list's re-query sees fresh counts.
        sectionCache.clear();
        positionCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // Caches are cleared before notifying so the list's re-query sees fresh counts.
        sectionCache.clear();
        positionCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

}
