package cn.obvivik.duang.swipe.view;

import android.view.View;

/**
 * 页面滚动时对页面进行自定义转换的接口。
 */
public interface PageTransformer {
    /**
     * Apply a property transformation to the given page.
     *将属性转换应用于给定的页面。
     * @param page Apply the transformation to this page
     * @param position Position of page relative to the current position of the pager.
     */
    public void transformPage(View page, float position);

}
