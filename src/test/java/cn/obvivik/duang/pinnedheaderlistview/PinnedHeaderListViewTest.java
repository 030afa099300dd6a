/*
 * Checks how SectionedListAdapter maps flat list rows to section headers and items, and how it
 * numbers view types. Also checks PinnedHeaderListView's click routing and pinned-header
 * visibility. All tests use the three-section adapter Sections, whose middle section is empty.
 * Each test builds its own adapter. The view tests run the list under Robolectric with a fixed 100
 * by 60 layout from lay.
 */
package cn.obvivik.duang.pinnedheaderlistview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderListViewTest {

    /** Sections of 2, 0 and 3 items: rows are H0 a b H1 H2 c d e. */
    private static class Sections extends SectionedListAdapter {
        /**
         * The empty middle section puts two headers next to each other, which is the case flat
         * positions 3 and 4 cover.
         */
        final int[] sizes = {2, 0, 3};

        @Override public int computeSectionCount() { return sizes.length; }
        @Override public int getItemCountInSection(int section) { return sizes[section]; }
        @Override public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
        @Override public View getSectionView(int section, View convertView, ViewGroup parent) {
            return new TextView(parent.getContext());
        }
        @Override public Object getItemAt(int section, int position) { return section + ":" + position; }
        /**
         * Ids are section*10+position, so row c has id 20 and row e has id 22.
         */
        @Override public long getItemIdAt(int section, int position) { return section * 10 + position; }
    }

    @Test
    public void flatRowsMapToSectionsAndPositions() {
        Sections adapter = new Sections();
        // Three headers plus 2+0+3 items give 8 rows.
        assertEquals(8, adapter.getCount());
        // Row 2 is b, the second item of section 0.
        assertEquals("0:1", adapter.getItem(2));
        // Row 5 is c, because rows 3 and 4 are the headers of sections 1 and 2.
        assertEquals("2:0", adapter.getItem(5));
        // Row 7 is e, the last item of section 2.
        assertEquals(2, adapter.getSectionForPosition(7));
        assertEquals(true, adapter.isSectionHeader(3));
        assertEquals(true, adapter.isSectionHeader(4));
        assertEquals(false, adapter.isSectionHeader(5));
    }

    @Test
    public void headerTypesFollowTheItemTypes() {
        Sections adapter = new Sections() {
            @Override public int getItemViewTypeCount() { return 2; }
            @Override public int getItemViewType(int section, int position) { return position % 2; }
        };
        // Two item types plus one for headers. The header type takes the number after the item
        // types, so header row 0 reports 2.
        assertEquals(3, adapter.getViewTypeCount());
        assertEquals(2, adapter.getItemViewType(0));
        // Row 2 is position 1 of section 0, and 1 % 2 gives 1.
        assertEquals(1, adapter.getItemViewType(2));
    }

    @Test
    public void clicksReachTheSectionListener() {
        PinnedHeaderListView list = new PinnedHeaderListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new Sections());
        final List<String> clicks = new ArrayList<String>();
        list.setOnItemClickListener(new SectionItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                clicks.add("item " + section + "/" + position);
            }
            @Override public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
                clicks.add("header " + section);
            }
        });
        // Row 4 is the header of section 2, and row 6 is d, position 1 in section 2.
        list.performItemClick(null, 4, 0);
        list.performItemClick(null, 6, 0);
        assertEquals("[header 2, item 2/1]", clicks.toString());

        // Under a list header row, rows count from after it and the header's tap is no section's.
        clicks.clear();
        // The added header shifts flat positions by one. Positions 5 and 7 hit the same rows as 4
        // and 6 above, and position 0 is the added header, which no listener call reports.
        list.addHeaderView(new TextView(list.getContext()));
        // The adapter is set again after the header is added, so the list's positions include that
        // header.
        list.setAdapter(new Sections());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 5, 0);
        list.performItemClick(null, 7, 0);
        assertEquals("[header 2, item 2/1]", clicks.toString());
    }

    private static void lay(PinnedHeaderListView list) {
        // EXACTLY specs fix the list at 100 by 60, so the rows that fit and the pinned header's
        // place follow from that size alone.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 60);
    }

    @Test
    public void aHeaderHiddenUnderThePinnedOneShowsAgainWhenPinningStops() {
        PinnedHeaderListView list = new PinnedHeaderListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new Sections());
        // The first visible row becomes row 3, the header of empty section 1. The test expects the
        // list to keep that child INVISIBLE while headers are pinned.
        list.setSelection(3);
        lay(list);
        View header = list.getChildAt(0);
        assertEquals(View.INVISIBLE, header.getVisibility());

        // With pinning off, a new layout must keep the same child view and set it back to VISIBLE.
        list.setPinHeaders(false);
        list.requestLayout();
        lay(list);
        assertEquals(header, list.getChildAt(0));
        assertEquals(View.VISIBLE, header.getVisibility());
    }
}
