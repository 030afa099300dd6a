/*
 * BaseAdapter that inflates item_guide_grid cells and fills each cell's title and content text
 * from the GuideInfoMode list given at construction.
 */
package cn.obvivik.duang.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.GuideInfoMode;

import java.util.ArrayList;

/**
 * Cells of the guide grid: each guide's title and text.
 */
public class GuideGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<GuideInfoMode> guides;

    public GuideGridAdapter(Context context, ArrayList<GuideInfoMode> guides) {
        this.context = context;
        this.guides = guides;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid; getItem and getView are only reached for positions
        // below this count.
        return guides == null ? 0 : guides.size();
    }

    @Override
    public Object getItem(int position) {
        return guides.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay tied to positions, not to guides.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as is, and both texts are overwritten below, so no stale
            // text remains.
            convertView = View.inflate(context, R.layout.item_guide_grid, null);
        }
        GuideInfoMode guide = guides.get(position);
        ((TextView) convertView.findViewById(R.id.guide_grid_title)).setText(guide.title);
        ((TextView) convertView.findViewById(R.id.guide_grid_content)).setText(guide.content);
        return convertView;
    }
}
