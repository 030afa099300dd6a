/*
 * Backs an adapter view of image cells. getCount reserves position 0 for the fixed tile, and
 * getView maps every later position p to items.get(p - 1). For those cells it tags the ImageView
 * with the image path and asks bitmapCache to load the picture through the shared imageCallback.
 * The activity supplies inflation and resources. The list is kept by reference, so changes to it
 * appear once the adapter view asks for its cells again.
 */
package cn.obvivik.duang.view_a.add_topic;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.obvivik.duang.R;
import cn.obvivik.duang.util.Logger;

/**
 * The first cell is a fixed tile, and the items follow it shifted by one position.
 */
public class ImagePickerAdapter extends BaseAdapter {
    private GridCallback listener = null;
    final String tag = getClass().getSimpleName();
    Activity activity;
    List<ImageItem> items;
    /**
     * One cache per adapter, made in the constructor; every image cell is loaded through it.
     */
    BitmapCache bitmapCache;
    /**
     * Built during field initialisation, before the constructor body has set activity, items or
     * bitmapCache; one instance serves every cell.
     */
    ImageLoadCallback imageCallback = new ImageAdapterCallback(this);
    Map<String, String> pathMap = new HashMap<String, String>();
    private int count = 0;
    private Handler handler;

    /**
     * The list is kept as given, not copied, so getCount and getView see later changes to it.
     * activity must be non-null, since getView inflates with it and reads its resources.
     */
    public ImagePickerAdapter(Activity activity, List<ImageItem> items, Handler promptHandler) {
        this.activity = activity;
        this.items = items;
        this.bitmapCache = new BitmapCache();
        this.handler = promptHandler;
    }

    public void setListener(GridCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One extra cell for the fixed tile, so a null or empty list still shows one cell; 12
        // items give 13.
        return ((this.items != null && this.items.size() > 0) ? this.items.size() + 1 : 1);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers index items themselves with position - 1.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the tile has id 0 and the image at items index i has
        // id i + 1.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;

        // New cells are inflated and tagged with their holder once; recycled cells carry it in the
        // tag.
        if (convertView == null) {
            holder = new ItemViewHolder(this);

            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied against the grid.
            convertView = View.inflate(this.activity, R.layout.item_image_select_cell, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.select_image);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Both branches reset background and scale type because a recycled view may come from the
        // other kind of cell.
        if (position == 0) {
            holder.imageView.setBackground(activity.getResources().getDrawable(R.drawable.selector_img_select_first_image));
            holder.imageView.setImageResource(R.drawable.top);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.imageView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));

            // Position 1 maps to index 0. getCount exceeds 1 only when items is non-empty, so
            // every position past the tile indexes inside the list.
            ImageItem item = this.items.get(position - 1);
            // The tag is set before loading so the callback can drop a result for a view that has
            // been rebound to another path.
            holder.imageView.setTag(item.imagePath);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Both paths go to the cache with the one shared callback; thumbnailPath may be null.
            this.bitmapCache.displayBitmap(holder.imageView, item.thumbnailPath, item.imagePath, this.imageCallback);

            // Runs on every bind, so scrolling logs one line per image cell shown.
            Logger.logError("image item: " + item.imagePath);
        }

        return convertView;
    }
}
