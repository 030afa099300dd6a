/*
 * Shows a static loading page. Each onCreateView only inflates that layout with no parent, and
 * nothing is kept between calls.
 */
package cn.obvivik.duang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obvivik.duang.R;

public class LoadingFragment extends Fragment {

    public LoadingFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_page, null);
    }
}
