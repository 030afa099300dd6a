/*
 * Shows the fixed more-page layout. onCreateView inflates it with no parent, keeps it in rootView
 * and returns it, and onResume adds nothing beyond the base behavior.
 */
package cn.obvivik.duang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.obvivik.duang.R;

public class PlaceholderFragment extends Fragment {

    private View rootView;
    
    public PlaceholderFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.more_page_layout, null);
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
}
