/*
 * Shows a static blank page. The fragment keeps no state, and each onCreateView inflates a fresh
 * copy of one layout with no parent.
 */
package cn.obvivik.duang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obvivik.duang.R;

public class BlankPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blank_page_layout, null);
    }

}
