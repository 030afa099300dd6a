package cn.obvivik.duang.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * This interface represents an adapter subclass which provides the necessary
 * methods for displaying the section header views.
 * 
 */
public interface SectionedAdapter {

    /**
     * Return the index of the section where position corresponds to.
     * 
     * @param position
     *            the list position
     * @return the section index
     */
    int getSectionForPosition(int position);

    /**
     * Get the view type for a particular section header.
     */
    int getSectionViewType(int section);

    /**
     * True when position is the header row of a section rather than an item. PinnedHeaderListView
     * checks each visible position to find headers to hide or to push the pinned one up.
     */
    boolean isSectionHeader(int position);

    /**
     * Get the total number of items and section headers in the adapter.
     * 
     * @return the number of items
     */
    int getCount();

    /**
     * Get a View that displays the header of the given section.
     * 
     * @param section
     *            the section whose header is rendered in the View
     * @param convertView
     *            the old view to reuse, if possible
     * @param parent
     *            the parent that this view will be attached to
     * 
     * @return a View for the header of the given section
     */
    View getSectionView(int section, View convertView, ViewGroup parent);

}
