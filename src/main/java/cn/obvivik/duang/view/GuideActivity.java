/*
 * Shows a swipeable five-page guide with a row of dot indicators over it. On creation it writes
 * two preference flags as false, reads the dots from the layout, then fills the pager with five
 * fragments and registers itself as the page listener. Each page change moves the enabled state
 * from the previous dot to the new one, or hides the dot row on the last page; currentPage carries
 * the selected dot from one callback to the next.
 */
package cn.obvivik.duang.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.PrefsHelper;
import cn.obvivik.duang.view.adapter.MainPagerAdapter;
import cn.obvivik.duang.view.fragment.BlankPageFragment;
import cn.obvivik.duang.view.fragment.EmptyListFragment;
import cn.obvivik.duang.view.fragment.LoadingFragment;
import cn.obvivik.duang.view.fragment.LoginCheckFragment;
import cn.obvivik.duang.view.fragment.PlaceholderFragment;

import java.util.ArrayList;

/**
 * @ClassName: GuideActivity
 * @Description: 引导页
 * 
 */
public class GuideActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {
	private ViewPager viewPager;
	private ArrayList pages;

	private LinearLayout indicatorLayout;
	private ImageView[] indicatorViews; // 定义小圆点数组
	private int pageCount; // 定义页数
	private int currentPage; // 当前是第几页

	public boolean guideFinished = false;
	boolean cardGuideFinished = false;

	/**
	 * Builds the dot array from however many children the indicator layout has, so the dot count
	 * comes from the layout and not from the fragment list; at least one child is needed because
	 * dot 0 is enabled at the end.
	 */
	private void initIndicators() {
		indicatorLayout = (LinearLayout) findViewById(R.id.guide_page_indicator);
		pageCount = indicatorLayout.getChildCount();
		indicatorViews = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			indicatorViews[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicatorViews[i].setEnabled(false); // 都设为未选中
			indicatorViews[i].setTag(i); // 设置位置tag，方便取出与当前位置对应
		}
		currentPage = 0; // 默认设置为第0页
		indicatorViews[currentPage].setEnabled(true); // 设为选中状态
	}

	/**
	 * 描述：页面改变时进行的操作.
	 * 
	 * @param position
	 *            the position
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		// Guards against a page callback arriving before initIndicators has run.
		if (indicatorLayout != null) {

			// Position 4 is the last of the five pages: the dots are hidden and currentPage keeps
			// its old value. Example: going 3 to 4 and back to 3 leaves currentPage at 3, so the
			// step back disables and re-enables dot 3 and shows the row again.
			if (position == 4) {
				indicatorLayout.setVisibility(View.INVISIBLE);
			}
			// Every position below 4 needs a matching entry in indicatorViews, so the indicator
			// layout must hold at least four dots.
			if (position < 4) {
				indicatorViews[currentPage].setEnabled(false); // 都设为未选中
				indicatorViews[position].setEnabled(true); // 当前页设为选中
				currentPage = position;
				indicatorLayout.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * 描述：页面滚动时进行的操作.
	 * 
	 * @param arg0
	 *            the arg0
	 * @param arg1
	 *            the arg1
	 * @param arg2
	 *            the arg2
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int,
	 *      float, int)
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * 描述：页面滚动状态改变时进行的操作.
	 * 
	 * @param arg0
	 *            the arg0
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * The list order is the page order; position 4 in onPageSelected is the fifth fragment added
	 * here.
	 */
	public void initPager() {
		pages = new ArrayList();
		pages.add(new PlaceholderFragment());
		pages.add(new BlankPageFragment());
		pages.add(new LoadingFragment());
		pages.add(new EmptyListFragment());
		pages.add(new LoginCheckFragment());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		MainPagerAdapter adapter = null;
		viewPager.setOffscreenPageLimit(0);
		// A limit equal to the page count keeps every guide page alive while swiping instead of
		// recreating fragments.
		viewPager.setOffscreenPageLimit(pages.size());
		adapter = new MainPagerAdapter(getSupportFragmentManager(), pages);
		// onPageSelected depends on initIndicators having already run, which onCreate ensures
		// before this method is called.
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);

	}

	/**
	 * 描述：UI点击事件处理入口.
	 * 
	 * @param v
	 *            the v
	 */
	@Override
	public void onClick(View v) {
		// No view IDs are matched, so every click falls to the default branch and does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both flags are written false on every creation, before the layout is set.
		PrefsHelper.putBoolean(this, "isappfirstrun", false);
		PrefsHelper.putBoolean(this, "is_finish_card_guide", false);
		setContentView(R.layout.activity_guide);

		// The indicators come first so the dot array exists before the pager can report a page.
		initIndicators();
		initPager();
	}

}
