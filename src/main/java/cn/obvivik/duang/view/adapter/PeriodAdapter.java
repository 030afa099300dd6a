/*
 * BaseAdapter over a fixed string array; each row inflates item_period and shows one option's
 * text.
 */
package cn.obvivik.duang.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obvivik.duang.R;

/**
 * Rows of the ranking period picker, one option each.
 */
public class PeriodAdapter extends BaseAdapter {
    private final Context context;
    private final String[] periods;

    public PeriodAdapter(Context context, String[] periods) {
        this.context = context;
        this.periods = periods;
    }

    @Override
    public int getCount() {
        // The array must be non-null; unlike the list adapters, there is no empty fallback.
        return periods.length;
    }

    @Override
    public Object getItem(int position) {
        return periods[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_period, null);
        }
        ((TextView) convertView).setText(periods[position]);
        return convertView;
    }
}
