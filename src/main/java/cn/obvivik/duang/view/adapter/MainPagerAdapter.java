/*
 * Supplies pages to a ViewPager from a fragment list. The page count is the size of the list. The
 * first four positions get fresh fragments of fixed types, and only positions from four onward
 * return the list's own entries.
 */
package cn.obvivik.duang.view.adapter;

import android.support.v4.app.Fragment;

import cn.obvivik.duang.view.fragment.BlankPageFragment;
import cn.obvivik.duang.view.fragment.EmptyListFragment;
import cn.obvivik.duang.view.fragment.LoadingFragment;
import cn.obvivik.duang.view.fragment.PlaceholderFragment;

import java.util.List;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MainPagerAdapter(android.support.v4.app.FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // Equals fragments.size(), so an empty list gives 0 pages.
        return fragments.isEmpty() ? 0 : fragments.size();

    }

    @Override
    public Fragment getItem(int position) {
        // Example: with six fragments, positions 0 to 3 build new fragments and ignore list
        // entries 0 to 3, while positions 4 and 5 return fragments.get(4) and fragments.get(5).
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new PlaceholderFragment();
                break;

            case 1:
                fragment = new BlankPageFragment();
                break;
            case 2:
                fragment = new LoadingFragment();
                break;
            case 3:
                fragment = new EmptyListFragment();
                break;

            default:
                fragment = fragments.get(position);
                break;

        }

        return fragment;
    }
}
