package cn.obvivik.duang.swipe.view;

/**
 * <p>A PageChangeListener receives event callbacks when the selected page within a ViewPager
 * changes.</p>
 *
 */
public interface OnPageChangeListener {

    /**
     * <p>Called when the scroll state changes.</p>
     * @param state The new scroll state.
     */
    public void onPageScrollStateChanged(int state);

    /**
     * <p>This method will be invoked when the current page is scrolled.</p>
     *
     * @param position Position index of the first page currently being displayed.
     * @param positionOffset Offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * This method will be invoked when a new page becomes selected.
     *
     * @param position Position index of the new selected page.
     */
    public void onPageSelected(int position);
}
