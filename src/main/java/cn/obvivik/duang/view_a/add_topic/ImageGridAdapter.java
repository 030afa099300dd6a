/*
 * Supplies the cells of the publish screen's image grid from the shared
 * SelectedImages.selectedBitmaps list. refresh and loadImages start a new thread that runs
 * ThumbLoadRunnable with this adapter. refreshHandler lets a message reach the grid's adapter on
 * the thread that built it. getView reuses each cell's ImageViewHolder through the view tag and
 * draws the bitmap at that position, rounded by ImageUtils.toRoundCorner with 30.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.ImageUtils;
import cn.obvivik.duang.util.Logger;

@SuppressLint("HandlerLeak")
public class ImageGridAdapter extends BaseAdapter {

	final PublishedActivity activity;

	private LayoutInflater inflater;
	private int selectedPosition;
	Handler refreshHandler;

	public ImageGridAdapter(PublishedActivity activity, Context context) {
		super();
		selectedPosition = -1;
		// This works even though activity is assigned on a later line, because the handler reads
		// adapter.activity only when a message arrives, after the constructor has finished.
		refreshHandler = new AdapterRefreshHandler(this);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public void refresh() {
		loadImages();
	}

	public void loadImages() {
		(new Thread(new ThumbLoadRunnable(this))).start();
	}

	public int getCount() {
		// The grid reports a single cell, so getView is asked only for position 0.
		return 1;
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_image, parent,
					false);
			holder = new ImageViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_grid_img);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		Logger.logError((new StringBuilder("clickDelete== Bimp.bmp.size()="))
				.append(SelectedImages.selectedBitmaps.size()).toString());
		// A position equal to the bitmap count is the slot past the last thumbnail. For example,
		// with no bitmaps selected, position 0 lands here and the cell gets no background.
		if (position == SelectedImages.selectedBitmaps.size()) {
			Logger.logError((new StringBuilder("clickDelete==")).append(
					SelectedImages.selectedBitmaps.size()).toString());
			Logger.logError(
					(new StringBuilder("show add icon position:"))
							.append(position).toString());
			holder.imageView.setBackgroundDrawable(null);
			if (position == 1)
				holder.imageView.setVisibility(android.view.View.GONE);
		} else {
			Logger.logError(
					(new StringBuilder("hide add icon position:"))
							.append(position).toString());
			// Any other position must be a valid index into selectedBitmaps. A null entry is only
			// logged and is still passed to toRoundCorner.
			if (SelectedImages.selectedBitmaps.get(position) == null)
				Logger.logError("Bimp.bmp null");
			holder.imageView.setVisibility(android.view.View.VISIBLE);
			BitmapDrawable d = new BitmapDrawable(ImageUtils.toRoundCorner(
					SelectedImages.selectedBitmaps.get(position), 30));
			holder.imageView.setBackgroundDrawable(d);
		}
		return convertView;
	}
}
