/*
 * Feeds the preview's ViewPager from a list of prepared views. getCount is 1 for any non-null list
 * and 0 for null, so position % viewCount is always 0 and only the first view is ever shown.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

class ImagePagerAdapter extends PagerAdapter {
    final PhotoActivity activity;
    private int viewCount;
    private ArrayList<View> views;

    public ImagePagerAdapter(PhotoActivity activity, ArrayList aViews) {
        this.activity = activity;
        views = aViews;
        viewCount = aViews == null ? 0 : 1;
    }

    @Override
    public int getItemPosition(Object arg0) {
        // POSITION_NONE makes the pager discard and recreate its page on every
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(View arg0) {
    }

    @Override
    public Object instantiateItem(View arg0, int position) {
        // Any exception from addView is ignored, and the view is returned either way.
        try {
            ((ViewPager) arg0).addView(views.get(position % viewCount), 0);
        } catch (Exception ex) {

        }
        return views.get(position % viewCount);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1 % viewCount));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return viewCount;
    }

}
