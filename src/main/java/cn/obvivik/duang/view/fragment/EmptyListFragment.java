/*
 * Displays a fixed empty-list layout. onCreateView inflates it with no parent, stores it in
 * rootView and returns it, replacing any earlier view on each call.
 */
package cn.obvivik.duang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obvivik.duang.R;

public class EmptyListFragment extends Fragment {

    private View rootView;
    
    public EmptyListFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.empty_list_layout, null);
        return rootView;
    }
    

}
