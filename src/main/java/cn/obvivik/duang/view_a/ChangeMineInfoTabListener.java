/*
 * On click, saves the field of whichever page the activity is showing: page 1 saves the nickname,
 * page 2 saves the signature, and page 0 or any other value does nothing.
 */
package cn.obvivik.duang.view_a;

import android.view.View;

class ChangeMineInfoTabListener
    implements android.view.View.OnClickListener
{

    final ChangeMineInfoActivity activity;

    ChangeMineInfoTabListener(ChangeMineInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.currentPage == 0)
            return;
        if(activity.currentPage == 1)
        {
            activity.firstPageView.saveNickname();
            return;
        }
        if(activity.currentPage == 2)
            activity.secondPageView.saveSign();
    }
}
