/*
 * A ListView that keeps the current section's header drawn on top of its rows, taking its section
 * data from a SectionedAdapter. On each scroll, onScroll finds the section of the first visible
 * adapter row and gets its header view through getHeaderView. It then sets pinnedOffset from the
 * next section header's top, and dispatchDraw paints that view over the rows. The list is its own
 * scroll listener and forwards events to the one callers set.
 */
package cn.obvivik.duang.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header view drawn over the list; null means nothing is pinned and no view can be recycled.
	 */
	private View pinnedHeaderView;
	/**
	 * Vertical shift used when drawing the pinned header; 0 keeps it at the top, and negative
	 * values push it up.
	 */
	private float pinnedOffset;
	private SectionedAdapter adapter;
	/**
	 * View type of pinnedHeaderView's section, so that view is offered for reuse only to a header
	 * of the same type.
	 */
	private int currentViewType = 0;
	private boolean pinHeaders = true;
	private OnScrollListener scrollListener;
	private int heightMeasureMode;
	private int widthMeasureMode;
	private int headerPosition = 0;

	private Context context;

	public PinnedHeaderListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
		this.context = context;
		initEdgeGlow();
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
		this.context = context;
		initEdgeGlow();
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
		this.context = context;
		initEdgeGlow();
	}

	private View getHeaderView(int sectionPosition, View convertView) {
		// Layout is forced when the section changes or no view is recycled; otherwise the adapter
		// only rebinds the recycled view.
		boolean shouldLayout = sectionPosition != headerPosition || convertView == null;

		View view = adapter.getSectionView(sectionPosition, convertView, this);
		if (shouldLayout) {
			measureAndLayout(view);
			headerPosition = sectionPosition;
		}

		return view;
	}

	private int overScrollLimit;

	// Replaces the over-scroll glow drawables with transparent ones via reflection.
	private void initEdgeGlow() {
		// 80 dp in pixels, e.g. 160 at density 2.0, used as the vertical over-scroll limit.
		overScrollLimit = (int) (80 * context.getResources().getDisplayMetrics().density);
		try {
			Field topField, bottomField;
			Class<?> absListView = Class.forName(AbsListView.class.getName());

			topField = absListView.getDeclaredField("mEdgeGlowTop");
			bottomField = absListView.getDeclaredField("mEdgeGlowBottom");
			topField.setAccessible(true);
			bottomField.setAccessible(true);

			Object edgeTop = topField.get(this);
			Object edgeBottom = bottomField.get(this);

			// Any failure, such as a missing field or a null glow object, is caught and printed,
			// and the default glow stays.
			Class<?> edgeGlow = Class.forName(edgeTop.getClass().getName());

			Field glowField = edgeGlow.getDeclaredField("mGlow");

			glowField.setAccessible(true);
			glowField.set(edgeTop, new ColorDrawable(Color.TRANSPARENT));
			glowField.set(edgeBottom, new ColorDrawable(Color.TRANSPARENT));

			Field edgeField = edgeGlow.getDeclaredField("mEdge");
			edgeField.setAccessible(true);
			edgeField.set(edgeTop, new ColorDrawable(Color.TRANSPARENT));
			edgeField.set(edgeBottom, new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void measureAndLayout(View view) {
		// Does nothing unless the view requested layout, so an already measured header is not
		// measured again on each scroll.
		if (view.isLayoutRequested()) {
			int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), widthMeasureMode);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			int heightSpec = 0;
			// A positive layout height is used exactly; otherwise the header is measured
			// unconstrained and takes its preferred height.
			if (layoutParams != null && layoutParams.height > 0)
				heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
			else
				heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

			view.measure(widthSpec, heightSpec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (adapter == null || !pinHeaders || pinnedHeaderView == null)
			return;

		int saveCount = canvas.save();
		canvas.translate(0, pinnedOffset);
		canvas.clipRect(0, 0, getWidth(), pinnedHeaderView.getMeasuredHeight());
		pinnedHeaderView.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public boolean isVerticalFadingEdgeEnabled() {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
		this.heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null)
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

		// Unpins when there is no adapter data, pinning is off, or the list's own header views are
		// at the top. It makes every visible row visible again, since the loop below may have
		// hidden section headers.
		if (adapter == null || adapter.getCount() == 0 || !pinHeaders || firstVisibleItem < getHeaderViewsCount()) {
			pinnedHeaderView = null;
			pinnedOffset = 0f;
			for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
				View sectionView = getChildAt(i - firstVisibleItem);
				if (null != sectionView)
					sectionView.setVisibility(View.VISIBLE);
			}
			return;
		}

		// Skips the list's header views, e.g. first visible 3 with one header view gives adapter
		// position 2.
		int lvPosition = firstVisibleItem - getHeaderViewsCount();
		int sectionForPosition = this.adapter.getSectionForPosition(lvPosition);
		int viewType = this.adapter.getSectionViewType(sectionForPosition);

		// The old view is reused only when its type matches, so a header is not bound into another
		// type's layout.
		View sectionView = getHeaderView(sectionForPosition,
				(this.currentViewType == viewType ? pinnedHeaderView : null));

		measureAndLayout(sectionView);

		currentViewType = viewType;
		pinnedHeaderView = sectionView;
		pinnedOffset = 0f;
		// Push the pinned header up when the next section header reaches it, and hide headers scrolled past the top.
		for (int i = lvPosition; i < lvPosition + visibleItemCount; i++) {
			if (!this.adapter.isSectionHeader(i))
				continue;
			View v = getChildAt(i - lvPosition);
			float dy = v.getTop();
			float h = pinnedHeaderView.getMeasuredHeight();
			v.setVisibility(View.VISIBLE);
			// E.g. pinned height 40 and a 40-high next header with top 25 give pinnedOffset -15,
			// moving the pinned header 15 px up.
			if (h >= dy && dy > 0) {
				pinnedOffset = dy - v.getHeight();
			} else if (dy <= 0) {
				v.setVisibility(View.INVISIBLE);
			}
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null)
			scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY,

	int scrollX, int scrollY,

	int scrollRangeX, int scrollRangeY,

	int maxOverScrollX, int maxOverScrollY,

	boolean isTouchEvent) {

		// Vertical over-scroll is capped at overScrollLimit instead of the passed maxOverScrollY.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				overScrollLimit, isTouchEvent);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The pinned view belongs to the old adapter and must not be reused.
		this.pinnedHeaderView = null;
		// The adapter must implement SectionedAdapter, or this cast throws ClassCastException.
		this.adapter = (SectionedAdapter) adapter;
		super.setAdapter(adapter);
	}

	public void setOnItemClickListener(SectionItemClickListener onItemClickListener) {
		super.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stored rather than passed to super, so this list keeps receiving scroll events and
		// forwards them.
		this.scrollListener = listener;
	}

	/**
	 * You may prevent the pinned headers by calling this method with the false
	 * param.
	 */
	public void setPinHeaders(boolean value) {
		this.pinHeaders = value;
	}

}
